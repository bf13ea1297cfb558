package com.norsavik.kseller.december.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.norsavik.kseller.R;
import com.norsavik.kseller.december.ui.controls.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Date range picker of the inspection report (request 9998). It opens on the "startTime" and
 * "endTime" extras (ms) and returns RESULT_OK with the picked range: the first day at 00:00 and
 * the last day at 23:59.
 */
public class SelectTimeActivity extends Activity implements View.OnClickListener {

    private CalendarPickerView cpv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_time);
        cpv = (CalendarPickerView) findViewById(R.id.select_time_calendar);
        findViewById(R.id.select_time_back).setOnClickListener(this);
        findViewById(R.id.select_time_confirm).setOnClickListener(this);

        long now = System.currentTimeMillis();
        ArrayList<Date> selected = new ArrayList<>();
        // Missing extras default to now, so the picker opens on today as a one-day range.
        selected.add(new Date(getIntent().getLongExtra("startTime", now)));
        selected.add(new Date(getIntent().getLongExtra("endTime", now)));
        // From one year ago up to today; the end date itself is excluded, hence the extra day.
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.DATE, 1);
        cpv.init(lastYear.getTime(), endDate.getTime())
                .inMode(CalendarPickerView.SelectionMode.RANGE)
                .withSelectedDates(selected);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_time_back:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.select_time_confirm:
                List<Date> dates = cpv.getSelectedDates();
                // Confirming with no date shows a hint and keeps the picker open.
                if (dates == null || dates.isEmpty()) {
                    Toast.makeText(this, "请选择日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A single picked day is both first and last, giving a start and end on the same
                // day.
                long start = dates.get(0).getTime();
                // Moves the end to 23:59 of the last picked day by adding one day minus one
                // minute. That is 86,400,000 − 60,000 = 86,340,000 ms, which fits in an int. For
                // example, 00:00 + 86,340,000 ms = 23:59.
                long end = dates.get(dates.size() - 1).getTime() + 24 * 60 * 60 * 1000 - 60 * 1000;
                // These use the same keys onCreate reads, so the caller can pass the range back
                // unchanged next time.
                setResult(RESULT_OK, new Intent().putExtra("startTime", start).putExtra("endTime", end));
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
        }
    }
}
