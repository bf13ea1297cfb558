/*
 * Opens ConfirmDealActivity with a renewal text and a price in its extras, and checks that both
 * are shown. It then taps pay; the activity is expected to stay open with paid false and the state
 * 未支付.
 */
package com.norsavik.kseller.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.norsavik.kseller.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The renewal PrivilegeManagerActivity hands over is shown and stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDealActivityTest {

    @Test
    public void renewalStaysUnpaid() {
        // The two extras are expected to appear exactly as given, $8.00 included.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ConfirmDealActivity.class)
                .putExtra("duetime", "看哪儿续费1个月").putExtra("money", "$8.00");
        ConfirmDealActivity act = Robolectric.buildActivity(ConfirmDealActivity.class, in).setup().get();
        assertEquals("看哪儿续费1个月", ((TextView) act.findViewById(R.id.deal_tv_duetime)).getText().toString());
        assertEquals("$8.00", ((TextView) act.findViewById(R.id.deal_tv_money)).getText().toString());

        act.findViewById(R.id.deal_tv_pay).performClick();

        // Tapping pay is expected to record no payment and to leave the activity open.
        assertFalse(act.paid);
        assertEquals("未支付", ((TextView) act.findViewById(R.id.deal_tv_state)).getText().toString());
        assertFalse(act.isFinishing());
    }
}
