/*
 * Robolectric tests of the push receiver and of forced logout. onScreen logs a user in and opens
 * ChooseActivity, calling Start.clear before and after, so later checks of Start.next see only
 * starts that the test itself triggers. The first test stores a push client id under jmkkkcid and
 * expects it to be reported for the user after login. The other two test logout: an outlog push
 * payload, and a request whose saved token the server rejects. Both must clear the token, toast
 * and start LoginActivity. After the second, a new login must finish without starting another
 * screen.
 */
package com.norsavik.kseller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;
import com.lidroid.xutils.exception.HttpException;
import com.norsavik.kseller.login.LoginActivity;
import com.norsavik.kseller.login.Start;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.setting.ChooseActivity;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** The push receiver, and the forced logouts: an "outlog" push and a 401 reply. */
@RunWith(RobolectricTestRunner.class)
public class GTIntentServiceTest {

    /** Logged in and on a screen (ChooseActivity, where a login without shop lands). */
    static Activity onScreen(String user) {
        Start.clear();
        Activity screen = Robolectric.buildActivity(ChooseActivity.class, Jobs.login(user, "pw8888")).setup().get();
        Start.clear();
        return screen;
    }

    static String storedToken() {
        return PrefUtils.getAccount(MainApp.getInstance()).getString("token", null);
    }

    @Test
    public void clientIdIsStoredAndSentAtLogin() {
        Robolectric.buildActivity(LoginActivity.class).setup();
        // Setting up LoginActivity must register this service as the push intent service.
        assertEquals(GTIntentService.class, PushManager.getInstance().getPushIntentService());
        GTIntentService push = Robolectric.buildService(GTIntentService.class).create().get();
        // The client id is delivered directly to the service, which must save it in the config
        // preferences.
        push.onReceiveClientId(push, "cid-8-1");
        assertEquals("cid-8-1", PrefUtils.getString(push, "jmkkkcid", ""));
        onScreen("13808080071");
        // The server's cid test endpoint returns the id recorded for the user, which shows that
        // the login sent it.
        assertEquals("cid-8-1", Jobs.test("cid", Jobs.map("user", "13808080071")).getAsJsonObject("RtnData").get("cid").getAsString());
    }

    @Test
    public void outlogPushLogsOut() {
        onScreen("13808080072");
        GTTransmitMessage msg = new GTTransmitMessage();
        msg.setPayload("outlog".getBytes());
        // The payload is the plain bytes of "outlog", handed over with the application as context.
        Robolectric.buildService(GTIntentService.class).create().get().onReceiveMessageData(MainApp.getInstance(), msg);
        assertEquals("您需要重新登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), Start.next().getComponent().getClassName());
        // Both the saved token and the in-memory MainApp.token must be cleared.
        assertNull(storedToken());
        assertNull(MainApp.token);
    }

    /** Any reply 401 logs out to LoginActivity ("ding"), whose login then only returns to the screen left. */
    @Test
    public void expiredTokenLogsOutAndLoginReturns() {
        Activity screen = onScreen("13808080073");
        // The saved token is replaced so that the next request carries a token the server rejects.
        PrefUtils.getAccount(screen).edit().putString("token", "expired").commit();
        // Both success and onFailure fail the test, so only the logout path may follow the reply;
        // a cancel is accepted.
        MyXutils.post(screen, new HashMap<>(), "myshop", new Callback() {
            @Override
            public void success(String result) {
                fail(result);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                fail(msg);
            }

            @Override
            public void onCancelled(String result) {
            }
        });
        // The reply arrives asynchronously, so the test waits until a start has been recorded.
        Jobs.waitFor(() -> Start.next() != null);
        Intent again = Start.next();
        assertEquals("ding", again.getStringExtra("type"));
        assertEquals("您的登录已过期，需要重新登录！", ShadowToast.getTextOfLatestToast());
        assertNull(storedToken());

        // Clearing here lets the final Start.next check show that the new login starts no further
        // screen.
        Start.clear();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, again).setup().get();
        ((EditText) login.findViewById(R.id.login_et_name)).setText("13808080073");
        ((EditText) login.findViewById(R.id.login_et_pwd)).setText("pw8888");
        login.findViewById(R.id.login_btn_tologin).performClick();
        Jobs.waitFor(login::isFinishing);
        // AgainLogin set to "1", with no new start and a token saved again, marks a login that
        // only returns to the screen left.
        assertEquals("1", MainApp.AgainLogin);
        assertNull(Start.next());
        assertTrue(storedToken() != null);
    }
}
