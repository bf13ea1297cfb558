/*
 * Grid adapter over the picked pictures as ready Bitmaps. Each is set directly on the cell's
 * ImageView with no loader or scaling, so the bitmaps stay in memory as long as the list holds
 * them. The list is shared with the caller, so a picture added there shows after
 * notifyDataSetChanged.
 */
package com.norsavik.kseller.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norsavik.kseller.R;

import java.util.List;

/**
 * Shows the pictures the user picked for a post, one per grid cell.
 */
public class NewGridViewAdapter extends BaseAdapter {
    private List<Bitmap> bitmaps;
    private Context context;

    public NewGridViewAdapter(List<Bitmap> bitmaps, Context context) {
        this.bitmaps = bitmaps;
        this.context = context;
    }

    @Override
    public int getCount() {
        return bitmaps.size();
    }

    @Override
    public Object getItem(int position) {
        return bitmaps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.new_list_gv_item, null);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv);
        iv.setImageBitmap(bitmaps.get(position));
        return convertView;
    }
}
