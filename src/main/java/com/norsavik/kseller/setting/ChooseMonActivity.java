/*
 * Lets the user pick a year and a month with two NumberPickers that start at the current month.
 * Confirm passes the choice through CloseCallBack and closes the screen; back closes it with no
 * callback. The year picker covers the current year and the ten years before it.
 */
package com.norsavik.kseller.setting;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.NumberPicker;

import com.norsavik.kseller.R;
import com.norsavik.kseller.utils.CloseCallBack;

import java.util.Calendar;
import java.util.Locale;

/**
 * Month picker of DetailPager's monthly report: hands "yyyy-MM" back through
 * CloseCallBack.doClickCallBackDataMethod(month, "").
 */
public class ChooseMonActivity extends BaseActivity {
    private NumberPicker npYear;
    private NumberPicker npMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_mon);
        Calendar now = Calendar.getInstance();
        npYear = (NumberPicker) findViewById(R.id.np_year);
        // The minimum is ten years back, so eleven years can be chosen.
        npYear.setMinValue(now.get(Calendar.YEAR) - 10);
        npYear.setMaxValue(now.get(Calendar.YEAR));
        npYear.setValue(now.get(Calendar.YEAR));
        npMonth = (NumberPicker) findViewById(R.id.np_month);
        npMonth.setMinValue(1);
        npMonth.setMaxValue(12);
        // Calendar months are zero-based, so adding 1 matches the picker's range of 1 to 12.
        npMonth.setValue(now.get(Calendar.MONTH) + 1);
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
                // Locale.US keeps the digits ASCII; the year is padded to four digits and the
                // month to two, so month 3 gives "-03".
                CloseCallBack.doClickCallBackDataMethod(
                        String.format(Locale.US, "%04d-%02d", npYear.getValue(), npMonth.getValue()), "");
                finish();
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
