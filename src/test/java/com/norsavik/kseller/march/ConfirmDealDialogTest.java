/*
 * Robolectric tests of the deal dialog on the call page, checked on screen and against the orders
 * the test server keeps. calling sets up an open shop with a buyer's call and the dialog shown.
 * The tests then fill in an amount and a text, photo or voice remark and confirm. They read the
 * order back through heartBeat or download the stored remark. A fixed screen size is configured
 * for the layouts.
 */
package com.norsavik.kseller.march;

import com.norsavik.kseller.Media;

import static com.norsavik.kseller.message.Seller.click;
import static com.norsavik.kseller.message.Seller.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.TestServer;
import com.norsavik.kseller.message.Seller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** ConfirmDealDialog, opened by the deal button of the call page: the quote and its remark, sent as reachorder. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ConfirmDealDialogTest {

    /** A shop with a buyer's call on the page and the confirm dialog open. */
    private static Seller calling(String user, String phone) {
        Seller s = new Seller(user).open();
        s.order("甲", phone);
        idle(3);
        idle(3);
        click(s.page(R.id.tv_success));
        idle(0);
        return s;
    }

    private static void amount(AlertDialog d, String amount) {
        ((EditText) d.findViewById(R.id.dcdamount)).setText(amount);
    }

    private static byte[] get(String url) throws Exception {
        // Reads the whole response body; try-with-resources closes the stream even when the read
        // fails.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void dialogOffersAmountAndThreeRemarkKinds() {
        Seller s = calling("13900000301", "13700000301");
        AlertDialog d = Seller.dialog();
        assertTrue(d.isShowing());
        // The dialog is not cancelable, so only its own buttons close it.
        assertFalse(shadowOf(d).isCancelable());
        Spinner type = d.findViewById(R.id.dcdtype);
        assertEquals(3, type.getAdapter().getCount());
        // Index 2 is the voice remark, the kind the voice tests select.
        assertEquals("语音输入(1条)", type.getAdapter().getItem(2));
        click(d.findViewById(R.id.dcdconfirm));
        assertEquals("请填写金额", ShadowToast.getTextOfLatestToast());
        // A lone dot holds no number and must be refused just like an empty amount.
        amount(d, ".");
        // The toast record is reset so that the next assertion sees a toast raised by the second
        // click, not the one left over from the first.
        ShadowToast.reset();
        click(d.findViewById(R.id.dcdconfirm));
        assertEquals("请填写金额", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        click(d.findViewById(R.id.dcdcancel));
        assertFalse(d.isShowing());
        // Cancelling leaves the deal button usable for another try.
        assertTrue(s.page(R.id.tv_success).isClickable());
    }

    @Test
    public void textThenPhotoRemarkSentAsReachorder() throws Exception {
        Seller s = calling("13900000302", "13700000302");
        String oid = MainApp.oid;
        AlertDialog d = Seller.dialog();
        amount(d, "12.5");
        ((TextView) d.findViewById(R.id.dcdtext)).setText("两斤苹果");
        click(d.findViewById(R.id.dcdconfirm));
        Seller.until(() -> !d.isShowing());
        JsonObject o = s.heart(oid);
        // 12.5 comes back as 17.50 because reachorder adds the shop's distribution charge, here
        // 5.00, when no free-delivery threshold covers the amount.
        assertEquals("17.50", o.get("totalamount").getAsString());
        assertEquals("1", o.get("remark_type").getAsString());
        assertEquals("两斤苹果", o.get("productinfo").getAsString());

        // The buyer's reject moves the order out of the deal states, so the server takes a second
        // quote on the same call.
        s.data("reject", "oid", oid);
        click(s.page(R.id.tv_success));
        idle(0);
        AlertDialog p = Seller.dialog();
        Seller.choose(R.id.dcdtype, 1);
        click(p.findViewById(R.id.dcdpic));
        Media.install();
        Seller.press("相机");
        Intent camera = shadowOf(s.act).getNextStartedActivityForResult().intent;
        // No camera runs under Robolectric. The test writes a JPEG itself to the file the app
        // named in EXTRA_OUTPUT, then returns RESULT_OK with no data.
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.copy(Seller.jpg().toPath(), shot.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(s.act).receiveResult(camera, Activity.RESULT_OK, null);
        amount(p, "8");
        click(p.findViewById(R.id.dcdconfirm));
        Seller.until(() -> !p.isShowing());
        o = s.heart(oid);
        // Remark type 3 is the photo. The server stores the upload and returns its path, which
        // ends in .jpg.
        assertEquals("3", o.get("remark_type").getAsString());
        assertTrue(o.get("productinfo").getAsString().endsWith(".jpg"));
        // The stored path is relative to the test server. The downloaded file must be as long as
        // the shot the camera step wrote.
        assertEquals(shot.length(), get(TestServer.get().url() + o.get("productinfo").getAsString()).length);
    }

    @Test
    public void voiceRemarkUploadedThenSent() throws Exception {
        Seller s = calling("13900000303", "13700000303");
        String oid = MainApp.oid;
        AlertDialog d = Seller.dialog();
        Seller.choose(R.id.dcdtype, 2);
        TextView talk = d.findViewById(R.id.dcdtalk);
        talk.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        Seller.until(() -> "松开结束".contentEquals(talk.getText()));
        // The pause and the idle give the recorder time to capture something before the finger
        // lifts.
        Thread.sleep(200);
        idle(2);
        talk.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        View play = d.findViewById(R.id.dcdplay);
        int green = ContextCompat.getColor(s.act, R.color.green_83);
        // The play button turning green signals that the recording is ready; the talk label then
        // goes back to its idle text.
        Seller.until(() -> ((ColorDrawable) play.getBackground()).getColor() == green);
        assertEquals("按住说话", talk.getText().toString());
        click(play);
        assertTrue(MainApp.speexPlayer.IsPlaying());
        // The dialog's own clip plays with index -100, apart from the -1 that MessageFragmentTest
        // expects when nothing plays.
        assertEquals(-100, MainApp.curPlayerIndex);
        amount(d, "20");
        click(d.findViewById(R.id.dcdconfirm));
        Seller.until(() -> !d.isShowing());
        JsonObject o = s.heart(oid);
        assertEquals("2", o.get("remark_type").getAsString());
        // Unlike the photo path, a voice productinfo is a full URL and is fetched as it is.
        assertTrue(get(o.get("productinfo").getAsString()).length > 0);
    }

    @Test
    public void openDialogOutlivesChangedNoticeAndGoesWithTheCall() throws Exception {
        Seller s = new Seller("13900000304");
        String before = s.order("甲", "13700000304");
        s.quote(before, "20");
        s.data("accept", "oid", before, "payment_type", "0");
        // An earlier order is brought to waiting for delivery and hung up before the shop opens,
        // so it counts as one unsent order.
        s.data("hangup", "oid", before);
        s.open();
        String oid = s.order("乙", "13700000305");
        idle(3);
        idle(3);
        click(s.page(R.id.tv_success));
        idle(0);
        AlertDialog d = Seller.dialog();
        Seller.choose(R.id.dcdtype, 1);
        // Sending that order out for delivery drops the unsent count to 0 while the dialog is
        // open. The dialog must outlast this change and still take a picked picture.
        Jobs.api("deliverying", s.token, Jobs.map("oid", before));
        idle(3);
        Seller.until(() -> "0".equals(MainApp.num));
        click(d.findViewById(R.id.dcdpic));
        Seller.press("相册");
        Intent pick = shadowOf(s.act).getNextStartedActivityForResult().intent;
        shadowOf(s.act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(Seller.jpg())));
        assertTrue(d.isShowing());

        // Ending the current call must close the dialog.
        s.data("hangup", "oid", oid);
        idle(3);
        Seller.until(() -> !d.isShowing());
    }

    @Test
    public void failedSendKeepsDialogAndDealButton() {
        Seller s = calling("13900000305", "13700000306");
        AlertDialog d = Seller.dialog();
        amount(d, "9");
        // Hanging up first makes the server reject the quote, since the order is no longer the
        // shop's current call.
        s.data("hangup", "oid", MainApp.oid);
        click(d.findViewById(R.id.dcdconfirm));
        Jobs.waitFor(() -> ShadowToast.showedToast("发送失败,请重试"));
        assertTrue(d.isShowing());
        // After the failure the form is shown again and the loading view is hidden, so the seller
        // can retry.
        assertEquals(View.VISIBLE, d.findViewById(R.id.dcdcontent).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.dcdloading).getVisibility());
        assertTrue(s.page(R.id.tv_success).isClickable());

        // Recording still starts after a failed send.
        Seller.choose(R.id.dcdtype, 2);
        TextView talk = d.findViewById(R.id.dcdtalk);
        talk.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        Seller.until(() -> "松开结束".contentEquals(talk.getText()));
    }
}
