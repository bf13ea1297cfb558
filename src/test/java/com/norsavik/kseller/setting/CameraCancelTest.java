package com.norsavik.kseller.setting;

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

    /** Android 15 hands a camera target file to the media scanner (apps below API 30), which Robolectric lacks. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private static void cancelShot(Class<? extends Activity> screen, int picture) {
        Activity a = Robolectric.buildActivity(screen).setup().get();
        SettingTab.click(a, picture);
        SettingTab.press("相机");
        Intent shot = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        shadowOf(a).receiveResult(shot, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void cancelledShotStartsNoCrop() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        SettingTab.shopOwner("13800018001");
        cancelShot(SetUpShopActivity.class, R.id.ll_setup_shop_pic);
        cancelShot(PersonalInfoActivity.class, R.id.person_info_pic);
        cancelShot(IdentificationActivity.class, R.id.tv_add);
    }
}
