/*
 * Binds the shop's device list to rows. getView inflates item_equipment once per reused row, keeps
 * its three views in a ViewHolder stored as the row's tag, and fills the name, serial number and
 * picture from the Equi at that position. The list is kept by reference, not copied, so changes to
 * it show after notifyDataSetChanged. InspectEquipAdapter also calls showDeviceImage, so its logo
 * fallback holds for both device views.
 */
package com.norsavik.kseller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norsavik.kseller.R;
import com.norsavik.kseller.bean.Equi;
import com.norsavik.kseller.utils.UrlFactory;

import java.util.List;

/**
 * Device list of the device manager: one row per device with its picture, name and serial number.
 */
public class EquipMentItemAdapter extends BaseAdapter {
    private List<Equi> list;
    private Context context;

    public EquipMentItemAdapter(List<Equi> list, Context context) {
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
        ViewHolder holder;
        // A null convertView means there is no row to reuse. Otherwise the holder saved in its tag
        // avoids looking the views up again.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_equipment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Equi equi = list.get(position);
        holder.name.setText(equi.getDevicename());
        holder.sn.setText(equi.getSn());
        showDeviceImage(context, holder.pic, equi);
        return convertView;
    }

    /**
     * The device's picture, or the logo when it has none.
     */
    static void showDeviceImage(Context context, ImageView iv, Equi equi) {
        String image = equi.getDeviceimage();
        if (image == null || image.equals("")) {
            // Clearing first cancels any load still pending on a reused view, so the picture of
            // the row it showed before cannot arrive later over the logo.
            Glide.clear(iv);
            iv.setImageResource(R.mipmap.jimu_logo);
        } else {
            Glide.with(context).load(UrlFactory.img + image).placeholder(R.mipmap.jimu_logo).into(iv);
        }
    }

    static class ViewHolder {
        ImageView pic;
        TextView name;
        TextView sn;

        ViewHolder(View view) {
            pic = (ImageView) view.findViewById(R.id.equi_item_pic);
            name = (TextView) view.findViewById(R.id.equi_item_name);
            sn = (TextView) view.findViewById(R.id.equi_item_sn);
        }
    }
}
