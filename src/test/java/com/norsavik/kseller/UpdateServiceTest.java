/*
 * Checks the update offer against a release seeded on the server that TestServer starts:
 * Jobs.test("release") sets the latest version, then the tests drive MainActivity from Start.main
 * or the settings screen and wait on the main looper for the dialog or toast that answers. title
 * and button read Robolectric's shadow dialogs so that the waits can match on text. The
 * newer-version test puts version 1 back in a finally block, so a failed assertion does not leave
 * later tests seeing a newer release.
 */
package com.norsavik.kseller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.norsavik.kseller.login.Start;
import com.norsavik.kseller.setting.SystemSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotification;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    /**
     * Returns "" rather than null before any dialog has been shown, so a waitFor condition can
     * call equals on it from the first poll.
     */
    static String title(AlertDialog d) {
        return d == null ? "" : String.valueOf(shadowOf(d).getTitle());
    }

    /**
     * Depth-first search of the view tree for the first Button whose text equals TEXT; a plain
     * View or an empty ViewGroup yields null.
     */
    static Button button(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) return (Button) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = button(((ViewGroup) v).getChildAt(i), text);
            if (b != null) return b;
        }
        return null;
    }

    /** MainActivity and then the settings screen each ask the bound service and each are offered the download. */
    @Test
    public void newerVersionIsOfferedToEachAsker() {
        // Version code 2 is above the version 1 restored below; the description's ';' separators
        // come back as blank-line breaks in the offer's message, as the next assertion checks.
        Jobs.test("release", Jobs.map("versioncode", "2", "versionname", "2.0", "description", "更快;更稳",
                "url", TestServer.get().url() + "img/map/1.png"));
        try {
            MainActivity main = Start.main("13808080061");
            Jobs.waitFor(() -> title(ShadowAlertDialog.getLatestAlertDialog()).equals("升级提醒：新版本2.0"));
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("更快\n\n更稳", String.valueOf(shadowOf(offer).getMessage()));
            // External storage is marked mounted before the button is clicked, so the click runs
            // with a card present.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            button(offer.getWindow().getDecorView(), "马上更新").performClick();
            assertEquals("正在更新中", title(ShadowAlertDialog.getLatestAlertDialog()));
            NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
            // Any notification showing means the download has started; its title is checked next.
            Jobs.waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty());
            ShadowNotification progress = shadowOf(shadowOf(nm).getAllNotifications().get(0));
            assertEquals("看哪儿正在更新...", String.valueOf(progress.getContentTitle()));

            // Clears the shadow's dialog record, so the next wait can only match a dialog the
            // settings screen shows, not the one MainActivity already showed.
            ShadowAlertDialog.reset();
            SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
            settings.findViewById(R.id.system_version).performClick();
            Jobs.waitFor(() -> title(ShadowAlertDialog.getLatestAlertDialog()).equals("升级提醒：新版本2.0"));
        } finally {
            Jobs.test("release", Jobs.map("versioncode", "1", "versionname", "1.0", "description", "首个版本"));
        }
    }

    @Test
    public void noNewerVersionSaysSo() {
        // No MainActivity is started here, so the update service is bound explicitly; with version
        // 1 on the server there is nothing newer and the answer is a toast.
        Jobs.shopOwner("13808080062", "title", "店13808080062");
        Start.bindUpdateService();
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        settings.findViewById(R.id.system_version).performClick();
        Jobs.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }
}
