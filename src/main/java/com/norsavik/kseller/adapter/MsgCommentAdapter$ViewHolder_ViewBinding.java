/*
 * Binds the four views of a comment row to the fields of MsgCommentAdapter.ViewHolder, and
 * releases them on unbind. ButterKnife.bind, called in the holder's constructor, creates this
 * object with the row view, so all fields are set at once.
 */
package com.norsavik.kseller.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsavik.kseller.R;
import com.norsavik.kseller.view.CircleImageView;

public class MsgCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MsgCommentAdapter.ViewHolder target;

  @UiThread
  public MsgCommentAdapter$ViewHolder_ViewBinding(MsgCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id inside source and casts it. findRequiredViewAsType throws
    // if the id is absent or the view has another type, and uses the quoted text in its message.
    target.callBuyerIcon = Utils.findRequiredViewAsType(source, R.id.call_buyer_icon, "field 'callBuyerIcon'", CircleImageView.class);
    target.callBuyerMsg = Utils.findRequiredViewAsType(source, R.id.call_buyer_msg, "field 'callBuyerMsg'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgCommentAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind call finds null and throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callBuyerIcon = null;
    target.callBuyerMsg = null;
    target.tvTime = null;
    target.tvName = null;
  }
}
