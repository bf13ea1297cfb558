package com.norsavik.kseller;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * The phone's card and media provider, for the camera and gallery jobs: it answers the scan that Android 15
 * runs on a camera intent's file:// output (the app targets 23) and gives the file of a gallery pick.
 */
public class Media extends ContentProvider {
    /** The file behind the gallery's content:// pick; none unless a test sets it. */
    public static String picked;

    /**
     * Call before a camera or gallery job. It resets picked, reports the card as mounted and
     * answers for the media authority.
     */
    public static void install() {
        picked = null;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle b = new Bundle();
        b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
        return b;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
        // A null cursor leaves the pick unresolved until a test sets picked.
        if (picked == null) return null;
        // _data is the column that holds a media file's path.
        MatrixCursor c = new MatrixCursor(new String[]{"_data"});
        c.addRow(new Object[]{picked});
        return c;
    }

    @Override
    public String getType(Uri u) {
        return null;
    }

    @Override
    public Uri insert(Uri u, ContentValues v) {
        return null;
    }

    @Override
    public int delete(Uri u, String s, String[] a) {
        return 0;
    }

    @Override
    public int update(Uri u, ContentValues v, String s, String[] a) {
        return 0;
    }
}
