/*
 * Exercises SystemSettingActivity, reached through open from a shop owner's settings tab or, in
 * one test, built directly. Each test that logs in uses its own user, so server records do not
 * cross between tests. It covers the sound switch saving to MainApp.microphone and the myshop
 * record, and how the microphone value picks the icons. It also covers clearing the cache, the
 * version check against a release the test server publishes, and logging out.
 */
package com.norsavik.kseller.setting;

import com.norsavik.kseller.login.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.MainActivity;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.UpdateService;
import com.norsavik.kseller.login.LoginActivity;
import com.norsavik.kseller.utils.FileUtils;
import com.norsavik.kseller.utils.PrefUtils;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** System settings: sound switch (microphone), clear cache, version check (UpdateService), log out. */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingActivityTest {

    /**
     * Set by open from SettingTab.shopOwner, so tests can call the server API as the same shop
     * owner.
     */
    private String token;

    /**
     * Logs the user in, opens the settings tab, clicks the system row and returns the
     * SystemSettingActivity that click started.
     */
    private SystemSettingActivity open(String user) {
        token = SettingTab.shopOwner(user);
        MainActivity main = SettingTab.tab();
        SettingTab.view(main, R.id.tab_setting_system).performClick();
        return SettingTab.next(main, SystemSettingActivity.class);
    }

    @Test
    public void soundSwitchIsSaved() throws Exception {
        SystemSettingActivity sys = open("13800015001");
        assertEquals(View.VISIBLE, sys.findViewById(R.id.system_iv_sound_on).getVisibility());
        // camerainfo is private, so it is read by reflection. The checked IllegalAccessException
        // is rethrown unchecked so the lambda can return a boolean.
        Field shop = SystemSettingActivity.class.getDeclaredField("camerainfo"); // the myshop reply, once it came
        shop.setAccessible(true);
        Jobs.waitFor(() -> {
            try {
                return !"none".equals(shop.get(sys));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });

        // The switch starts on, so one click turns it off and sets MainApp.microphone to "1".
        SettingTab.click(sys, R.id.system_speaker_switch);
        assertEquals(View.VISIBLE, sys.findViewById(R.id.system_iv_sound_off).getVisibility());
        assertEquals("1", MainApp.microphone);
        // The server copy is updated after the click, so the test waits until myshop reports "1".
        Jobs.waitFor(() -> Jobs.api("myshop", token, Jobs.map()).getAsJsonArray("RtnData").get(0)
                .getAsJsonObject().get("microphone").getAsString().equals("1"));
    }

    @Test
    public void microphoneValueSelectsTheIcons() {
        // MainApp.microphone is static and is read when the activity is built. Setting it before
        // setup is what the icons reflect: "1" shows the off icon and hides the on icon.
        MainApp.microphone = "1";
        SystemSettingActivity off = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, off.findViewById(R.id.system_iv_sound_off).getVisibility());
        assertEquals(View.INVISIBLE, off.findViewById(R.id.system_iv_sound_on).getVisibility());
        MainApp.microphone = ""; // neither value: the icons as laid out
        SystemSettingActivity empty = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        assertEquals(View.INVISIBLE, empty.findViewById(R.id.system_iv_sound_off).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.system_iv_sound_on).getVisibility());
    }

    @Test
    public void clearsTheCache() {
        SystemSettingActivity sys = open("13800015002");
        // The flag is read back with default true. If clearing merely removed the key, the read
        // would return true and the check would fail, so clearing must store false.
        PrefUtils.setBooleanIconDownload(sys, "download", true);
        SettingTab.click(sys, R.id.system_cache);
        SettingTab.press("确定");
        // The label changes once the clearing finishes, which is why the test waits for it rather
        // than asserting at once.
        Jobs.waitFor(() -> SettingTab.text(sys, R.id.system_tv_cache).equals("已清除"));
        assertEquals("已清除缓存", ShadowToast.getTextOfLatestToast());
        assertFalse(PrefUtils.getBooleanIconDownload(sys, "download", true));
    }

    @Test
    public void versionCheck() {
        SystemSettingActivity sys = open("13800015003");
        // The test binds the service itself and calls onBind after each click, standing in for the
        // system's binding.
        UpdateService service = Start.bindUpdateService();
        SettingTab.click(sys, R.id.system_version);
        service.onBind(new Intent());
        Jobs.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // Publishes version 2. Its description is split on ";" and the parts are joined with a
        // blank line, so "更快;更稳" becomes "更快\n\n更稳".
        Jobs.test("release", Jobs.map("versioncode", "2", "versionname", "2.0", "description", "更快;更稳"));
        try {
            SettingTab.click(sys, R.id.system_version);
            service.onBind(new Intent());
            Jobs.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals("升级提醒：新版本2.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            assertEquals("更快\n\n更稳", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            SettingTab.press("稍后再说");
        } finally {
            // Restores version 1 even if an assertion fails, so later version checks again report
            // the app as up to date.
            Jobs.test("release", Jobs.map("versioncode", "1", "versionname", "1.0", "description", "首个版本"));
        }
    }

    @Test
    public void logOutCleansUp() {
        SystemSettingActivity sys = open("13800015004");
        // Opens the shop first so that logging out can be seen resetting shopstate to "0" on the
        // server.
        Jobs.api("shopstate", token, Jobs.map("shopstate", "1"));
        SettingTab.click(sys, R.id.system_btn_exit);
        SettingTab.press("确定");
        Intent login = shadowOf(sys).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Both flags and no others, so the login screen replaces the whole task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertEquals("您需要重新登录！", ShadowToast.getTextOfLatestToast());
        // Token, sid, stored user info and MainApp.sid must all be cleared.
        assertNull(PrefUtils.getAccount(sys).getString("token", null));
        assertEquals("", PrefUtils.getSid(sys).getString("sid", ""));
        assertNull(FileUtils.readUserInfo(sys));
        assertEquals("", MainApp.sid);
        // The server reset happens after the local clean-up, so it is awaited.
        Jobs.waitFor(() -> "0".equals(Jobs.test("record", Jobs.map("user", "13800015004"))
                .getAsJsonArray("RtnData").get(0).getAsJsonObject().get("shopstate").getAsString()));
    }
}
