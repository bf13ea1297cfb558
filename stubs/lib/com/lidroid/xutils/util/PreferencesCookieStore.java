// Stand-in for xUtils 2 PreferencesCookieStore: an Apache CookieStore kept in SharedPreferences.
package com.lidroid.xutils.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PreferencesCookieStore implements CookieStore {

    private final SharedPreferences prefs;
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public PreferencesCookieStore(Context context) {
        // Entries are read back as JSON here, while xUtils stores each cookie as a serialized
        // object, so entries saved by xUtils fail to parse and are removed.
        prefs = context.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            try {
                JSONObject j = new JSONObject((String) e.getValue());
                BasicClientCookie c = new BasicClientCookie(j.getString("name"), j.optString("value"));
                c.setDomain(j.optString("domain", null));
                c.setPath(j.optString("path", null));
                if (j.has("expiry")) c.setExpiryDate(new Date(j.getLong("expiry")));
                cookies.put(e.getKey(), c);
            } catch (Exception ignored) {
                prefs.edit().remove(e.getKey()).apply();
            }
        }
        clearExpired(new Date());
    }

    @Override
    public synchronized void addCookie(Cookie cookie) {
        String key = cookie.getName() + "@" + cookie.getDomain() + cookie.getPath();
        if (cookie.isExpired(new Date())) {
            cookies.remove(key);
            prefs.edit().remove(key).apply();
            return;
        }
        cookies.put(key, cookie);
        try {
            JSONObject j = new JSONObject().put("name", cookie.getName()).put("value", cookie.getValue())
                    .put("domain", cookie.getDomain()).put("path", cookie.getPath());
            if (cookie.getExpiryDate() != null) j.put("expiry", cookie.getExpiryDate().getTime());
            prefs.edit().putString(key, j.toString()).apply();
        } catch (Exception ignored) {
            // org.json only refuses non-finite numbers, which a cookie never holds
        }
    }

    @Override
    public synchronized List<Cookie> getCookies() {
        return new ArrayList<>(cookies.values());
    }

    @Override
    public synchronized boolean clearExpired(Date date) {
        boolean removed = false;
        SharedPreferences.Editor editor = prefs.edit();
        for (Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Cookie> e = it.next();
            if (e.getValue().isExpired(date)) {
                it.remove();
                editor.remove(e.getKey());
                removed = true;
            }
        }
        editor.apply();
        return removed;
    }

    @Override
    public synchronized void clear() {
        cookies.clear();
        prefs.edit().clear().apply();
    }
}
