/*
 * Wires the views of one purchase list row into PurchaseListAdapter.ViewHolder and later releases
 * them. The constructor looks up each required view by id in the inflated row and assigns it to
 * the matching holder field, and unbind clears the same fields. Construction must come first, and
 * unbind may run only once per binding.
 */
package com.norsavik.kseller.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.norsavik.kseller.R;
import com.norsavik.kseller.view.JMGridView;

public class PurchaseListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a second unbind is detected.
   */
  private PurchaseListAdapter.ViewHolder target;

  @UiThread
  public PurchaseListAdapter$ViewHolder_ViewBinding(PurchaseListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, so a layout
    // change shows up at bind time rather than as a later null.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", ExpandableTextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_goto_shop = Utils.findRequiredViewAsType(source, R.id.tv_goto_shop, "field 'tv_goto_shop'", TextView.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", JMGridView.class);
    target.ly_shua = Utils.findRequiredViewAsType(source, R.id.ly_shua, "field 'ly_shua'", LinearLayout.class);
    target.ly_shan = Utils.findRequiredViewAsType(source, R.id.ly_shan, "field 'ly_shan'", LinearLayout.class);
    target.linear_phone = Utils.findRequiredViewAsType(source, R.id.linear_phone, "field 'linear_phone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_content = null;
    target.tv_time = null;
    target.tv_goto_shop = null;
    target.gv = null;
    target.ly_shua = null;
    target.ly_shan = null;
    target.linear_phone = null;
  }
}
