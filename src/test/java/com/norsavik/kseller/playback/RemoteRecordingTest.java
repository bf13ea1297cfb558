/*
 * Walks remote playback from the settings tab. A device and three remote files are registered for
 * its SN, and the shop screen's camera grid leads to the time picker. The search keeps the one
 * file inside the range that has record type 1. PlaybackDisplay then shows its length, seeks,
 * follows the clock, and pauses and resumes.
 */
package com.norsavik.kseller.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huamaitel.api.HMDefines;
import com.huamaitel.api.HMJniInterface;
import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.R;
import com.norsavik.kseller.setting.InspectShopActivity;
import com.norsavik.kseller.setting.SettingTab;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** "远程录像": a camera of the shop, a time range and record type, the device's recordings found and played. */
@RunWith(RobolectricTestRunner.class)
public class RemoteRecordingTest {

    /**
     * Builds one RemoteFileInfo from a start, stop, name and record type.
     */
    private static HMDefines.RemoteFileInfo file(String start, String stop, String name, int type) {
        HMDefines.RemoteFileInfo f = new HMDefines.RemoteFileInfo();
        f.startTime = start;
        f.stopTime = stop;
        f.fileName = name;
        f.recordType = type;
        return f;
    }

    private static void waitText(TextView v, String text) {
        Jobs.waitFor(() -> text.equals(v.getText().toString()));
    }

    @Test
    public void searchPlaySeekPauseResume() throws InterruptedException {
        SettingTab t = new SettingTab("13900001206");
        t.device("SN1206", "门口");
        // Only rec-a matches the search below. rec-b has record type 2 while only type 1 is
        // checked, and rec-c lies on the next day, outside 09:00 to 12:00.
        HMJniInterface.addRemoteFile("SN1206", file("2024-05-01 10:00:00", "2024-05-01 10:05:30", "rec-a", 1));
        HMJniInterface.addRemoteFile("SN1206", file("2024-05-01 11:00:00", "2024-05-01 11:10:00", "rec-b", 2));
        HMJniInterface.addRemoteFile("SN1206", file("2024-05-02 10:00:00", "2024-05-02 10:10:00", "rec-c", 1));

        assertNull(t.tile(R.id.linear_play));
        SettingTab.choose("远程录像");
        InspectShopActivity shop = SettingTab.next(t.main, InspectShopActivity.class);
        GridView gv = shop.findViewById(R.id.gv_equiment);
        // The grid fills after setup, so the wait needs a non-null adapter holding the single
        // device.
        Jobs.waitFor(() -> gv.getAdapter() != null && gv.getAdapter().getCount() == 1);
        gv.performItemClick(null, 0, 0);
        DateTimePickerActivity pick = SettingTab.next(shop, DateTimePickerActivity.class);
        ((EditText) pick.findViewById(R.id.ed_startTime)).setText("2024-05-01 09:00");
        ((EditText) pick.findViewById(R.id.ed_endTime)).setText("2024-05-01 12:00");
        ((CheckBox) pick.findViewById(R.id.cb_type1)).setChecked(true);
        ((CheckBox) pick.findViewById(R.id.cb_type2)).setChecked(false);
        ((CheckBox) pick.findViewById(R.id.cb_type3)).setChecked(false);
        // The search runs over 09:00 to 12:00 on the first day, with only type 1 checked.
        pick.findViewById(R.id.btn_search_device).performClick();

        PlaybackFileList list = SettingTab.next(pick, PlaybackFileList.class);
        assertEquals("远程录像", ((TextView) list.findViewById(R.id.tv_record_title)).getText().toString());
        ListView lv = list.findViewById(R.id.lv_record_list);
        Jobs.waitFor(() -> lv.getAdapter().getCount() == 1);
        TextView row = lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_recordfile_name);
        // The row shows the file's start time.
        assertEquals("2024-05-01 10:00:00", row.getText().toString());
        lv.performItemClick(null, 0, 0);

        PlaybackDisplay play = SettingTab.next(list, PlaybackDisplay.class);
        TextView now = play.findViewById(R.id.display_time);
        // rec-a runs from 10:00:00 to 10:05:30, so its total reads 05:30.
        waitText(play.findViewById(R.id.total_time), "/05:30");
        SeekBar bar = play.findViewById(R.id.record_seekbar);
        bar.setProgress(120);
        // Setting the progress alone does not seek, so onStopTrackingTouch is called as a finished
        // drag would call it. Progress 120 then shows as 02:00.
        play.onStopTrackingTouch(bar);
        waitText(now, "02:00");
        // 10.2 s of clock move the position from 02:00 to 02:10.
        ShadowSystemClock.advanceBy(Duration.ofMillis(10200));
        waitText(now, "02:10");

        // Pause and resume are confirmed only through their toasts, and the taps are kept apart by
        // the sleep below.
        play.findViewById(R.id.record_control).performClick();
        Jobs.waitFor(() -> "已暂停".equals(ShadowToast.getTextOfLatestToast()));
        Thread.sleep(500); // taps closer than 500 ms apart are refused
        play.findViewById(R.id.record_control).performClick();
        Jobs.waitFor(() -> "开始播放".equals(ShadowToast.getTextOfLatestToast()));
    }
}
