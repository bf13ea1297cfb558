/*
 * Robolectric test of ShopSlideShowAct. It adds slides from the camera and from the gallery
 * through the crop step, makes one upload fail, deletes slides, including one already removed on
 * the server, and refreshes. Each step waits for the progress dialog to close and then counts the
 * visible slot views. choose opens the picker dialog, cropped answers the crop with a bitmap, and
 * slideId reads slide ids from the server for deletions made behind the screen.
 */
package com.norsavik.kseller.december.ui;

import com.norsavik.kseller.Media;

import static org.junit.Assert.assertEquals;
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
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.R;
import com.norsavik.kseller.december.ShopOwner;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The slide show, opened from SetUpShopActivity's ll_shop_slide. */
@RunWith(RobolectricTestRunner.class)
public class ShopSlideShowActTest {
    /**
     * The six slot views; shown() counts those visible as the number of slides on screen.
     */
    private static final int[] SLOTS = {R.id.ll_sight1_slide, R.id.ll_sight2_slide, R.id.ll_sight3_slide,
            R.id.ll_sight4_slide, R.id.ll_sight5_slide, R.id.ll_sight6_slide};
    /**
     * Set by the test once the screen is built; the helpers all read it.
     */
    private ShopSlideShowAct act;


    private int shown() {
        int n = 0;
        for (int id : SLOTS) if (act.findViewById(id).getVisibility() == View.VISIBLE) n++;
        return n;
    }

    /** Waits until the last "处理中!" dialog is closed: the reply and the reload it may start are in. */
    private void settle() {
        // Relies on the latest dialog, so a dialog must have been shown before each call.
        Jobs.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** btn_addslide, then the named button of the "选择相机或相册" dialog; returns the intent it starts. */
    private IntentForResult choose(String button) {
        // Opens the picker dialog, clicks the button whose text matches, and returns the intent
        // started for a result, or null if none was.
        act.findViewById(R.id.btn_addslide).performClick();
        ViewGroup buttons = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        for (int i = 0; i < buttons.getChildCount(); i++)
            if (button.equals(((android.widget.Button) buttons.getChildAt(i)).getText().toString())) buttons.getChildAt(i).performClick();
        return shadowOf(act).getNextStartedActivityForResult();
    }

    /** The system crop's answer: a 3:2 picture, then the upload and the reload. */
    private void cropped(IntentForResult crop) {
        // The crop screen is started with request code 2.
        assertEquals(2, crop.requestCode);
        shadowOf(act).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(260, 173, Bitmap.Config.ARGB_8888)));
        settle();
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads the id of the i-th slide from the server, for deletions made outside the screen.
     */
    private String slideId(String token, int i) {
        return Jobs.api("getshopinfo", token, Jobs.map()).getAsJsonObject("RtnData").getAsJsonArray("dslide")
                .get(i).getAsJsonObject().get("id").getAsString();
    }

    @Test
    public void slidesAreAddedDeletedAndRefreshed() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Media.install();
        String token = ShopOwner.open("13900001311");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ShopSlideShowAct.class).putExtra("shop", "disc").putExtra("text", "");
        act = Robolectric.buildActivity(ShopSlideShowAct.class, in).setup().get();
        settle();
        assertEquals(0, shown());
        while (shadowOf(act).getNextStartedActivityForResult() != null) ; // the login's screens

        IntentForResult camera = choose("相机");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A cancelled camera result starts no crop.
        shadowOf(act).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(act).getNextStartedActivityForResult());

        camera = choose("相机");
        shadowOf(act).receiveResult(camera.intent, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(act).getNextStartedActivityForResult();
        // The crop is given the very file the camera was told to write.
        assertEquals(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.intent.getData());
        // Checks a 3:2 output within 2: for outputX 300 and outputY 200, 3 × 200 = 600 and 2 × 300
        // = 600.
        assertEquals(3 * crop.intent.getIntExtra("outputY", 0), 2 * crop.intent.getIntExtra("outputX", 0), 2);
        cropped(crop);
        assertEquals(1, shown());

        IntentForResult gallery = choose("相册");
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // A gallery pick passes its content URI on to the same crop step.
        shadowOf(act).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        cropped(shadowOf(act).getNextStartedActivityForResult());
        shadowOf(act).receiveResult(choose("相机").intent, Activity.RESULT_OK, null);
        cropped(shadowOf(act).getNextStartedActivityForResult());
        assertEquals(3, shown());

        shadowOf(act).receiveResult(choose("相机").intent, Activity.RESULT_OK, null);
        IntentForResult failing = shadowOf(act).getNextStartedActivityForResult();
        // Only the upload started inside receiveResult meets the closed port; the server setting
        // is back before settle waits.
        Jobs.withoutServer(() -> shadowOf(act).receiveResult(failing.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(260, 173, Bitmap.Config.ARGB_8888))));
        settle();
        assertEquals("添加失败！", ShadowToast.getTextOfLatestToast());
        // A failed upload leaves the count at 3.
        assertEquals(3, shown());

        act.findViewById(R.id.deletesight1).performClick();
        settle();
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, shown());

        // The first slide is removed on the server first, so the screen's delete fails, yet shown
        // drops to 1, matching the one slide left there.
        Jobs.api("lbimgdele", token, Jobs.map("imgid", slideId(token, 0)));
        act.findViewById(R.id.deletesight1).performClick();
        settle();
        assertEquals("删除失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shown());

        // With the last slide removed on the server, a refresh brings the screen to no slides.
        Jobs.api("lbimgdele", token, Jobs.map("imgid", slideId(token, 0)));
        act.findViewById(R.id.refreshsights_slide).performClick();
        settle();
        assertEquals(0, shown());
    }
}
