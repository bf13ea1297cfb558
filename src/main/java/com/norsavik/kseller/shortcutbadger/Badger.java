/*
 * Contract to set a badge count for a component, failing with ShortcutBadgeException, and to list
 * the supported launchers as strings.
 */
package com.norsavik.kseller.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface Badger {
    void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;

    List<String> getSupportLaunchers();
}
