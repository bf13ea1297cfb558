/*
 * Drives ShopInspectionReportAct against the test server: openWithRecords seeds devices and patrol
 * records, open builds the screen and waits for its first report, and the tests read the bar list,
 * label grid and dialogs through fresh adapter views. ctl is kept so that pick can pause and
 * resume the screen, which is how a result from SelectTimeActivity makes it query again. The
 * helpers read act, so open must run before any of them.
 */
package com.norsavik.kseller.december.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.R;
import com.norsavik.kseller.december.ShopOwner;
import com.norsavik.kseller.december.util.DateUitl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The inspection report, opened as SettingFragment.startPage1 does when VideoInspectActivity answers "report". */
@RunWith(RobolectricTestRunner.class)
public class ShopInspectionReportActTest {
    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private ActivityController<ShopInspectionReportAct> ctl;
    private ShopInspectionReportAct act;

    /** A shop with devices A (门口) and B (后厨): 卫生 three times on A, 陈列 once on B. */
    private void openWithRecords(String user) {
        String token = ShopOwner.open(user);
        Jobs.api("deviceadd", token, Jobs.map("devicename", "门口", "sn", user + "A"));
        Jobs.api("deviceadd", token, Jobs.map("devicename", "后厨", "sn", user + "B"));
        // The records are interleaved, so the counts of 3 and 1 checked later come from grouping
        // by label, not from the order they were added in.
        for (String[] r : new String[][]{{"卫生", "A"}, {"陈列", "B"}, {"卫生", "A"}, {"卫生", "A"}})
            Jobs.api("patroladd", token, Jobs.map("labelname", r[0], "devicesn", user + r[1], "remark", "ok"));
        open();
    }

    private void open() {
        ctl = Robolectric.buildActivity(ShopInspectionReportAct.class).setup();
        act = ctl.get();
        // The report is asked for 300 ms later on a thread: wait, so that no request outlives the test.
        Jobs.waitFor(() -> bars().getAdapter() != null);
    }

    private ListView bars() {
        return (ListView) act.findViewById(R.id.lv_patrol);
    }

    private String row(int i, int id) {
        return ((TextView) bars().getAdapter().getView(i, null, bars()).findViewById(id)).getText().toString();
    }

    private int barWidth(int i) {
        return bars().getAdapter().getView(i, null, bars()).findViewById(R.id.iv_progress).getLayoutParams().width;
    }

    private int barCount() {
        // Gives -1 while no adapter is set, so a wait for 0 or 2 is not met before a report
        // arrives; pick clears the adapter so this holds again after each pick.
        return bars().getAdapter() == null ? -1 : bars().getAdapter().getCount();
    }

