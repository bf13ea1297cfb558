package com.norsavik.kseller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.norsavik.kseller.login.Start;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainAppTest {

    /** The start readies crash handling, images, cookies and OkHttp; a restart restores the saved shop and supplier flag. */
    @Test
    public void startReadiesLibrariesAndRestoresTheSavedAccount() {
        MainApp app = MainApp.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(Fresco.hasBeenInitialized());
        assertNotNull(MainApp.prefCookStore);
        assertEquals(10000, OkHttpUtils.getOkHttpClient().connectTimeoutMillis());
        assertTrue(OkHttpUtils.getOkHttpClient().cookieJar() instanceof PersistentCookieJar);

        Start.shop("13808080041");
        String sid = MainApp.sid;
        assertFalse(sid.isEmpty());
        MainApp.sid = "";
        MainApp.is_supplier = "0";
        app.onCreate();
        assertEquals(sid, MainApp.sid);
        assertEquals("3", MainApp.is_supplier);
    }
}
