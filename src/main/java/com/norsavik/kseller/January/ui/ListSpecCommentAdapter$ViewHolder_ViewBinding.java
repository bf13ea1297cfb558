/*
 * Binds the four views of one comment row to the matching fields of a
 * ListSpecCommentAdapter.ViewHolder, looking each one up by resource id, and releases them again
 * on unbind. The constructor does all the lookups at once, and each requires a view with that id
 * and of the stated type. unbind works once, and a second call throws IllegalStateException.
 */
package com.norsavik.kseller.January.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norsavik.kseller.R;

public class ListSpecCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live. unbind sets it to null, which marks the bindings as
   * cleared.
   */
  private ListSpecCommentAdapter.ViewHolder target;

  @UiThread
  public ListSpecCommentAdapter$ViewHolder_ViewBinding(ListSpecCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used in the error that is raised when no view with this id exists
    // or it has the wrong type.
    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", SimpleDraweeView.class);
    target.tvShopTitle = Utils.findRequiredViewAsType(source, R.id.tv_shop_title, "field 'tvShopTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local and nulling the field before clearing views makes any second unbind hit
    // the null check and throw.
    ListSpecCommentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShop = null;
    target.tvShopTitle = null;
    target.tvContent = null;
    target.tvTime = null;
  }
}
