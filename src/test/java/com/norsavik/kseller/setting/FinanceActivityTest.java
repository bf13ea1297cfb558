/*
 * Drives the finance screen in a Robolectric test. A shop owner with one paid order of 88 is set
 * up on the server, the activity is built, and the test waits for the volume page to show the
 * day's order count before it reads the amount. It then checks that the detail and volume tabs
 * move the ViewPager between pages 1 and 0, and that the back icon finishes the screen.
 */
package com.norsavik.kseller.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.R;
import com.norsavik.kseller.december.ShopOwner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "财务报表", the setting tile developing_1: today's turnover on the volume page, the tabs switch pages. */
@RunWith(RobolectricTestRunner.class)
public class FinanceActivityTest {

    @Test
    public void volumePageAndTabs() {
        ShopOwner.open("13900001331");
        // The paid order is created before the screen is built so that the first load of the
        // volume page can count it.
        ShopOwner.paidOrder("88");
        FinanceActivity act = Robolectric.buildActivity(FinanceActivity.class).setup().get();
        TextView count = (TextView) act.volumePager.baseView.findViewById(R.id.tv_day_count);
        // The count arrives asynchronously, so the test polls until it reads 1 before checking the
        // amount, which is expected with two decimals: 88 becomes 88.00.
        Jobs.waitFor(() -> "1".equals(count.getText().toString()));
        assertEquals("88.00", ((TextView) act.volumePager.baseView.findViewById(R.id.tv_day_num)).getText().toString());

        ViewPager pager = (ViewPager) act.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        act.findViewById(R.id.tv_detailed).performClick();
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        act.findViewById(R.id.tv_volume).performClick();
        assertEquals(0, pager.getCurrentItem());
        // Idling again lets the next click, on the back icon, get past the same one-per-frame
        // guard.
        shadowOf(Looper.getMainLooper()).idle();
        act.findViewById(R.id.setting_iv_back).performClick();
        assertTrue(act.isFinishing());
    }
}
