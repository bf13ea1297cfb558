package com.norsavik.kseller.setting.pager;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 本月pager: the passenger flow of this month, timetype "2" with timeday "yyyy-MM".
 */
public class MonPager extends WeekPager {

    public MonPager(Context context) {
        super(context);
    }

    @Override
    protected String period(Map<String, String> map) {
        // The month string is both the label and timeday; WeekPager still builds the request and
        // reads the reply.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        map.put("timetype", "2");
        map.put("timeday", month);
        return month;
    }
}
