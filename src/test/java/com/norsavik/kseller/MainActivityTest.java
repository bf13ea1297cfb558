/*
 * Robolectric tests of MainActivity after a login through Start.main: the tabs show one fragment
 * at a time, the plus menu opens the device pages, the screen in front becomes the app's current
 * one, and two back presses exit. Each test logs in with its own account string.
 */
package com.norsavik.kseller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.norsavik.kseller.January.ui.ApplyDeviceAct;
import com.norsavik.kseller.January.ui.TutorialDeviceAct;
import com.norsavik.kseller.fragment.MessageFragment;
import com.norsavik.kseller.fragment.NewFragment;
import com.norsavik.kseller.fragment.PurchaseFragment;
import com.norsavik.kseller.fragment.SettingFragment;
import com.norsavik.kseller.login.LoginActivity;
import com.norsavik.kseller.login.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void fourTabsSwitchAndTheCameraSdkStarts() {
        // Clears any SDK state left by earlier tests, so the 0 from uninit after Start.main
        // reflects an init done while MainActivity started.
        MainApp.getJni().uninit();
        MainActivity main = Start.main("13808080051");
        assertEquals(0, MainApp.getJni().uninit());
        int[] tabs = {R.id.tab_btn_message, R.id.tab_btn_new, R.id.tab_btn_cai, R.id.tab_btn_setting};
        Class<?>[] kinds = {MessageFragment.class, NewFragment.class, PurchaseFragment.class, SettingFragment.class};
        // Visits tabs 1, 2 and 3 and ends on 0, so returning to the first tab is checked as well.
        for (int i : new int[]{1, 2, 3, 0}) {
            main.findViewById(tabs[i]).performClick();
            // Lets the fragment transaction started by the click run before the fragments are
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(kinds[i].isInstance(main.mFragments[i]));
            for (int j = 0; j < 4; j++) {
                // Exactly one fragment is added and not hidden: the one whose tab was just
                // clicked.
                assertEquals(i == j, main.mFragments[j].isAdded() && !main.mFragments[j].isHidden());
            }
        }
    }

    @Test
    public void plusOpensTheDevicePages() {
        MainActivity main = Start.main("13808080052");
        View pop = main.findViewById(R.id.poplayout);
        // The popup starts invisible, the plus button shows it, and choosing an entry hides it
        // again.
        assertEquals(View.INVISIBLE, pop.getVisibility());
        main.findViewById(R.id.plusbutton).performClick();
        assertEquals(View.VISIBLE, pop.getVisibility());
        main.findViewById(R.id.llapplydevice).performClick();
        assertEquals(View.INVISIBLE, pop.getVisibility());
        assertEquals(ApplyDeviceAct.class.getName(), Start.next().getComponent().getClassName());
        // Drops the intents already started, so Start.next then returns the tutorial's intent.
        Start.clear();
        main.findViewById(R.id.plusbutton).performClick();
        main.findViewById(R.id.lltutorial).performClick();
        Intent tutorial = Start.next();
        assertEquals(TutorialDeviceAct.class.getName(), tutorial.getComponent().getClassName());
        // Builds the tutorial screen from the intent it was started with, to check the page its
        // WebView loads.
        WebView page = Robolectric.buildActivity(TutorialDeviceAct.class, tutorial).setup().get().findViewById(R.id.wvApplyDevice);
        assertEquals("http://www.merchant-portal.example/deviceinstallcourse/index.html", shadowOf(page).getLastLoadedUrl());
    }

    /** The login closing behind MainActivity leaves MainActivity the app's current screen. */
    @Test
    public void theScreenInFrontIsCurrent() {
        // The login screen is paused but still alive while MainActivity starts; destroying it
        // afterwards must not take the current screen away from MainActivity.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup().pause();
        MainActivity main = Start.main("13808080054");
        login.stop().destroy();
        assertSame(main, MainApp.getInstance().getCurrentActivity());
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = Start.main("13808080053");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press only shows the toast, and the screen keeps running; the second press
        // right after finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
