package com.norsavik.kseller.utils;

import android.content.Context;

import com.norsavik.kseller.MainApp;

/**
 * Undoes what a login stored (LoginActivity/SplashActivity.parseData): the account, sid and
 * avatar preferences, the user/login/state files and the session fields of MainApp.
 */
public class Cleaner {

    public static void logoutClean(Context context) {
        // commit() writes before returning, so the cleared values are on disk when logout goes on.
        PrefUtils.getAccount(context).edit().clear().commit();
        PrefUtils.getSid(context).edit().clear().commit();
        PrefUtils.getUserUrl(context).edit().clear().commit();
        // deleteFile returns false for a missing file, and that is ignored, so running this twice
        // is no error.
        context.deleteFile("userinfo.txt");
        context.deleteFile("logininfo.txt");
        context.deleteFile("stateinfo.txt");

        MainApp.token = null;
        MainApp.sid = "";
        MainApp.isLogin = false;
        MainApp.UUID = "";
        MainApp.user = "";
        // is_supplier and microphone go back to "0"; the other fields go back to "" or null.
        MainApp.is_supplier = "0";
        MainApp.supid = "";
        MainApp.cause = "";
        MainApp.shopState = "";
        MainApp.microphone = "0";
        MainApp.userNick = "";
        MainApp.userSign = "";
        MainApp.userIconUrl = "";
        MainApp.thumbIconUrl = "";
        MainApp.userIcon = null;
    }
}
