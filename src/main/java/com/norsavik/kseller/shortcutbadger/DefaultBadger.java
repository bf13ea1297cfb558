/*
 * Builds the badge-count update broadcast, carrying the count and the target component's package
 * and class names. It checks through BroadcastHelper that some receiver resolves the intent and
 * then sends it. If no receiver resolves it, ShortcutBadgeException is thrown and nothing is
 * broadcast. The launcher list it returns is empty.
 */
package com.norsavik.kseller.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.norsavik.kseller.shortcutbadger.util.BroadcastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the badge broadcast that many launchers listen for; used whatever the launcher is.
 */
public class DefaultBadger implements Badger {

    @Override
    public void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", badgeCount);
        intent.putExtra("badge_count_package_name", componentName.getPackageName());
        intent.putExtra("badge_count_class_name", componentName.getClassName());
        // The check comes first so that a missing receiver reaches the caller as an exception
        // rather than as a silent no-op.
        if (!BroadcastHelper.canResolveBroadcast(context, intent)) {
            throw new ShortcutBadgeException("no receiver for " + intent.getAction());
        }
        context.sendBroadcast(intent);
    }

    @Override
    public List<String> getSupportLaunchers() {
        return new ArrayList<>();
    }
}
