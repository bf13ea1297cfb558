/*
 * Binds devices to grid cells from item_inspect_equip, filling each with the name and, through
 * EquipMentItemAdapter.showDeviceImage, the device picture or the logo. There is no view holder,
 * so each bind looks up both views again with findViewById.
 */
package com.norsavik.kseller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavik.kseller.R;
import com.norsavik.kseller.bean.Equi;

import java.util.List;

/**
 * Device grid of the shop inspection: one cell per device with its picture and name.
 */
public class InspectEquipAdapter extends BaseAdapter {
    private List<Equi> list;
    private Context context;

    public InspectEquipAdapter(List<Equi> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused cells keep their views and only the contents are replaced below. Name and picture
        // are set on every bind, so nothing of a previous device remains.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_inspect_equip, null);
        }
        Equi equi = list.get(position);
        ((TextView) convertView.findViewById(R.id.inspect_item_name)).setText(equi.getDevicename());
        EquipMentItemAdapter.showDeviceImage(context, (ImageView) convertView.findViewById(R.id.inspect_item_pic), equi);
        return convertView;
    }
}
