/*
 * Exercises NewFragment, the special-offer tab of MainActivity, against the test server. Most
 * posts are created straight through the API by the post helper, while the tab is reached through
 * onNew. Results are then checked two ways: on screen through posts and row, and on the server
 * through served. Publishing, the two-a-day limit, picking pictures, deleting, editing, viewing
 * and the settings-menu shortcut each go through the same path. Because the fragment's loads
 * finish later, each step polls with Seller.until instead of asserting at once.
 */
package com.norsavik.kseller.fragment;

import com.norsavik.kseller.Media;

import static com.norsavik.kseller.message.Seller.click;
import static com.norsavik.kseller.message.Seller.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.R;
import com.norsavik.kseller.January.ui.TodayHasOnlyShowAct;
import com.norsavik.kseller.message.Seller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** NewFragment, tab 1 of MainActivity: today's special offers of the shop. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class NewFragmentTest {

    /**
     * Publishes a post as the given seller directly through the API and returns the new post's id,
     * read from RtnData.id.id. The fragment shows it only after its next load.
     */
    private static String post(Seller s, String text) {
        return Jobs.api("publishedinfoadd", s.token, Jobs.map("sid", s.sid, "text", text))
                .getAsJsonObject("RtnData").getAsJsonObject("id").get("id").getAsString();
    }

    /** MainActivity on the new tab. */
    private static Seller onNew(Seller s) {
        // Opening the activity alone does not show the new tab; the tab button is clicked and the
        // looper is idled so the fragment is attached before any lookup.
        s.open();
        click(s.act.findViewById(R.id.tab_btn_new));
        idle(0);
        return s;
    }

    private static ListView posts(Seller s) {
        return (ListView) s.news(R.id.new_listview);
    }

    /**
     * Reads the text of view id in the i-th child of the list. Children are the rows currently
     * laid out, so index 0 is the top row on screen.
     */
    private static String row(Seller s, int i, int id) {
        return ((TextView) posts(s).getChildAt(i).findViewById(id)).getText().toString();
    }

    /**
     * The server's own list of the seller's posts. It checks what publishing stored, independent
     * of what the list shows.
     */
    private static JsonArray served(Seller s) {
        return Jobs.api("shoppublishedinfolist", s.token, Jobs.map("sid", s.sid)).getAsJsonArray("RtnData");
    }

    @Test
    public void postsListedAndRefreshed() {
        // A seller with no posts gets a toast instead of rows.
        onNew(new Seller("13900000701"));
        Seller.until(() -> ShadowToast.showedToast("您还没发布消息"));

        Seller s = new Seller("13900000702");
        post(s, "苹果五元一斤");
        onNew(s);
        Seller.until(() -> posts(s).getChildCount() == 1);
        assertEquals("苹果五元一斤", row(s, 0, R.id.new_publish_content));
        // The row title is the shop name, which for this seller is the phone number followed by
        // 的店.
        assertEquals("13900000702的店", row(s, 0, R.id.new_publish_title));
        // Only the length is checked: 16 characters fits a stamp such as yyyy-MM-dd HH:mm, so the
        // assertion does not depend on the clock.
        assertEquals(16, row(s, 0, R.id.new_publish_date).length());
        post(s, "香蕉三元一斤");
        // A pull-down on the SpringView, pressing at y 50, dragging to y 350 and releasing, so 300
        // pixels down. This refreshes the list and picks up the post made just before.
        View spring = s.news(R.id.spring_view);
        long t = SystemClock.uptimeMillis();
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 350, 0));
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 350, 0));
        Seller.until(() -> posts(s).getChildCount() == 2);
        // The newer post is listed first.
        assertEquals("香蕉三元一斤", row(s, 0, R.id.new_publish_content));
    }

    @Test
    public void addAsksForTodaysAllowance() {
        Seller s = onNew(new Seller("13900000703"));
        // The post is made after the tab opened, so the count shown must come from the server when
        // add is tapped.
        post(s, "第一条");
        click(s.news(R.id.new_iv_add));
        Seller.until(() -> s.news(R.id.new_second_layout).getVisibility() == View.VISIBLE);
        // With one of two posts used, the allowance line reads 1/2 and one left, and the list
        // layout is hidden behind the form.
        assertEquals("*1/2    今日还可发布1条特价信息", ((TextView) s.news(R.id.tv_num)).getText().toString());
        assertEquals(View.INVISIBLE, s.news(R.id.new_first_layout).getVisibility());
    }

    @Test
    public void publishLimitIsTwoADay() {
        Seller s = onNew(new Seller("13900000704"));
        click(s.news(R.id.new_iv_add));
        Seller.until(() -> s.news(R.id.new_second_layout).getVisibility() == View.VISIBLE);
        ((EditText) s.news(R.id.et_new_publish_content)).setText("第一条");
        click(s.news(R.id.new_tv_publish));
        // The first post goes through the form and is confirmed on the server; the second comes
        // from the API. After that, tapping add must find two posts.
        Seller.until(() -> served(s).size() == 1);
        post(s, "第二条");
        Seller.until(() -> s.news(R.id.new_first_layout).getVisibility() == View.VISIBLE);
        click(s.news(R.id.new_iv_add));
        // At two posts the add button only shows the limit toast. The list stays in view, the form
        // stays hidden, and the server still has exactly two posts.
        Seller.until(() -> ShadowToast.showedToast("对不起,今天您的发布条数已达上限"));
        assertEquals(View.VISIBLE, s.news(R.id.new_first_layout).getVisibility());
        assertEquals(View.INVISIBLE, s.news(R.id.new_second_layout).getVisibility());
        assertEquals(2, served(s).size());
    }

    /** The gallery's pick, then the camera's shot and its crop, as NewFragment asks for them. */
    private static void pictures(Seller s) {
        // Media.install runs before any picture request, and Media.picked is set to a local JPEG's
        // path before the gallery result is delivered.
        Media.install();
        ShadowActivity a = shadowOf(s.act);
        click(s.news(R.id.iv_new_publish_add));
        // Seller.press taps a choice in the dialog by its text: 相册 for the gallery and, below, 拍照
        // for the camera.
        Seller.press("相册");
        Media.picked = Seller.jpg().getPath();
        a.receiveResult(a.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        click(s.news(R.id.iv_new_publish_add));
        Seller.press("拍照");
        // The camera result carries no intent. The fragment then asks for a crop, which is checked
        // by its action and answered with a 130 by 130 bitmap in the data extra.
        a.receiveResult(a.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Intent crop = a.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        a.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(130, 130, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void picturesPickedFromGalleryAndCamera() {
        Seller s = onNew(new Seller("13900000705"));
        click(s.news(R.id.new_iv_add));
        Seller.until(() -> s.news(R.id.new_second_layout).getVisibility() == View.VISIBLE);
        pictures(s);
        // One picture from each source, so the grid adapter holds two items.
        assertEquals(2, ((GridView) s.news(R.id.gv_new_pic)).getAdapter().getCount());
    }

    @Test
    public void publishWithPicturesThenBackToList() {
        Seller s = onNew(new Seller("13900000706"));
        click(s.news(R.id.new_iv_add));
        Seller.until(() -> s.news(R.id.new_second_layout).getVisibility() == View.VISIBLE);
        ((EditText) s.news(R.id.et_new_publish_content)).setText("今日特价草莓");
        pictures(s);
        click(s.news(R.id.new_tv_publish));
        // The stored post's publishedimage field holds its entries joined by semicolons, so two
        // parts means both pictures reached the server.
        Seller.until(() -> served(s).size() == 1
                && served(s).get(0).getAsJsonObject().get("publishedimage").getAsString().split(";").length == 2);
        // The row's picture grid is shown only for a post with pictures, so the test waits for it
        // to become visible.
        Seller.until(() -> posts(s).getChildCount() == 1 && posts(s).getChildAt(0).findViewById(R.id.gv).getVisibility() == View.VISIBLE);
        assertEquals("今日特价草莓", row(s, 0, R.id.new_publish_content));
        assertEquals(View.VISIBLE, s.news(R.id.new_first_layout).getVisibility());

        click(s.news(R.id.new_iv_add));
        Seller.until(() -> s.news(R.id.new_second_layout).getVisibility() == View.VISIBLE);
        // The back arrow and then the hardware back key each return from the form to the list.
        // onKeyDown returning true means MainActivity consumed the key.
        click(s.news(R.id.publish_iv_back));
        assertEquals(View.VISIBLE, s.news(R.id.new_first_layout).getVisibility());
        click(s.news(R.id.new_iv_add));
        Seller.until(() -> s.news(R.id.new_second_layout).getVisibility() == View.VISIBLE);
        assertTrue(s.act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.VISIBLE, s.news(R.id.new_first_layout).getVisibility());
    }

    @Test
    public void rowDeleteEditAndView() {
        Seller s = new Seller("13900000707");
        post(s, "旧的");
        post(s, "要删的");
        onNew(s);
        Seller.until(() -> posts(s).getChildCount() == 2);
        // The top row is the newer post, 要删的. Its delete control asks in a dialog titled 确定删除
        // before the post is removed.
        click(posts(s).getChildAt(0).findViewById(R.id.ll_publish_delete));
        assertEquals("确定删除", shadowOf(Seller.dialog()).getTitle().toString());
        Seller.press("确定");
        Seller.until(() -> posts(s).getChildCount() == 1);
        assertEquals("旧的", row(s, 0, R.id.new_publish_content));

        // Edit starts NewEditActivity for a result. The test builds that activity from the
        // captured intent, saves, and then hands its result code and intent back to MainActivity
        // itself. The row then shows the new text.
        click(posts(s).getChildAt(0).findViewById(R.id.ll_publish_edit));
        ShadowActivity.IntentForResult edit = shadowOf(s.act).getNextStartedActivityForResult();
        NewEditActivity editor = Robolectric.buildActivity(NewEditActivity.class, edit.intent).setup().get();
        editor.etContent.setText("新的");
        click(editor.findViewById(R.id.tv_confirm));
        Seller.until(editor::isFinishing);
        shadowOf(s.act).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        Seller.until(() -> "新的".equals(row(s, 0, R.id.new_publish_content)));

        // Tapping the row body opens TodayHasOnlyShowAct, which displays the edited text.
        click(posts(s).getChildAt(0).findViewById(R.id.new_rl_body));
        Intent show = shadowOf(s.act).getNextStartedActivity();
        Activity view = Robolectric.buildActivity(TodayHasOnlyShowAct.class, show).setup().get();
        assertEquals("新的", ((TextView) view.findViewById(R.id.new_publish_content)).getText().toString());
    }

    @Test
    public void settingsShortcutAsksForAllowanceFirst() throws Exception {
        Seller s = new Seller("13900000708").open();
        post(s, "第一条");
        post(s, "第二条");
        click(s.act.findViewById(R.id.tab_btn_setting));
        idle(0);
        // mFragments[3] is the settings tab's fragment once that tab has been clicked.
        SettingFragment setting = (SettingFragment) s.act.mFragments[3];
        // Before each onClick call, a new PopupWindow is placed by reflection in the private
        // mPopupWindow field. A plain View carrying the pop_more_publish id is then passed as the
        // clicked view.
        java.lang.reflect.Field popup = SettingFragment.class.getDeclaredField("mPopupWindow");
        popup.setAccessible(true);
        View item = new View(s.act);
        item.setId(R.id.pop_more_publish);

        popup.set(setting, new android.widget.PopupWindow(s.act));
        setting.onClick(item);
        idle(0);
        // With two posts already made, the shortcut gives the limit toast and the form stays
        // hidden.
        Seller.until(() -> ShadowToast.showedToast("对不起,今天您的发布条数已达上限"));
        assertEquals(View.INVISIBLE, s.news(R.id.new_second_layout).getVisibility());

        // Deleting one post on the server frees a slot, so the same shortcut now opens the form
        // and shows one left.
        Jobs.api("publishedinfodel", s.token, Jobs.map("id", served(s).get(0).getAsJsonObject().get("id").getAsString()));
        click(s.act.findViewById(R.id.tab_btn_setting));
        idle(0);
        popup.set(setting, new android.widget.PopupWindow(s.act));
        setting.onClick(item);
        Seller.until(() -> s.news(R.id.new_second_layout).getVisibility() == View.VISIBLE);
        assertEquals("*1/2    今日还可发布1条特价信息", ((TextView) s.news(R.id.tv_num)).getText().toString());
    }
}
