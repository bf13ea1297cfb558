/*
 * Binds the ten views of a published-item row in NewListAdapter to the fields of its ViewHolder,
 * and clears them again on unbind. The holder's constructor passes the inflated row as source
 * through ButterKnife.bind, so every field is set before getView reads any of them. The target
 * reference is held only until unbind, which nulls it together with every field.
 */
package com.norsavik.kseller.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsavik.kseller.R;
import com.norsavik.kseller.view.CircleImageView;
import com.norsavik.kseller.view.JMGridView;

public class NewListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewListAdapter.ViewHolder target;

  @UiThread
  public NewListAdapter$ViewHolder_ViewBinding(NewListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every view is required: if the layout lacks one of these ids, or has a view of another class
    // under it, the lookup throws and the row cannot be built.
    target.newRlBody = Utils.findRequiredViewAsType(source, R.id.new_rl_body, "field 'newRlBody'", RelativeLayout.class);
    target.newPublishDate = Utils.findRequiredViewAsType(source, R.id.new_publish_date, "field 'newPublishDate'", TextView.class);
    target.newPublishIv = Utils.findRequiredViewAsType(source, R.id.new_publish_iv, "field 'newPublishIv'", CircleImageView.class);
    target.newPublishContent = Utils.findRequiredViewAsType(source, R.id.new_publish_content, "field 'newPublishContent'", TextView.class);
    target.new_publish_title = Utils.findRequiredViewAsType(source, R.id.new_publish_title, "field 'new_publish_title'", TextView.class);
    target.newLikeNumber = Utils.findRequiredViewAsType(source, R.id.new_like_number, "field 'newLikeNumber'", TextView.class);
    target.newReadNumber = Utils.findRequiredViewAsType(source, R.id.new_read_number, "field 'newReadNumber'", TextView.class);
    target.llPublishEdit = Utils.findRequiredViewAsType(source, R.id.ll_publish_edit, "field 'llPublishEdit'", LinearLayout.class);
    target.llPublishDelete = Utils.findRequiredViewAsType(source, R.id.ll_publish_delete, "field 'llPublishDelete'", LinearLayout.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", JMGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewListAdapter.ViewHolder target = this.target;
    // Clearing target before the fields means a second unbind call finds null and throws instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newRlBody = null;
    target.newPublishDate = null;
    target.newPublishIv = null;
    target.newPublishContent = null;
    target.new_publish_title = null;
    target.newLikeNumber = null;
    target.newReadNumber = null;
    target.llPublishEdit = null;
    target.llPublishDelete = null;
    target.gv = null;
  }
}
