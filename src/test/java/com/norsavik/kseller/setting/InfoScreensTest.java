/*
 * Checks three small information screens. The about screen is reached from the settings tab of a
 * logged-in shop owner and must show the version text. The help and service screens are built
 * directly. Confirming the service screen's call dialog must start a dial intent carrying the
 * service number.
 */
package com.norsavik.kseller.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norsavik.kseller.MainActivity;
import com.norsavik.kseller.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About us (from the tab), help and the service line (nothing in the app opens these two). */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Test
    public void aboutUsShowsTheVersion() {
        SettingTab.shopOwner("13800017001");
        MainActivity main = SettingTab.tab();
        SettingTab.view(main, R.id.about_us).performClick();
        // next checks that the tap started AboutUsActivity and builds it from that intent.
        AboutUsActivity about = SettingTab.next(main, AboutUsActivity.class);
        assertEquals("版本 1.0", SettingTab.text(about, R.id.about_tv_version));
        SettingTab.click(about, R.id.about_iv_back);
        assertTrue(about.isFinishing());
    }

    @Test
    public void helpClosesOnBack() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        SettingTab.click(help, R.id.help_iv_back);
        assertTrue(help.isFinishing());
    }

    @Test
    public void serviceLineDialsAfterConfirm() {
        ServerActivity server = Robolectric.buildActivity(ServerActivity.class).setup().get();
        SettingTab.click(server, R.id.tv_call);
        // Tapping call only shows a confirmation dialog, and the dial intent is started only after
        // its 拨打 button is pressed.
        SettingTab.press("拨打");
        Intent dial = shadowOf(server).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0000-1234567", dial.getDataString());
    }
}
