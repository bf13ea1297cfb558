/*
 * Saves and loads four strings (user, login, shop and shop-state info) as private files in the
 * app's internal storage, one file each, with a write and a read method per file. Writes replace
 * the whole file using the platform default charset. Reads gather the file 1024 bytes at a time
 * and decode it with the same default, returning null when opening or reading fails. userInfoField
 * escapes text for one comma-separated field of the user info.
 */
package com.norsavik.kseller.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileUtils {
    /**
     * These are file names inside the app's private files folder, and renaming one leaves data
     * saved under the old name unread.
     */
    private static String USERINFO = "userinfo.txt";
    private static String LOGININFO = "logininfo.txt";
    private static String SHOPINFO = "shopinfo.txt";
    private static String STATEINFO = "stateinfo.txt";
    public static void writeUserInfo(Context cxt, String Info){
        try {
            // MODE_PRIVATE truncates an existing file, so each write replaces the previous info
            // instead of appending to it.
            FileOutputStream outputStream = cxt.openFileOutput(USERINFO, Context.MODE_PRIVATE);
            // getBytes uses the platform default charset, the same one the read's toString decodes
            // with, so text round-trips on one device.
            outputStream.write(Info.getBytes());
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String readUserInfo(Context cxt){
        String res = null;
        try {
            FileInputStream inputStream = cxt.openFileInput(USERINFO);
            byte[] data = new byte[1024];
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // Loops until read returns -1, copying only count bytes each pass so a short last
            // chunk adds no stale bytes. A 2500-byte file may arrive as 1024, 1024 and 452.
            while(true){
                int count = -1;
                if ((count = inputStream.read(data)) == -1){
                    break;
                }
                outputStream.write(data, 0, count);
            }
            res = outputStream.toString();
            inputStream.close();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * A nickname or signature as the user info's "nick,sign,user" text holds it: its commas, and
     * the escape sign itself, escaped so that the fields split apart again. Uri.decode reads it back.
     */
    public static String userInfoField(String text) {
        // Escapes % before commas, so a literal %2C in the text becomes %252C and decodes back to
        // %2C rather than to a comma. For example, 'a,b%' gives 'a%2Cb%25', and null passes
        // through as null.
        return text == null ? null : text.replace("%", "%25").replace(",", "%2C");
    }

    /**
     * Replaces the login file on each write, the same way writeUserInfo does.
     */
    public static void writeLoginInfo(Context cxt, String Info){
        try {
            FileOutputStream outputStream = cxt.openFileOutput(LOGININFO,Context.MODE_PRIVATE);
            outputStream.write(Info.getBytes());
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same chunked read as readUserInfo, for the login file.
     */
    public static String readLoginInfo(Context cxt){
        String res = null;
        try {
            FileInputStream inputStream = cxt.openFileInput(LOGININFO);
            byte[] data = new byte[1024];
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            while(true){
                int count = -1;
                if ((count = inputStream.read(data)) == -1){
                    break;
                }
                outputStream.write(data, 0, count);
            }
            res = outputStream.toString();
            inputStream.close();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Replaces the shop file on each write, the same way writeUserInfo does.
     */
    public static void writeShopInfo(Context cxt, String Info){
        try {
            FileOutputStream outputStream = cxt.openFileOutput(SHOPINFO, Context.MODE_PRIVATE);
            outputStream.write(Info.getBytes());
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same chunked read as readUserInfo, for the shop file.
     */
    public static String readShopInfo(Context cxt){
        String res = null;
        try {
            FileInputStream inputStream = cxt.openFileInput(SHOPINFO);
            byte[] data = new byte[1024];
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            while(true){
                int count = -1;
                if ((count = inputStream.read(data)) == -1){
                    break;
                }
                outputStream.write(data, 0, count);
            }
            res = outputStream.toString();
            inputStream.close();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Replaces the shop-state file on each write, the same way writeUserInfo does.
     */
    public static void writeShopStateInfo(Context cxt, String Info){
        try {
            FileOutputStream outputStream = cxt.openFileOutput(STATEINFO,Context.MODE_PRIVATE);
            outputStream.write(Info.getBytes());
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same chunked read as readUserInfo, for the shop-state file.
     */
    public static String readShopStateInfo(Context cxt){
        String res = null;
        try {
            FileInputStream inputStream = cxt.openFileInput(STATEINFO);
            byte[] data = new byte[1024];
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            while(true){
                int count = -1;
                if ((count = inputStream.read(data)) == -1){
                    break;
                }
                outputStream.write(data, 0, count);
            }
            res = outputStream.toString();
            inputStream.close();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
}
