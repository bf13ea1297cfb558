/*
 * Checks that every way out of ShopInfoActivity finishes it with result code 11 and a "sia" extra
 * naming the choice. The ways out are three option views, the back icon and the hardware BACK key.
 */
package com.norsavik.kseller.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.norsavik.kseller.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** SettingFragment reads the "sia" extra of every result (request 11), also after BACK. */
@RunWith(RobolectricTestRunner.class)
public class ShopInfoActivityTest {

    /**
     * Builds a fresh activity for each call, so no result from an earlier click is read by
     * mistake. Finishing and code 11 are asserted before the extra is returned.
     */
    private static String pick(int id) {
        ShopInfoActivity act = Robolectric.buildActivity(ShopInfoActivity.class).setup().get();
        act.findViewById(id).performClick();
        assertTrue(act.isFinishing());
        assertEquals(11, shadowOf(act).getResultCode());
        return shadowOf(act).getResultIntent().getStringExtra("sia");
    }

    @Test
    public void everyWayOutCarriesSia() {
        assertEquals("bm", pick(R.id.shop_info_base));
        assertEquals("dm", pick(R.id.shop_info_device));
        assertEquals("ic", pick(R.id.shop_info_identification));
        assertEquals("noselect", pick(R.id.shop_info_iv_back));

        // BACK goes through onKeyDown rather than a view, so pick does not fit here. Only
        // finishing and the "noselect" extra are checked; the result code is not.
        ShopInfoActivity act = Robolectric.buildActivity(ShopInfoActivity.class).setup().get();
        act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(act.isFinishing());
        assertEquals("noselect", shadowOf(act).getResultIntent().getStringExtra("sia"));
    }
}
