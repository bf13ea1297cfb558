/*
 * Checks which screen each tile of the settings tab starts, through SettingTab's tile helper. The
 * play tile and the "录播记录" screen offer a local or remote choice. Local routes to PlaybackFileList
 * and remote to InspectShopActivity, both with the "activity" extra set to "VideoInspectActivity".
 */
package com.norsavik.kseller.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norsavik.kseller.January.ui.VideoRecordPlaybackAct;
import com.norsavik.kseller.R;
import com.norsavik.kseller.december.ui.ShopInspectionAlarmAct;
import com.norsavik.kseller.december.ui.ShopInspectionReportAct;
import com.norsavik.kseller.playback.PlaybackFileList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The four tiles of "查看店铺" and what the settings tab opens for each (BACK opens nothing); "录播记录". */
@RunWith(RobolectricTestRunner.class)
public class VideoInspectActivityTest {

    /**
     * A null expected value asserts the "activity" extra is absent, since getStringExtra returns
     * null for a missing key.
     */
    private static void opens(Class<?> c, String activity, Intent in) {
        assertEquals(c.getName(), in.getComponent().getClassName());
        assertEquals(activity, in.getStringExtra("activity"));
    }

    @Test
    public void tilesOpenTheirScreens() {
        SettingTab t = new SettingTab("13900001202");
        opens(InspectShopActivity.class, null, t.tile(R.id.inspectshop));
        opens(ShopInspectionReportAct.class, null, t.tile(R.id.shopreport));
        opens(ShopInspectionAlarmAct.class, null, t.tile(R.id.shopalert));
        // tile(0) must start nothing.
        assertNull(t.tile(0));

        // The play tile itself starts no screen; it shows a choice, and the pick is started from
        // main. It is tapped again before each choice.
        assertNull(t.tile(R.id.linear_play));
        SettingTab.choose("本地录像");
        opens(PlaybackFileList.class, "VideoInspectActivity", shadowOf(t.main).getNextStartedActivity());
        assertNull(t.tile(R.id.linear_play));
        SettingTab.choose("远程录像");
        opens(InspectShopActivity.class, "VideoInspectActivity", shadowOf(t.main).getNextStartedActivity());

        // The same choice from the tab's "录播记录" tile.
        VideoRecordPlaybackAct r = t.open(R.id.developing_4, VideoRecordPlaybackAct.class);
        // The record screen offers the same two choices as direct buttons, with no dialog.
        r.findViewById(R.id.record_local).performClick();
        opens(PlaybackFileList.class, "VideoInspectActivity", shadowOf(r).getNextStartedActivity());
        r.findViewById(R.id.record_remote).performClick();
        opens(InspectShopActivity.class, "VideoInspectActivity", shadowOf(r).getNextStartedActivity());
    }
}
