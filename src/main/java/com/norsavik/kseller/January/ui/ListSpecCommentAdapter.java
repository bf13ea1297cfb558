/*
 * Supplies comment rows to a list widget from a list of ActivityCommentBean, reusing row views
 * through a ViewHolder kept in each view's tag. For each row, getView formats the comment time as
 * date plus hours and minutes, picks a display name from nickname, then user, then a fixed
 * placeholder, and loads the avatar from a URL when the bean has a head image. The row count is
 * read from the list on every getCount call.
 */
package com.norsavik.kseller.January.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norsavik.kseller.R;
import com.norsavik.kseller.utils.UrlFactory;

import java.util.List;

public class ListSpecCommentAdapter extends BaseAdapter {
    /**
     * Stored as passed in. It must be non-null, because getCount and getView read it directly.
     */
    private List<ActivityCommentBean> list;
    private Context context;

    public ListSpecCommentAdapter(Context context, List<ActivityCommentBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // i runs from 0 to getCount()-1, so it indexes the list directly.
        ActivityCommentBean bean = list.get(i);
        ViewHolder vh;
        // 利用ViewHolder复用convertView
        if (view == null) {
            view = View.inflate(context, R.layout.special_comment_item, null);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        // The time needs a comma and then at least one colon, or an index lookup throws. For
        // example, "day,14:27:09" splits into "day" and "14:27:09", so the row shows "day 14:27".
        String[] dateAndTime = bean.getTime().split(",");
        String time = dateAndTime[1].split(":")[0] + ":" + dateAndTime[1].split(":")[1];
        String timestr = dateAndTime[0] + " " + time;

        vh.tvTime.setText(timestr);
        // The default logo is set before the head-image check, so a recycled row without a head
        // image does not keep the previous row's avatar.
        vh.ivShop.setImageResource(R.mipmap.jimu_logo);

        if (bean.getHeadimage() != null && !bean.getHeadimage().equals(""))
            vh.ivShop.setImageURI(UrlFactory.img + bean.getHeadimage());

        // An empty string counts as missing, so the code falls through to the next name source.
        if (bean.getNickname() != null && !bean.getNickname().equals("")) {
            vh.tvShopTitle.setText(bean.getNickname());
        } else if (bean.getUser() != null && !bean.getUser().equals("")) {
            vh.tvShopTitle.setText(bean.getUser());
        } else {
            vh.tvShopTitle.setText("匿名");
        }

        vh.tvContent.setText(bean.getText());
        return view;
    }

    /**
     * view复用
     */
    static class ViewHolder {
        /**
         * Filled by ButterKnife.bind in the constructor, which looks each view up by the id in its
         * annotation.
         */
        @BindView(R.id.iv_shop)
        SimpleDraweeView ivShop;
        @BindView(R.id.tv_shop_title)
        TextView tvShopTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
