/*
 * Shows a grid of images, one cell per string in the list. Each cell is loaded by BitmapUtils
 * straight from that string as given, with no prefix added.
 */
package com.norsavik.kseller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norsavik.kseller.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class NewGridViewEditAdapter extends BaseAdapter {
    private List<String> urls;
    private Context context;
    private BitmapUtils util;

    public NewGridViewEditAdapter(List<String> urls, Context context) {
        this.urls = urls;
        this.context = context;
        util = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String s = urls.get(position);
        // A new cell is inflated on every call and convertView is ignored, so no per-cell state
        // carries over between positions.
        View inflate = View.inflate(context, R.layout.new_list_gv_item, null);
        ImageView iv = (ImageView) inflate.findViewById(R.id.iv);
        util.display(iv, s);
        return inflate;
    }
}
