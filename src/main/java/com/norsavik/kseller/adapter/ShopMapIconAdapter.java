/*
 * Binds map tag choices to cells, loading each icon from the image server and showing its
 * description. The chosen position lives in currentItem and is applied as the cell background on
 * each bind.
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
import com.norsavik.kseller.bean.MapIconBean;
import com.norsavik.kseller.utils.UrlFactory;

import java.util.List;

/**
 * Map tags to choose from: icon and description per cell; the chosen cell is highlighted.
 */
public class ShopMapIconAdapter extends BaseAdapter {
    private List<MapIconBean> list;
    private Context context;
    /**
     * -1 matches no position, so nothing is highlighted until setCurrentItem is called.
     */
    private int currentItem = -1;

    public ShopMapIconAdapter(List<MapIconBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setCurrentItem(int currentItem) {
        // Only stores the value. The caller must call notifyDataSetChanged for the highlight to
        // move.
        this.currentItem = currentItem;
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
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_map_icon, null);
        }
        MapIconBean bean = list.get(position);
        ImageView iv = (ImageView) convertView.findViewById(R.id.map_icon_iv);
        Glide.with(context).load(UrlFactory.img + bean.getMapimg()).into(iv);
        ((TextView) convertView.findViewById(R.id.map_icon_text)).setText(bean.getDescribetext());
        // The background is set on every bind, including to transparent, so a recycled cell does
        // not keep an earlier highlight.
        convertView.setBackgroundResource(position == currentItem ? R.color.beans_item_selected : android.R.color.transparent);
        return convertView;
    }
}
