/*
 * Lists published TodayHas items inside MainActivity and lets the user open, edit or delete each
 * one. getView fills a recycled row, builds a nested IvAdapter from the item's ";"-separated image
 * list, and sets click handlers that capture that row's item. Opening and editing start activities
 * through mActivity.newFragment. Deleting goes through a confirmation dialog, then postDelete, and
 * on success asks the same fragment to reload the list.
 */
package com.norsavik.kseller.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norsavik.kseller.January.ui.TodayHasOnlyShowAct;
import com.norsavik.kseller.MainActivity;
import com.norsavik.kseller.R;
import com.norsavik.kseller.bean.TodayHas;
import com.norsavik.kseller.fragment.NewEditActivity;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.utils.AppConstants;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.RtnUtil;
import com.norsavik.kseller.utils.UrlFactory;
import com.norsavik.kseller.view.CircleImageView;
import com.norsavik.kseller.view.JMGridView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class NewListAdapter extends BaseAdapter {

    private List<TodayHas> noteItems;
    private Context context;
    private BitmapUtils bitmapUtil;
    private BitmapDisplayConfig config;
    private List<String> listUrl;

    private MainActivity mActivity;

    /**
     * The context must be the MainActivity itself, since it is cast here and its newFragment field
     * is used by the click handlers. Any other context fails with ClassCastException at
     * construction.
     */
    public NewListAdapter(Context context, List<TodayHas> noteItems) {
        this.context = context;
        this.noteItems = noteItems;
        bitmapUtil = new BitmapUtils(context, AppConstants.getAppPath(context));
        mActivity = (MainActivity) context;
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
        // Positions double as ids, so an item's id changes when items before it are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TodayHas todayHas = noteItems.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_new_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.newPublishContent.setText(todayHas.getText());
        viewHolder.new_publish_title.setText(todayHas.getTitle());

        // The avatar URL is UrlFactory.img followed by the item's head image path, loaded by Glide
        // into the circular view.
        Glide.with(context).load(UrlFactory.img + noteItems.get(position).getHeadimage()).skipMemoryCache(false).into(viewHolder.newPublishIv);

        // A null or empty image list hides the grid. Otherwise each ";"-separated part becomes one
        // cell, so "a.jpg;b.jpg" gives two cells. A new IvAdapter is built on every bind,
        // replacing the one left on a recycled row.
        String publishedimage = todayHas.getPublishedimage();
        if (publishedimage == null || publishedimage.equals("")) {
            viewHolder.gv.setVisibility(View.GONE);
        } else {
            String[] split = publishedimage.split(";");
            IvAdapter ivAdapter = new IvAdapter(split);
            viewHolder.gv.setVisibility(View.VISIBLE);
            viewHolder.gv.setAdapter(ivAdapter);
            ivAdapter.notifyDataSetChanged();
        }
        viewHolder.newLikeNumber.setText(todayHas.getLiketime());
        viewHolder.newReadNumber.setText(todayHas.getCommentnum());

        // Time is expected to hold a comma and a colon after it, as in "date,hh:mm:ss". Otherwise
        // it is shown as it is, and a null time shows empty.
        String time = todayHas.getTime() == null ? "" : todayHas.getTime();
        String[] dateS = time.split(",");
        String[] times = dateS.length > 1 ? dateS[1].split(":") : new String[0];
        viewHolder.newPublishDate.setText(times.length > 1 ? dateS[0] + " " + times[0] + ":" + times[1] : time);

        // Listeners are set again on each bind, so a recycled row's handlers refer to the item and
        // position now shown rather than earlier ones.
        viewHolder.llPublishDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showDeleteDialog(todayHas.getId(),position);
            }
        });

        // The item travels as a Serializable extra under "new". Starting through the fragment with
        // request code 4 delivers the result to the fragment's onActivityResult rather than the
        // activity's.
        viewHolder.llPublishEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, NewEditActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("new", todayHas);
                intent.putExtras(bundle);
                mActivity.newFragment.startActivityForResult(intent, 4);
            }
        });

        viewHolder.newRlBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, TodayHasOnlyShowAct.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("new", todayHas);
                intent.putExtras(bundle);
                mActivity.newFragment.startActivity(intent);
            }
        });
        // The grid would otherwise take touches inside its own area, so lifting a finger there
        // opens the same detail screen as tapping the row body. Returning false leaves the event
        // to the grid's own handling.
        viewHolder.gv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()==MotionEvent.ACTION_UP) {
                    Intent intent = new Intent(mActivity, TodayHasOnlyShowAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("new", todayHas);
                    intent.putExtras(bundle);
                    mActivity.newFragment.startActivity(intent);
                }
                return false;
            }
        });
        return convertView;
    }

    /**
     * Holds the row's views so getView skips lookups on reused rows; ButterKnife fills the fields
     * in the constructor from the row layout.
     */
    static class ViewHolder {
        @BindView(R.id.new_rl_body)
        RelativeLayout newRlBody;
        @BindView(R.id.new_publish_date)
        TextView newPublishDate;
        @BindView(R.id.new_publish_iv)
        CircleImageView newPublishIv;
        @BindView(R.id.new_publish_content)
        TextView newPublishContent;
        @BindView(R.id.new_publish_title)
        TextView new_publish_title;
        @BindView(R.id.new_like_number)
        TextView newLikeNumber;
        @BindView(R.id.new_read_number)
        TextView newReadNumber;
        @BindView(R.id.ll_publish_edit)
        LinearLayout llPublishEdit;
        @BindView(R.id.ll_publish_delete)
        LinearLayout llPublishDelete;
        @BindView(R.id.gv)
        JMGridView gv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Sends the item id to the publishedinfodel endpoint through MyXutils. Only a result whose
     * code reads 1 reloads the list through newFragment.getTodayNew. Other codes, cancellation and
     * failure leave the list unchanged and show no message.
     */
    private void postDelete(String id, final int positon) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("id", id);

        MyXutils.post(context, hashMap, "publishedinfodel", new Callback() {
            @Override
            public void success(String result) {
                Log.i("seller", "删除店铺信息" + result);
                if (RtnUtil.getCode(result) == 1) {
                    mActivity.newFragment.getTodayNew();
                }

            }

            @Override
            public void onCancelled(String result) {

            }

            @Override
            public void onFailure(HttpException error, String result) {

            }
        });

    }

    /**
     * Asks for confirmation before deleting. The cancel action only hides the dialog, while the
     * confirm action hides it and then calls postDelete with the captured id.
     */
    public void showDeleteDialog(final String id, final int positon) {
        LemonHello.getWarningHello("确定删除", "")
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                    }
                }))
                .addAction(new LemonHelloAction("确定", Color.RED, new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                        postDelete(id,positon);
                    }
                }))
                .show(mActivity);
    }

    /**
     * Feeds one row's image grid from the split image names. As an inner class, it uses the outer
     * adapter's context for inflation and for Glide.
     */
    public class IvAdapter extends BaseAdapter {
        private String[] imagelist;

        public IvAdapter(String[] imagelist) {
            this.imagelist = imagelist;
        }

        @Override
        public int getCount() {
            return imagelist.length;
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
            ViewHolder viewHolder;
            // Cell views are recycled through a tag holding the ImageView, so findViewById runs
            // once per created cell.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.list_grid_item, null);
                viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Log.e("dasdasdasd", imagelist[position]);
            // Each name is prefixed with UrlFactory.img. Glide keeps both the original and
            // transformed images on disk, so a grid rebuilt on the next bind can load from cache.
            Glide.with(context).load(UrlFactory.img + imagelist[position]).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(viewHolder.iv);
            return convertView;
        }

        class ViewHolder {
            ImageView iv;
        }
    }

}
