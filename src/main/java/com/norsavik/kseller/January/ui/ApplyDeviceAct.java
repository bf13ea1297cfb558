/*
 * Shows one web page in a WebView with JavaScript turned on, and every link the page follows loads
 * in the same WebView. Any navigation whose URL contains "jsweb" closes the activity. onCreate
 * sets the layout and then calls initView, which attaches the navigation client before it loads
 * the start page.
 */
package com.norsavik.kseller.January.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norsavik.kseller.R;

public class ApplyDeviceAct extends Activity {
    /**
     * Start page loaded once at the end of initView. The navigation override gets its own
     * parameter with the same name, which shadows this field inside that method.
     */
    String url = "http://www.merchant-portal.example/devicesl/index.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applydevice);
        initView();
    }

    @SuppressLint("JavascriptInterface")
    void initView() {

        WebView wvStatistic = (WebView) findViewById(R.id.wvApplyDevice);
        WebSettings webSettings = wvStatistic.getSettings();
        webSettings.setJavaScriptEnabled(true);

        wvStatistic.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The match is a plain substring test, so "jsweb" anywhere in the URL, path or
                // query, closes the screen instead of loading a page.
                if (url.contains("jsweb")) {
                    finish();
                } else {
                    view.loadUrl(url);// 这里会跳转url对应网站
                }
                return true; // return true;不会调用系统浏览器。
            }
        });
        // 加载需要显示的网页
        wvStatistic.loadUrl(url);
    }
}
