package com.norsavik.kseller.login;

import com.norsavik.kseller.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not part of the suite (no "Test" in the name): launches the app from its start (MainApp, then SplashActivity)
 * against the stand-in server (a running one named by -Dkseller.server, else one started in-process) and
 * prints the screen it reaches.
 * Run: mvn -B -ntp -o -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() {
        // Prints rather than asserts, because the screen reached depends on the server's state.
        String screen = Start.splash(false).getComponent().getClassName();
        System.out.println("Server " + TestServer.url() + ": SplashActivity opened " + screen);
    }
}
