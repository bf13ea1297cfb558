package com.norsavik.kseller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.huamaitel.api.HMJniInterface;
import com.norsavik.kseller.bean.Equi;
import com.norsavik.kseller.setting.SettingTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * PlayActivity, started with a shop camera in "equi" (nothing in the app starts it yet): video and audio
 * start, the confirmed capture (not a cancelled one) goes up as the device picture, arming toggles, leaving stops everything and logs out.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    @Test
    public void liveViewCaptureArmAndLeave() throws Exception {
        SettingTab t = new SettingTab("13900001204");
        Equi equi = t.device("SN1204", "收银台");
        MainApp.mAudioHandle = -1;
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class,
                new Intent(t.main, PlayActivity.class).putExtra("equi", equi)).setup().get();
        Jobs.waitFor(() -> MainApp.mAudioHandle > 0);
        HMJniInterface camera = new HMJniInterface();
        long user = MainApp.mUserId, video = MainApp.mVideoHandle, audio = MainApp.mAudioHandle;

        play.findViewById(R.id.ll_capture).performClick();
        SettingTab.choose("取消");
        Files.write(Paths.get(MainApp.mCapturePath), new byte[]{1, 2, 3}); // marks the cancelled capture
        long second = System.currentTimeMillis() / 1000;
        Jobs.waitFor(() -> System.currentTimeMillis() / 1000 > second); // a capture is named by its second
        play.findViewById(R.id.ll_capture).performClick();
        SettingTab.choose("确定");
        Jobs.waitFor(() -> "提交成功!".equals(ShadowToast.getTextOfLatestToast()));
        String image = Jobs.api("devicelist", MainApp.token, Jobs.map("sid", MainApp.sid)).getAsJsonArray("RtnData")
                .get(0).getAsJsonObject().get("deviceimage").getAsString();
        try (InputStream in = new URL(TestServer.url() + image).openStream()) {
            assertArrayEquals(Files.readAllBytes(Paths.get(MainApp.mCapturePath)), in.readAllBytes());
        }

        play.findViewById(R.id.ll_guard).performClick();
        assertTrue(camera.getArmingState(user));
        assertEquals("撤防", ((TextView) play.findViewById(R.id.tv_guard)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        play.findViewById(R.id.ll_guard).performClick();
        assertEquals(false, camera.getArmingState(user));
        shadowOf(Looper.getMainLooper()).idle();
        MainApp.mUserId = -1; // the device refuses: nothing changes
        play.findViewById(R.id.ll_guard).performClick();
        assertEquals("布防失败", ShadowToast.getTextOfLatestToast());
        assertEquals("布防", ((TextView) play.findViewById(R.id.tv_guard)).getText().toString());
        MainApp.mUserId = user;
        shadowOf(Looper.getMainLooper()).idle();

        play.findViewById(R.id.help_iv_back).performClick();
        assertTrue(play.isFinishing());
        assertEquals(1, shadowOf(play).getResultCode());
        Jobs.waitFor(() -> camera.getDeviceInfo(user) == null);
        assertEquals(-1, camera.stopVideo(video));
        assertEquals(-1, camera.stopAudio(audio));
    }

    /** Back while the login still runs: the video and audio it then starts are stopped, and it logs out. */
    @Test
    public void leavingWhileConnectingStopsWhatStartsAfter() throws Exception {
        SettingTab t = new SettingTab("13900001205");
        Equi equi = t.device("SN1205", "门口");
        MainApp.mAudioHandle = -1;
        PlayActivity play;
        synchronized (HMJniInterface.class) { // the camera SDK's login waits for this lock
            play = Robolectric.buildActivity(PlayActivity.class,
                    new Intent(t.main, PlayActivity.class).putExtra("equi", equi)).setup().get();
            play.onBackPressed();
            Thread.sleep(300); // the release thread has looked at the flags by now
        }
        assertTrue(play.isFinishing());
        Jobs.waitFor(() -> MainApp.mAudioHandle > 0);
        HMJniInterface camera = new HMJniInterface();
        long user = MainApp.mUserId, video = MainApp.mVideoHandle, audio = MainApp.mAudioHandle;
        Jobs.waitFor(() -> camera.getDeviceInfo(user) == null);
        assertEquals(-1, camera.stopVideo(video));
        assertEquals(-1, camera.stopAudio(audio));
    }
}
