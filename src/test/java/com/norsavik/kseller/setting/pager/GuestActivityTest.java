/*
 * Runs MainActivity from Suppliers.shopOwner, seeds a deal and an "online" job for the stored sid,
 * then reaches GuestActivity by clicking the settings tab and developing_2. The pages fill in
 * asynchronously, so Jobs.waitFor polls one field on each page before the other fields are
 * asserted.
 */
package com.norsavik.kseller.setting.pager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.MainActivity;
import com.norsavik.kseller.R;
import com.norsavik.kseller.setting.Suppliers;
import com.norsavik.kseller.utils.PrefUtils;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Passenger flow from the settings tab: today, a picked day, the last seven days and this month. */
@RunWith(RobolectricTestRunner.class)
public class GuestActivityTest {

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void dayWeekAndMonthFlow() {
        MainActivity main = Suppliers.shopOwner("13700000601");
        String sid = PrefUtils.getSid(main).getString("sid", null);
        Suppliers.deal(sid, "小张", "20");
        Jobs.test("online", Jobs.map("sid", sid, "nickname", "小李"));
        main.findViewById(R.id.tab_btn_setting).performClick();
        // Runs the work the tab click posted, so developing_2 can be found and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.developing_2).performClick();
        // Robolectric records started activities instead of launching them, so GuestActivity is
        // built by hand from this intent.
        Intent open = shadowOf(main).getNextStartedActivity();
        GuestActivity guest = Robolectric.buildActivity(GuestActivity.class, open).setup().get();

        View day = guest.dayPager.baseView;
        Jobs.waitFor(() -> text(day, R.id.todaynum).equals("2"));
        assertEquals(LocalDate.now().toString(), text(day, R.id.tv_time));
        assertEquals("1", text(day, R.id.todaydeal));
        assertEquals("2", text(day, R.id.todaybrowse));
        // 1 deal over 2 visitors gives 50.00%, written with two decimals.
        assertEquals("50.00%", text(day, R.id.conversion));
        day.findViewById(R.id.ly_calendar).performClick();
        Intent simple = shadowOf(guest).getNextStartedActivity();
        assertEquals("guesst", simple.getStringExtra("act"));
        Suppliers.pickDate(simple, LocalDate.now().minusDays(1));
        // Yesterday has no visitors, so a count of 0 shows the picked date was applied.
        Jobs.waitFor(() -> text(day, R.id.todaynum).equals("0"));
        assertEquals(LocalDate.now().minusDays(1).toString(), text(day, R.id.tv_time));

        guest.findViewById(R.id.tv_west).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Page 1 is the week page whose view is checked next.
        assertEquals(1, ((android.support.v4.view.ViewPager) guest.findViewById(R.id.viewpager)).getCurrentItem());
        Jobs.waitFor(() -> text(guest.weekPager.baseView, R.id.todaynum).equals("2"));
        assertEquals("1", text(guest.weekPager.baseView, R.id.todaydeal));
        // Both visits are from today, so they count in the last seven days and in this month
        // alike.
        Jobs.waitFor(() -> text(guest.monPager.baseView, R.id.todaybrowse).equals("2"));
    }
}
