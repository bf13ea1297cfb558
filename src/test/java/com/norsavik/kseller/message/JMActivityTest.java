/*
 * Checks the assistant screen. A notice entered through the test route shows as its first row, and
 * both the back icon and the back key finish the activity.
 */
package com.norsavik.kseller.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** JMActivity, the assistant opened from the message tab: its messages ("jmhelp"). */
@RunWith(RobolectricTestRunner.class)
public class JMActivityTest {

    @Test
    public void assistantListsMessagesAndGoesBack() {
        Seller s = new Seller("13900000601").open();
        Jobs.test("notice", Jobs.map("title", "新功能", "text", "语音备注已上线"));
        Seller.click(s.msg(R.id.tab_message_official));
        // Robolectric only records the intent the tab starts, so the test builds JMActivity itself
        // from that intent.
        Intent start = shadowOf(s.act).getNextStartedActivity();
        JMActivity jm = Robolectric.buildActivity(JMActivity.class, start).setup().get();
        ListView list = jm.findViewById(R.id.jmListview);
        // Rows appear some time after setup, so the test waits for at least one before reading it.
        Seller.until(() -> list.getChildCount() > 0);
        assertEquals("新功能", ((TextView) list.getChildAt(0).findViewById(R.id.jm_item_title)).getText().toString());
        assertEquals("语音备注已上线", ((TextView) list.getChildAt(0).findViewById(R.id.jm_item_text)).getText().toString());
        Seller.click(jm.findViewById(R.id.iv_back));
        assertTrue(jm.isFinishing());

        // A second instance from the same intent tests the back key on its own, because the first
        // one is already finishing.
        JMActivity again = Robolectric.buildActivity(JMActivity.class, start).setup().get();
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
    }
}
