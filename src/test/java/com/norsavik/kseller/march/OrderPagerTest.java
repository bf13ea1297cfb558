/*
 * Tests the orders page of the message tab, reached by clicking message_tv_order. Deals are built
 * on the server through Seller before the screen opens. The list is then checked for paging with
 * pull-to-refresh and load-more, for each row's buyer, payment, money and dial action, and for
 * each row's state text and delivery button. Every list change follows an asynchronous reply, so
 * the checks wait with Seller.until.
 */
package com.norsavik.kseller.march;

import static com.norsavik.kseller.message.Seller.click;
import static com.norsavik.kseller.message.Seller.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norsavik.kseller.R;
import com.norsavik.kseller.message.Seller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** OrderPager over OrderPagerOld, page 1 of the message tab: the shop's deals ("completedorder"), "deliverying". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class OrderPagerTest {

    /** A deal of a new buyer: quoted AMOUNT, accepted with PAY (0 cash, 1 WeChat, 2 Alipay), call ended. */
    private static String deal(Seller s, String buyer, String amount, String pay) {
        // Puts a buyer online and opens an order on that buyer's uuid, then reads the order's oid.
        // It then quotes, accepts with the given payment type and hangs up, each step through
        // s.data or s.quote.
        String oid = s.data("order", "uuid", s.data("online", "nickname", buyer, "phone", "",
                "name", buyer, "place", "北京路" + buyer + "号").get("uuid").getAsString()).get("oid").getAsString();
        s.quote(oid, amount);
        s.data("accept", "oid", oid, "payment_type", pay);
        s.data("hangup", "oid", oid);
        return oid;
    }

    private static ListView orders(Seller s) {
        return (ListView) s.msg(R.id.order_listview);
    }

    /**
     * getChildAt counts only the rows that are laid out, so index i must be a visible row.
     */
    private static String row(Seller s, int i, int id) {
        return ((TextView) orders(s).getChildAt(i).findViewById(id)).getText().toString();
    }

    /** A finger drawn DY over the pull-to-refresh view. */
    private static void pull(View spring, float dy) {
        // All three events carry the same time, so the drag has no duration and only its distance
        // differs.
        long t = SystemClock.uptimeMillis();
        // A pull down starts at y 50 and a pull up at y 600. With dy 300 or -300 the finger ends
        // at y 350 or 300.
        float y = dy > 0 ? 50 : 600;
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    @Test
    public void ordersLoadRefreshAndLoadMore() {
        Seller s = new Seller("13900000401");
        // Eleven deals against a first load of ten leaves one deal for load-more.
        for (int i = 0; i < 11; i++) deal(s, "买家" + i, "10", "0");
        s.open();
        click(s.msg(R.id.message_tv_order));
        Seller.until(() -> ShadowToast.showedToast("已更新"));
        assertEquals(10, orders(s).getAdapter().getCount());

        // A deal made after the first load appears at the top only after the downward pull
        // refreshes the list.
        deal(s, "新买家", "10", "0");
        View spring = s.msg(R.id.spring_view);
        pull(spring, 300);
        Seller.until(() -> "新买家".equals(firstName(s)));
        // The list is scrolled to row 9, the last one loaded, before the upward pull loads more.
        // This brings the count to 12 (eleven deals plus the new one), and a further pull finds
        // nothing more.
        orders(s).setSelection(9);
        idle(0);
        pull(spring, -300);
        Seller.until(() -> orders(s).getAdapter().getCount() == 12);
        idle(0);
        pull(spring, -300);
        Seller.until(() -> ShadowToast.showedToast("没有更多了"));
    }

    private static String firstName(Seller s) {
        return orders(s).getChildCount() == 0 ? "" : row(s, 0, R.id.order_name);
    }

    @Test
    public void rowShowsBuyerPaymentMoneyAndDials() {
        Seller s = new Seller("13900000402");
        String oid = s.order("小张", "13700000401");
        s.quote(oid, "12.5");
        s.data("accept", "oid", oid, "payment_type", "2");
        s.data("hangup", "oid", oid);
        s.open();
        click(s.msg(R.id.message_tv_order));
        Seller.until(() -> orders(s).getChildCount() == 1);
        // Both fields show the phone masked down to its first three and last four digits,
        // 13700000401 becoming 137****0401.
        assertEquals("137****0401", row(s, 0, R.id.order_name));
        assertEquals("137****0401", row(s, 0, R.id.order_phone));
        assertEquals("支付宝付款", row(s, 0, R.id.tv_pay_method));
        // The quote of 12.5 plus a delivery fee of 5.00 gives 17.50, and payment type 2 shows as
        // Alipay.
        assertEquals("17.50", row(s, 0, R.id.tv_money));
        assertEquals("(含5.00元配送费)", row(s, 0, R.id.tv_dist));
        assertEquals(16, row(s, 0, R.id.tv_deal_time).length());
        click(orders(s).getChildAt(0).findViewById(R.id.order_phone));
        Intent dial = shadowOf(s.act).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000401", dial.getDataString());
    }

    @Test
    public void rowStateAndDelivery() {
        Seller s = new Seller("13900000403");
        // 甲 pays by WeChat, 乙 in cash, and 丙 in cash and is then completed. The rows come newest
        // first, so row 0 is 丙 (completed), row 1 is 乙 (send button shown) and row 2 is 甲 (waiting
        // for payment).
        deal(s, "甲", "10", "1");
        String cash = deal(s, "乙", "10", "0");
        s.data("complete", "oid", deal(s, "丙", "10", "0"));
        s.open();
        click(s.msg(R.id.message_tv_order));
        Seller.until(() -> orders(s).getChildCount() == 3);
        assertEquals("已完成", row(s, 0, R.id.tv_sending));
        assertEquals(View.VISIBLE, orders(s).getChildAt(1).findViewById(R.id.tv_send).getVisibility());
        assertEquals("等待支付", row(s, 2, R.id.tv_sending));
        // Tapping send on the cash row puts the order in order_indelivery on the server. The row
        // then reads "正在送货..." and hides its send button.
        click(orders(s).getChildAt(1).findViewById(R.id.tv_send));
        Seller.until(() -> "order_indelivery".equals(s.heart(cash).get("progress").getAsString()));
        Seller.until(() -> "正在送货...".equals(row(s, 1, R.id.tv_sending)));
        assertFalse(orders(s).getChildAt(1).findViewById(R.id.tv_send).isShown());
    }
}
