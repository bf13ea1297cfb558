package com.norsavik.kseller.shortcutbadger;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Shows a count on the app's launcher icon through the Badger chosen for the launcher. Failures
 * are logged, never thrown.
 */
public final class ShortcutBadger {

    private static final String TAG = "ShortcutBadger";
    private static Badger badger;

    private ShortcutBadger() {
    }

    public static void applyCount(Context context, int badgeCount) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // An app without a launcher activity has no icon to badge, so nothing is sent.
        if (launch == null) {
            Log.d(TAG, "no launcher activity");
            return;
        }
        ComponentName component = launch.getComponent();
        try {
            getBadger().executeBadge(context, component, badgeCount);
        } catch (ShortcutBadgeException e) {
            Log.d(TAG, "badge not applied: " + e.getMessage());
        }
    }

    public static void removeCount(Context context) {
        // A count of 0 is how the badge is cleared.
        applyCount(context, 0);
    }

    /**
     * Puts the count on a notification the caller is about to post, for launchers that badge from
     * notifications, and applies it to the icon.
     */
    public static void applyNotification(Context context, Notification notification, int badgeCount) {
        // The number only takes effect when the caller posts the notification after this call.
        notification.number = badgeCount;
        applyCount(context, badgeCount);
    }

    private static Badger getBadger() {
        // Created on first use and kept for the life of the process.
        if (badger == null) {
            badger = new DefaultBadger();
        }
        return badger;
    }
}
