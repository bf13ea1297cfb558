package com.norsavik.kseller.message;

import com.norsavik.kseller.login.Start;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.MainActivity;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.UpdateService;
import com.norsavik.kseller.march.ui.CallPager;
import com.norsavik.kseller.utils.PrefUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** A shop's account logged in with its sid, its MainActivity, and its buyers entered through the stand-in's test route. */
public final class Seller {
    /**
     * Both are set again by stored() after every login.
     */
    public String token, sid;
    public MainActivity act;
    private final String user;

    /** Account USER with a shop (5 yuan delivery, free from 100), logged in again so the app holds the sid. */
    public Seller(String user) {
        this.user = user;
        // The shop is created through the server, and stored() reads the token and sid that login
        // left behind.
        Jobs.shopOwner(user, "title", user + "的店", "distribution", "5", "freeamoung", "100");
        stored();
    }

    /** Logs in again. */
    private void login() {
        Jobs.login(user, "pw");
        stored();
    }

    private void stored() {
        Context ctx = RuntimeEnvironment.getApplication();
        token = Jobs.token();
        // The sid is "" when the preferences hold none.
        sid = PrefUtils.getSid(ctx).getString("sid", "");
    }

    /** The shop closed on the server (dologout) before the app starts. */
    public Seller closed() {
        // dologout needs the current sid. The login afterwards brings a new token and sid.
        Jobs.api("dologout", token, Jobs.map("sid", sid));
        login();
        return this;
    }

    /** Starts MainActivity and opens the shop with the message tab's 开店营业, waiting for the server's reply. */
    public Seller open() {
        start();
        // This is cleared so the wait below sees only the reply to this tap, not a "1" left from
        // earlier.
        MainApp.shopState = "";
        click(msg(R.id.tab_message_btn_open));
        until(() -> "1".equals(MainApp.shopState));
        return this;
    }

    /** Starts MainActivity as the login does; UpdateService's binder is handed over as Android would. */
    public Seller start() {
        // With this set, bindService hands the binder over at once, before MainActivity starts.
        shadowOf(RuntimeEnvironment.getApplication()).setBindServiceCallsOnServiceConnectedDirectly(true);
        Start.bindUpdateService();
        try { // ButterKnife clicks stay off after a click whose re-enabling a test before never ran
            // The static flag is shared by every test in the JVM, so it is forced back on here.
            java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(act).getNextStartedActivityForResult() != null) ;
        idle(0);
        return this;
    }

    public CallPager call() {
        return act.messageFragment.callPager;
    }

    /** View ID on the message tab, its call page, or the new tab (ids repeat between them). */
    public View msg(int id) {
        return act.messageFragment.getView().findViewById(id);
    }

    public View page(int id) {
        return call().baseView.findViewById(id);
    }

    public View news(int id) {
        return act.newFragment.getView().findViewById(id);
    }

    /** A buyer of this shop comes online; returns the buyer's uuid. */
    public String buyer(String nick, String phone) {
        // The route replies with the new buyer's uuid in RtnData.
        return data("online", "nickname", nick, "phone", phone, "usersign", nick + "想买苹果").get("uuid").getAsString();
    }

    /** A new buyer calls the shop; returns the order id. */
    public String order(String nick, String phone) {
        return data("order", "uuid", buyer(nick, phone)).get("oid").getAsString();
    }

    /** The seller's quote, as set-up through the server method itself. */
    public void quote(String oid, String amount) {
        Jobs.api("reachorder", token, Jobs.map("oid", oid, "amount", amount, "remark_type", "1", "productinfo", "苹果"));
    }

    /** The seller quotes through the confirm dialog of the call page (text remark). */
    public void deal(String amount, String remark) {
        click(page(R.id.tv_success));
        idle(0);
        AlertDialog d = dialog();
        ((android.widget.EditText) d.findViewById(R.id.dcdamount)).setText(amount);
        ((android.widget.TextView) d.findViewById(R.id.dcdtext)).setText(remark);
        click(d.findViewById(R.id.dcdconfirm));
        // This waits until the confirm tap has closed the dialog.
        Jobs.waitFor(() -> !d.isShowing());
    }

    /** The order as heartBeat reports it. */
    public JsonObject heart(String oid) {
        return Jobs.api("heartBeat", token, Jobs.map("sid", sid, "oid", oid)).getAsJsonObject("RtnData");
    }

    /** Test route ACTION for this shop; fails unless the stand-in says 1. */
    public JsonObject data(String action, Object... kv) {
        // For example, data("comment", "uuid", u) sends {"sid", sid, "uuid", u}. The sid pair
        // always comes first.
        Object[] all = new Object[kv.length + 2];
        all[0] = "sid";
        all[1] = sid;
        System.arraycopy(kv, 0, all, 2, kv.length);
        JsonObject r = Jobs.test(action, Jobs.map(all));
        // Any RtnCode but 1 fails the test, naming the action and the whole reply.
        if (r.get("RtnCode").getAsInt() != 1) throw new AssertionError(action + ": " + r);
        // A missing or non-object RtnData yields an empty object, never null.
        return r.has("RtnData") && r.get("RtnData").isJsonObject() ? r.getAsJsonObject("RtnData") : new JsonObject();
    }

    /** Like Jobs.waitFor (its 30 s ceiling too), letting app time pass too (views are laid out on the frames it brings). */
    public static void until(java.util.function.BooleanSupplier cond) {
        // The deadline uses the wall clock. Each round moves app time 10 ms and sleeps 10 ms, so
        // background replies can land.
        long end = System.currentTimeMillis() + 30000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }



    /** A small picture, as the gallery or the camera would leave it. */
    public static java.io.File jpg() {
        try {
            java.io.File f = java.io.File.createTempFile("pic", ".jpg");
            // This is an 8×8 RGB image, all black, written by ImageIO's jpg writer.
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", f);
            return f;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets SECONDS of app time pass (the 3-second poll, layout) and the replies come in. */
    public static void idle(int seconds) {
        // idle(0) still runs the 20 rounds. That adds 400 ms of app time and about 200 ms of real
        // time on top of SECONDS.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A tap; ButterKnife's click listeners take the next tap only after the main looper ran. */
    public static void click(View v) {
        v.performClick();
        // This runs only the tasks already due, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks item POSITION of the spinner ID in the dialog on top, as a tap in its list would (the view laid out). */
    public static void choose(int id, int position) {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        ((android.widget.Spinner) dialog().findViewById(id)).setSelection(position);
        idle(0);
    }

    /** The dialog on top (LemonHello prompts and the confirm dialog are AlertDialogs). */
    public static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the button LABEL of the dialog on top. */
    public static void press(String label) {
        Button b = find(dialog().getWindow().getDecorView(), label);
        if (b == null) throw new AssertionError("no button " + label);
        click(b);
    }

    private static Button find(View v, String label) {
        // The search is depth first, and the first button whose text equals LABEL exactly wins.
        // contentEquals also accepts styled text.
        if (v instanceof Button && label.contentEquals(((Button) v).getText())) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = find(((ViewGroup) v).getChildAt(i), label);
                if (b != null) return b;
            }
        }
        // null when no button matches; press turns that into an assertion error.
        return null;
    }
}
