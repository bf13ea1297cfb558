/*
 * Opens the feedback form from a shop owner's settings tab and submits it twice. First both fields
 * are empty, expecting the empty-content toast. Then a title and text are filled, expecting the
 * success toast and both fields cleared.
 */
package com.norsavik.kseller.setting;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.MainActivity;
import com.norsavik.kseller.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback from the settings tab (feedbackadd). */
@RunWith(RobolectricTestRunner.class)
public class TicklingActivityTest {

    @Test
    public void sendsFeedback() {
        SettingTab.shopOwner("13800016001");
        MainActivity main = SettingTab.tab();
        SettingTab.view(main, R.id.tab_setting_tickling).performClick();
        TicklingActivity form = SettingTab.next(main, TicklingActivity.class);
        // Confirming with both fields empty shows the toast at once, with no wait.
        SettingTab.click(form, R.id.tickling_tv_confirm);
        assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_title)).setText("建议");
        ((EditText) form.findViewById(R.id.et_text)).setText("希望增加夜间模式");
        SettingTab.click(form, R.id.tickling_tv_confirm);
        // Success is reported asynchronously, so the test waits for the toast before checking that
        // both inputs were emptied.
        Jobs.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", SettingTab.text(form, R.id.et_title));
        assertEquals("", SettingTab.text(form, R.id.et_text));
    }
}
