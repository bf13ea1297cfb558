/*
 * Drives IdentificationActivity under Robolectric against a live backend reached through the Jobs
 * and SettingTab helpers, each test first registering its own shop-owner phone number. The first
 * test opens the screen from the settings tab, picks a photo, types a name and ID number and
 * confirms. It then reads the stored record through shopcaptchainfo and reopens the screen to
 * check that confirming unchanged fields is refused. The other two build the activity directly and
 * force a failure: a photo pick run inside Jobs.withoutServer, and an info request aimed at an
 * unreachable address. Each checks the toast the app shows.
 */
package com.norsavik.kseller.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.MainActivity;
import com.norsavik.kseller.R;
import com.norsavik.kseller.utils.UrlFactory;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Dispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Certification: the state (shopcaptchainfo), then name, ID number and licence photo (shopcaptcha). */
@RunWith(RobolectricTestRunner.class)
public class IdentificationActivityTest {

    /**
     * Sets both fields programmatically rather than through key events, so any text watchers still
     * fire through setText.
     */
    private static void type(IdentificationActivity id, String name, String card) {
        ((EditText) id.findViewById(R.id.et_name)).setText(name);
        ((EditText) id.findViewById(R.id.et_identification)).setText(card);
    }

    @Test
    public void submitsAndShowsTheRecord() {
        String token = SettingTab.shopOwner("13800014001");
        MainActivity main = SettingTab.tab();
        SettingTab.view(main, R.id.tab_setting_identification).performClick();
        IdentificationActivity id = SettingTab.next(main, IdentificationActivity.class);
        SettingTab.click(id, R.id.tv_add);
        SettingTab.pickPhoto(id);
        // Waiting for the picture view to turn INVISIBLE keeps typing and confirming until after
        // the photo step has settled.
        Jobs.waitFor(() -> id.findViewById(R.id.identification_pic).getVisibility() == View.INVISIBLE);
        type(id, "张三", "110101199001011234");
        SettingTab.click(id, R.id.tv_confirm);
        // This toast marks the end of the submit round trip; the API read below depends on it
        // having happened.
        Jobs.waitFor(() -> "等待认证中...".equals(ShadowToast.getTextOfLatestToast()));

        // Uses the token from shopOwner and takes element 0 of RtnData, so exactly one record is
        // expected for this new owner.
        JsonObject rec = Jobs.api("shopcaptchainfo", token, Jobs.map()).getAsJsonArray("RtnData").get(0).getAsJsonObject();
        assertEquals("张三", rec.get("name").getAsString());
        assertEquals("110101199001011234", rec.get("idcard").getAsString());
        // Only the img/ prefix is asserted, leaving the rest of the stored path free to vary.
        assertTrue(rec.get("shopimage").getAsString().startsWith("img/"));

        SettingTab.view(main, R.id.tab_setting_identification).performClick();
        IdentificationActivity again = SettingTab.next(main, IdentificationActivity.class);
        // Waits for et_name to be filled from the saved record, so the confirm below compares
        // against loaded values rather than empty fields.
        Jobs.waitFor(() -> SettingTab.text(again, R.id.et_name).equals("张三"));
        SettingTab.click(again, R.id.tv_confirm);
        assertEquals("没有修改内容！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedPhotoUploadSaysSoAndShowsConfirmAgain() {
        SettingTab.shopOwner("13800014003");
        IdentificationActivity id = Robolectric.buildActivity(IdentificationActivity.class).setup().get();
        SettingTab.click(id, R.id.tv_add);
        Jobs.withoutServer(() -> SettingTab.pickPhoto(id));
        Jobs.waitFor(() -> "图片上传失败，请重试!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, id.findViewById(R.id.tv_confirm).getVisibility());
    }

    @Test
    public void confirmAfterAFailedInfoRequestAsksForThePhoto() {
        SettingTab.shopOwner("13800014002");
        String server = UrlFactory.server;
        // Port 1 on loopback refuses connections, so the info request started during setup fails
        // at once. The finally block restores the server even if setup throws, keeping later tests
        // on the real address.
        UrlFactory.server = "http://127.0.0.1:1/";
        IdentificationActivity id;
        try {
            id = Robolectric.buildActivity(IdentificationActivity.class).setup().get();
        } finally {
            UrlFactory.server = server;
        }
        Dispatcher calls = OkHttpUtils.getOkHttpClient().dispatcher(); // the info request's failure, handed to the app
        // Polls OkHttp's dispatcher until nothing is running or queued, meaning the failing call
        // has completed.
        Jobs.waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // Drains the main looper so the failure callback posted there runs before the fields are
        // typed.
        shadowOf(Looper.getMainLooper()).idle();
        type(id, "张三", "110101199001011234");
        SettingTab.click(id, R.id.tv_confirm);
        assertEquals("需要上传营业执照!", ShadowToast.getTextOfLatestToast());
    }
}
