/*
 * Plays back a local recording. The app's JNI interface writes a recording into the app's records
 * folder while the system clock is advanced 90 s, and the settings tab's 本地录像 choice lists it.
 * PlaybackDisplay then shows its length and position, pauses, resumes, takes a rate change through
 * HMEngine, and finishes at the recording's end.
 */
package com.norsavik.kseller.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.norsavik.api.JMKDefines;
import com.norsavik.api.JMKJniInterface;
import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.engine.HMEngine;
import com.norsavik.kseller.setting.SettingTab;
import com.norsavik.kseller.utils.AppConstants;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** "本地录像": the app's records folder listed, a recording played, paused, resumed, closed at its end. */
@RunWith(RobolectricTestRunner.class)
public class LocalRecordingTest {

    /**
     * Waits until the view shows exactly TEXT. It is used for the playback clock, which follows
     * the advanced system clock.
     */
    private static void waitText(TextView v, String text) {
        Jobs.waitFor(() -> text.equals(v.getText().toString()));
    }

    @Test
    public void listPlayPauseResume() throws InterruptedException {
        SettingTab t = new SettingTab("13900001205");
        // A 90 s recording of a camera, where the app keeps its recordings.
        JMKJniInterface jni = MainApp.getJni();
        long video = jni.startVideo(jni.login("127.0.0.1", (short) 10082, "SN1205", "admin", "123"),
                new JMKDefines.OpenVideoParam(), new JMKDefines.OpenVideoRes());
        File dir = new File(AppConstants.getAppPath(t.main) + "records");
        dir.mkdirs();
        // stopLocalRecord closes the handle that startLocalRecord returned; the 90 s between the
        // two calls come only from the clock advanced in between.
        long rec = jni.startLocalRecord(video, new File(dir, "门口250101120000.hmv").getPath());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(90));
        jni.stopLocalRecord(rec);

        // The test expects t.tile to find no linear_play view, and it reaches playback through the
        // 本地录像 choice.
        assertNull(t.tile(R.id.linear_play));
        SettingTab.choose("本地录像");
        PlaybackFileList list = SettingTab.next(t.main, PlaybackFileList.class);
        ListView lv = list.findViewById(R.id.lv_record_list);
        assertEquals("本地录像", ((TextView) list.findViewById(R.id.tv_record_title)).getText().toString());
        // The one recording made above is the only entry.
        assertEquals(1, lv.getAdapter().getCount());
        lv.performItemClick(null, 0, 0);
        PlaybackDisplay play = SettingTab.next(list, PlaybackDisplay.class);
        TextView now = play.findViewById(R.id.display_time);
        // 90 s of recording reads as 01:30.
        waitText(play.findViewById(R.id.total_time), "/01:30");
        ShadowSystemClock.advanceBy(Duration.ofMillis(45500));
        // 45.5 s of clock shows as 00:45.
        waitText(now, "00:45");

        play.findViewById(R.id.record_control).performClick();
        Jobs.waitFor(() -> "已暂停".equals(ShadowToast.getTextOfLatestToast()));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        // While paused, 20 more seconds of clock leave the position at 00:45.
        waitText(now, "00:45");
        Thread.sleep(500); // taps closer than 500 ms apart are refused
        play.findViewById(R.id.record_control).performClick();
        Jobs.waitFor(() -> "开始播放".equals(ShadowToast.getTextOfLatestToast()));

        // The engine's rate calls reach the rate of the playback.
        HMEngine.getEngine().getData().getCurrDevice().mLocalPlaybackID = (int) play.mLocalPlaybackID;
        // The display's playback id is copied, cast to int, into the engine's current device. The
        // set is expected to return 0, and the get then reads back 2.
        assertEquals(0, HMEngine.getEngine().jni_setLocalPlaybackRate(2));
        assertEquals(2, HMEngine.getEngine().jni_getLocalPlaybackRate());

        // At rate 2, 30 s cover 60 s of recording, which is more than the 45 s left of 90, so the
        // display is expected to close at the end.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        Jobs.waitFor(play::isFinishing);
    }
}
