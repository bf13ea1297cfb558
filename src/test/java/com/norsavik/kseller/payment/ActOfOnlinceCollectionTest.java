/*
 * Drives the online collection screen for a shop with one paid order of 100. It checks the totals
 * and the unsettled bill, then submits the collection application until the state reads 审核中.
 * Finally it settles the bill through the test route and finds it under the settled tab with a
 * time, while the unsettled tab turns empty.
 */
package com.norsavik.kseller.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.december.ShopOwner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Online collection, the setting tile developing_6: totals, the application, unsettled and settled bills. */
@RunWith(RobolectricTestRunner.class)
public class ActOfOnlinceCollectionTest {
    /**
     * Set by the test before text() and bills() run, since both read from it.
     */
    private ActOfOnlinceCollection act;

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private ListView bills() {
        return (ListView) act.findViewById(R.id.col_lv);
    }

    @Test
    public void applicationAndBills() {
        ShopOwner.open("13900001351");
        ShopOwner.paidOrder("100");
        act = Robolectric.buildActivity(ActOfOnlinceCollection.class).setup().get();
        // Both the state text and the adapter arrive after setup, so the wait covers both before
        // any total is read.
        Jobs.waitFor(() -> text(R.id.col_tv_state).equals("未开通在线收款") && bills().getAdapter() != null);
        assertEquals("100.00", text(R.id.col_tv_total));
        // The 0.60 fee on the 100.00 bill leaves 100.00 − 0.60 = 99.40 unsettled, and nothing is
        // settled yet.
        assertEquals("99.40", text(R.id.col_tv_unbalanced));
        assertEquals("0.00", text(R.id.col_tv_balanced));
        assertEquals(1, bills().getAdapter().getCount());
        View row = bills().getAdapter().getView(0, null, bills());
        assertEquals("100.00", ((TextView) row.findViewById(R.id.tvAmount)).getText().toString());
        assertEquals("0.60", ((TextView) row.findViewById(R.id.tvPoundage)).getText().toString());
        // An unsettled bill keeps its settlement time row invisible.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.llTimeOfBalancing).getVisibility());

        // The four fields below belong to the form this tap shows; all of them are filled before
        // submitting.
        act.findViewById(R.id.col_tv_apply).performClick();
        int[] fields = {R.id.col_et_card, R.id.col_et_bank, R.id.col_et_name, R.id.col_et_phone};
        String[] values = {"6222020000000000", "工商银行", "张三", "13900001351"};
        for (int i = 0; i < fields.length; i++) ((EditText) act.findViewById(fields[i])).setText(values[i]);
        act.findViewById(R.id.col_tv_submit).performClick();
        Jobs.waitFor(() -> text(R.id.col_tv_state).equals("审核中"));
        // Once the application is under review, the apply button is gone.
        assertEquals(View.GONE, act.findViewById(R.id.col_tv_apply).getVisibility());

        Jobs.test("settle", Jobs.map("sid", MainApp.sid));
        act.findViewById(R.id.col_tab_balanced).performClick();
        // Clearing the adapter makes the wait below see only the adapter set after the tab switch,
        // not the unsettled one still in place.
        bills().setAdapter(null);
        Jobs.waitFor(() -> bills().getAdapter() != null);
        assertEquals(1, bills().getAdapter().getCount());
        row = bills().getAdapter().getView(0, null, bills());
        assertEquals(View.VISIBLE, row.findViewById(R.id.llTimeOfBalancing).getVisibility());
        String time = ((TextView) row.findViewById(R.id.tvTimeOfBalancing)).getText().toString();
        // The settlement time is expected as a four-digit year, month, day, hour and minute.
        assertTrue(time, time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        act.findViewById(R.id.col_tab_unbalanced).performClick();
        // With its only bill settled, the unsettled tab shows its empty view.
        Jobs.waitFor(() -> act.findViewById(R.id.col_tv_empty).getVisibility() == View.VISIBLE);
    }
}
