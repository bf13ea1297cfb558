/*
 * Stores and reads string values by key through PrefUtils, and getCache passes null as PrefUtils's
 * default value.
 */
package com.norsavik.kseller.utils;

import android.content.Context;

public class CacheUtils {
    public static void setCache(String key,String value,Context cxt){
        PrefUtils.setString(cxt,key,value);

    }

    public static String getCache(String key,Context cxt){
        String mCache = PrefUtils.getString(cxt, key, null);
        return mCache;
    }
}
