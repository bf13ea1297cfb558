/*
 * initData binds the views and builds a request holding the stored sid. period adds the period
 * keys to that request and returns the header text, then passengerFlow posts the request and fills
 * four numbers from RtnData. period is the only protected step, and MonPager overrides it, so a
 * subclass changes the time window while the request and the parsing stay shared. A null
 * preferences object sends null for sid.
 */
package com.norsavik.kseller.setting.pager;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.norsavik.kseller.R;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.PrefUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本周pager: the passenger flow ("passengerFlow") of the last seven days, timetype "1" with
 * startday and endday. initData runs from the base constructor, so no field has an initializer.
 */
public class WeekPager extends BaseMessagePager {

    private TextView tv_time;
    private TextView todaynum;
    private TextView todaydeal;
    private TextView todaybrowse;
    private TextView conversion;

    public WeekPager(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pager_flow;
    }

    @Override
    public void initData() {
        tv_time = (TextView) baseView.findViewById(R.id.tv_time);
        todaynum = (TextView) baseView.findViewById(R.id.todaynum);
        todaydeal = (TextView) baseView.findViewById(R.id.todaydeal);
        todaybrowse = (TextView) baseView.findViewById(R.id.todaybrowse);
        conversion = (TextView) baseView.findViewById(R.id.conversion);
        SharedPreferences sid = PrefUtils.getSid(mContext);
        Map<String, String> map = new HashMap<>();
        map.put("sid", sid != null ? sid.getString("sid", "") : null);
        // period must run before passengerFlow, because it adds the period keys to the same map
        // that gets posted.
        tv_time.setText(period(map));
        passengerFlow(map);
    }

    /**
     * Puts the period into the request and returns its label.
     */
    protected String period(Map<String, String> map) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        String endday = sdf.format(calendar.getTime());
        // Going back six days makes the range, today included, cover seven calendar days, and
        // Calendar handles a month change: the 3rd of a month gives the 28th of a preceding 31-day
        // month.
        calendar.add(Calendar.DAY_OF_MONTH, -6);
        String startday = sdf.format(calendar.getTime());
        map.put("timetype", "1");
        map.put("startday", startday);
        map.put("endday", endday);
        return startday + " 至 " + endday;
    }

    private void passengerFlow(Map<String, String> map) {
        MyXutils.post(mContext, map, "passengerFlow", new Callback() {
            @Override
            public void success(String result) {
                try {
                    // Here RtnData is a single JSON object encoded as a string, not an array; a
                    // missing key gives "", which throws and leaves the views unchanged.
                    JSONObject rtnData = new JSONObject(new JSONObject(result).optString("RtnData"));
                    todaynum.setText(rtnData.optString("todaynum"));
                    todaydeal.setText(rtnData.optString("todaydeal"));
                    todaybrowse.setText(rtnData.optString("todaybrowse"));
                    // The "%" is appended even when conversion is absent, in which case the view
                    // shows just "%".
                    conversion.setText(rtnData.optString("conversion") + "%");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
            }

            @Override
            public void onCancelled(String cancel) {
            }
        });
    }
}