    private int dp(float v) {
        // Converts dp to pixels, rounded to the nearest: at density 1.5, dp(200) = (int)(300 +
        // 0.5) = 300.
        return (int) (v * act.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Test
    public void lastWeekAsBarsPerLabelAndTheRecordList() {
        openWithRecords("13900001301");
        Jobs.waitFor(() -> barCount() == 2);
        assertEquals("卫生", row(0, R.id.tv_name));
        assertEquals("3", row(0, R.id.tv_number));
        assertEquals("陈列", row(1, R.id.tv_name));
        // The label with the highest count fills the full 200 dp; 陈列, at 1 of 3, gets a third,
        // within 1 px for rounding (300 / 3 = 100 at density 1.5).
        assertEquals(dp(200), barWidth(0));
        assertEquals(dp(200) / 3, barWidth(1), 1);

        // The record link starts InspectionListAct; building that screen from the captured intent
        // must list all four records.
        act.findViewById(R.id.rl_recode).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        InspectionListAct list = Robolectric.buildActivity(InspectionListAct.class, next).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.inspection_list_lv);
        assertEquals(4, lv.getAdapter().getCount());
        View first = lv.getAdapter().getView(0, null, lv);
        assertEquals("卫生", ((TextView) first.findViewById(R.id.record_tv_label)).getText().toString());
        assertEquals("13900001301A", ((TextView) first.findViewById(R.id.record_tv_device)).getText().toString());
    }

    @Test
    public void chosenDeviceRescalesTheBars() {
        openWithRecords("13900001302");
        Jobs.waitFor(() -> barCount() == 2);
        act.findViewById(R.id.rl_device).performClick();
        // The device dialog's list appears only once devicelist replies, so the wait is for its
        // list view and not for just any dialog.
        Jobs.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialogdevicelist) != null);
        ListView devices = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialogdevicelist);
        assertEquals(2, devices.getAdapter().getCount());
        // Picking device B limits the report to its one record, 陈列, which then becomes the largest
        // bar and takes the full width.
        devices.getAdapter().getView(1, null, devices).findViewById(R.id.devicename).performClick();

        assertEquals("后厨", ((TextView) act.findViewById(R.id.tv_device)).getText().toString());
        Jobs.waitFor(() -> barCount() == 1);
        assertEquals("陈列", row(0, R.id.tv_name));
        assertEquals(dp(200), barWidth(0));
    }

    @Test
    public void labelsAreAddedAndDeleted() {
        String token = ShopOwner.open("13900001303");
        open();
        GridView grid = (GridView) act.findViewById(R.id.gv_patrol);
        Jobs.waitFor(() -> grid.getAdapter() != null);
        act.findViewById(R.id.tv_edit).performClick();
        assertEquals(View.VISIBLE, act.findViewById(R.id.editlayout).getVisibility());

        // An empty name only shows a toast, which is why add skips the progress-dialog wait in
        // that case.
        add("");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("搜索内容不能为空！"));
        add("卫生");
        add("陈列");
        Jobs.waitFor(() -> grid.getAdapter().getCount() == 2);

        // Selecting 陈列 and deleting it must leave only 卫生, both in the grid and in the server's
        // labellist.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.lname).performClick();
        act.findViewById(R.id.deleteitem).performClick();
        Jobs.waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals("卫生", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.lname)).getText().toString());
        JsonArray left = Jobs.api("labellist", token, Jobs.map()).getAsJsonArray("RtnData");
        assertEquals(1, left.size());
    }

    /** Types NAME into the "添加新的巡店项!" dialog and confirms; waits for the reply to close the progress dialog. */
    private void add(String name) {
        // The click shows the input dialog; its content view is the EditText that the name goes
        // into.
        act.findViewById(R.id.addnewitem).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText(name);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the confirm's posted work, so the progress dialog exists before it is
        // fetched as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        if (!name.isEmpty()) {
            Dialog progress = ShadowDialog.getLatestDialog();
            Jobs.waitFor(() -> !progress.isShowing());
        }
    }

    /** An account without a shop: labeladd of an existing name and devicelist are refused. */
    @Test
    public void refusedRepliesCloseTheProgressDialog() {
        Jobs.login("13900001304", "pw");
        // 卫生 is added directly first, so the screen's own add of the same name is a duplicate.
        Jobs.api("labeladd", ShopOwner.token(), Jobs.map("labelname", "卫生"));
        open();
        GridView grid = (GridView) act.findViewById(R.id.gv_patrol);
        Jobs.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        add("卫生");
        // The refused add leaves the grid at its one label.
        assertEquals(1, grid.getAdapter().getCount());

        act.findViewById(R.id.rl_device).performClick();
        // devicelist is refused for this account; the test passes only if the progress dialog
        // still closes.
        Dialog progress = ShadowDialog.getLatestDialog();
        Jobs.waitFor(() -> !progress.isShowing());
    }

    @Test
    public void pickedRangeIsLabelledAndQueried() {
        openWithRecords("13900001305");
        Jobs.waitFor(() -> barCount() == 2);
        act.findViewById(R.id.rl_date).performClick();
        // The date row starts SelectTimeActivity for a result, and the range it passes is the
        // default last week: 6 days plus 23:59 apart, within the hour the assertion allows.
        Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(SelectTimeActivity.class.getName(), pick.getComponent().getClassName());
        long start = pick.getLongExtra("startTime", 0), end = pick.getLongExtra("endTime", 0);
        assertEquals(6 * DAY + 23 * 60 * 60 * 1000L + 59 * 60 * 1000L, end - start, 60 * 60 * 1000L);

        TextView time = (TextView) act.findViewById(R.id.tv_time);
        // start + 5 days is the day before the default end's day; the picked range covers that one
        // day, from its start to 23:59, and holds none of today's records, so no bars show.
        long yesterday = start + 5 * DAY;
        pick(pick, yesterday, yesterday + DAY - 60 * 1000L);
        String day = DateUitl.convertTime2Date(yesterday, "yyyy-MM-dd");
        assertEquals(day + "至" + day, time.getText().toString());
        // A picked range is shown as "date至date" at 8.5 sp, that is 8.5 × scaledDensity pixels.
        assertEquals(8.5f * act.getResources().getDisplayMetrics().scaledDensity, time.getTextSize(), 0.1f);
        Jobs.waitFor(() -> barCount() == 0);

        // A start of 0 leaves the label on the previous range, and the query still returns no
        // bars.
        pick(pick, 0, end);
        assertEquals(day + "至" + day, time.getText().toString());
        Jobs.waitFor(() -> barCount() == 0);
        // Picking the default range again brings back the "默认为最近一周" label and both bars.
        pick(pick, start, end);
        assertEquals("默认为最近一周", time.getText().toString());
        Jobs.waitFor(() -> barCount() == 2);
    }

    /** SelectTimeActivity's answer, then the screen's return to the front. */
    private void pick(Intent request, long start, long end) {
        // Delivers RESULT_OK with the new range as if SelectTimeActivity answered REQUEST;
        // clearing the adapter makes barCount read -1 until the new report arrives, and pause then
        // resume brings the screen back to the front, which the waits after each pick rely on.
        shadowOf(act).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("startTime", start).putExtra("endTime", end));
        bars().setAdapter(null);
        ctl.pause().resume();
    }
}
