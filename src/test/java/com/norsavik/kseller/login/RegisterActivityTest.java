/*
 * Drives the two-step registration screen. Step one takes a phone number and the texted code, and
 * step two takes a nickname and a password typed twice. One test walks the whole path: it reads
 * the code back through Jobs.test("smscode") and then logs in with the new account. The other test
 * checks the validation toasts and the disabled submit button. submit resets ShadowToast before
 * clicking, so it returns the toast of that one click, or null when the click showed none.
 */
package com.norsavik.kseller.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.setting.ChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * setText fires the field's text watchers as typing would, so the screen reacts as it does to
     * user input.
     */
    static void type(RegisterActivity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    /** Step two filled with the given values; returns the toast the submit gives. */
    static String submit(RegisterActivity act, String name, String pwd, String confirm) {
        type(act, R.id.register_second_et_name, name);
        type(act, R.id.register_second_et_pwd, pwd);
        type(act, R.id.register_second_et_pwd_confirm, confirm);
        ShadowToast.reset();
        act.findViewById(R.id.register_second_btn).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registersWithTheTextedCode() {
        String phone = "13808080021";
        Start.clear();
        RegisterActivity act = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(act, R.id.register_first_et_phone, phone);
        TextView getCode = act.findViewById(R.id.register_first_tv_code);
        getCode.performClick();
        // The label reads "59" after the first countdown tick. While it counts down it is disabled
        // and red.
        Jobs.waitFor(() -> "59".contentEquals(getCode.getText()));
        assertFalse(getCode.isEnabled());
        assertEquals(Color.RED, getCode.getCurrentTextColor());
        // The code is sent asynchronously, so the smscode lookup is polled until RtnCode is 1
        // before the code is read from RtnData.
        Jobs.waitFor(() -> Jobs.test("smscode", Jobs.map("user", phone)).get("RtnCode").getAsInt() == 1);
        String code = Jobs.test("smscode", Jobs.map("user", phone)).getAsJsonObject("RtnData").get("code").getAsString();
        type(act, R.id.register_first_et_code, code);
        act.findViewById(R.id.register_first_btn_next).performClick();
        // A matching code moves on to step two, the register_layout_second layout.
        assertEquals(View.VISIBLE, act.findViewById(R.id.register_layout_second).getVisibility());
        submit(act, "小八", "pw8888", "pw8888");
        // After a successful submit the screen opens LoginActivity, toasts "注册成功" and finishes
        // itself.
        Jobs.waitFor(() -> Start.next() != null);
        assertEquals(LoginActivity.class.getName(), Start.next().getComponent().getClassName());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());

        Start.clear();
        // Logging in with the new phone and password routes to ChooseActivity and sets
        // MainApp.userNick to "小八". This shows that the password and the nickname were both kept.
        assertEquals(ChooseActivity.class.getName(), Jobs.login(phone, "pw8888").getComponent().getClassName());
        assertEquals("小八", MainApp.userNick);
    }

    @Test
    public void checksPhoneNameAndPassword() {
        RegisterActivity act = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View getCode = act.findViewById(R.id.register_first_tv_code);
        getCode.performClick();
        // An empty phone and the seven-digit "1380808" are each refused with their own toast
        // before any code is requested.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(act, R.id.register_first_et_phone, "1380808");
        getCode.performClick();
        assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());

        View submit = act.findViewById(R.id.register_second_btn);
        submit(act, "", "pw8888", "pw8888");
        // With an empty name or an empty password the button stays disabled, so submit's click
        // gives no toast.
        assertFalse(submit.isEnabled());
        submit(act, "小八", "", "pw8888");
        assertFalse(submit.isEnabled());
        // Five characters are too short and the 33-character string is too long. The six-character
        // "pw8888" used elsewhere is accepted.
        assertEquals("密码太短", submit(act, "小八", "pw888", "pw888"));
        String long33 = "p23456789012345678901234567890123";
        assertEquals("密码太长", submit(act, "小八", long33, long33));
        // The two passwords have a valid length but differ by their last character, which gives
        // the mismatch toast.
        assertEquals("两次密码输入不一致", submit(act, "小八", "pw8888", "pw8889"));
        // None of these refusals leaves the progress bar shown or starts another screen.
        assertEquals(View.INVISIBLE, act.findViewById(R.id.pb).getVisibility());
        assertNull(Start.next());
    }
}
