/*
 * Checks the comment page of the message tab through the Seller helper. A shop without comments is
 * expected to show a toast. Another shop's comment then appears as a list row, and a pulled-down
 * list reloads with the newer comment first.
 */
package com.norsavik.kseller.message;

import static com.norsavik.kseller.message.Seller.click;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norsavik.kseller.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** CommentPager, page 2 of the message tab: the shop's comments ("shopcommentlist"). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class CommentPagerTest {

    @Test
    public void commentsListedAndRefreshed() {
        // This first account only covers the empty case: opening a shop that has no comments is
        // expected to show the toast below.
        new Seller("13900000501").open();
        Seller.until(() -> ShadowToast.showedToast("没有评论信息"));

        Seller s = new Seller("13900000502");
        // A comment needs a buyer's uuid, so buyer() first brings 老王 online and returns it.
        s.data("comment", "uuid", s.buyer("老王", "13700000501"), "text", "苹果很甜");
        s.open();
        click(s.msg(R.id.message_tv_comment));
        assertEquals(2, ((ViewPager) s.msg(R.id.viewpager)).getCurrentItem());
        ListView list = (ListView) s.msg(R.id.msg_comment_listview);
        // Rows are laid out only as app frames run, so Seller.until advances the main looper while
        // it waits.
        Seller.until(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("苹果很甜", ((TextView) row.findViewById(R.id.call_buyer_msg)).getText().toString());
        assertEquals("老王", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // Only the length of the time text is checked, since its value follows the clock.
        assertEquals(16, ((TextView) row.findViewById(R.id.tv_time)).getText().length());

        s.data("comment", "uuid", s.buyer("小李", "13700000502"), "text", "下次还来");
        // The list's parent takes the pull gesture.
        View spring = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        // A drag 300 pixels down (y 50 to 350) and a release trigger the refresh.
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 350, 0));
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 350, 0));
        Seller.until(() -> list.getChildCount() == 2);
        // The newer comment is expected in the first row.
        assertEquals("下次还来", ((TextView) list.getChildAt(0).findViewById(R.id.call_buyer_msg)).getText().toString());
    }
}
