package com.norsavik.kseller.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast at a time: a new text replaces the one still showing. A null context (no current
 * activity) falls back to the application context seen on an earlier call.
 */
public class ToastUtils {
    private static Toast toast;
    private static Context appContext;

    public static void showToast(Context context, String text) {
        if (context != null) {
            // Only the application context is kept, so the static field never holds an activity.
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (appContext == null) {
            return;
        }
        if (toast != null) {
            // The old toast is cancelled first, so repeated calls replace the text instead of
            // queueing toasts.
            toast.cancel();
        }
        toast = Toast.makeText(appContext, text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
