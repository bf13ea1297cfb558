/*
 * Passes the tag and message straight through to android.util.Log.i.
 */
package com.norsavik.kseller.utils;

import android.util.Log;

public class Logs {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
