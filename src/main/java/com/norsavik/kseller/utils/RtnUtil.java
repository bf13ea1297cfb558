package com.norsavik.kseller.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Reads the envelope of a server reply: {"RtnCode":1,"RtnDes":"...","RtnData":...}.
 * Text that is no such envelope gives -1 / "" instead of an exception.
 */
public class RtnUtil {

    private static JsonElement get(String json, String key) {
        try {
            JsonObject obj = JsonParser.parseString(json).getAsJsonObject();
            JsonElement e = obj.get(key);
            // A JSON null counts as a missing key.
            return e == null || e.isJsonNull() ? null : e;
        } catch (Exception e) {
            return null;
        }
    }

    public static int getCode(String json) {
        JsonElement e = get(json, "RtnCode");
        try {
            // A numeric string such as "1" also reads as 1. -1 stands for missing and for
            // unreadable alike.
            return e == null ? -1 : e.getAsInt();
        } catch (Exception ex) {
            return -1;
        }
    }

    public static String getDes(String json) {
        JsonElement e = get(json, "RtnDes");
        if (e == null) {
            return "";
        }
        // A primitive gives its text, so 5 becomes "5"; an array or object gives its JSON.
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /**
     * RtnData as text: a string value as it is, a list or object as JSON.
     */
    public static String getData(String json) {
        JsonElement e = get(json, "RtnData");
        if (e == null) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
