/*
 * Binds the seven views of one bill row to the fields of a BaseListAdapterOfBalancing.ViewHolder,
 * and clears them again. The constructor looks up each view by id in the inflated row and assigns
 * it to the holder. unbind nulls those same fields and may run only once per binding.
 */
package com.norsavik.kseller.payment.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsavik.kseller.R;

public class BaseListAdapterOfBalancing$ViewHolder_ViewBinding implements Unbinder {
  private BaseListAdapterOfBalancing.ViewHolder target;

  @UiThread
  public BaseListAdapterOfBalancing$ViewHolder_ViewBinding(BaseListAdapterOfBalancing.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes it throw, and the
    // quoted field name in the message tells which binding failed.
    target.tvON = Utils.findRequiredViewAsType(source, R.id.tvOrderNumber, "field 'tvON'", TextView.class);
    target.tvA = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvA'", TextView.class);
    target.tvCOB = Utils.findRequiredViewAsType(source, R.id.tvChargeOfBalancing, "field 'tvCOB'", TextView.class);
    target.tvP = Utils.findRequiredViewAsType(source, R.id.tvPoundage, "field 'tvP'", TextView.class);
    target.tvTOB = Utils.findRequiredViewAsType(source, R.id.tvTimeOfBalancing, "field 'tvTOB'", TextView.class);
    target.tvTOT = Utils.findRequiredViewAsType(source, R.id.tvTimeOfTrade, "field 'tvTOT'", TextView.class);
    target.llTOB = Utils.findRequiredViewAsType(source, R.id.llTimeOfBalancing, "field 'llTOB'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseListAdapterOfBalancing.ViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvON = null;
    target.tvA = null;
    target.tvCOB = null;
    target.tvP = null;
    target.tvTOB = null;
    target.tvTOT = null;
    target.llTOB = null;
  }
}
