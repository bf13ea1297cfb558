package com.norsavik.kseller.January.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norsavik.kseller.R;
import com.norsavik.kseller.utils.UrlFactory;

//设备安装教程
public class TutorialDeviceAct extends Activity {
    String url = UrlFactory.server + "deviceinstallcourse/index.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applydevice);
        initView();
    }

    @SuppressLint("JavascriptInterface")
    void initView() {
        WebView wvTutorial = (WebView) findViewById(R.id.wvApplyDevice);
        WebSettings webSettings = wvTutorial.getSettings();
        webSettings.setJavaScriptEnabled(true);
        wvTutorial.addJavascriptInterface(new JiaoHu(), "jsweb");
        wvTutorial.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlstr) {
                // a link whose URL contains "jsweb" closes the screen
                if (urlstr.contains("jsweb")) {
                    finish();
                } else {
                    view.loadUrl(urlstr);
                }
                return true;
            }
        });
        wvTutorial.loadUrl(url);
    }

    //js交互方式
    public class JiaoHu {
        @JavascriptInterface
        public void jsweb() {
            finish();
        }
    }
}
