package com.norsavik.kseller.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norsavik.kseller.R;
import com.norsavik.kseller.TestServer;
import com.norsavik.kseller.bean.TodayHas;
import com.norsavik.kseller.utils.PrefUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A saved edit hands NewFragment result 4 with "edit"="yes". */
@RunWith(RobolectricTestRunner.class)
public class NewEditActivityTest {

    private static JsonElement send(String path, JsonObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestServer.get().url() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject().get("RtnData");
        }
    }

    private static JsonElement api(String method, JsonObject data) throws Exception {
        JsonObject env = new JsonObject();
        env.addProperty("MethodId", method);
        env.addProperty("AppData", data.toString());
        return send("api", env);
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    @Test
    public void savedEditReturnsFourWithEditYes() throws Exception {
        TestServer.get();
        String user = "13800000642";
        send("test/account", obj("user", user, "password", "pw"));
        JsonObject login = api("businesslogin", obj("user", user, "password", "pw")).getAsJsonArray().get(0).getAsJsonObject();
        String token = login.get("token").getAsString();
        String sid = api("shopadd", obj("token", token, "title", "小店")).getAsJsonArray().get(0)
                .getAsJsonObject().get("sid").getAsString();
        String id = api("publishedinfoadd", obj("token", token, "sid", sid, "text", "旧的"))
                .getAsJsonObject().getAsJsonObject("id").get("id").getAsString();
        Context ctx = RuntimeEnvironment.getApplication();
        PrefUtils.saveAccount(ctx, user, "pw", token, login.get("uuid").getAsString(), sid, "", "3");
        PrefUtils.saveSid(ctx, sid);

        TodayHas post = new Gson().fromJson(obj("id", id, "text", "旧的", "publishedimage", "",
                "time", "2024-03-05,10:20:30").toString(), TodayHas.class);
        NewEditActivity act = Robolectric.buildActivity(NewEditActivity.class,
                new Intent(ctx, NewEditActivity.class).putExtra("new", post)).setup().get();
        assertEquals("旧的", act.etContent.getText().toString());
        act.etContent.setText("新的");
        act.findViewById(R.id.tv_confirm).performClick();
        for (int i = 0; i < 500 && !act.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(act.isFinishing());
        assertEquals(4, shadowOf(act).getResultCode());
        assertEquals("yes", shadowOf(act).getResultIntent().getStringExtra("edit"));
    }
}
