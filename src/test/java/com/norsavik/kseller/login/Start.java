package com.norsavik.kseller.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.MainActivity;
import com.norsavik.kseller.R;
import com.norsavik.kseller.UpdateService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The app's start as the tests drive it: SplashActivity to the screen it opens, and the update service bound. */
public final class Start {

    /** Robolectric binds no service by itself: bindService gets the binder of a created UpdateService. */
    public static UpdateService bindUpdateService() {
        Application app = RuntimeEnvironment.getApplication();
        UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpdateService.class), service.onBind(null));
        return service;
    }

    /** MainActivity as the login of an account with a shop opens it. */
    public static MainActivity main(String user) {
        Intent intent = Jobs.shopOwner(user, "title", "店" + user);
        // Bound before setup so the binding is in place when MainActivity is created.
        bindUpdateService();
        // Clears the starts left by the login so next() reports only what MainActivity opens.
        clear();
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Forgets the screens started so far. */
    public static void clear() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /**
     * Starts SplashActivity and returns the screen it opens: when skip is set, by tapping "跳过" as soon as the
     * auto-login reply is read; else when the splash routes by itself.
     */
    public static Intent splash(boolean skip) {
        clear();
        // A "登录成功" toast left from an earlier run would end the skip wait at once.
        ShadowToast.reset();
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        if (skip) {
            Jobs.waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
            c.get().findViewById(R.id.countdownwhensplah).performClick();
        } else {
            Jobs.waitFor(() -> {
                // The splash routes after a delay. Main-looper time is advanced in 100 ms steps
                // until it starts a screen.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return next() != null;
            });
        }
        // Destroyed before returning so this splash does not outlive the call.
        c.destroy();
        return next();
    }
}
