/*
 * Binds the image, text and container views of a purchase-info row to
 * PurchaseInfoAdapter.ViewHolder when ButterKnife.bind runs in the holder's constructor. Each
 * lookup throws if its id is missing from the row layout or holds a different view type. unbind
 * nulls the fields and the target, and throws if called a second time.
 */
package com.norsavik.kseller.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsavik.kseller.R;

public class PurchaseInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PurchaseInfoAdapter.ViewHolder target;

  @UiThread
  public PurchaseInfoAdapter$ViewHolder_ViewBinding(PurchaseInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseInfoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
    target.linear = null;
  }
}
