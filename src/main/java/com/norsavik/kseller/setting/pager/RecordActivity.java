/*
 * onCreate builds the request from the stored sid and the period extras, labels the header with
 * the same dates, and hands the map to getRecords. getRecords posts the map to "flowingDetail"
 * through MyXutils. On success it turns each element of the RtnData array into a two-line row for
 * a SimpleAdapter. The failure and cancel callbacks do nothing, so the list shows no rows and no
 * message.
 */
package com.norsavik.kseller.setting.pager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.norsavik.kseller.R;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.setting.BaseActivity;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.PrefUtils;
import com.norsavik.kseller.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The consumption records ("flowingDetail") of the period DetailPager hands in: extra timetype
 * ("0" day, "2" month: timeday; "1" range: startday, endday), one row per record of the reply.
 */
public class RecordActivity extends BaseActivity {
    private ListView lvRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_records);
        lvRecord = (ListView) findViewById(R.id.lv_record);
        initListener(findViewById(R.id.iv_back));
        Intent intent = getIntent();
        String timetype = intent.getStringExtra("timetype");
        SharedPreferences sid = PrefUtils.getSid(this);
        Map<String, String> map = new HashMap<>();
        // A null preferences object puts null into the request, and a missing stored sid puts an
        // empty string.
        map.put("sid", sid != null ? sid.getString("sid", "") : null);
        map.put("timetype", timetype);
        TextView tvTime = (TextView) findViewById(R.id.tv_time);
        // Only "1" selects a range; "0", "2" or a null timetype fall to the single-day branch.
        if ("1".equals(timetype)) {
            map.put("startday", intent.getStringExtra("startday"));
            map.put("endday", intent.getStringExtra("endday"));
            tvTime.setText(intent.getStringExtra("startday") + " 至 " + intent.getStringExtra("endday"));
        } else {
            // The extra is read as "timeday" but sent under the request key "timedays", the same
            // key the pagers use.
            map.put("timedays", intent.getStringExtra("timeday"));
            tvTime.setText(intent.getStringExtra("timeday"));
        }
        getRecords(map);
    }

    private void getRecords(Map<String, String> map) {
        MyXutils.post(this, map, "flowingDetail", new Callback() {
            @Override
            public void success(String result) {
                List<Map<String, String>> rows = new ArrayList<>();
                try {
                    // RtnData is a string holding a JSON array; a missing key gives "", and new
                    // JSONArray("") throws, which ends with zero rows and the toast below.
                    JSONArray array = new JSONArray(new JSONObject(result).optString("RtnData"));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject record = array.getJSONObject(i);
                        String num = record.optString("num");
                        // listnum and listmax hold JSON objects encoded as strings; the "{}"
                        // default makes a missing key yield empty names instead of an exception.
                        JSONObject most = new JSONObject(record.optString("listnum", "{}"));
                        JSONObject max = new JSONObject(record.optString("listmax", "{}"));
                        Map<String, String> row = new HashMap<>();
                        // optString returns "null" for a JSON null, so a count of 3 with num null
                        // or empty reads "成交3笔, 共0元".
                        row.put("text1", "成交" + record.optString("count") + "笔, 共"
                                + (num.equals("") || num.equals("null") ? "0" : num) + "元");
                        row.put("text2", "消费次数最多: " + most.optString("name") + "   消费金额最多: "
                                + max.optString("name") + " " + max.optString("pricenum"));
                        rows.add(row);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The toast appears only when no row was built, whether the reply was empty or
                // unparseable.
                if (rows.size() == 0) {
                    ToastUtils.showToast(RecordActivity.this, "没有消费记录");
                }
                // Each success replaces the adapter, mapping the keys text1 and text2 onto the two
                // text views of the platform's two-line item layout.
                lvRecord.setAdapter(new SimpleAdapter(RecordActivity.this, rows, android.R.layout.simple_list_item_2,
                        new String[]{"text1", "text2"}, new int[]{android.R.id.text1, android.R.id.text2}));
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }

            @Override
            public void onCancelled(String cancel) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // Back finishes without a result, since the caller gets nothing back from this screen.
            finish();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
