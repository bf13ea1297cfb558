/*
 * For the shop setup, profile and certification screens, a cancelled camera shot must start
 * nothing further, in particular no crop.
 */
package com.norsavik.kseller.setting;

import com.norsavik.kseller.Media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.norsavik.kseller.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** A camera shot cancelled on the shop, profile or certification screen starts no crop. */
@RunWith(RobolectricTestRunner.class)
public class CameraCancelTest {


    /**
     * Builds SCREEN, taps its PICTURE view, and picks 相机 in the prompt. It checks that a capture
     * intent was started and answers it with RESULT_CANCELED.
     */
    private static void cancelShot(Class<? extends Activity> screen, int picture) {
        Activity a = Robolectric.buildActivity(screen).setup().get();
        SettingTab.click(a, picture);
        SettingTab.press("相机");
        Intent shot = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        shadowOf(a).receiveResult(shot, Activity.RESULT_CANCELED, null);
        // The capture intent was already taken above, so any intent found now would have been
        // started by the cancelled result.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void cancelledShotStartsNoCrop() {
        Media.install();
        // Every screen below is built after this shop owner is set up.
        SettingTab.shopOwner("13800018001");
        cancelShot(SetUpShopActivity.class, R.id.ll_setup_shop_pic);
        cancelShot(PersonalInfoActivity.class, R.id.person_info_pic);
        cancelShot(IdentificationActivity.class, R.id.tv_add);
    }
}
