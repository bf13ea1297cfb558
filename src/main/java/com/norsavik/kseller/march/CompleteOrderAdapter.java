/*
 * Fills a ListView with completed-order rows and lets the seller start a delivery from a row.
 * getView reuses row views through a ViewHolder kept in the view's tag and fills it from the bean
 * at that position. It then picks a send button or a status text from a progress string taken from
 * stringMap, which is keyed by position and copied from the beans once, in the constructor.
 * Tapping send posts the order id as "deliverying". On reply code 1 the adapter calls the progress
 * listener, marks that position as in delivery, updates the row and asks the OrderPagerOld, if one
 * was set, to reload. setCallPagerProgress must be called before a send succeeds.
 */
package com.norsavik.kseller.march;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsavik.kseller.MainActivity;
import com.norsavik.kseller.R;
import com.norsavik.kseller.bean.CompleteOrderBean;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.message.CallPagerSetprogressListener;
import com.norsavik.kseller.message.OrderPagerOld;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.RegexCheck;
import com.norsavik.kseller.utils.RtnUtil;
import com.norsavik.kseller.utils.ToastUtils;
import com.norsavik.kseller.utils.UrlFactory;
import com.norsavik.kseller.view.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompleteOrderAdapter extends BaseAdapter {
    private Context context;
    private MainActivity mainActivity;
    private List<CompleteOrderBean> list;
    private CallPagerSetprogressListener cpsl;
    private OrderPagerOld mOp = null;
    private BitmapUtils bitmapUtil;
    /**
     * Maps position to progress string. getView reads progress from here rather than from the
     * bean, so the local update after a send shows at once. Its keys only cover the positions the
     * list had at construction.
     */
    private Map<Integer ,String> stringMap;

    public CompleteOrderAdapter(Context context,List<CompleteOrderBean> list) {
        this.context = context;
        // The context must be a MainActivity, or this cast throws ClassCastException.
        mainActivity = (MainActivity) context;
        this.list = list;
        bitmapUtil = new BitmapUtils(context);
        stringMap = new HashMap<>();
        // Snapshot of every bean's progress, taken once. Later changes to the list or its beans do
        // not reach stringMap.
        for (int i=0;i<list.size();i++){
            stringMap.put(i,list.get(i).getProgress());
        }
    }

    public void setCallPagerProgress(CallPagerSetprogressListener cpsl) {
        this.cpsl = cpsl;
    }

    public void setRefresh(OrderPagerOld op) {
        mOp = op;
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A null view means there is nothing to recycle: inflate a row and bind a new holder.
        // Otherwise the holder stored in the tag is reused.
        if (view == null) {
            view = View.inflate(context, R.layout.list_order_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final CompleteOrderBean orderBean = list.get(i);
        //默认头像
        holder.orderIcon.setImageResource(R.mipmap.jimu_logo);
        //头像
        if (orderBean.getHeadimage() != null && !orderBean.getHeadimage().equals("")) {
            bitmapUtil.display(holder.orderIcon, UrlFactory.img + orderBean.getHeadimage());
        }
        System.out.println("订单名字" + orderBean.getNickname());
        // Name fallback order: the bean's name, else its phone passed through
        // RegexCheck.noPhoneMob, else the anonymous label.
        if (orderBean.getName() != null && !orderBean.getName().equals("")) {
            holder.orderName.setText(orderBean.getName());
        } else if (orderBean.getPhone() != null && !orderBean.getPhone().equals("")) {
            holder.orderName.setText(RegexCheck.noPhoneMob(orderBean.getPhone()));
        } else {
            holder.orderName.setText("匿名");
        }
        holder.tvAddress.setText(orderBean.getPlace() != null ? orderBean.getPlace() : "");
        // parseInt throws on a null or non-numeric payment type. Values other than 0, 1 or 2 leave
        // the text unchanged, which on a recycled row is the previous order's text.
        switch (Integer.parseInt(orderBean.getPayment_type())) {
            case 0:
                holder.tvPayMethod.setText("货到付款");
                break;
            case 1:
                holder.tvPayMethod.setText("微信付款");
                break;
            case 2:
                holder.tvPayMethod.setText("支付宝付款");
                break;
        }
        // The total arrives as a string and is shown with two decimals, for example "12.5" gives
        // "12.50".
        String money = doubleToString(Double.valueOf(orderBean.getTotalamount()));
        holder.tvMoney.setText(money);
        holder.tvDist.setText("(含"+(orderBean.getDistribution()!=null?orderBean.getDistribution():"0.0")+"元配送费)");
        // With a null time the field is not touched, so a recycled row keeps the old time.
        if (orderBean.getTime() != null) {
            holder.tvDealTime.setText(times(orderBean.getTime()));
        }

        // The listener is replaced on every bind so it captures this row's current bean, position
        // and holder.
        holder.tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("订单状态进程"+orderBean.getProgress());
                    sendProgress(orderBean,i,holder);
            }
        });

        String phoneNum;
        if (orderBean.getPhone() != null && !orderBean.getPhone().equals("")) {
            phoneNum = RegexCheck.noPhoneMob(orderBean.getPhone());
        } else {
            phoneNum = "拨打电话";
        }
        {
            if (phoneNum.contains("拨打电话")) {
            }
        }
        holder.orderPhone.setText(phoneNum);
        holder.orderPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone is read from the list when the tap happens. Only null shows the toast;
                // an empty string still opens the dialer with "tel:".
                String number = list.get(i).getPhone();
                if (number != null) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    ToastUtils.showToast(mainActivity, "没有该用户电话信息!");
                }
            }
        });

        // orderstate_waitpay, order_indelivery and orderstate_complete show the status text.
        // orderstate_payment and orderstate_waitdelivery show the send button. Any other value
        // leaves visibility as the recycled row had it.
        String progress = stringMap.get(i);

        if (progress.equals("orderstate_waitpay")){
            this.setTvVisi(holder,true);
            holder.tvSending.setText("等待支付");
        }else if (progress.equals("orderstate_payment")){
            this.setTvVisi(holder,false);
            holder.tvSend.setText("送货");
        }else if (progress.equals("orderstate_waitdelivery")){
            this.setTvVisi(holder,false);
            holder.tvSend.setText("送货");
        }else if (progress.equals("order_indelivery")){
            this.setTvVisi(holder,true);
            holder.tvSending.setText("正在送货...");
        }else if (progress.equals("orderstate_complete")){
            this.setTvVisi(holder, true);
            holder.tvSending.setText("已完成");
        }

        return view;
    }
    /**
     * "0.00" always prints two decimals, so 3 gives "3.00". The separator follows the default
     * locale.
     */
    public static String doubleToString(double num){
        //使用0.00不足位补0，#.##仅保留有效位
        return new DecimalFormat("0.00").format(num);
    }

    /**
     * true shows the status text and hides the button; false does the reverse, so exactly one of
     * the two is visible.
     */
    private void setTvVisi(ViewHolder holder,boolean flag){
        if (flag) {
            holder.tvSend.setVisibility(View.GONE);
            holder.tvSending.setVisibility(View.VISIBLE);
        } else {
            holder.tvSend.setVisibility(View.VISIBLE);
            holder.tvSending.setVisibility(View.GONE);
        }
    }

    /**
     * 通知服务器开始送货
     */
    private void sendProgress(final CompleteOrderBean orderBean,final int position,final ViewHolder holder) {
        // The request carries only the order id; MyXutils.post receives the method name
        // "deliverying" alongside it.
        Map<String, String> map = new HashMap<>();
        map.put("oid", orderBean.getOid());
        MyXutils.post(context, (HashMap<String, String>) map,
                "deliverying", new Callback() {
                    @Override
                    public void success(String result) {
                        // Only reply code 1 changes anything. Other codes, failures and
                        // cancellations leave the row as it was.
                        if (RtnUtil.getCode(result) == 1) {
                            cpsl.setProgress(0);
                            // stringMap is updated before the row so later rebinds of this
                            // position also show "in delivery" before any reload arrives.
                            stringMap.put(position,"order_indelivery");
                            setTvVisi(holder,true);
                            holder.tvSending.setText("正在送货...");
                            if (mOp != null) {
                                // A list reload is requested only when setRefresh supplied a
                                // pager.
                                mOp.getOrderList("0", "0");
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }

                    @Override
                    public void onCancelled(String cex) {

                    }
                });
    }

    /**
     * The fields are filled by ButterKnife.bind through the generated binding class and must match
     * the ids in list_order_item.
     */
    static class ViewHolder {
        @BindView(R.id.order_icon)
        CircleImageView orderIcon;
        @BindView(R.id.order_name)
        TextView orderName;
        @BindView(R.id.call_buyer_line)
        TextView callBuyerLine;
        @BindView(R.id.call_buyer_iv_phone)
        ImageView callBuyerIvPhone;
        @BindView(R.id.order_phone)
        TextView orderPhone;
        @BindView(R.id.ll_call)
        LinearLayout llCall;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_pay_method)
        TextView tvPayMethod;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_dist)
        TextView tvDist;
        @BindView(R.id.call_pager_buyer)
        RelativeLayout callPagerBuyer;
        @BindView(R.id.tv_deal_time)
        TextView tvDealTime;
        @BindView(R.id.tv_send)
        TextView tvSend;
        @BindView(R.id.tv_sending)
        TextView tvSending;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The input is treated as Unix seconds and formatted as yyyy-MM-dd HH:mm in the default time
     * zone. It must fit in an int, or parseInt throws NumberFormatException.
     */
    public static String times(String time) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Long l =Long.valueOf(time);
        int time2 =  Integer.parseInt(time);
        // The 1000L literal makes the product a long. For example, 2,000,000 × 1000 =
        // 2,000,000,000,000, which would overflow an int.
        String times = format.format(new Date(time2 * 1000L));
        return times;
    }
}
