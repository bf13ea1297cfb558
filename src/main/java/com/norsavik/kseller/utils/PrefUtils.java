/*
 * Keeps each kind of stored data in its own private SharedPreferences file. Each kind has a get
 * method that returns the file and a save method that commits fixed keys; free-form string and
 * boolean settings share the config file. Every access goes through sp, which remembers the
 * application context from the last non-null context, so later calls may pass null. Writes use
 * commit, so they complete synchronously before the call returns.
 */
package com.norsavik.kseller.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences files of the app, one per kind of data. Callers often pass the current
 * activity, which may be null; then the application context seen on an earlier call is used.
 */
public class PrefUtils {
    private static final String ACCOUNT = "account";
    private static final String GUIDE = "guide";
    private static final String SID = "sid";
    private static final String USER_URL = "usericon";
    private static final String SHOP_URL = "shopicon";
    private static final String MAP_ICON_URL = "mapicon";
    private static final String SHOP_TYPE = "shoptype";
    private static final String CONFIG = "config";

    /**
     * Shared by every method and written only by sp, so a call with a null context works only
     * after an earlier call stored a context here.
     */
    private static Context appContext;

    /**
     * Prefers the application context so that a passed activity is not held statically, and falls
     * back to the context itself when that is null. With a null context and no earlier call,
     * appContext is still null and getSharedPreferences throws NullPointerException.
     */
    private static SharedPreferences sp(Context context, String name) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    //账号: username, pwd, token, UUID, sid, UDID, is_supplier
    public static SharedPreferences getAccount(Context context) {
        return sp(context, ACCOUNT);
    }

    /**
     * Writes all seven account keys in one commit. A null value given to putString removes that
     * key rather than storing null, so later reads get their default.
     */
    public static void saveAccount(Context context, String user, String pwd, String token, String uuid,
                                   String sid, String udid, String isSupplier) {
        sp(context, ACCOUNT).edit()
                .putString("username", user)
                .putString("pwd", pwd)
                .putString("token", token)
                .putString("UUID", uuid)
                .putString("sid", sid)
                .putString("UDID", udid)
                .putString("is_supplier", isSupplier)
                .commit();
    }

    //引导页: showed
    public static SharedPreferences getGuideShow(Context context) {
        return sp(context, GUIDE);
    }

    /**
     * The flag is stored as a string, so readers must compare text rather than read a boolean.
     */
    public static void saveGuideShow(Context context, String showed) {
        sp(context, GUIDE).edit().putString("showed", showed).commit();
    }

    //商户ID: sid
    public static SharedPreferences getSid(Context context) {
        return sp(context, SID);
    }

    public static void saveSid(Context context, String sid) {
        sp(context, SID).edit().putString("sid", sid).commit();
    }

    //头像: usericonurl
    public static SharedPreferences getUserUrl(Context context) {
        return sp(context, USER_URL);
    }

    public static void saveUserUrl(Context context, String url) {
        sp(context, USER_URL).edit().putString("usericonurl", url).commit();
    }

    //店铺图标: shopiconurl
    public static SharedPreferences getShopUrl(Context context) {
        return sp(context, SHOP_URL);
    }

    public static void saveShopUrl(Context context, String url) {
        sp(context, SHOP_URL).edit().putString("shopiconurl", url).commit();
    }

    //地图图标: mapiconurl
    public static SharedPreferences getMapIconUrl(Context context) {
        return sp(context, MAP_ICON_URL);
    }

    public static void saveMapIconUrl(Context context, String url) {
        sp(context, MAP_ICON_URL).edit().putString("mapiconurl", url).commit();
    }

    //店铺类型: type (逗号分隔)
    public static SharedPreferences getShopType(Context context) {
        return sp(context, SHOP_TYPE);
    }

    public static void saveShopType(Context context, String type) {
        sp(context, SHOP_TYPE).edit().putString("type", type).commit();
    }

    /**
     * String and boolean settings share the config file. A key written with one type and read with
     * the other makes SharedPreferences throw ClassCastException, so keys must stay distinct
     * across the two kinds.
     */
    public static void setString(Context context, String key, String value) {
        sp(context, CONFIG).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context, CONFIG).getString(key, defValue);
    }

    public static void setBooleanIconDownload(Context context, String key, boolean value) {
        sp(context, CONFIG).edit().putBoolean(key, value).commit();
    }

    public static boolean getBooleanIconDownload(Context context, String key, boolean defValue) {
        return sp(context, CONFIG).getBoolean(key, defValue);
    }
}
