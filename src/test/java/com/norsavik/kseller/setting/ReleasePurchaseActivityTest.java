/*
 * Tests publishing a purchase request. Each test opens the list of an approved supplier, taps the
 * publish icon and builds the release screen from the started intent. Submitting checks the text,
 * then the industry, then the district, and each failed check shows a toast. Industry and district
 * are chosen in dialogs whose lists load asynchronously. The first test adds nine photos, checks
 * that a tenth is refused, submits and verifies the post on the list and on the server. The second
 * test submits without photos and checks the reload flag.
 */
package com.norsavik.kseller.setting;

import com.norsavik.kseller.Media;

import static com.norsavik.kseller.Jobs.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Publishing a purchase request from the supplier's list: text, industry, district, nine photos. */
@RunWith(RobolectricTestRunner.class)
public class ReleasePurchaseActivityTest {
    /**
     * The release screen under test. open sets it, and click, text, industry and district read it.
     */
    private ReleasePurchaseActivity act;

    /** The flag is static: the next test in this JVM starts as a new app process would. */
    @After
    public void clearReloadFlag() {
        MainApp.is_reflash = 0;
    }

    private void click(int id) {
        act.findViewById(id).performClick();
        // Idling runs the work the click posted, such as a toast or a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static void pick(Dialog dialog, int list, String name) {
        ListView l = dialog.findViewById(list);
        // The dialog's list fills asynchronously, so the pick waits until the named row exists.
        Jobs.waitFor(() -> l.getAdapter() != null && Suppliers.index(l, R.id.textView, name) >= 0);
        Suppliers.pick(l, name);
    }

    /** The release screen, opened from the list of supplier USER. */
    private ActivityController<PurchaseListActivity> open(String user) {
        // The list controller is returned so a test can pause and resume it after publishing.
        ActivityController<PurchaseListActivity> list = Robolectric.buildActivity(PurchaseListActivity.class,
                Suppliers.supplier(user, "1")).setup();
        list.get().findViewById(R.id.iv_fabu).performClick();
        Intent release = shadowOf(list.get()).getNextStartedActivity();
        act = Robolectric.buildActivity(ReleasePurchaseActivity.class, release).setup().get();
        return list;
    }

    private void industry() {
        click(R.id.tv_choose_hang);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The industry dialog keeps its single list under the list_city id.
        pick(dialog, R.id.list_city, "服装");
        dialog.findViewById(R.id.iv_yes).performClick();
    }

    private void district() {
        click(R.id.tv_choose_qu);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Province, city and district lists load one after another, each after the previous pick,
        // so each pick waits for its own list.
        pick(dialog, R.id.list_province, "广东省");
        pick(dialog, R.id.list_city, "广州市");
        pick(dialog, R.id.list_area, "天河区");
        // The district label updates on the pick itself, before the dialog is confirmed.
        assertEquals("天河区", text(R.id.tv_choose_qu));
        dialog.findViewById(R.id.iv_yes).performClick();
    }

    @Test
    public void publishesWithIndustryDistrictAndNinePhotos() throws Exception {
        Media.install();
        ActivityController<PurchaseListActivity> list = open("13700000301");

        // On an empty form the text check fails first, and each later submit gets one check
        // further.
        click(R.id.tv_right);
        assertEquals("请输入信息", ShadowToast.getTextOfLatestToast());
        ((EditText) act.findViewById(R.id.editText)).setText("求购棉布两百米");
        click(R.id.tv_right);
        assertEquals("请选择行业", ShadowToast.getTextOfLatestToast());
        industry();
        assertEquals("服装", text(R.id.tv_choose_hang));
        click(R.id.tv_right);
        assertEquals("请选择区域", ShadowToast.getTextOfLatestToast());
        district();

        // Each round opens the photo dialog, chooses the camera and answers it with a shot
        // picture.
        for (int i = 0; i < 9; i++) {
            click(R.id.iv_new_publish_add);
            Suppliers.tapDialog("拍照");
            Suppliers.shoot(act);
        }
        assertEquals(9, ((GridView) act.findViewById(R.id.gv_new_pic)).getAdapter().getCount());
        click(R.id.iv_new_publish_add);
        // Once nine photos are held, a tenth add is refused with a toast.
        assertEquals("最多上传9张图片", ShadowToast.getTextOfLatestToast());

        click(R.id.tv_right);
        Jobs.waitFor(act::isFinishing);
        // Pausing and resuming the list lets it show the new post without rebuilding the screen.
        list.pause().resume();
        ListView posts = list.get().findViewById(R.id.new_listview);
        Jobs.waitFor(() -> posts.getAdapter() != null && Suppliers.index(posts, R.id.tv_content, "求购棉布两百米") >= 0);
        JsonObject post = Jobs.api("purchaselist", Suppliers.token(), map()).getAsJsonArray("RtnData").get(0).getAsJsonObject();
        // The server keeps the images in one string separated by semicolons, so nine parts means
        // all nine photos were stored.
        assertEquals(9, post.get("contentimg").getAsString().split(";").length);
        // The district id is found by walking regionlist from province to city to district, each
        // call taking the parent's id.
        String th = Suppliers.id("regionlist", Suppliers.id("regionlist", Suppliers.id("regionlist", null, "广东省"), "广州市"), "天河区");
        // Filtering all posts by that id shows that the post was filed under the chosen district.
        assertTrue(Jobs.api("purchaselistall", Suppliers.token(), map("c_id", th)).toString().contains("求购棉布两百米"));
    }

    @Test
    public void publishesWithoutPhotos() {
        open("13700000302");
        ((EditText) act.findViewById(R.id.editText)).setText("求购纽扣");
        industry();
        district();
        click(R.id.tv_right);
        Jobs.waitFor(act::isFinishing);
        // A successful publish sets MainApp.is_reflash to 1, which the After method resets to 0.
        assertEquals(1, MainApp.is_reflash);
    }
}
