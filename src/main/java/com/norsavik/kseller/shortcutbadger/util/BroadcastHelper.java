/*
 * Answers whether any broadcast receiver on the device matches an intent by asking the
 * PackageManager, with no query flags.
 */
package com.norsavik.kseller.shortcutbadger.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class BroadcastHelper {

    public static boolean canResolveBroadcast(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> receivers = packageManager.queryBroadcastReceivers(intent, 0);
        // A null list and an empty list both give false.
        return receivers != null && receivers.size() > 0;
    }

}
