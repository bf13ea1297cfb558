/*
 * Tests the call page of the message tab, which polls the server every three seconds for online
 * buyers, the current order and its heartbeat. Each test registers a Seller, builds server state
 * through it, advances the clock with idle, waits with Seller.until and reads views by id. After
 * an order is placed, the first poll shows the order and the second its heartbeat, which is why
 * polls runs two idle(3) calls. The tests cover the buyer card, queue and microphone, dialing,
 * recording and playing clips, deal states, hang-up dialogs, visitor records and reopening a
 * closed shop.
 */
package com.norsavik.kseller.message;

import static com.norsavik.kseller.message.Seller.click;
import static com.norsavik.kseller.message.Seller.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Base64;

/** CallPager over CallPagerOld, page 0 of the message tab: the 3-second poll and a buyer's call. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class CallPagerTest {

    private static String text(Seller s, int id) {
        return ((TextView) s.page(id)).getText().toString();
    }

    /**
     * Updates follow asynchronous replies, so the text is polled rather than read once.
     */
    private static void waitText(Seller s, int id, String want) {
        Seller.until(() -> want.equals(text(s, id)));
    }

    /**
     * Only VISIBLE counts as shown, so INVISIBLE and GONE both count as hidden.
     */
    private static void waitShown(Seller s, int id, boolean shown) {
        Seller.until(() -> (s.page(id).getVisibility() == View.VISIBLE) == shown);
    }

    /** Two polls: the order, then its heartbeat. */
    private static void polls() {
        idle(3);
        idle(3);
    }

    @Test
    public void pollEveryThreeSecondsUntilSidIsCleared() {
        Seller s = new Seller("13900000201").open();
        s.buyer("甲", "13700000201");
        idle(3);
        waitText(s, R.id.tv_onLine_count, "共1位客户在线");
        // Clearing sid for one poll stops the polling for good. Even with sid restored and six
        // seconds idled, the second buyer is never counted.
        MainApp.sid = "";
        idle(3);
        MainApp.sid = s.sid;
        s.buyer("乙", "13700000202");
        idle(6);
        assertEquals("共1位客户在线", text(s, R.id.tv_onLine_count));
    }

    @Test
    public void newOrderShowsBuyerCardUntilHangup() {
        Seller s = new Seller("13900000202").open();
        String oid = s.order("小李", "13700000203");
        idle(3);
        waitShown(s, R.id.call_pager_buyer, true);
        assertEquals("小李", text(s, R.id.call_buyer_name));
        assertEquals("13700000203", text(s, R.id.call_buyer_tel));
        assertEquals("小李想买苹果", text(s, R.id.call_buyer_msg));
        // The card fills in from the order: its oid becomes MainApp.oid, the audio area shows and
        // linear_cord is hidden until hang-up.
        assertEquals(oid, MainApp.oid);
        assertEquals(View.VISIBLE, s.page(R.id.rl_audio_layout).getVisibility());
        assertEquals(View.GONE, s.page(R.id.linear_cord).getVisibility());

        // A hang-up on the server side hides the card at the next poll and shows linear_cord
        // again.
        s.data("hangup", "oid", oid);
        idle(3);
        waitShown(s, R.id.call_pager_buyer, false);
        assertEquals(View.VISIBLE, s.page(R.id.linear_cord).getVisibility());
    }

    @Test
    public void queueAndMicrophoneShowOnThePage() {
        Seller s = new Seller("13900000203").open();
        // The microphone is switched on before the first poll, so the talk area rl_talk shows
        // along with the buyer card.
        Jobs.api("microphone", s.token, Jobs.map("sid", s.sid, "microphone", "1"));
        idle(3);
        s.order("甲", "13700000204");
        // Two buyers are queued behind the current order. That makes three online and two waiting,
        // and the grid has one cell per queued buyer, the first with an empty name.
        s.data("queue", "uuid", s.buyer("乙", "13700000205"));
        s.data("queue", "uuid", s.buyer("丙", "13700000206"));
        idle(3);
        waitText(s, R.id.tv_line_count, "目前有2位客户在排队");
        assertEquals("共3位客户在线", text(s, R.id.tv_onLine_count));
        GridView grid = (GridView) s.page(R.id.gv_buyer);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_name)).getText().toString());
        waitShown(s, R.id.call_pager_buyer, true);
        assertEquals(View.VISIBLE, s.page(R.id.rl_talk).getVisibility());
    }

    @Test
    public void dialButtonDialsTheBuyer() {
        Seller s = new Seller("13900000204").open();
        s.order("甲", "13700000207");
        idle(3);
        waitShown(s, R.id.call_pager_buyer, true);
        click(s.page(R.id.call_buyer_phone));
        // The phone button starts ACTION_DIAL with a tel: URI of the buyer's number, so the call
        // is left to the dialer.
        Intent dial = shadowOf(s.act).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000207", dial.getDataString());
    }

    /**
     * Down and up events are sent at point (1, 1) inside the view, each stamped with the current
     * uptime.
     */
    private static void touch(View v, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    @Test
    public void holdToTalkUploadsTheClip() throws Exception {
        Seller s = new Seller("13900000205").open();
        Jobs.api("microphone", s.token, Jobs.map("sid", s.sid, "microphone", "1"));
        idle(3);
        String oid = s.order("甲", "13700000208");
        idle(3);
        waitShown(s, R.id.rl_talk, true);
        View talk = s.page(R.id.rl_talk);
        touch(talk, MotionEvent.ACTION_DOWN);
        // A 200 ms press is refused with "时间太短了". The second press also lasts 200 ms, but idle(2)
        // moves the clock on two seconds while the finger is down.
        Thread.sleep(200);
        touch(talk, MotionEvent.ACTION_UP);
        Seller.until(() -> ShadowToast.showedToast("时间太短了"));

        touch(talk, MotionEvent.ACTION_DOWN);
        assertEquals("松开 发送语音", text(s, R.id.tv_to_talk));
        Thread.sleep(200);
        idle(2);
        touch(talk, MotionEvent.ACTION_UP);
        // Releasing the second press uploads a clip whose timelength is "2", the seconds the clock
        // was idled. The heartbeat is polled until it lists that clip.
        Seller.until(() -> s.heart(oid).getAsJsonArray("audiolist").size() == 1);
        JsonObject clip = s.heart(oid).getAsJsonArray("audiolist").get(0).getAsJsonObject();
        assertEquals("2", clip.get("appsource").getAsString());
        assertEquals("2", clip.get("timelength").getAsString());
        // The following poll loads the uploaded clip into audio_listview.
        idle(3);
        ListView list = (ListView) s.page(R.id.audio_listview);
        Seller.until(() -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void buyersClipsAreListedDownloadedAndPlayed() {
        Seller s = new Seller("13900000206").open();
        String oid = s.order("甲", "13700000209");
        // The buyer's clip is 3 seconds long with 3000 bytes of data, and after the two polls its
        // row reads "3'".
        s.data("voice", "oid", oid, "timelength", "3", "data", Base64.getEncoder().encodeToString(new byte[3000]));
        polls();
        ListView list = (ListView) s.page(R.id.audio_listview);
        Seller.until(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("3'", ((TextView) row.findViewById(R.id.recorder_time)).getText().toString());
        // idle(0) runs any pending main-looper work before the row is clicked.
        idle(0);
        click(row.findViewById(R.id.iv_length));
        // The first click plays clip 0 through MainApp.speexPlayer, and clicking the same row
        // again stops it and sets the player to null.
        assertTrue(MainApp.speexPlayer.IsPlaying());
        assertEquals(0, MainApp.curPlayerIndex);
        click(row.findViewById(R.id.iv_length));
        assertNull(MainApp.speexPlayer);
    }

    @Test
    public void dealButtonStopsPlaybackAndOpensConfirmDialog() {
        Seller s = new Seller("13900000207").open();
        String oid = s.order("甲", "13700000210");
        s.data("voice", "oid", oid, "timelength", "3", "data", Base64.getEncoder().encodeToString(new byte[3000]));
        polls();
        ListView list = (ListView) s.page(R.id.audio_listview);
        Seller.until(() -> list.getChildCount() == 1);
        idle(0);
        click(list.getChildAt(0).findViewById(R.id.iv_length));
        assertTrue(MainApp.speexPlayer.IsPlaying());
        // The deal button stops the clip that is playing before it opens the dialog with the
        // amount field dcdamount.
        click(s.page(R.id.tv_success));
        assertNull(MainApp.speexPlayer);
        assertTrue(Seller.dialog().isShowing());
        assertTrue(Seller.dialog().findViewById(R.id.dcdamount) != null);
    }

    @Test
    public void heartbeatStatesDriveThePage() {
        Seller s = new Seller("13900000208").open();
        String oid = s.order("甲", "13700000211");
        polls();
        assertTrue(s.page(R.id.tv_success).isClickable());

        // A deal of 10 puts the page in the waiting layout with 15.00, the 10 plus a 5.00 fee, and
        // the deal button stops being clickable.
        s.deal("10", "两斤苹果");
        polls();
        waitShown(s, R.id.rl_wait_layout, true);
        assertEquals("15.00", text(s, R.id.tv_wait_money));
        assertEquals("含配送费5.00元", text(s, R.id.tv_dist));
        assertFalse(s.page(R.id.tv_success).isClickable());

        // A rejection makes the deal button clickable again and opens a dialog with that title,
        // which is confirmed.
        s.data("reject", "oid", oid);
        polls();
        Seller.until(() -> s.page(R.id.tv_success).isClickable());
        assertEquals("此订单被驳回", shadowOf(Seller.dialog()).getTitle().toString());
        Seller.press("确定");

        // A deal of 120 shows "免配送费" with 120.00, so the fee is waived for some amount above 10
        // and at most 120.
        s.deal("120", "一箱苹果");
        polls();
        waitText(s, R.id.tv_dist, "免配送费");
        assertEquals("120.00", text(s, R.id.tv_wait_money));
        // A cash acceptance shows a popup with the cash text. Tapping textckxq closes it, and the
        // next poll hides the card.
        s.data("accept", "oid", oid, "payment_type", "0");
        polls();
        Seller.until(() -> popup() != null && popup().isShowing());
        assertEquals("用户选择货到付款", ((TextView) popup().getContentView().findViewById(R.id.textdz)).getText().toString());
        click(popup().getContentView().findViewById(R.id.textckxq));
        assertFalse(popup().isShowing());
        idle(3);
        waitShown(s, R.id.call_pager_buyer, false);

        String next = s.order("乙", "13700000212");
        polls();
        s.deal("30", "");
        s.data("accept", "oid", next, "payment_type", "2");
        polls();
        Seller.until(() -> popup().isShowing() && "用户选择支付宝支付".contentEquals(
                ((TextView) popup().getContentView().findViewById(R.id.textdz)).getText()));
        // After the Alipay popup is closed with textwzdl, the payment poll brings no new popup.
        // The wait layout is gone, the deal button stays unclickable and the card is still shown.
        PopupWindow first = popup();
        click(first.getContentView().findViewById(R.id.textwzdl));
        s.data("pay", "oid", next);
        polls();
        assertEquals(first, popup());
        assertEquals(View.GONE, s.page(R.id.rl_wait_layout).getVisibility());
        assertFalse(s.page(R.id.tv_success).isClickable());
        assertEquals(View.VISIBLE, s.page(R.id.call_pager_buyer).getVisibility());
    }

    /**
     * Latest popup window the application has shown, or null if none.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void hangUpAsksThenEndsTheCall() {
        Seller s = new Seller("13900000209").open();
        String oid = s.order("甲", "13700000213");
        idle(3);
        waitShown(s, R.id.call_pager_buyer, true);
        // Hanging up before any deal asks "交易未完成,是否挂断", and confirming cancels the order on the
        // server.
        click(s.page(R.id.call_hangUp));
        assertEquals("交易未完成,是否挂断", shadowOf(Seller.dialog()).getTitle().toString());
        Seller.press("确定");
        idle(3);
        waitShown(s, R.id.call_pager_buyer, false);
        assertEquals("orderstate_cancel", s.heart(oid).get("progress").getAsString());

        String next = s.order("乙", "13700000214");
        polls();
        s.deal("10", "");
        s.data("accept", "oid", next, "payment_type", "1");
        polls();
        // Once a WeChat acceptance has been confirmed, hang-up asks a different question, and
        // confirming hides the card.
        Seller.until(() -> popup() != null && popup().isShowing());
        click(popup().getContentView().findViewById(R.id.textwzdl));
        click(s.page(R.id.call_hangUp));
        assertEquals("消费者已确认订单,是否结束当前通话", shadowOf(Seller.dialog()).getTitle().toString());
        Seller.press("确定");
        idle(3);
        waitShown(s, R.id.call_pager_buyer, false);
    }

    @Test
    public void visitorRecordsListAndDial() {
        // A shop with no visitors gets the toast "最近没有访客!", and its list is never given an
        // adapter.
        Seller none = new Seller("13900000210").open();
        Seller.until(() -> ShadowToast.showedToast("最近没有访客!"));
        assertNull(((ListView) none.page(R.id.cord_list)).getAdapter());

        Seller s = new Seller("13900000211");
        s.buyer("老王", "13700000215");
        s.open();
        ListView list = (ListView) s.page(R.id.cord_list);
        Seller.until(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("老王", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(16, ((TextView) row.findViewById(R.id.tv_time)).getText().length());
        // Tapping the phone row asks first, and only "呼叫" starts the dial to the visitor's number.
        click(row.findViewById(R.id.linear_phone));
        assertEquals("您确定要拨打电话吗？", shadowOf(Seller.dialog()).getTitle().toString());
        Seller.press("呼叫");
        assertEquals("tel:13700000215", shadowOf(s.act).getNextStartedActivity().getDataString());
    }

    @Test
    public void closedPanelOpensTheShopAgain() {
        Seller s = new Seller("13900000212").open();
        // Closing the shop shows ry_close and hides the close button. Opening it again hides
        // ry_close, shows ly_open and restores the close button, and the official entry starts
        // JMActivity.
        click(s.msg(R.id.message_close_shop));
        Seller.press("确定");
        Seller.until(() -> s.page(R.id.ry_close).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, s.msg(R.id.message_close_shop).getVisibility());
        click(s.page(R.id.tab_message_btn_open));
        Seller.until(() -> s.page(R.id.ry_close).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, s.page(R.id.ly_open).getVisibility());
        assertEquals(View.VISIBLE, s.msg(R.id.message_close_shop).getVisibility());
        click(s.page(R.id.tab_message_official));
        assertEquals(JMActivity.class.getName(), shadowOf(s.act).getNextStartedActivity().getComponent().getClassName());
    }
}
