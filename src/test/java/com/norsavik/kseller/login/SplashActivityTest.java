/*
 * Covers how the app starts through SplashActivity and GuideActivity. On a first run it shows the
 * four-page guide. A saved account logs in by itself and is routed by whether it has a shop or is
 * a supplier. A server that never replies sends the app to login, and having no network ends in a
 * dialog that closes the app. Each account is set up by one login through saved. Server state is
 * then changed with Jobs.api using the stored token, so each routing check reads what the latest
 * login saved.
 */
package com.norsavik.kseller.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.MainActivity;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.setting.ChooseActivity;
import com.norsavik.kseller.setting.PurchaseListActivity;
import com.norsavik.kseller.utils.PrefUtils;
import com.norsavik.kseller.utils.UrlFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Reduces an Intent to the class name of the screen it starts, which the route checks compare.
     */
    static String name(Intent i) {
        return i.getComponent().getClassName();
    }

    /** Logs in once through LoginActivity (so the account is saved) and returns the screen it opened. */
    static Intent saved(String user) {
        Start.clear();
        return Jobs.login(user, "pw8888");
    }

    static String token() {
        return PrefUtils.getAccount(RuntimeEnvironment.getApplication()).getString("token", null);
    }

    @Test
    public void firstRunShowsTheGuideThenLogin() {
        // Nothing has been saved in this test, so the splash opens GuideActivity rather than
        // logging in.
        assertEquals(GuideActivity.class.getName(), name(Start.splash(false)));
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_view);
        View enter = guide.findViewById(R.id.into_view);
        assertEquals(4, pager.getAdapter().getCount());
        // The enter button stays hidden until the last of the four pages, index 3, is current.
        assertEquals(View.INVISIBLE, enter.getVisibility());
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertEquals(LoginActivity.class.getName(), name(Start.next()));
        // Entering opens LoginActivity and stores showed=yes, the same flag a login stores.
        assertEquals("yes", PrefUtils.getGuideShow(guide).getString("showed", ""));
    }

    @Test
    public void savedAccountLogsInBySelfAndOpensItsShop() {
        saved("13808080001");
        Jobs.api("shopadd", token(), Jobs.map("title", "八号店"));
        // sid is cleared first, so the non-empty check below proves that the auto-login set a shop
        // id again.
        MainApp.sid = "";
        assertEquals(MainActivity.class.getName(), name(Start.splash(false)));
        assertFalse(MainApp.sid.isEmpty());
    }

    /** Login and the splash route alike: a shop to MainActivity, neither shop nor supplier to ChooseActivity, a supplier to PurchaseListActivity. */
    @Test
    public void routesByShopAndSupplier() {
        // The new account has neither a shop nor a supplier record, so both the login and the
        // splash with skip open ChooseActivity.
        assertEquals(ChooseActivity.class.getName(), name(saved("13808080002")));
        assertEquals(ChooseActivity.class.getName(), name(Start.splash(true)));

        // Login has to run again after the supplier registration so that the saved account carries
        // is_supplier. It then reads "0", and both paths open PurchaseListActivity.
        Jobs.api("supplierregister", token(), Jobs.map("name", "王", "phone", "13808080003", "company_name", "八号"));
        assertEquals(PurchaseListActivity.class.getName(), name(saved("13808080002")));
        assertEquals("0", MainApp.is_supplier);
        assertEquals(PurchaseListActivity.class.getName(), name(Start.splash(true)));

        // Once a shop is added it decides the route over the supplier record, and both paths open
        // MainActivity.
        Jobs.api("shopadd", token(), Jobs.map("title", "八号店"));
        assertEquals(MainActivity.class.getName(), name(saved("13808080002")));
        assertEquals(MainActivity.class.getName(), name(Start.splash(true)));
    }

    @Test
    public void noReplyInTimeGoesToLogin() throws Exception {
        saved("13808080004");
        String server = UrlFactory.server;
        // The socket listens on a free port but never answers, so the auto-login gets no reply and
        // the splash falls back to LoginActivity. The finally block puts the real server address
        // back for the rest of the test.
        try (ServerSocket silent = new ServerSocket(0)) {
            UrlFactory.server = "http://127.0.0.1:" + silent.getLocalPort() + "/";
            assertEquals(LoginActivity.class.getName(), name(Start.splash(false)));
        } finally {
            UrlFactory.server = server;
        }
        // The failure toast comes from the request's error path, which can finish after the splash
        // has already routed, so it is polled for.
        Jobs.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("登录失败error with"));
    }

    @Test
    public void offlineTheDialogClosesTheApp() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network info the splash sees no connection as soon as it is created.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("没有连接网络...", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("网络状态提示", shadowOf(dialog).getTitle());
        // The dialog cannot be cancelled, so the test taps its positive button. After the main
        // looper runs, the splash is finishing.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }
}
