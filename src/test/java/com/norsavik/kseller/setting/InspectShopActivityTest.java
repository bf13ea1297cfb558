/*
 * Tests the camera grid of the inspection screen for a shop owner with two devices added on the
 * server. The helper opens the screen, waits for its progress bar to hide and drains the requests
 * queued while it loaded. Without an "activity" extra, a tap starts ShopInspectionAct for request
 * 2 with the tapped device. A result with edit "yes" makes the screen show its progress bar again.
 * With the extra set to VideoInspectActivity, a tap starts the date-time picker instead.
 */
package com.norsavik.kseller.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.R;
import com.norsavik.kseller.bean.Equi;
import com.norsavik.kseller.december.ShopOwner;
import com.norsavik.kseller.december.ui.ShopInspectionAct;
import com.norsavik.kseller.playback.DateTimePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The shop's cameras after VideoInspectActivity answers "is" (tap: inspect) or "SelectDialog" 远程录像 (tap: playback). */
@RunWith(RobolectricTestRunner.class)
public class InspectShopActivityTest {

    private static InspectShopActivity open(Intent in) {
        InspectShopActivity act = Robolectric.buildActivity(InspectShopActivity.class, in).setup().get();
        // A hidden progress bar marks the end of loading, and the grid is read only after that.
        Jobs.waitFor(() -> act.findViewById(R.id.pb_confirm).getVisibility() != View.VISIBLE);
        while (shadowOf(act).getNextStartedActivityForResult() != null) ; // the login's screens
        return act;
    }

    @Test
    public void tapOpensInspectionOrPlayback() {
        String token = ShopOwner.open("13900001341");
        Jobs.api("deviceadd", token, Jobs.map("devicename", "门口", "sn", "INS1341A"));
        Jobs.api("deviceadd", token, Jobs.map("devicename", "后厨", "sn", "INS1341B"));
        Intent in = new Intent(RuntimeEnvironment.getApplication(), InspectShopActivity.class);

        InspectShopActivity act = open(in);
        GridView grid = (GridView) act.findViewById(R.id.gv_equiment);
        // Two devices were added, so the adapter holds two rows.
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is the second device added, INS1341B, as the serial check below confirms.
        grid.performItemClick(null, 1, 1);
        IntentForResult inspect = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(ShopInspectionAct.class.getName(), inspect.intent.getComponent().getClassName());
        assertEquals(2, inspect.requestCode);
        assertEquals("INS1341B", ((Equi) inspect.intent.getSerializableExtra("equi")).getSn());
        // Result code 1 with edit "yes" is handed back, and the screen must then show its progress
        // bar again.
        shadowOf(act).receiveResult(inspect.intent, 1, new Intent().putExtra("edit", "yes"));
        assertEquals(View.VISIBLE, act.findViewById(R.id.pb_confirm).getVisibility());

        // The same intent gains the extra, so this second screen opens in playback mode. open also
        // clears its pending starts.
        act = open(in.putExtra("activity", "VideoInspectActivity"));
        ((GridView) act.findViewById(R.id.gv_equiment)).performItemClick(null, 0, 0);
        Intent playback = shadowOf(act).getNextStartedActivity();
        assertEquals(DateTimePickerActivity.class.getName(), playback.getComponent().getClassName());
        assertEquals("INS1341A", ((Equi) playback.getSerializableExtra("equi")).getSn());
        // The picker is told which screen started it.
        assertEquals("InspectShopActivity", playback.getStringExtra("activity"));
    }
}
