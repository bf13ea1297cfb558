/*
 * Robolectric tests of ShopInspectionAct. Each sets up a shop, a camera device and, for the submit
 * test, one label through direct api calls, then drives the screen. The first takes a snapshot,
 * submits, and checks both the result handed back and the single record stored on the server. The
 * second destroys the screen without back or submit and checks that the camera is still released.
 */
package com.norsavik.kseller.december.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.huamaitel.api.HMJniInterface;
import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.bean.Equi;
import com.norsavik.kseller.december.ShopOwner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** InspectShopActivity (request 2) reloads on result 1 with "edit"="yes", after a submitted inspection. */
@RunWith(RobolectricTestRunner.class)
public class ShopInspectionActTest {

    @Test
    public void submittedInspectionReturnsOneWithEditYes() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String token = ShopOwner.open("13800000707");
        Jobs.api("deviceadd", token, Jobs.map("devicename", "门口", "account", "admin", "password", "123", "sn", "SN0707"));
        Jobs.api("labeladd", token, Jobs.map("labelname", "卫生"));
        // The device list holds only the device just added, so entry 0 is it.
        Equi equi = new Gson().fromJson(Jobs.api("devicelist", token, Jobs.map()).getAsJsonArray("RtnData").get(0), Equi.class);

        Intent in = new Intent(RuntimeEnvironment.getApplication(), ShopInspectionAct.class);
        in.putExtra("equi", equi);
        final ShopInspectionAct act = Robolectric.buildActivity(ShopInspectionAct.class, in).setup().get();
        final GridView gv = (GridView) act.findViewById(R.id.insp_gv_label);
        final ImageView live = (ImageView) act.findViewById(R.id.insp_iv_live);
        // Waits for both the one label and the first live frame; a BitmapDrawable means login and
        // video are up, which capture needs.
        Jobs.waitFor(() -> gv.getAdapter().getCount() == 1 && live.getDrawable() instanceof BitmapDrawable);

        // Selects the only label, position 0, which submit requires.
        gv.performItemClick(null, 0, 0);
        act.findViewById(R.id.insp_tv_capture).performClick();
        // A drawable here means the frame was saved to a file and decoded back.
        assertNotNull(((ImageView) act.findViewById(R.id.insp_iv_shot)).getDrawable());
        act.findViewById(R.id.insp_tv_submit).performClick();
        // Finishing is what onAddInspectionOk does through exit, so this waits for the server's
        // reply.
        Jobs.waitFor(act::isFinishing);

        assertEquals(1, shadowOf(act).getResultCode());
        assertEquals("yes", shadowOf(act).getResultIntent().getStringExtra("edit"));
        // Empty filters return every inspection record of the shop.
        JsonArray records = Jobs.api("patrollist", token, Jobs.map("labelname", "", "devicesn", "", "stime", "", "etime", ""))
                .getAsJsonArray("RtnData");
        // Exactly one record, carrying the chosen label and the device's serial.
        assertEquals(1, records.size());
        assertEquals("卫生", records.get(0).getAsJsonObject().get("labelname").getAsString());
        assertEquals("SN0707", records.get(0).getAsJsonObject().get("devicesn").getAsString());
    }

    /** Destroyed without back or submit (the system ending it): the video stops and the camera logs out. */
    @Test
    public void destroyedScreenLetsGoOfTheCamera() {
        String token = ShopOwner.open("13800000708");
        Jobs.api("deviceadd", token, Jobs.map("devicename", "后门", "account", "admin", "password", "123", "sn", "SN0708"));
        Equi equi = new Gson().fromJson(Jobs.api("devicelist", token, Jobs.map()).getAsJsonArray("RtnData").get(0), Equi.class);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ShopInspectionAct.class).putExtra("equi", equi);
        ActivityController<ShopInspectionAct> c = Robolectric.buildActivity(ShopInspectionAct.class, in).setup();
        final ImageView live = (ImageView) c.get().findViewById(R.id.insp_iv_live);
        Jobs.waitFor(() -> live.getDrawable() instanceof BitmapDrawable);
        // The handles are read before destroying, because the release thread uses these same
        // MainApp values.
        long user = MainApp.mUserId, video = MainApp.mVideoHandle;

        // onDestroy runs exit; since the screen is already destroyed, exit does not call finish,
        // hence isFinishing stays false.
        c.pause().stop().destroy();
        assertFalse(c.get().isFinishing());
        HMJniInterface camera = new HMJniInterface();
        // The logout is done when the device info is gone; a second stopVideo on the same handle
        // then returns -1.
        Jobs.waitFor(() -> camera.getDeviceInfo(user) == null);
        assertEquals(-1, camera.stopVideo(video));
    }
}
