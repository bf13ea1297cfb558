/*
 * Feeds a list of BillOfBalancing entries to a list view, one row per bill, showing order number,
 * amount, brokerage text, poundage, trade time and an optional balancing time. getView reuses a
 * recycled row when one is passed in and takes its ViewHolder from the view tag; otherwise it
 * inflates layout_list_bill and tags it with a new holder. The list and context are set at
 * construction and only read afterwards.
 */
package com.norsavik.kseller.payment.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsavik.kseller.R;
import com.norsavik.kseller.payment.ui.Interfaces.BillOfBalancing;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BaseListAdapterOfBalancing extends BaseAdapter {

    class ViewHolder {
        @BindView(R.id.tvOrderNumber)
        TextView tvON;
        @BindView(R.id.tvAmount)
        TextView tvA;
        @BindView(R.id.tvChargeOfBalancing)
        TextView tvCOB;
        @BindView(R.id.tvPoundage)
        TextView tvP;
        @BindView(R.id.tvTimeOfBalancing)
        TextView tvTOB;
        @BindView(R.id.tvTimeOfTrade)
        TextView tvTOT;
        @BindView(R.id.llTimeOfBalancing)
        LinearLayout llTOB;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        View v = arg1;
        ViewHolder holder;
        // Recycled rows carry their holder in the tag, so views are looked up only when a row is
        // first inflated.
        if (v == null) {
            v = View.inflate(ctx, R.layout.layout_list_bill, null);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        BillOfBalancing bill = mList.get(arg0);

        holder.tvON.setText(bill.GetOrderNumber());

        String strAmount = bill.GetAmount();
        holder.tvA.setText(strAmount);

        String strDCOB = bill.getBrokeragev();
        holder.tvCOB.setText(strDCOB);

        String strP = bill.GetPoundage();
        // The plain form avoids exponent notation, e.g. a poundage of "1E+1" is shown as "10"; a
        // non-numeric string makes the constructor throw NumberFormatException.
        BigDecimal decimal = new BigDecimal(strP);
        String strPlainP = decimal.toPlainString();
        holder.tvP.setText(strPlainP);

        String strTOT = times(bill.GettimeOfTrade());
        holder.tvTOT.setText(strTOT);

        // The balancing-time row is hidden only when the bill has no balancing time, and it is
        // shown otherwise.
        if (bill.GettimeOfBalancing() == null) {
            // INVISIBLE keeps the row's space in the layout instead of collapsing it.
            holder.llTOB.setVisibility(View.INVISIBLE);
        } else {
            holder.llTOB.setVisibility(View.VISIBLE);
            String strTOB = bill.GettimeOfBalancing();
            holder.tvTOB.setText(strTOB);
        }

        return v;
    }

    /**
     * Turns a count of seconds since the epoch into month-day hour:minute text in the default time
     * zone, e.g. "0" gives "01-01 00:00" under UTC. The string must be a whole number that fits in
     * an int, or parsing throws NumberFormatException.
     */
    public static String times(String str) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");// 时间戳转换成时间
        long lcc = Long.valueOf(str);
        int i = Integer.parseInt(str);
        // The 1000L literal makes the product long, so the milliseconds value does not overflow
        // int.
        String times = sdf.format(new Date(i * 1000L));
        return times;
    }

    @Override
    public Object getItem(int arg0) {
        // getView reads rows straight from the list by position, so getItem and getItemId only
        // return fixed values.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    private List<BillOfBalancing> mList = null;
    private Context ctx = null;

    public BaseListAdapterOfBalancing(List<BillOfBalancing> list, Context ctx) {
        super();
        this.mList = list;
        this.ctx = ctx;
    }
}
