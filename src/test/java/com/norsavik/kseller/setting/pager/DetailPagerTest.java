/*
 * Robolectric tests of the finance screen reached from the settings tab. open builds a shop with
 * one 30-yuan sale today, starts FinanceActivity from the intent the tab fired, and keeps the root
 * view of the detail page. text and tap read views inside that page. tap also returns the intent a
 * click starts, and the date pickers and record lists are then built from it.
 */
package com.norsavik.kseller.setting.pager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.MainActivity;
import com.norsavik.kseller.R;
import com.norsavik.kseller.setting.ChooseMonActivity;
import com.norsavik.kseller.setting.FinanceActivity;
import com.norsavik.kseller.setting.Suppliers;
import com.norsavik.kseller.utils.PrefUtils;

import java.time.LocalDate;
import java.time.YearMonth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The finance report from the settings tab: turnover, then the detail page by day, month and a custom range. */
@RunWith(RobolectricTestRunner.class)
public class DetailPagerTest {
    private FinanceActivity finance;
    private View detail;

    /** A shop with one sale of 30 yuan today; opens FinanceActivity from the settings tab. */
    private void open(String user) {
        MainActivity main = Suppliers.shopOwner(user);
        Suppliers.deal(PrefUtils.getSid(main).getString("sid", null), "小王", "30");
        main.findViewById(R.id.tab_btn_setting).performClick();
        // Runs the main looper so the settings tab has built its views before developing_1 is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.developing_1).performClick();
        // Robolectric does not start the next activity on its own, so it is built from the intent
        // the click recorded.
        finance = Robolectric.buildActivity(FinanceActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        detail = finance.detailPager.baseView;
        // 30.00 in tv_num is the sign that the first report has loaded.
        Jobs.waitFor(() -> text(R.id.tv_num).equals("30.00"));
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private Intent tap(int id) {
        detail.findViewById(id).performClick();
        return shadowOf(finance).getNextStartedActivity();
    }

    @Test
    public void turnoverDailyReportAndRecords() {
        open("13700000701");
        Jobs.waitFor(() -> ((TextView) finance.volumePager.baseView.findViewById(R.id.tv_mon_num)).getText().toString().equals("30.00"));
        assertEquals("1", ((TextView) finance.volumePager.baseView.findViewById(R.id.tv_day_count)).getText().toString());
        finance.findViewById(R.id.tv_detailed).performClick();
        // 30.00 today against nothing yesterday gives +30.00.
        assertEquals("同比昨天+30.00元", text(R.id.tv_lastyear));
        assertEquals("1", text(R.id.tv_record));
        assertEquals("1", text(R.id.textView1));
        assertEquals("小王", text(R.id.tv_name_2));
        assertEquals("30.00", text(R.id.textView2));

        Intent records = tap(R.id.ly_record);
        // Timetype 0 is a single day, and timeday is today's date in ISO form.
        assertEquals("0", records.getStringExtra("timetype"));
        assertEquals(LocalDate.now().toString(), records.getStringExtra("timeday"));
        RecordActivity list = Robolectric.buildActivity(RecordActivity.class, records).setup().get();
        ListView rows = list.findViewById(R.id.lv_record);
        Jobs.waitFor(() -> rows.getAdapter() != null);
        // The first row sums today's one deal.
        assertEquals("成交1笔, 共30.00元", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(android.R.id.text1)).getText().toString());

        Suppliers.pickDate(tap(R.id.ly_calendar), LocalDate.now().minusDays(1));
        // A day without deals reads 0, not 0.00.
        Jobs.waitFor(() -> text(R.id.tv_num).equals("0"));
        assertEquals("0", text(R.id.textView1));
        assertEquals(LocalDate.now().minusDays(1).toString(), text(R.id.tv_time));
    }

    @Test
    public void monthlyReportAndCustomRangeRules() {
        open("13700000711");
        detail.findViewById(R.id.rb_month).performClick();
        // Switching to month shows the current month and compares it with the previous one: 30.00
        // against 0.
        assertEquals(YearMonth.now().toString(), text(R.id.tv_time));
        Jobs.waitFor(() -> text(R.id.tv_lastyear).equals("同比上月+30.00元"));
        ChooseMonActivity month = Robolectric.buildActivity(ChooseMonActivity.class, tap(R.id.ly_calendar)).setup().get();
        ((NumberPicker) month.findViewById(R.id.np_year)).setValue(YearMonth.now().getYear() - 1);
        month.findViewById(R.id.tv_confirm).performClick();
        // The same month a year back had no sale.
        Jobs.waitFor(() -> text(R.id.tv_num).equals("0"));

        detail.findViewById(R.id.rb_custom).performClick();
        // The custom range starts empty, so the page asks for a start date first.
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        LocalDate today = LocalDate.now();
        Suppliers.pickDate(tap(R.id.ly_calendar1), today.minusDays(2));
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        Suppliers.pickDate(tap(R.id.ly_calendar2), today.minusDays(3));
        // An end before the start is refused: today-3 comes before today-2.
        assertEquals("请选择正确的时间区间", ShadowToast.getTextOfLatestToast());
        Suppliers.pickDate(tap(R.id.ly_calendar2), today.plusDays(6));
        // today-2 to today+6 are eight days apart and are refused as longer than seven days.
        assertEquals("日期区间不能超过7天", ShadowToast.getTextOfLatestToast());
        Suppliers.pickDate(tap(R.id.ly_calendar2), today.plusDays(1));
        // today-2 to today+1 is accepted and contains today's 30.00 sale.
        Jobs.waitFor(() -> text(R.id.tv_num).equals("30.00"));
        assertEquals(today.plusDays(1).toString(), tap(R.id.ly_record).getStringExtra("endday"));
    }
}
