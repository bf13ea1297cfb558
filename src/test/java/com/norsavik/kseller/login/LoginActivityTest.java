/*
 * Checks the login screen under Robolectric. The button's enabled state follows the two fields. A
 * login through Jobs.login saves the account and the guide flag and routes a new account to
 * ChooseActivity. A refused login shows the server's text and stays on the screen. Start.clear
 * runs before each routing check so that Start.next sees only screens started by that test.
 */
package com.norsavik.kseller.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.setting.ChooseActivity;
import com.norsavik.kseller.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void buttonEnablesWhenBothFieldsAreFilled() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText name = login.findViewById(R.id.login_et_name), pwd = login.findViewById(R.id.login_et_pwd);
        View button = login.findViewById(R.id.login_btn_tologin);
        // Both fields start empty, so the button starts disabled. One filled field is not enough,
        // and emptying the name disables it again.
        assertFalse(button.isEnabled());
        name.setText("13808080011");
        assertFalse(button.isEnabled());
        pwd.setText("pw8888");
        assertTrue(button.isEnabled());
        name.setText("");
        assertFalse(button.isEnabled());
    }

    @Test
    public void loginStoresTheAccountAndRoutes() {
        Start.clear();
        // A fresh account has no shop and is no supplier, so the login is expected to open
        // ChooseActivity.
        assertEquals(ChooseActivity.class.getName(), Jobs.login("13808080012", "pw8888").getComponent().getClassName());
        SharedPreferences account = PrefUtils.getAccount(MainApp.getInstance());
        assertEquals("13808080012", account.getString("username", ""));
        assertEquals("pw8888", account.getString("pwd", ""));
        // The stored token must equal MainApp.token, and the not-null check that follows rules out
        // both being null.
        assertEquals(MainApp.token, account.getString("token", null));
        assertNotNull(MainApp.token);
        assertEquals("3", account.getString("is_supplier", ""));
        // A login also marks the guide as shown, so a later splash start does not open
        // GuideActivity.
        assertEquals("yes", PrefUtils.getGuideShow(MainApp.getInstance()).getString("showed", ""));
    }

    @Test
    public void refusalShowsTheServersText() {
        // The account is created first with the right password, so the click below is refused for
        // "wrong1" and not for an unknown user.
        Jobs.test("account", Jobs.map("user", "13808080013", "password", "pw8888"));
        Start.clear();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_et_name)).setText("13808080013");
        ((EditText) login.findViewById(R.id.login_et_pwd)).setText("wrong1");
        login.findViewById(R.id.login_btn_tologin).performClick();
        // The reply comes back asynchronously, so the test polls the latest toast until the
        // server's text appears.
        Jobs.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the progress bar is hidden again, no screen has been started and the
        // login activity is not finishing.
        assertEquals(View.INVISIBLE, login.findViewById(R.id.pb).getVisibility());
        assertNull(Start.next());
        assertFalse(login.isFinishing());
    }
}
