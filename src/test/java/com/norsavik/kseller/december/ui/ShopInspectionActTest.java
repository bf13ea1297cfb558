package com.norsavik.kseller.december.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.TestServer;
import com.norsavik.kseller.bean.Equi;
import com.norsavik.kseller.utils.PrefUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** InspectShopActivity (request 2) reloads on result 1 with "edit"="yes", after a submitted inspection. */
@RunWith(RobolectricTestRunner.class)
public class ShopInspectionActTest {

    private static JsonElement api(String method, JsonObject data) throws Exception {
        JsonObject env = new JsonObject();
        env.addProperty("MethodId", method);
        env.addProperty("AppData", data.toString());
        HttpURLConnection c = (HttpURLConnection) new URL(TestServer.get().url() + "api").openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(env.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject().get("RtnData");
        }
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    @Test
    public void submittedInspectionReturnsOneWithEditYes() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String user = "13800000707";
        JsonObject acc = new JsonObject();
        acc.addProperty("user", user);
        acc.addProperty("password", "pw");
        HttpURLConnection t = (HttpURLConnection) new URL(TestServer.get().url() + "test/account").openConnection();
        t.setDoOutput(true);
        try (OutputStream o = t.getOutputStream()) {
            o.write(acc.toString().getBytes(StandardCharsets.UTF_8));
        }
        t.getInputStream().close();
        JsonObject login = api("businesslogin", obj("user", user, "password", "pw")).getAsJsonArray().get(0).getAsJsonObject();
        String token = login.get("token").getAsString();
        String sid = api("shopadd", obj("token", token, "title", "小店")).getAsJsonArray().get(0)
                .getAsJsonObject().get("sid").getAsString();
        api("deviceadd", obj("token", token, "sid", sid, "devicename", "门口", "account", "admin", "password", "123", "sn", "SN0707"));
        api("labeladd", obj("token", token, "labelname", "卫生"));
        Equi equi = new Gson().fromJson(api("devicelist", obj("token", token, "sid", sid))
                .getAsJsonArray().get(0), Equi.class);
        Context ctx = RuntimeEnvironment.getApplication();
        PrefUtils.saveAccount(ctx, user, "pw", token, login.get("uuid").getAsString(), sid, "", "3");
        PrefUtils.saveSid(ctx, sid);
        MainApp.sid = sid;

        Intent in = new Intent(ctx, ShopInspectionAct.class);
        in.putExtra("equi", equi);
        final ShopInspectionAct act = Robolectric.buildActivity(ShopInspectionAct.class, in).setup().get();
        final GridView gv = (GridView) act.findViewById(R.id.insp_gv_label);
        final ImageView live = (ImageView) act.findViewById(R.id.insp_iv_live);
        await(() -> gv.getAdapter().getCount() == 1 && live.getDrawable() instanceof BitmapDrawable);

        gv.performItemClick(null, 0, 0);
        act.findViewById(R.id.insp_tv_capture).performClick();
        assertNotNull(((ImageView) act.findViewById(R.id.insp_iv_shot)).getDrawable());
        act.findViewById(R.id.insp_tv_submit).performClick();
        await(act::isFinishing);

        assertEquals(1, shadowOf(act).getResultCode());
        assertEquals("yes", shadowOf(act).getResultIntent().getStringExtra("edit"));
        JsonArray records = api("patrollist", obj("token", token, "labelname", "", "devicesn", "", "stime", "", "etime", ""))
                .getAsJsonArray();
        assertEquals(1, records.size());
        assertEquals("卫生", records.get(0).getAsJsonObject().get("labelname").getAsString());
        assertEquals("SN0707", records.get(0).getAsJsonObject().get("devicesn").getAsString());
    }
}
