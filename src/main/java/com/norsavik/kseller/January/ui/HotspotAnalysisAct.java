/*
 * Shows the hotspot analysis page in a WebView with JavaScript on, and keeps its navigation in
 * place. The page closes the activity either by navigating to a URL containing "jsweb" or by
 * calling the jsweb() method of the bridge that is registered under that same name. Either path
 * reaches finish().
 */
package com.norsavik.kseller.January.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norsavik.kseller.R;

//热点分析
public class HotspotAnalysisAct extends Activity {
    String url = "http://www.merchant-portal.example/deviceinstallcourse/hot.html";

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

// 设置WebView属性，能够执行Javascript脚本
        wvStatistic.addJavascriptInterface(new JiaoHu(), "jsweb");

        wvStatistic.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlstr) {
                if (urlstr.contains("jsweb")) {
                    finish();
                } else {
                    view.loadUrl(urlstr);// 这里会跳转url对应网站
                }
                return true; // return true;不会调用系统浏览器。
            }
        });

        // 加载需要显示的网页
        wvStatistic.loadUrl(url);
    }

    //js交互方式
    public class JiaoHu {
        /**
         * Called from page JavaScript on a WebView background thread. The only thing it does is
         * close the activity.
         */
        @JavascriptInterface
        public void jsweb() {
            finish();
        }
    }
}
