/*
 * Runs device management against the server. The list starts with one device. An add after a
 * cancelled and then a completed camera shot and crop stores an image, and an add without a photo
 * stores none. An unchanged edit is refused while a rename is stored. A long press and 删除 remove a
 * device, and pulling the list down shows a device added elsewhere. Server state is read back
 * through devicelist by SN.
 */
package com.norsavik.kseller.setting;

import com.norsavik.kseller.Media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Device management from the settings tab: list, add with a photo, edit, delete, pull-to-refresh. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentManagerActivityTest {


    /**
     * Fills the form with NAME and SN, using a fixed account and password, and taps the add
     * button. The same button is used for the edit below.
     */
    private static void fill(Activity a, String name, String sn) {
        ((EditText) a.findViewById(R.id.equipment_et_name)).setText(name);
        ((EditText) a.findViewById(R.id.equipment_et_account)).setText("admin");
        ((EditText) a.findViewById(R.id.equipment_et_pwd)).setText("123");
        ((EditText) a.findViewById(R.id.equipment_et_sn)).setText(sn);
        a.findViewById(R.id.equipment_tv_add).performClick();
    }

    /**
     * Looks the device up by SN in the server's devicelist and returns its KEY field. It returns
     * null when no device has that SN, which is how the deletion is checked.
     */
    private static String stored(String sn, String key) {
        for (JsonElement e : Jobs.api("devicelist", MainApp.token, Jobs.map("sid", MainApp.sid)).getAsJsonArray("RtnData")) {
            if (e.getAsJsonObject().get("sn").getAsString().equals(sn)) return e.getAsJsonObject().get(key).getAsString();
        }
        return null;
    }

    @Test
    public void listAddWithPhotoEditDeleteRefresh() {
        Media.install();
        SettingTab t = new SettingTab("13900001201");
        t.device("SN1201A", "门口");
        EquipmentManagerActivity a = t.open(R.id.tab_setting_equipment, EquipmentManagerActivity.class);
        ListView list = a.findViewById(R.id.equipment_list);
        Jobs.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // A cancelled camera opens no crop; a taken and cropped photo goes up with the new device.
        ShadowActivity sa = shadowOf(a);
        a.findViewById(R.id.equipment_iv_add).performClick();
        a.findViewById(R.id.ll_pic).performClick();
        SettingTab.choose("相机");
        // Cancelling the camera result must start no crop.
        sa.receiveResult(sa.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(sa.getNextStartedActivity());
        a.findViewById(R.id.ll_pic).performClick();
        SettingTab.choose("相机");
        // An OK camera result is expected to start the crop action. The crop's result then carries
        // a 130×130 bitmap under data.
        sa.receiveResult(sa.getNextStartedActivity(), Activity.RESULT_OK, null);
        Intent crop = sa.getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        sa.receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(130, 130, Bitmap.Config.ARGB_8888)));
        fill(a, "后门", "SN1201B");
        Jobs.waitFor(() -> list.getAdapter().getCount() == 2 && "提交成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The cropped photo is expected to be stored with SN1201B as a non-empty deviceimage.
        assertNotEquals("", stored("SN1201B", "deviceimage"));

        // A later add without a photo uploads none.
        a.findViewById(R.id.equipment_iv_add).performClick();
        fill(a, "仓库", "SN1201C");
        Jobs.waitFor(() -> list.getAdapter().getCount() == 3);
        // The earlier photo is not carried over, so SN1201C gets an empty deviceimage.
        assertEquals("", stored("SN1201C", "deviceimage"));

        // Edit: unchanged fields are refused, a new name is stored and shown.
        int row = list.getAdapter().getCount() - 1;
        // The last row is picked, and its SN is read back from the adapter afterwards, so the
        // check does not depend on list order.
        list.performItemClick(null, row, 0);
        // Submitting the form exactly as the row filled it is refused.
        a.findViewById(R.id.equipment_tv_add).performClick();
        assertEquals("没有修改内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.equipment_et_name)).setText("前门");
        a.findViewById(R.id.equipment_tv_add).performClick();
        Jobs.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String sn = ((com.norsavik.kseller.bean.Equi) list.getAdapter().getItem(row)).getSn();
        // The new name is checked on the server by the row's SN.
        assertEquals("前门", stored(sn, "devicename"));

        // Delete after the confirmation.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        // The long-press listener is called directly above, and 删除 in the prompt it opens confirms
        // the deletion.
        SettingTab.choose("删除");
        Jobs.waitFor(() -> list.getAdapter().getCount() == 2);
        // Once deleted, the SN is gone from devicelist, so stored returns null.
        assertNull(stored(sn, "devicename"));

        // Pull-to-refresh shows a device added elsewhere.
        t.device("SN1201D", "后院");
        // The device added just above exists only on the server, so the list shows it only after a
        // refresh. A drag from y 10 to 400 and a release on the spring view trigger that refresh.
        long now = SystemClock.uptimeMillis();
        a.findViewById(R.id.spring_view).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        a.findViewById(R.id.spring_view).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 400, 0));
        a.findViewById(R.id.spring_view).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 400, 0));
        // The two remaining devices plus the new one make 3.
        Jobs.waitFor(() -> list.getAdapter().getCount() == 3);
    }
}
