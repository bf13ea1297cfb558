/*
 * Posts a badge count from an IntentService worker thread. Each intent's 'badgeCount' extra (0
 * when absent) is attached by ShortcutBadger.applyNotification to a notification with empty title
 * and text, and that notification is then posted. The manager is fetched in onStart before
 * onHandleIntent runs, and notificationId carries over between intents so each notification
 * replaces the one before.
 */
package com.norsavik.kseller.shortcutbadger;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.norsavik.kseller.R;

public class BadgeIntentService extends IntentService {

    private NotificationManager mNotificationManager;
    private int notificationId = 0;

    public BadgeIntentService() {
        super("BadgeIntentService");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Set before super.onStart hands the intent to the worker thread, which uses it.
        mNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        super.onStart(intent, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            int mBadgeCount = intent.getIntExtra("badgeCount", 0);

            // Cancels the last posted id and then posts under the next one: the first intent
            // cancels 0 and posts 1, the next cancels 1 and posts 2.
            mNotificationManager.cancel(notificationId);
            notificationId++;

            Notification mNotification = new Notification.Builder(getApplicationContext())
                    .setContentTitle("")
                    .setContentText("")
                    .setSmallIcon(R.drawable.ic_launcher)
                    .build();

            ShortcutBadger.applyNotification(getApplicationContext(), mNotification, mBadgeCount);

            mNotificationManager.notify(notificationId, mNotification);
        }
    }

}
