/*
 * Shows the customer-flow statistics page in a WebView with JavaScript on, and keeps every
 * followed link inside it. The page can close the activity in two ways: by navigating to any URL
 * containing "jsweb", or by calling the jsweb() method of the bridge object that is exposed to
 * scripts under the name "jsweb". Both ways end in finish().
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

//客流统计
public class CustomerFlowStatisticAct extends Activity {
    String url = "http://www.merchant-portal.example/deviceinstallcourse/passenger.html\n";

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
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Substring test: "jsweb" anywhere in the target URL closes the activity and loads
                // nothing.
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

    //js交互方式
    public class JiaoHu {
        /**
         * WebView calls bridge methods on its own background thread, not the UI thread. Only
         * methods with this annotation are visible to page scripts.
         */
        @JavascriptInterface
        public void jsweb() {
            finish();
        }
    }
}
