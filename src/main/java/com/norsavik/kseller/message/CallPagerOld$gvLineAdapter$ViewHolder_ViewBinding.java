/*
 * Binds the avatar and name views of a queue cell to the ViewHolder's fields when constructed, and
 * nulls them in unbind. A missing or mistyped view makes findRequiredViewAsType fail with the
 * field's name, and calling unbind twice throws IllegalStateException.
 */
package com.norsavik.kseller.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsavik.kseller.R;

/**
 * Fills the queue-avatar ViewHolder fields from the list_gv_buyer_item cell and clears them in unbind.
 */
public class CallPagerOld$gvLineAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value is what makes a repeated unbind throw.
   */
  private CallPagerOld.gvLineAdapter.ViewHolder target;

  @UiThread
  public CallPagerOld$gvLineAdapter$ViewHolder_ViewBinding(CallPagerOld.gvLineAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallPagerOld.gvLineAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvName = null;
  }
}
