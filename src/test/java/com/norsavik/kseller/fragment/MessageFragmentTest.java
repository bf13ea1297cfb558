/*
 * Robolectric tests that drive the message tab through Seller and check it from both sides. On the
 * app side they look at view visibility and pages, MainApp static fields, toasts, dialogs and
 * broadcast intents; on the other side, at the state the test server reports. Each test starts its
 * own seller with a distinct number.
 */
package com.norsavik.kseller.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.gauss.recorder.SpeexPlayer;
import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.message.JMActivity;
import com.norsavik.kseller.message.Seller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** MessageFragment, tab 0 of MainActivity: shop open and closed, assistant, pages, badges, playback. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @Test
    public void badgeShowsUnsentOrdersOnTabAndLauncher() {
        // Registers a receiver for the badge-count action in the shadow package manager, so a
        // launcher that takes badge counts is present when the app updates its icon badge.
        ComponentName launcher = new ComponentName("launcher.test", "launcher.test.Badge");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addReceiverIfNotPresent(launcher);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForReceiver(launcher, new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
        Seller s = new Seller("13900000101").open();
        String oid = s.order("甲", "13700000001");
        s.quote(oid, "20");
        // Accepting with payment_type 0 puts the order in orderstate_waitdelivery on the test
        // server. pullorder counts that state in num as unsent, so the tab badge should read 1.
        s.data("accept", "oid", oid, "payment_type", "0");
        Seller.idle(3);
        TextView num = (TextView) s.msg(R.id.tv_num);
        Seller.until(() -> num.getVisibility() == View.VISIBLE);
        assertEquals("1", num.getText().toString());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the latest broadcast is checked, and it must carry the same count, 1, as the tab
        // badge.
        assertEquals(1, sent.get(sent.size() - 1).getIntExtra("badge_count", -1));
    }

    @Test
    public void openShopShowsOpenContentAndOpensOnServer() {
        Seller s = new Seller("13900000102").closed().start();
        // Before the click the shop is closed both in MainApp.shopState and on screen.
        assertEquals("0", MainApp.shopState);
        assertEquals(View.VISIBLE, s.msg(R.id.unopen_content).getVisibility());
        assertEquals(View.GONE, s.msg(R.id.open_content).getVisibility());
        Seller.click(s.msg(R.id.tab_message_btn_open));
        assertEquals(View.VISIBLE, s.msg(R.id.open_content).getVisibility());
        assertEquals(View.GONE, s.msg(R.id.unopen_content).getVisibility());
        // The views switch at once, while the server state is waited for. The order afterwards is
        // placed once the shop is open on the server.
        Seller.until(() -> "1".equals(MainApp.shopState));
        s.order("乙", "13700000002");
    }

    @Test
    public void closeShopRefusedDuringCallThenClosed() {
        Seller s = new Seller("13900000103").open();
        String oid = s.order("丙", "13700000003");
        Seller.click(s.msg(R.id.message_close_shop));
        // The close button first asks for confirmation. Confirming while a buyer's call is open
        // must be refused and must leave the close button showing.
        assertEquals("确定打烊?", shadowOf(Seller.dialog()).getTitle().toString());
        Seller.press("确定");
        Seller.until(() -> ShadowToast.showedToast("您正在通话中,无法打烊"));
        assertEquals(View.VISIBLE, s.msg(R.id.message_close_shop).getVisibility());

        // Hanging up clears the shop's current call on the server, so the second attempt may close
        // the shop.
        s.data("hangup", "oid", oid);
        Seller.click(s.msg(R.id.message_close_shop));
        Seller.press("确定");
        Seller.until(() -> ShadowToast.showedToast("打烊成功"));
        assertEquals(View.GONE, s.msg(R.id.message_close_shop).getVisibility());
        assertEquals(View.VISIBLE, s.page(R.id.ry_close).getVisibility());
        assertEquals("0", MainApp.shopState);
        // RtnCode 0 is the server's refusal of a new order, expected here because the shop is now
        // closed.
        assertEquals(0, Jobs.test("order", Jobs.map("sid", s.sid, "uuid", s.buyer("丁", "13700000004"))).get("RtnCode").getAsInt());
    }

    @Test
    public void assistantOpensJMActivity() {
        Seller s = new Seller("13900000104").open();
        Seller.click(s.msg(R.id.tab_message_official));
        // The assistant entry is checked only by the intent it starts; JMActivity itself is not
        // run.
        assertEquals(JMActivity.class.getName(), shadowOf(s.act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabLabelsSwitchPages() {
        Seller s = new Seller("13900000105").open();
        ViewPager pager = (ViewPager) s.msg(R.id.viewpager);
        Seller.click(s.msg(R.id.message_tv_order));
        // The labels map to pages: order is 1, comment is 2, call is 0. Call is clicked last, so
        // the pager is also checked moving back to the first page.
        assertEquals(1, pager.getCurrentItem());
        Seller.click(s.msg(R.id.message_tv_comment));
        assertEquals(2, pager.getCurrentItem());
        Seller.click(s.msg(R.id.message_tv_call));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void hidingTheTabStopsPlayback() throws Exception {
        Seller s = new Seller("13900000106").open();
        File clip = File.createTempFile("clip", ".spx");
        // 4000 zero bytes give SpeexPlayer a file to open; the test checks the app's playback
        // state, not the sound.
        Files.write(clip.toPath(), new byte[4000]);
        MainApp.speexPlayer = SpeexPlayer.getPlayer(clip.getPath());
        MainApp.speexPlayer.startPlay();
        // The player is kept in a local because the app is expected to set MainApp.speexPlayer to
        // null when the tab is left.
        SpeexPlayer playing = MainApp.speexPlayer;
        Seller.click(s.act.findViewById(R.id.tab_btn_new));
        Seller.idle(0);
        assertNull(MainApp.speexPlayer);
        assertFalse(playing.IsPlaying());
        // -1 is the index that means no row is playing.
        assertEquals(-1, MainApp.curPlayerIndex);
    }

    @Test
    public void photoResultsReachTheConfirmDialog() throws Exception {
        Seller s = new Seller("13900000107").open();
        s.order("戊", "13700000005");
        Seller.idle(3);
        Seller.click(s.page(R.id.tv_success));
        Seller.idle(0);
        // 照片输入, then the gallery, cancelled first, then a picture
        Seller.choose(R.id.dcdtype, 1);
        android.app.AlertDialog deal = Seller.dialog();
        Seller.click(deal.findViewById(R.id.dcdpic));
        Seller.press("相册");
        Intent pick = shadowOf(s.act).getNextStartedActivityForResult().intent;
        shadowOf(s.act).receiveResult(pick, android.app.Activity.RESULT_CANCELED, null);
        File jpg = Seller.jpg();
        Seller.click(deal.findViewById(R.id.dcdpic));
        Seller.press("相册");
        pick = shadowOf(s.act).getNextStartedActivityForResult().intent;
        shadowOf(s.act).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(jpg)));
        assertTrue(deal.isShowing());
        // hasController shows that an image request was attached to the picture view of the same
        // dialog, which stayed open through both picks.
        assertTrue(((com.facebook.drawee.view.SimpleDraweeView) deal.findViewById(R.id.dcdpic)).hasController());
    }
}
