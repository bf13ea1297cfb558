/*
 * Binds the "jmhelp" messages to rows of item_jm_msg. Title, text and time are set on every bind,
 * so a reused row shows nothing of its previous message. The list is held by reference, and
 * getCount calls size() on it, so it must not be null.
 */
package com.norsavik.kseller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsavik.kseller.R;
import com.norsavik.kseller.bean.Rtn.JmRtn;

import java.util.List;

/**
 * The assistant's messages: title, text and time per row.
 */
public class JmMsgAdapter extends BaseAdapter {
    private Context context;
    private List<JmRtn.RtnDataBean> list;

    public JmMsgAdapter(Context context, List<JmRtn.RtnDataBean> list) {
        this.context = context;
        this.list = list;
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
        // The item id is just the position, so it changes when messages are added or removed ahead
        // of it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_jm_msg, null);
        }
        JmRtn.RtnDataBean msg = list.get(position);
        ((TextView) convertView.findViewById(R.id.jm_item_title)).setText(msg.getTitle());
        ((TextView) convertView.findViewById(R.id.jm_item_text)).setText(msg.getText());
        ((TextView) convertView.findViewById(R.id.jm_item_time)).setText(msg.getTime());
        return convertView;
    }
}
