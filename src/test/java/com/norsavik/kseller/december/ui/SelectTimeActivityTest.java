/*
 * Opens SelectTimeActivity with a range running from three days ago to now and confirms it
 * unchanged, then checks that the result widens both ends to whole days.
 */
package com.norsavik.kseller.december.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.norsavik.kseller.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ShopInspectionReportAct (request 9998) reads back startTime (first day 00:00) and endTime (last day 23:59). */
@RunWith(RobolectricTestRunner.class)
public class SelectTimeActivityTest {

    @Test
    public void confirmReturnsWholeDays() {
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, -3);
        long now = System.currentTimeMillis();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), SelectTimeActivity.class)
                .putExtra("startTime", start.getTimeInMillis()).putExtra("endTime", now);
        SelectTimeActivity act = Robolectric.buildActivity(SelectTimeActivity.class, in).setup().get();

        act.findViewById(R.id.select_time_confirm).performClick();

        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        Intent out = shadowOf(act).getResultIntent();
        // The expected start is the same calendar day as start, cleared to 00:00:00.000; for
        // example, 14:30 three days back becomes 00:00 of that day.
        Calendar day = (Calendar) start.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        assertEquals(day.getTimeInMillis(), out.getLongExtra("startTime", 0));
        // Three days on from the start day is the day of now; the end is expected at 23:59, with
        // seconds and milliseconds still zero from the clearing above.
        day.add(Calendar.DATE, 3);
        day.set(Calendar.HOUR_OF_DAY, 23);
        day.set(Calendar.MINUTE, 59);
        assertEquals(day.getTimeInMillis(), out.getLongExtra("endTime", 0));
    }
}
