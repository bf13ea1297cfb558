/*
 * Binds the four views of a visitor-record row to the ViewHolder's fields at construction and
 * nulls them again in unbind. findRequiredViewAsType fails when an id is missing from the row or
 * its view has another type, and it names the field in the message. unbind works once; a second
 * call throws IllegalStateException because target is already null.
 */
package com.norsavik.kseller.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsavik.kseller.R;

/**
 * Fills the visitor-record ViewHolder fields from the item_sellerrecord row and clears them in unbind.
 */
public class CallPagerOld$SellerrecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null afterwards marks the binding as cleared.
   */
  private CallPagerOld.SellerrecordAdapter.ViewHolder target;

  @UiThread
  public CallPagerOld$SellerrecordAdapter$ViewHolder_ViewBinding(
      CallPagerOld.SellerrecordAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.linear_phone = Utils.findRequiredViewAsType(source, R.id.linear_phone, "field 'linear_phone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallPagerOld.SellerrecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvName = null;
    target.tv_time = null;
    target.linear_phone = null;
  }
}
