package com.norsavik.kseller.shortcutbadger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShortcutBadgerTest {

    private static final String ACTION = "android.intent.action.BADGE_COUNT_UPDATE";
    private Application app;

    @Before
    public void launcherListens() {
        app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        ComponentName launcher = new ComponentName("launcher.test", "launcher.test.BadgeReceiver");
        shadowOf(pm).addReceiverIfNotPresent(launcher);
        shadowOf(pm).addIntentFilterForReceiver(launcher, new IntentFilter(ACTION));
    }

    @Test
    public void countGoesToTheLauncherForTheLaunchActivity() {
        ShortcutBadger.applyCount(app, 5);
        Intent sent = lastBadge();
        assertEquals(5, sent.getIntExtra("badge_count", -1));
        assertEquals(app.getPackageName(), sent.getStringExtra("badge_count_package_name"));
        assertEquals("com.norsavik.kseller.login.SplashActivity", sent.getStringExtra("badge_count_class_name"));

        ShortcutBadger.removeCount(app);
        assertEquals(0, lastBadge().getIntExtra("badge_count", -1));
    }

    private Intent lastBadge() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertTrue(sent.size() > 0);
        Intent last = sent.get(sent.size() - 1);
        assertEquals(ACTION, last.getAction());
        return last;
    }
}
