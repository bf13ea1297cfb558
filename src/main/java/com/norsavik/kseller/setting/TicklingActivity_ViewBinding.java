/*
 * Binds TicklingActivity's views and routes clicks on the back icon and the confirm text to its
 * onViewClicked. References to the two clickable views are kept so that unbind() can remove their
 * listeners. unbind() also nulls every bound field, and it may run only once.
 */
package com.norsavik.kseller.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsavik.kseller.R;
import com.norsavik.kseller.view.ClearEditText;

@SuppressWarnings("all")
public class TicklingActivity_ViewBinding implements Unbinder {
  private TicklingActivity target;

  /**
   * Held only so unbind() can take off the click listeners it installed.
   */
  private View ticklingIvBackView;
  private View ticklingTvConfirmView;

  @UiThread
  public TicklingActivity_ViewBinding(TicklingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicklingActivity_ViewBinding(final TicklingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing, and castView fails if the view is not the
    // expected type; the message names both the field and the handler method.
    view = Utils.findRequiredView(source, R.id.tickling_iv_back, "field 'ticklingIvBack' and method 'onViewClicked'");
    target.ticklingIvBack = Utils.castView(view, R.id.tickling_iv_back, "field 'ticklingIvBack'", ImageView.class);
    ticklingIvBackView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks. Both views call the same
    // onViewClicked, which branches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // TicklingActivity.onCreate replaces this listener right after binding, so at run time confirm
    // clicks reach its onClick instead.
    view = Utils.findRequiredView(source, R.id.tickling_tv_confirm, "field 'ticklingTvConfirm' and method 'onViewClicked'");
    target.ticklingTvConfirm = Utils.castView(view, R.id.tickling_tv_confirm, "field 'ticklingTvConfirm'", TextView.class);
    ticklingTvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ticklingPbConfirm = Utils.findRequiredViewAsType(source, R.id.tickling_pb_confirm, "field 'ticklingPbConfirm'", ProgressBar.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", ClearEditText.class);
    target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicklingActivity target = this.target;
    // A second call throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ticklingIvBack = null;
    target.ticklingTvConfirm = null;
    target.ticklingPbConfirm = null;
    target.etTitle = null;
    target.etText = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the activity.
    ticklingIvBackView.setOnClickListener(null);
    ticklingIvBackView = null;
    ticklingTvConfirmView.setOnClickListener(null);
    ticklingTvConfirmView = null;
  }
}
