package com.norsavik.kseller.setting;

import com.norsavik.kseller.login.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import com.google.gson.Gson;
import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.MainActivity;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.UpdateService;
import com.norsavik.kseller.bean.Equi;
import com.norsavik.kseller.fragment.SettingFragment;
import com.norsavik.kseller.utils.PrefUtils;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** What the settings-tab tests share: a shop owner logged in, the tab, dialogs, started screens. */
public final class SettingTab {
    public final MainActivity main;
    public final SettingFragment tab;

    /** Logs USER in, opens a shop as set-up, logs in again so the app holds the sid, shows the settings tab. */
    public SettingTab(String user) {
        // Set before MainActivity is built, so anything it checks on start sees mounted storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Start.bindUpdateService();
        Intent home = Jobs.shopOwner(user, "title", "店" + user);
        main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        main.findViewById(R.id.tab_btn_setting).performClick();
        // Runs the work the tab switch posted before the fragment array is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 3 is the settings tab, as in tab() and view().
        tab = (SettingFragment) main.mFragments[3];
    }

    /** Taps a row of the tab and starts the screen it asks for. */
    public <T extends Activity> T open(int row, Class<T> c) {
        tab.getView().findViewById(row).performClick();
        return next(main, c);
    }

    /** Taps TILE of "查看店铺" (BACK for 0), hands its result back to the tab and returns what the tab opens. */
    public Intent tile(int tile) {
        VideoInspectActivity v = open(R.id.tab_setting_inspect_shop, VideoInspectActivity.class);
        // Tile 0 means the back key instead of a tile.
        if (tile == 0) v.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        else v.findViewById(tile).performClick();
        // Every way out of the inspect screen, BACK included, uses result code 12.
        assertEquals(12, shadowOf(v).getResultCode());
        // The child's own intent serves as the request, so the tab treats this as the answer to
        // what it started.
        shadowOf(main).receiveResult(v.getIntent(), 12, shadowOf(v).getResultIntent());
        return shadowOf(main).getNextStartedActivity();
    }

    /** A device of the shop, added on the server as set-up. */
    public Equi device(String sn, String name) {
        Jobs.api("deviceadd", MainApp.token, Jobs.map("sid", MainApp.sid, "devicename", name, "account", "admin",
                "password", "123", "sn", sn));
        // The new device is found by serial; if it is absent, the AssertionError carries the
        // serial.
        for (Object o : Jobs.api("devicelist", MainApp.token, Jobs.map("sid", MainApp.sid)).getAsJsonArray("RtnData")) {
            Equi e = new Gson().fromJson(o.toString(), Equi.class);
            if (e.getSn().equals(sn)) return e;
        }
        throw new AssertionError(sn);
    }


    /** Jobs.shopOwner with a whole shop, closed so it may be edited; returns the token. */
    public static String shopOwner(String user) {
        // The first map image's mid is used, so the shop's icon is that image.
        String mid = Jobs.api("mapimage", null, Jobs.map()).getAsJsonArray("RtnData").get(0).getAsJsonObject().get("mid").getAsString();
        // shopstate "0" leaves the shop closed, which the edit tests need.
        Jobs.shopOwner(user, "title", "老店", "type", "2", "describes", "好店", "phone", "021123", "address", "幸福路1号",
                "distribution", "5", "freeamoung", "50", "latitude", "31.2", "longitude", "121.4", "mid", mid, "shopstate", "0");
        return token();
    }

    public static String token() {
        return Jobs.token();
    }

    /** MainActivity on its settings tab (index 3). */
    public static MainActivity tab() {
        Start.bindUpdateService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 3 selects the settings tab.
        main.setIndexSelected(3);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Taps the view ID of A. ButterKnife's listener lets one tap through and re-enables taps from the main looper,
     * which a test that ended early never ran, so its handler is called directly.
     */
    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        View.OnClickListener l = shadowOf(v).getOnClickListener();
        if (l instanceof DebouncingOnClickListener) ((DebouncingOnClickListener) l).doClick(v);
        else v.performClick();
        // Runs whatever the handler posted, so the started screen or toast is there afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the action TITLE of the dialog on top. */
    public static void press(String title) {
        // Only the most recent AlertDialog is searched; earlier dialogs cannot be reached.
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog", d);
        Button b = find(d.getWindow().getDecorView(), title);
        assertNotNull("no action " + title, b);
        b.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Button find(View v, String title) {
        // This is a depth-first search, and the first Button whose text matches exactly wins.
        if (v instanceof Button && title.equals(((Button) v).getText().toString())) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = find(((ViewGroup) v).getChildAt(i), title);
                if (b != null) return b;
            }
        }
        return null;
    }

    /** The screen FROM started last, checked to be CLS, built and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", i);
        // The class is checked before building, so a wrong screen fails here rather than inside
        // setup().
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** Taps 相册 in the photo dialog and answers the gallery (request 1) and the crop (request 2) with a plain picture. */
    public static void pickPhoto(Activity a) {
        press("相册");
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery is answered with a content Uri; the screen must then start the crop, which
        // is read next.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result is a 130×130 bitmap in the "data" extra, not a file.
        Bitmap photo = Bitmap.createBitmap(130, 130, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    }

    /** Hands CHILD's result back to FROM, which started it for a result. */
    public static void back(Activity from, Activity child) {
        // Uses the child's intent as the request key, like tile().
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A view of the settings tab (other tabs use some of its ids too). */
    public static View view(MainActivity main, int id) {
        // The search goes through fragment 3 only, since other tabs reuse some of these ids.
        return main.mFragments[3].getView().findViewById(id);
    }

    /** Taps the button TEXT of the dialog shown last. */
    public static void choose(String text) {
        // Unlike press, any Dialog is searched, any TextView matches, and the looper is not idled.
        Dialog d = ShadowDialog.getLatestDialog();
        View b = findText(d.getWindow().getDecorView(), text);
        if (b == null) throw new AssertionError(text);
        b.performClick();
    }

    private static View findText(View v, String text) {
        // contentEquals matches the text whatever CharSequence type holds it, spans included.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = findText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }
}
