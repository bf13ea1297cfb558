/*
 * Opens ApplyDeviceAct, PurchaseServiceAct and HotspotAnalysisAct, and checks that each has a
 * WebView with id wvApplyDevice that has loaded a URL and has JavaScript enabled. It then checks
 * the apply page's WebViewClient: an ordinary page URL loads in the same view without closing the
 * screen, while a URL containing jsweb finishes the activity. Last, calling the jsweb method of
 * the hotspot page's JavaScript bridge must finish that activity.
 */
package com.norsavik.kseller.January.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.norsavik.kseller.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web screens (MainActivity's llapplydevice, the setting tiles developing_3/5): their WebView and the "jsweb" close. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private static final String PAGES = "http://www.merchant-portal.example/";

    private static WebView page(Class<? extends Activity> cls) {
        WebView wv = (WebView) Robolectric.buildActivity(cls).setup().get().findViewById(R.id.wvApplyDevice);
        assertNotNull(shadowOf(wv).getLastLoadedUrl());
        assertTrue(wv.getSettings().getJavaScriptEnabled());
        return wv;
    }

    @Test
    public void pagesLoadAndJswebCloses() throws Exception {
        WebView apply = page(ApplyDeviceAct.class);
        page(PurchaseServiceAct.class);
        WebView hot = page(HotspotAnalysisAct.class);

        Activity a = (Activity) apply.getContext();
        // The client is called directly, the way a link tap would reach it.
        shadowOf(apply).getWebViewClient().shouldOverrideUrlLoading(apply, PAGES + "devicesl/step2.html");
        assertEquals(PAGES + "devicesl/step2.html", shadowOf(apply).getLastLoadedUrl());
        assertFalse(a.isFinishing());
        shadowOf(apply).getWebViewClient().shouldOverrideUrlLoading(apply, PAGES + "back?jsweb");
        assertTrue(a.isFinishing());

        Object bridge = shadowOf(hot).getJavascriptInterface("jsweb");
        // The bridge is seen only as an Object, so its jsweb method is called by reflection, as
        // page script would call it.
        bridge.getClass().getMethod("jsweb").invoke(bridge);
        assertTrue(((Activity) hot.getContext()).isFinishing());
    }
}
