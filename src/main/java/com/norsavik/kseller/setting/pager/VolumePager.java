/*
 * initData binds six value views and sends two independent "flowingDetail" posts, one for today
 * and one for the current month. orderVolume receives the views to fill as parameters, so both
 * replies share one parsing routine and each fills only its own row. The replies may arrive in
 * either order, since neither depends on the other.
 */
package com.norsavik.kseller.setting.pager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.norsavik.kseller.R;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.PrefUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易量pager: turnover, number of deals and the change against the day or month before, for
 * today (timetype "0") and this month (timetype "2"), from "flowingDetail" as DetailPager reads it.
 * initData runs from the base constructor, so no field has an initializer.
 */
public class VolumePager extends BaseMessagePager {

    private TextView tv_day_num;
    private TextView tv_day_count;
    private TextView tv_day_last;
    private TextView tv_mon_num;
    private TextView tv_mon_count;
    private TextView tv_mon_last;

    public VolumePager(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pager_volume;
    }

    @Override
    public void initData() {
        tv_day_num = (TextView) baseView.findViewById(R.id.tv_day_num);
        tv_day_count = (TextView) baseView.findViewById(R.id.tv_day_count);
        tv_day_last = (TextView) baseView.findViewById(R.id.tv_day_last);
        tv_mon_num = (TextView) baseView.findViewById(R.id.tv_mon_num);
        tv_mon_count = (TextView) baseView.findViewById(R.id.tv_mon_count);
        tv_mon_last = (TextView) baseView.findViewById(R.id.tv_mon_last);
        // A single Date feeds both formats, so the day and the month come from the same instant
        // even when a month turns over between calls.
        Date now = new Date();
        orderVolume("0", new SimpleDateFormat("yyyy-MM-dd").format(now), tv_day_num, tv_day_count, tv_day_last);
        orderVolume("2", new SimpleDateFormat("yyyy-MM").format(now), tv_mon_num, tv_mon_count, tv_mon_last);
    }

    /**
     * type and date are sent as timetype and timedays; num, count and last are the views this
     * reply fills.
     */
    private void orderVolume(String type, String date, final TextView num, final TextView count, final TextView last) {
        SharedPreferences sid = PrefUtils.getSid(mContext);
        Map<String, String> map = new HashMap<>();
        // A null preferences object sends null for sid, and a missing stored sid sends an empty
        // string.
        map.put("sid", sid != null ? sid.getString("sid", "") : null);
        map.put("timetype", type);
        map.put("timedays", date);
        MyXutils.post(mContext, map, "flowingDetail", new Callback() {
            @Override
            public void success(String result) {
                try {
                    // Only the first element of RtnData is read; an empty array makes
                    // getJSONObject(0) throw, which is caught below and leaves the three views
                    // unchanged.
                    JSONObject jsonObject = new JSONArray(new JSONObject(result).optString("RtnData")).getJSONObject(0);
                    String n = jsonObject.optString("num");
                    // An empty num, or "null" from a JSON null through optString, is shown as "0";
                    // count and lastyear are shown as received.
                    num.setText(TextUtils.isEmpty(n) || n.equals("null") ? "0" : n);
                    count.setText(jsonObject.optString("count"));
                    last.setText(jsonObject.optString("lastyear"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }

            @Override
            public void onCancelled(String cancel) {
            }
        });
    }
}
