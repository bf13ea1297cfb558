package com.norsavik.kseller;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norsavik.kseller.login.LoginActivity;
import com.norsavik.kseller.utils.UrlFactory;
import com.norsavik.kseller.utils.PrefUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the job tests share: the stand-in's own route, waiting for replies, and a login through LoginActivity. */
public final class Jobs {

    /** POSTs a JSON body to the stand-in's route test/ACTION (what buyers, SMS and devices would send). */
    public static JsonObject test(String action, Object body) {
        return new Gson().fromJson(post("test/" + action, new Gson().toJson(body)), JsonObject.class);
    }

    /** Calls a server method directly, as set-up for a test, with the token of a logged-in account. */
    public static JsonObject api(String method, String token, Map<String, Object> data) {
        Map<String, Object> d = new HashMap<>(data);
        d.put("token", token);
        Map<String, Object> body = new HashMap<>();
        body.put("AppSource", "2");
        body.put("AppType", "2");
        body.put("MethodId", method);
        body.put("AppData", new Gson().toJson(d));
        return new Gson().fromJson(post("api", new Gson().toJson(body)), JsonObject.class);
    }

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /**
     * Runs the main looper until cond holds (replies come back from the network threads). The 30 s limit is a
     * ceiling for a loaded two-core machine, not a measure.
     */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 30000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs STEP with the app's server setting pointed at a closed port: the requests it starts find no server. */
    public static void withoutServer(Runnable step) {
        String server = UrlFactory.server;
        UrlFactory.server = "http://127.0.0.1:1/";
        try {
            step.run();
        } finally {
            UrlFactory.server = server;
        }
    }

    /** Seeds an account on the stand-in, logs in through LoginActivity and takes the screen it starts. */
    public static Intent login(String user, String pwd) {
        test("account", map("user", user, "password", pwd, "nickname", user));
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_et_name)).setText(user);
        ((EditText) login.findViewById(R.id.login_et_pwd)).setText(pwd);
        shadowOf(login).clearNextStartedActivities();
        login.findViewById(R.id.login_btn_tologin).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || login.isFinishing());
        return shadowOf(login).getNextStartedActivity();
    }

    /**
     * USER with a shop (its fields as set-up on the stand-in; "shopstate" "0": closed, so it may be edited), logged
     * in again so the app holds the sid.
     */
    public static Intent shopOwner(String user, Object... shop) {
        login(user, "pw");
        Map<String, Object> fields = map(shop);
        api("shopadd", token(), fields);
        if (fields.containsKey("shopstate")) api("shopstate", token(), fields);
        return login(user, "pw");
    }

    /** The token the app stored at login. */
    public static String token() {
        return PrefUtils.getAccount(RuntimeEnvironment.getApplication()).getString("token", null);
    }

    private static String post(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(TestServer.url() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            try (OutputStream o = c.getOutputStream()) {
                o.write(json.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                in.transferTo(b);
            }
            return b.toString("UTF-8");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
