/*
 * Lists purchase items in an AdapterView, showing each item's text and first content image in a
 * row. Tapping a row's container opens ProcurementInformationActivity for that item. getView
 * reuses the row's ButterKnife-bound holder from the view tag and rebinds text, image and listener
 * on every call.
 */
package com.norsavik.kseller.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norsavik.kseller.R;
import com.norsavik.kseller.bean.TodayHas;
import com.norsavik.kseller.setting.ProcurementInformationActivity;
import com.norsavik.kseller.utils.AppConstants;
import com.norsavik.kseller.utils.UrlFactory;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.ArrayList;
import java.util.List;

public class PurchaseInfoAdapter extends BaseAdapter {

    private List<TodayHas> noteItems;
    private Context context;
    private BitmapUtils bitmapUtil;
    private BitmapDisplayConfig config;
    private List<String> listUrl;


    public PurchaseInfoAdapter(Context context, List<TodayHas> noteItems) {
        this.context = context;
        this.noteItems = noteItems;
        bitmapUtil = new BitmapUtils(context, AppConstants.getAppPath(context));
        listUrl = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return noteItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        TodayHas todayHas = noteItems.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            // Rows use the item_supplier_info layout. The holder created here is stored as the
            // tag, so later calls that pass this convertView reuse it.
            convertView = View.inflate(context, R.layout.item_supplier_info, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.textView.setText(noteItems.get(position).getPubcontent());

        // The click reads noteItems at the time of the tap rather than the item bound here. If the
        // list changes before the tap, the id sent belongs to whatever item then sits at this
        // position. The id travels as the "id" extra, and the activity starts from the adapter's
        // context.
        viewHolder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("id", noteItems.get(position).getId());
                intent.setClass(context, ProcurementInformationActivity.class);
                context.startActivity(intent);
            }
        });

        String contentimg = todayHas.getContentimg();
        // Only the first image of the ";"-joined list is shown. When there is none, the image view
        // is cleared so a recycled row does not keep its old image.
        if (contentimg != null && !contentimg.equals("")) {
            String[] split = contentimg.split(";");
            // For "a.jpg;b.jpg", only a.jpg is loaded, prefixed with UrlFactory.img.
            Glide.with(context).load(UrlFactory.img + split[0]).skipMemoryCache(false).into(viewHolder.imageView);
        } else {
            Glide.with(context).load((String) null).into(viewHolder.imageView);
        }

        return convertView;
    }

    /**
     * Holds the three row views that ButterKnife finds in the constructor, so reused rows skip the
     * lookups.
     */
    static class ViewHolder {
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.textView)
        TextView textView;
        @BindView(R.id.linear)
        LinearLayout linear;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
