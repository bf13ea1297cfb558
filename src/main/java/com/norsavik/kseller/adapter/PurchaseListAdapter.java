/*
 * Fills a list with purchase posts: each row shows a company name, expandable text, a formatted
 * time and an optional grid of images, plus delete, refresh, shop and call actions. getView
 * recycles rows through ViewHolder, whose fields are bound by the generated view binding. It also
 * builds a fresh IvAdapter for the image grid from the semicolon-separated image string. Delete
 * and refresh taps go to callbacks that the owner must register before any such tap, since the
 * listeners call them without a null check.
 */
package com.norsavik.kseller.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norsavik.kseller.R;
import com.norsavik.kseller.bean.TodayHas;
import com.norsavik.kseller.march.MarchUtil;
import com.norsavik.kseller.setting.SupplierInfoActivity;
import com.norsavik.kseller.utils.AppConstants;
import com.norsavik.kseller.utils.UrlFactory;
import com.norsavik.kseller.view.JMGridView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class PurchaseListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing rows; getCount and getView read it directly, so it must not be null.
     */
    private List<TodayHas> noteItems;
    private BitmapUtils bitmapUtil;

    private int saveposition;// 点击删除或刷新的position
    private BitmapDisplayConfig config;
    private RefreshCallback refreshCallback;
    private DeleteCallback Callback;
    /**
     * Row mode passed to the constructor; only the value 1 changes action visibility in getView.
     */
    private int mtype;
    private List<String> listUrl;

    /**
     * Keeps the given list itself as the row source and sets up a BitmapUtils rooted at the app
     * path from AppConstants.
     */
    public PurchaseListAdapter(Context context, List<TodayHas> items, int type) {
        this.context = context;
        this.noteItems = items;
        mtype = type;
        // 此处是本地存储的路径，可跟具体需求去设定
        bitmapUtil = new BitmapUtils(context,
                AppConstants.getAppPath(context));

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
        final TodayHas note = noteItems.get(position);
        ViewHolder viewHolder;
        // A new row is inflated, and its holder stored as the tag, only when no recycled view is
        // offered; otherwise the holder is taken back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_purchase_fragment, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        // In mode 1 the delete and refresh actions are shown and the call and shop actions hidden;
        // in any other mode the row keeps whatever visibility its layout or a previous use set.
        if (mtype == 1) {
            viewHolder.ly_shan.setVisibility(View.VISIBLE);
            viewHolder.ly_shua.setVisibility(View.VISIBLE);
            viewHolder.linear_phone.setVisibility(View.GONE);
            viewHolder.tv_goto_shop.setVisibility(View.GONE);
        }
        viewHolder.tv_title.setText(note.getCompany_name());

        viewHolder.tv_content.setText(note.getPubcontent());

        String contentimg = note.getContentimg();

        // A null or empty image string hides the grid; otherwise each ';'-separated piece becomes
        // one grid entry, e.g. "a.jpg;b.jpg" gives two images.
        if (contentimg != null && !contentimg.equals("")) {
            // The shared list field is replaced for every row that has images, and the new
            // IvAdapter keeps this new list, so rows built earlier keep their own images.
            list = new ArrayList<>();
            String[] ss = contentimg.split(";");
            for (int i = 0; i < ss.length; i++) {
                list.add(ss[i]);
            }
            IvAdapter ivAdapter = new IvAdapter(list);
            viewHolder.gv.setVisibility(View.VISIBLE);
            viewHolder.gv.setAdapter(ivAdapter);
            ivAdapter.notifyDataSetChanged();
        } else {
            viewHolder.gv.setVisibility(View.GONE);
        }

        // The time string is treated as epoch seconds; a null or non-numeric value throws here and
        // stops the row from rendering.
        String time = times(note.getTime());
        viewHolder.tv_time.setText(time);
        viewHolder.ly_shan.setTag(position);
        viewHolder.ly_shua.setTag(position);
        viewHolder.ly_shan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the tapped position in saveposition and hands it to the delete callback;
                // the row itself is not removed here.
                saveposition = Integer.parseInt(v.getTag().toString());
                Callback.deletePosition(saveposition);
            }
        });
        viewHolder.ly_shua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveposition = Integer.parseInt(v.getTag().toString());
                refreshCallback.refresh(saveposition);
            }
        });

        // Opens SupplierInfoActivity with this row's uuid under the key "uuid"; note is the item
        // captured for this bind.
        viewHolder.tv_goto_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("uuid", note.getUuid());
                intent.setClass(context, SupplierInfoActivity.class);
                context.startActivity(intent);
            }
        });

        viewHolder.linear_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first; only the second action dials, and both actions hide
                // the dialog.
                LemonHello.getInformationHello("您确定要拨打电话吗？", "")
                        .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                helloView.hide();
                            }
                        }))
                        .addAction(new LemonHelloAction("呼叫", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                helloView.hide();
                                // A DIAL intent fills in the number but does not place the call;
                                // NEW_TASK lets it start from a non-activity context.
                                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + noteItems.get(position).getPhone()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        }))
                        .show(context);
            }
        });


        return convertView;
    }

    private ArrayList<String> list;

    static class ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_content)
        ExpandableTextView tv_content;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_goto_shop)
        TextView tv_goto_shop;
        @BindView(R.id.gv)
        JMGridView gv;
        @BindView(R.id.ly_shua)
        LinearLayout ly_shua;
        @BindView(R.id.ly_shan)
        LinearLayout ly_shan;
        @BindView(R.id.linear_phone)
        LinearLayout linear_phone;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Formats epoch seconds as "yyyy-MM-dd HH:mm" in the device's default time zone: "60" becomes
     * 60 * 1000 = 60000 ms, one minute after the epoch. The value must fit an int, since
     * Integer.parseInt throws on larger or non-numeric input; the 1000L factor keeps the
     * millisecond value from overflowing.
     */
    public static String times(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long l = Long.valueOf(time);
        int i = Integer.parseInt(time);
        String d = sdf.format(new Date(i * 1000L));
        return d;
    }

    public void setData() {
    }

    public void setRefreshCallback(
            RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    public void setDeleteCallback(
            DeleteCallback callback) {
        this.Callback = callback;
    }

    public interface RefreshCallback {
        void refresh(int position);
    }

    public interface DeleteCallback {
        void deletePosition(int position);
    }

    /**
     * Replaces the row list without notifying the view; the caller has to call
     * notifyDataSetChanged afterwards for the change to show.
     */
    public void setData(List<TodayHas> noteItems) {
        this.noteItems = noteItems;
    }

    /**
     * Grid adapter for one row's images; each item is an ImageView from list_grid_item, loaded
     * from UrlFactory.img plus the stored relative path.
     */
    public class IvAdapter extends BaseAdapter {
        private ArrayList<String> imagelist;

        public IvAdapter(ArrayList<String> ss) {
            this.imagelist = ss;

        }

        @Override
        public int getCount() {
            return imagelist.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Same recycle pattern as the outer adapter, with the inner holder keeping only the
            // ImageView.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, com.norsavik.kseller.R.layout.list_grid_item, null);
                viewHolder.iv = (ImageView) convertView.findViewById(com.norsavik.kseller.R.id.iv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Glide caches the images on disk and keeps the memory cache enabled, so scrolling
            // back reuses images that are already loaded.
            Glide.with(context)
                    .load(UrlFactory.img + imagelist.get(position))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(viewHolder.iv);
            viewHolder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the tapped index together with this row's whole image list to
                    // MarchUtil.imageBrower.
                    MarchUtil.imageBrower(position, imagelist);
                }
            });

            return convertView;
        }

        class ViewHolder {
            ImageView iv;

        }
    }
}
