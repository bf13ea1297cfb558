/*
 * Stores two strings, a device list and a setting, under separate keys in one private
 * SharedPreferences file, and reads them back. Each getter returns "error" when its key has never
 * been saved.
 */
package com.norsavik.kseller.february.tool;

import android.content.Context;
import android.content.SharedPreferences;

public class FebruaryUtil {
    private static final String JanuaryDeviceMarkName = "201802marker";
    private static final String JanuaryDeviceValueName = "201802dlistvalue";
    private static final String JanuarySettingValueName = "201802settingvalue";

    public static void saveDeviceList(Context context, String str) {
        // Mode 0 is MODE_PRIVATE, and commit writes to disk before returning.
        SharedPreferences.Editor edit = context.getSharedPreferences(JanuaryDeviceMarkName, 0).edit();
        edit.putString(JanuaryDeviceValueName, str);
        edit.commit();
    }

    public static String DeviceList(Context context) {
        return context.getSharedPreferences(JanuaryDeviceMarkName, 0).getString(JanuaryDeviceValueName, "error");
    }

    public static void saveSetting(Context context, String str) {
        // Uses the same preferences file as the device list, but under its own key.
        SharedPreferences.Editor edit = context.getSharedPreferences(JanuaryDeviceMarkName, 0).edit();
        edit.putString(JanuarySettingValueName, str);
        edit.commit();
    }

    public static String getSetting(Context context) {
        return context.getSharedPreferences(JanuaryDeviceMarkName, 0).getString(JanuarySettingValueName, "error");
    }
}
