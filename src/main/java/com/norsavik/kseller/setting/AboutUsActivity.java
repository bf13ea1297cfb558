/*
 * Shows the app's version on the about layout and closes with a slide animation when the back
 * arrow is tapped. The version comes from the package manager; if the package is not found, the
 * text reads only "版本 " with no number.
 */
package com.norsavik.kseller.setting;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.norsavik.kseller.R;

/**
 * About page of the settings tab: the app's logo, name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // BaseActivity makes this activity the click listener, so the back arrow's taps reach
        // onClick below.
        initListener(findViewById(R.id.about_iv_back));
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.about_tv_version)).setText("版本 " + version);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.about_iv_back) {
            finish();
            // The exit animation slides the page out to the right while the previous page slides
            // in from the left.
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
