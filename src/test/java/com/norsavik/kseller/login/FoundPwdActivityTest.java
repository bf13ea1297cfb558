/*
 * Walks the forgotten-password flow of FoundPwdActivity against the test server. The test requests
 * an SMS code, reads that code back through the server's test hook and moves to the second step.
 * It then checks the toast for mismatched passwords, confirms matching ones, and expects
 * LoginActivity to open while FoundPwdActivity finishes. A final login with the new password shows
 * that the server stored it.
 */
package com.norsavik.kseller.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.R;
import com.norsavik.kseller.setting.ChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FoundPwdActivityTest {

    static void type(FoundPwdActivity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    @Test
    public void resetsThePasswordWithTheTextedCode() {
        String phone = "13808080031";
        Jobs.test("account", Jobs.map("user", phone, "password", "old888"));
        Start.clear();
        FoundPwdActivity act = Robolectric.buildActivity(FoundPwdActivity.class).setup().get();
        type(act, R.id.found_pwd_phone, phone);
        act.findViewById(R.id.found_tv_number).performClick();
        // The code request completes later, so the test hook is polled until it returns RtnCode 1
        // for the phone. The code is then read from RtnData.
        Jobs.waitFor(() -> Jobs.test("smscode", Jobs.map("user", phone)).get("RtnCode").getAsInt() == 1);
        type(act, R.id.found_et_number, Jobs.test("smscode", Jobs.map("user", phone)).getAsJsonObject("RtnData").get("code").getAsString());
        act.findViewById(R.id.found_btn_next).performClick();
        // A correct code reveals the second layout, where the new password is entered twice.
        assertEquals(View.VISIBLE, act.findViewById(R.id.found_layout_second).getVisibility());
        type(act, R.id.found_et_pwd, "new888");
        type(act, R.id.found_et_sencond_pwd, "new889");
        act.findViewById(R.id.found_btn_confirm).performClick();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(act, R.id.found_et_sencond_pwd, "new888");
        act.findViewById(R.id.found_btn_confirm).performClick();
        // Once the reset succeeds, the next started activity is LoginActivity and FoundPwdActivity
        // is finishing.
        Jobs.waitFor(() -> Start.next() != null);
        assertEquals(LoginActivity.class.getName(), Start.next().getComponent().getClassName());
        assertTrue(act.isFinishing());

        Start.clear();
        // The login goes through with the new password and reaches ChooseActivity.
        assertEquals(ChooseActivity.class.getName(), Jobs.login(phone, "new888").getComponent().getClassName());
    }
}
