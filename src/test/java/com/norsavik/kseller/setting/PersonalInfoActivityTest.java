/*
 * Exercises PersonalInfoActivity and its editor, PersonInfoEditActivity, against a live backend.
 * The first test checks the nick and masked phone, uploads an avatar, and edits the signature and
 * nick through the editor. It then verifies the local store (PrefUtils, FileUtils.readUserInfo)
 * and the server record from Jobs.test("record"). The second test builds the editor alone and
 * checks that a back press is held until a save button is pressed, after which the typed text is
 * returned as the result.
 */
package com.norsavik.kseller.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.MainActivity;
import com.norsavik.kseller.R;
import com.norsavik.kseller.utils.FileUtils;
import com.norsavik.kseller.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The profile: avatar upload (headimage) and signature (userinfo) through PersonInfoEditActivity. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    @Test
    public void avatarAndSignature() {
        SettingTab.shopOwner("13800013001");
        MainActivity main = SettingTab.tab();
        SettingTab.view(main, R.id.llpersonal).performClick();
        PersonalInfoActivity info = SettingTab.next(main, PersonalInfoActivity.class);
        assertEquals("13800013001", SettingTab.text(info, R.id.person_info_nick));
        // Keeps the first three and last four digits: 13800013001 → 138 + **** + 3001.
        assertEquals("138****3001", SettingTab.text(info, R.id.person_tv_user));

        SettingTab.click(info, R.id.person_info_pic);
        SettingTab.pickPhoto(info);
        // A non-empty usericonurl preference is taken as the upload having finished; the success
        // toast is checked only after it.
        Jobs.waitFor(() -> !PrefUtils.getUserUrl(info).getString("usericonurl", "").isEmpty());
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());

        edit(info, R.id.ll_sign, "天天向上");
        assertEquals("天天向上", SettingTab.text(info, R.id.person_info_sign));
        // readUserInfo yields three comma-joined fields with the signature in the middle.
        Jobs.waitFor(() -> FileUtils.readUserInfo(info).equals("13800013001,天天向上,13800013001"));

        JsonObject me = record();
        assertEquals("天天向上", me.get("usersign").getAsString());
        // The server's headimage must equal the URL stored locally after the upload.
        assertEquals(PrefUtils.getUserUrl(info).getString("usericonurl", ""), me.get("headimage").getAsString());

        // A nick changed and then changed back in the same visit is saved both times.
        SettingTab.view(main, R.id.llpersonal).performClick();
        PersonalInfoActivity again = SettingTab.next(main, PersonalInfoActivity.class);
        edit(again, R.id.ll_nick, "小八");
        // Each nick change is polled on the server before the next edit, so the revert is not
        // checked against a still-pending first save.
        Jobs.waitFor(() -> record().get("nickname").getAsString().equals("小八"));
        edit(again, R.id.ll_nick, "13800013001");
        Jobs.waitFor(() -> record().get("nickname").getAsString().equals("13800013001"));

        // A signature holding a comma is saved with the comma escaped, and comes back whole.
        edit(again, R.id.ll_sign, "天天,向上");
        // The comma becomes %2C because the stored line is comma-separated; left raw, "天天,向上"
        // would split into four fields instead of three.
        Jobs.waitFor(() -> FileUtils.readUserInfo(again).equals("13800013001,天天%2C向上,13800013001"));
        SettingTab.view(main, R.id.llpersonal).performClick();
        PersonalInfoActivity third = SettingTab.next(main, PersonalInfoActivity.class);
        // A fresh visit shows the signature decoded back to its comma form, and the masked phone
        // is still unchanged.
        assertEquals("天天,向上", SettingTab.text(third, R.id.person_info_sign));
        assertEquals("138****3001", SettingTab.text(third, R.id.person_tv_user));
    }

    /**
     * Queries the test-only record endpoint by user phone and returns element 0 of RtnData.
     */
    private static JsonObject record() {
        return Jobs.test("record", Jobs.map("user", "13800013001")).getAsJsonArray("RtnData").get(0).getAsJsonObject();
    }

    /**
     * Clicks the row, captures the editor it starts, types, confirms, then returns to info through
     * SettingTab.back before the caller asserts.
     */
    private static void edit(PersonalInfoActivity info, int row, String text) {
        SettingTab.click(info, row);
        PersonInfoEditActivity edit = SettingTab.next(info, PersonInfoEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_user)).setText(text);
        SettingTab.click(edit, R.id.tv_confirm);
        SettingTab.back(info, edit);
    }

    @Test
    public void backInTheEditorKeepsTheText() {
        // The extras give the field name ("nick") and the starting text the editor opens with.
        PersonInfoEditActivity edit = Robolectric.buildActivity(PersonInfoEditActivity.class,
                new Intent().putExtra("info", "nick").putExtra("text", "旧")).setup().get();
        ((EditText) edit.findViewById(R.id.et_user)).setText("新名字");
        // A full down-and-up pair is sent so the back press is complete.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Still running means the back press was intercepted instead of closing the editor.
        assertFalse(edit.isFinishing());
        SettingTab.press("保存");
        assertTrue(edit.isFinishing());
        // The typed text comes back under the "info" key, the same key the launch intent used for
        // the field name.
        assertEquals("新名字", shadowOf(edit).getResultIntent().getStringExtra("info"));
    }
}
