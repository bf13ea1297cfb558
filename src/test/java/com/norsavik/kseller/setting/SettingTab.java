package com.norsavik.kseller.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.MainActivity;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.UpdateService;
import com.norsavik.kseller.bean.Equi;
import com.norsavik.kseller.fragment.SettingFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The settings tab of a keeper with a shop, the screens it opens, and the dialogs they show. */
public final class SettingTab {
    public final MainActivity main;
    public final SettingFragment tab;

    /** Logs USER in, opens a shop as set-up, logs in again so the app holds the sid, shows the settings tab. */
    public SettingTab(String user) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Jobs.login(user, "pw");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpdateService.class),
                Robolectric.buildService(UpdateService.class).create().get().new UpdateBinder());
        Jobs.api("shopadd", MainApp.token, Jobs.map("title", "店" + user));
        Intent home = Jobs.login(user, "pw");
        shadowOf(app).clearNextStartedActivities();
        main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        main.findViewById(R.id.tab_btn_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
        if (tile == 0) v.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        else v.findViewById(tile).performClick();
        assertEquals(12, shadowOf(v).getResultCode());
        shadowOf(main).receiveResult(v.getIntent(), 12, shadowOf(v).getResultIntent());
        return shadowOf(main).getNextStartedActivity();
    }

    /** A device of the shop, added on the server as set-up. */
    public Equi device(String sn, String name) {
        Jobs.api("deviceadd", MainApp.token, Jobs.map("sid", MainApp.sid, "devicename", name, "account", "admin",
                "password", "123", "sn", sn));
        for (Object o : Jobs.api("devicelist", MainApp.token, Jobs.map("sid", MainApp.sid)).getAsJsonArray("RtnData")) {
            Equi e = new Gson().fromJson(o.toString(), Equi.class);
            if (e.getSn().equals(sn)) return e;
        }
        throw new AssertionError(sn);
    }

    /** Starts the screen FROM asked for last, as the app would. */
    public static <T extends Activity> T next(Activity from, Class<T> c) {
        Intent in = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), in.getComponent().getClassName());
        return Robolectric.buildActivity(c, in).setup().get();
    }

    /** Taps the button TEXT of the dialog shown last. */
    public static void choose(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        View b = find(d.getWindow().getDecorView(), text);
        if (b == null) throw new AssertionError(text);
        b.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }
}
