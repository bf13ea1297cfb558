package com.norsavik.kseller;

/**
 * The app as the tests run it: MainApp itself, with the stand-in server started first and SoLoader (Fresco)
 * given the native library folder that Robolectric leaves unset.
 */
public class TestMainApp extends MainApp {
    @Override
    public void onCreate() {
        // Called before super.onCreate so the server property is set by the time MainApp starts.
        TestServer.url();
        getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        super.onCreate();
    }
}
