/*
 * Binds the fourteen views of an order row's holder: the constructor finds each by id in the row
 * and stores it in the matching holder field, and unbind releases them all along with the holder
 * itself. One instance serves one holder, and only one unbind call is allowed.
 */
package com.norsavik.kseller.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsavik.kseller.R;
import com.norsavik.kseller.view.CircleImageView;

public class CompleteOrderAdapterOld$ViewHolder_ViewBinding implements Unbinder {
  private CompleteOrderAdapterOld.ViewHolder target;

  /**
   * Every lookup is required, so the row layout must contain each id with a view of the listed
   * type or binding throws; the quoted field description appears in that error.
   */
  @UiThread
  public CompleteOrderAdapterOld$ViewHolder_ViewBinding(CompleteOrderAdapterOld.ViewHolder target,
      View source) {
    this.target = target;

    target.orderIcon = Utils.findRequiredViewAsType(source, R.id.order_icon, "field 'orderIcon'", CircleImageView.class);
    target.orderName = Utils.findRequiredViewAsType(source, R.id.order_name, "field 'orderName'", TextView.class);
    target.callBuyerLine = Utils.findRequiredViewAsType(source, R.id.call_buyer_line, "field 'callBuyerLine'", TextView.class);
    target.callBuyerIvPhone = Utils.findRequiredViewAsType(source, R.id.call_buyer_iv_phone, "field 'callBuyerIvPhone'", ImageView.class);
    target.orderPhone = Utils.findRequiredViewAsType(source, R.id.order_phone, "field 'orderPhone'", TextView.class);
    target.llCall = Utils.findRequiredViewAsType(source, R.id.ll_call, "field 'llCall'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPayMethod = Utils.findRequiredViewAsType(source, R.id.tv_pay_method, "field 'tvPayMethod'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvDist = Utils.findRequiredViewAsType(source, R.id.tv_dist, "field 'tvDist'", TextView.class);
    // callPagerBuyer is the only RelativeLayout and llCall the only LinearLayout; a layout change
    // to either container type must be matched here and in the holder.
    target.callPagerBuyer = Utils.findRequiredViewAsType(source, R.id.call_pager_buyer, "field 'callPagerBuyer'", RelativeLayout.class);
    target.tvDealTime = Utils.findRequiredViewAsType(source, R.id.tv_deal_time, "field 'tvDealTime'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.tvSending = Utils.findRequiredViewAsType(source, R.id.tv_sending, "field 'tvSending'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteOrderAdapterOld.ViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling a holder twice; the
    // holder fields are then dropped so the holder stops referencing the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderIcon = null;
    target.orderName = null;
    target.callBuyerLine = null;
    target.callBuyerIvPhone = null;
    target.orderPhone = null;
    target.llCall = null;
    target.tvAddress = null;
    target.tvPayMethod = null;
    target.tvMoney = null;
    target.tvDist = null;
    target.callPagerBuyer = null;
    target.tvDealTime = null;
    target.tvSend = null;
    target.tvSending = null;
  }
}
