package com.norsavik.kseller.december;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.MainActivity;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.utils.PrefUtils;

import org.robolectric.RuntimeEnvironment;

/** Set-up shared by the report, slide, alarm, finance and payment tests: a logged-in shop owner. */
public final class ShopOwner {

    /** Logs USER in, opens a shop for it and logs in again so the app holds the sid; returns the token. */
    public static String open(String user) {
        // The flow must end on MainActivity; any other screen means the owner has no shop, and
        // every later call in the test would run without one.
        assertEquals(MainActivity.class.getName(), Jobs.shopOwner(user, "title", "店" + user).getComponent().getClassName());
        return token();
    }

    public static String token() {
        return Jobs.token();
    }

    /** A buyer's order of AMOUNT paid online today: a bill awaiting settlement. */
    public static void paidOrder(String amount) {
        // Buyer side first: going online yields a uuid, and ordering from this shop's sid with it
        // yields the oid.
        String uuid = data(Jobs.test("online", Jobs.map("sid", MainApp.sid))).get("uuid").getAsString();
        String oid = data(Jobs.test("order", Jobs.map("sid", MainApp.sid, "uuid", uuid))).get("oid").getAsString();
        // The owner quotes AMOUNT before the buyer accepts; payment type "1" and a pay answering
        // RtnCode 1 make this the online-paid bill.
        Jobs.api("reachorder", token(), Jobs.map("oid", oid, "amount", amount));
        Jobs.test("accept", Jobs.map("oid", oid, "payment_type", "1"));
        assertEquals(1, Jobs.test("pay", Jobs.map("oid", oid)).get("RtnCode").getAsInt());
    }

    /**
     * Every reply carries its payload under RtnData.
     */
    private static JsonObject data(JsonObject reply) {
        return reply.getAsJsonObject("RtnData");
    }
}
