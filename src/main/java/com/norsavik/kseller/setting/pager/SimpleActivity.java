/*
 * Formats the date set in the DatePicker and pushes it to a static callback in CloseCallBack just
 * before finishing; no activity result is used. The "act" extra picks which callback method is
 * called. The "type" extra is passed on unchanged, except that null becomes an empty string.
 */
package com.norsavik.kseller.setting.pager;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.DatePicker;

import com.norsavik.kseller.R;
import com.norsavik.kseller.setting.BaseActivity;
import com.norsavik.kseller.utils.CloseCallBack;

import java.util.Locale;

/**
 * Date picker of DayPager and DetailPager: hands "yyyy-MM-dd" back to DayPager
 * (extra act="guesst") through doClickCallBackDataMethod1(date, ""), else to DetailPager through
 * doClickCallBackDataMethod(date, extra type: "1" range start, "2" range end, "" one day).
 */
public class SimpleActivity extends BaseActivity {
    private DatePicker datePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple);
        datePicker = (DatePicker) findViewById(R.id.date_picker);
        initListener(findViewById(R.id.iv_back));
        initListener(findViewById(R.id.tv_confirm));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                // getMonth is zero-based, hence the +1; for example, month index 0 and day 5 give
                // "-01-05" after the year, and Locale.US keeps the digits ASCII.
                String date = String.format(Locale.US, "%04d-%02d-%02d",
                        datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
                // The constant is the receiver of equals, so a missing "act" extra safely takes
                // the else branch.
                if ("guesst".equals(getIntent().getStringExtra("act"))) {
                    CloseCallBack.doClickCallBackDataMethod1(date, "");
                } else {
                    String type = getIntent().getStringExtra("type");
                    CloseCallBack.doClickCallBackDataMethod(date, type == null ? "" : type);
                }
                // The callback runs before finish, so the receiving pager already has the date
                // when this screen closes.
                finish();
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
