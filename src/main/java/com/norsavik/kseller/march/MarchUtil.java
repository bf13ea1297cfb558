package com.norsavik.kseller.march;

import android.content.Intent;

import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.login.LoginActivity;
import com.norsavik.kseller.march.ui.ImagePagerActivity;
import com.norsavik.kseller.utils.Cleaner;
import com.norsavik.kseller.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Two static helpers that start activities from whichever activity MainApp reports as current;
 * that activity must be non-null.
 */
public class MarchUtil {

    /**
     * Shows the expiry toast, clears login data through Cleaner.logoutClean, then opens
     * LoginActivity with the extra type "ding".
     */
    public static void tokenOutOfService() {
        ToastUtils.showToast(MainApp.getInstance().getCurrentActivity(), "您的登录已过期，需要重新登录！");
        Cleaner.logoutClean(MainApp.getInstance());
        Intent intent = new Intent();
        intent.setClass(MainApp.getInstance().getCurrentActivity(), LoginActivity.class);
        intent.putExtra("type","ding");
        MainApp.getInstance().getCurrentActivity().startActivity(intent);
    }

    /**
     * Opens ImagePagerActivity with the URL list and the index under the keys image_urls and
     * image_index.
     */
    public static void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(MainApp.getInstance().getCurrentActivity(), ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        MainApp.getInstance().getCurrentActivity().startActivity(intent);
    }
}
