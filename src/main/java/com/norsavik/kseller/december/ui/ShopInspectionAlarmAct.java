/*
 * Fetches the shop's alarms once in onCreate, using the sid stored in preferences, and lists them.
 * The adapter reads the alarms field on every call, so the success callback only replaces that
 * list and notifies the adapter. Both callbacks hide the progress indicator. Nothing fetches
 * again, so new alarms appear only when the screen is opened again.
 */
package com.norsavik.kseller.december.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norsavik.kseller.R;
import com.norsavik.kseller.december.dataprovider.DataStructures.ShopAlarm;
import com.norsavik.kseller.december.dataprovider.DecemberProvider;
import com.norsavik.kseller.december.dataprovider.IFs.ShopAlarmReceiver;
import com.norsavik.kseller.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarms the shop's cameras raised, newest first as the server sends them.
 */
public class ShopInspectionAlarmAct extends Activity implements ShopAlarmReceiver {

    /**
     * Empty until the reply arrives, so the list starts out blank.
     */
    private List<ShopAlarm> alarms = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_inspection_alarm);
        findViewById(R.id.alarm_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return alarms.size();
            }

            @Override
            public Object getItem(int position) {
                return alarms.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled, so each text view is set again on every call.
                if (convertView == null) {
                    convertView = View.inflate(ShopInspectionAlarmAct.this, R.layout.item_shop_alarm, null);
                }
                ShopAlarm a = alarms.get(position);
                ((TextView) convertView.findViewById(R.id.alarm_tv_time)).setText(a.getTime());
                ((TextView) convertView.findViewById(R.id.alarm_tv_device)).setText("设备 " + a.getDevicesn());
                // Falls back to the alarm type when the text is null or empty; for type 3 with no
                // text the row shows "报警类型 3".
                String text = a.getText() == null || a.getText().isEmpty() ? "报警类型 " + a.getAlarmtype() : a.getText();
                ((TextView) convertView.findViewById(R.id.alarm_tv_text)).setText(text);
                return convertView;
            }
        };
        ((ListView) findViewById(R.id.alarm_lv)).setAdapter(adapter);
        // An empty sid is sent when none is stored.
        DecemberProvider.getAlarm(this, PrefUtils.getSid(this).getString("sid", ""), this);
    }

    @Override
    public void onShopAlarmGetSuccess(List<ShopAlarm> list) {
        findViewById(R.id.alarm_pb).setVisibility(View.GONE);
        // A null reply becomes an empty list, so the adapter and the empty check never see null.
        alarms = list == null ? new ArrayList<ShopAlarm>() : list;
        findViewById(R.id.alarm_tv_empty).setVisibility(alarms.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onShopAlarmGetFail() {
        // On failure the earlier list stays as it was, which is empty on a first load, and only a
        // toast is shown without the empty notice.
        findViewById(R.id.alarm_pb).setVisibility(View.GONE);
        Toast.makeText(this, "获取报警记录失败", Toast.LENGTH_SHORT).show();
    }
}
