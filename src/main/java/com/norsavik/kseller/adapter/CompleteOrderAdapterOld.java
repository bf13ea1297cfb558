/*
 * Backs the order list that lets a seller mark orders as out for delivery. The constructor records
 * each row's numeric progress in progressMap by position. getView fills the row's buyer, payment,
 * amount and time views, masks the phone number, wires a dial action, and uses that map to choose
 * between a send button and a status text. Tapping send runs sendProgress, which posts progress 5
 * to orderupdate; on success it updates the map and the row, notifies the
 * CallPagerSetprogressListener and asks the OrderPagerOld to reload. The context must be a
 * MainActivity, and the listener must be set before any send succeeds.
 */
package com.norsavik.kseller.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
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
import com.norsavik.kseller.view.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompleteOrderAdapterOld extends BaseAdapter {

    private Context context;
    private List<CompleteOrderBean> list;
    /**
     * Progress per list position, shared by getView and sendProgress; a successful send overwrites
     * an entry with 5 so a redrawn row keeps the delivery state.
     */
    private Map<Integer, Integer> progressMap;
    private CallPagerSetprogressListener cpsl;
    private BitmapUtils bitmapUtil;
    private MainActivity mainActivity;
    private OrderPagerOld mOp = null;

    public CompleteOrderAdapterOld(Context context, List<CompleteOrderBean> list) {
        this.context = context;
        // The cast throws ClassCastException unless the adapter is built with a MainActivity,
        // which is later used for toasts.
        mainActivity = (MainActivity) context;
        this.list = list;
        bitmapUtil = new BitmapUtils(context);
        progressMap = new HashMap<Integer, Integer>();
        // Only progress values 2 to 6 are stored; any other value leaves no entry, and getView
        // then treats that row as in delivery.
        for (int i = 0; i < list.size(); i++) {
            // Every progress string must parse as an integer, or construction fails.
            int pro = Integer.parseInt(list.get(i).getProgress());
            if (pro == 2) {
                progressMap.put(i, 2);
            } else if (pro == 3) {
                progressMap.put(i, 3);
            } else if (pro == 4) {
                progressMap.put(i, 4);
            } else if (pro == 5) {
                progressMap.put(i, 5);
            } else if (pro == 6){
                progressMap.put(i, 6);
            }
        }
    }

    /**
     * Required before a send succeeds, since the success path calls cpsl without a null check.
     */
    public void setCallPagerProgress(CallPagerSetprogressListener cpsl) {
        this.cpsl = cpsl;
    }

    /**
     * Optional; when no pager is set, a successful send updates only this row and skips the
     * reload.
     */
    public void setRefresh(OrderPagerOld op) {
        mOp = op;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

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

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // Recycled rows keep the previous order's state, so everything below is set again for each
        // position.
        if (view == null) {
            view = View.inflate(context, R.layout.list_order_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final CompleteOrderBean orderBean = list.get(position);
        holder.orderIcon.setImageResource(R.mipmap.jimu_logo);
        // Here the head image value is passed to BitmapUtils as the full address, with no prefix
        // added.
        if (orderBean.getHeadimage() != null && !orderBean.getHeadimage().equals("")) {
            bitmapUtil.display(holder.orderIcon, orderBean.getHeadimage());
        }

        System.out.println("订单名字" + orderBean.getNickname());
        // Name shown in order of preference: the order name, then the phone after
        // RegexCheck.noPhoneMob, then a fixed anonymous label.
        if (orderBean.getName() != null && !orderBean.getName().equals("")) {
            holder.orderName.setText(orderBean.getName());
        } else if (orderBean.getPhone() != null && !orderBean.getPhone().equals("")) {
            holder.orderName.setText(RegexCheck.noPhoneMob(orderBean.getPhone()));
        } else {
            holder.orderName.setText("匿名");
        }

        holder.tvAddress.setText(orderBean.getPlace() != null ? orderBean.getPlace() : "");
        //0 到付
        if (Integer.parseInt(orderBean.getPayment_type()) == 0) {
            holder.tvPayMethod.setText("货到付款");
        } else {
            holder.tvPayMethod.setText("");
        }
        holder.tvMoney.setText(orderBean.getTotalamount() != null ? orderBean.getTotalamount() : "");
        holder.tvDist.setText("(含" + (orderBean.getDistribution() != null ? orderBean.getDistribution() : "0.0") +
                "元配送费)");

        if (orderBean.getTime() != null) {
            String time = orderBean.getTime();
            // Expects a date and a clock time separated by a comma, with at least one colon in the
            // time. A value shaped yyyy-MM-dd,HH:mm:ss becomes yyyy-MM-dd HH:mm, and substring(5)
            // then drops the year, leaving MM-dd HH:mm.
            String[] times = time.split(",");
            String[] time1 = times[1].split(":");

            time = times[0] + " " + time1[0] + ":" + time1[1];
            holder.tvDealTime.setText(time.substring(5));
        }

        final ViewHolder finalHolder = holder;
        holder.tvSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("订单状态进程" + orderBean.getProgress());
                sendProgress(orderBean, position, finalHolder);
            }
        });

        String phoneNum = "";
        if (orderBean.getPhone() != null && !orderBean.getPhone().equals("")) {
            phoneNum = RegexCheck.noPhoneMob(orderBean.getPhone());
        } else {
            phoneNum = "拨打电话";
        }
        // Keeps the first three characters and everything from index 7 on, so an 11-digit
        // 12345678901 shows as 123****8901; the value needs at least seven characters.
        if (!phoneNum.contains("拨打电话")) {
            phoneNum = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7);
        }
        holder.orderPhone.setText(phoneNum);
        holder.orderPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number;
                // Dialing uses the full phone read from the list rather than the masked text; a
                // null phone shows a toast instead.
                number = list.get(position).getPhone();

                if (number != null) {
                    Intent in = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(in);
                } else {
                    ToastUtils.showToast(mainActivity, "没有该用户电话信息!");
                }
            }
        });
        // Rows with no map entry default to 0, which falls through to the in-delivery branch
        // below.
        Integer progress = progressMap.containsKey(position) ? progressMap.get(position) : 0;
        // 6 shows the finished label; 2, 3 and 4 show the send button; 5 and anything else show
        // the in-delivery text.
        if (progress == 6) {//完成
            setTvVisi(holder, true);//显示正在送货，隐藏发送
            holder.tvSending.setText("已完成");
        } else if (progress == 4 || progress == 3 || progress == 2) {
            setTvVisi(holder, false);//显示发送，隐藏送达
            holder.tvSend.setText("送货");
        } else {
            setTvVisi(holder, true);
            holder.tvSending.setText("正在送货...");//显示正在送货，隐藏发送
        }
        return view;
    }

    /**
     * true shows the status text and hides the send button; false does the reverse, so exactly one
     * of the two is visible.
     */
    private void setTvVisi(ViewHolder holder, boolean bol) {
        if (bol) {
            holder.tvSend.setVisibility(View.GONE);
            holder.tvSending.setVisibility(View.VISIBLE);
        } else {
            holder.tvSend.setVisibility(View.VISIBLE);
            holder.tvSending.setVisibility(View.GONE);
        }
    }

    /**
     * 点击送货
     *
     * @param orderBean
     */
    private void sendProgress(final CompleteOrderBean orderBean, final int posi, final ViewHolder holder) {
        // Builds the orderupdate request from the order, always asking for progress 5; a missing
        // daid is sent as 1 and a missing distribution as an empty string.
        Map<String, String> map = new HashMap<>();
        map.put("oid", orderBean.getOid());
        map.put("progress", "5");
        map.put("payment_type", orderBean.getPayment_type());
        map.put("amount", orderBean.getAmount());
        map.put("totalamount", orderBean.getTotalamount());
        map.put("freeamoung", orderBean.getFreeamoung());
        map.put("daid", orderBean.getDaid() != null ? orderBean.getDaid() : "1");
        map.put("distribution", orderBean.getDistribution() != null ? orderBean.getDistribution() : "");

        MyXutils.post(context, map, "orderupdate", new Callback() {
            @Override
            public void success(String response) {
                Log.i("seller", "正在送货" + response);
                int code = RtnUtil.getCode(response);
                // Only code 1 counts as success. The map is updated before the row so later
                // redraws of this position agree, the passed holder is switched to the in-delivery
                // text directly, and the pager then reloads its list with arguments 0 and 0. Other
                // codes, failures and cancellation leave the row unchanged.
                if (code == 1) {
                    cpsl.setProgress(0);
                    progressMap.put(posi, 5);
                    setTvVisi(holder, true);//显示正在送货，隐藏发送
                    holder.tvSending.setText("正在送货...");
                    if (mOp != null) {
                        mOp.getOrderList("0", "0");//发送送货成功以后强制刷新界面
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }

            @Override
            public void onCancelled(String cancelledMsg) {
            }
        });
    }
}
