/*
 * Lists buyer comments in an AdapterView, one row per CommentBean. getView reuses the ViewHolder
 * kept in a recycled row's tag, then fills the avatar, comment text, time and name from the bean.
 * The holder's fields are filled by ButterKnife through the matching ViewBinding class. The count
 * comes straight from the list passed in, which the adapter keeps by reference.
 */
package com.norsavik.kseller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsavik.kseller.R;
import com.norsavik.kseller.bean.CommentBean;
import com.norsavik.kseller.utils.RegexCheck;
import com.norsavik.kseller.utils.UrlFactory;
import com.norsavik.kseller.view.CircleImageView;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class MsgCommentAdapter extends BaseAdapter {
    private List<CommentBean> list;
    private Context context;
    private BitmapUtils bitmapUtil;


    public MsgCommentAdapter(List<CommentBean> list, Context context) {
        this.list = list;
        this.context = context;
        bitmapUtil = new BitmapUtils(context);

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
        CommentBean commentBean = list.get(i);
        ViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(context, R.layout.list_comment_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // A head image path is appended to UrlFactory.img and loaded through BitmapUtils. With no
        // path, the default icon is set so a recycled row does not keep the previous buyer's
        // picture.
        if (commentBean.getHeadimage() != null && !commentBean.getHeadimage().equals("")) {
            bitmapUtil.display(viewHolder.callBuyerIcon, UrlFactory.img + commentBean.getHeadimage());
        } else {
            viewHolder.callBuyerIcon.setImageResource(R.mipmap.icon_pic_default);
        }
        viewHolder.callBuyerMsg.setText(commentBean.getText());

        if (commentBean.getTime() != null) {
            // The time is split at the comma, and the part after it at colons, keeping only hours
            // and minutes: "x,10:05:33" shows as "x 10:05".
            String[] split = commentBean.getTime().split(",");
            String[] split1 = split[1].split(":");
            viewHolder.tvTime.setText(split[0]+" "+split1[0]+":"+split1[1]);
        }
        // The name falls back in order: the nickname, then the user value passed through
        // RegexCheck.noPhoneMob, then a fixed anonymous label when both are null or empty.
        if (commentBean.getNickname()!=null&&!commentBean.getNickname().equals("")){
            viewHolder.tvName.setText(commentBean.getNickname());
        }else if(commentBean.getUser()!=null&&!commentBean.getUser().equals("")){
            viewHolder.tvName.setText(RegexCheck.noPhoneMob(commentBean.getUser()));
        }else{
            viewHolder.tvName.setText("匿名");
        }
        return view;
    }

    class ViewHolder {
        @BindView(R.id.call_buyer_icon)
        CircleImageView callBuyerIcon;
        @BindView(R.id.call_buyer_msg)
        TextView callBuyerMsg;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
