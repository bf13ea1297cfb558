/*
 * Connects a NewEditActivity's view fields and its click handler to the views of its layout, and
 * later releases them. The constructor finds six required views in the given root and stores them
 * on the target. It sends clicks on the back, confirm and add views to one onViewClicked method
 * through debounced listeners. unbind undoes every step and may run only once per binding.
 */
package com.norsavik.kseller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsavik.kseller.R;
import com.norsavik.kseller.view.ClearEditText;

public class NewEditActivity_ViewBinding implements Unbinder {
  private NewEditActivity target;

  private View viewIvBack;

  private View viewTvConfirm;

  private View viewIvAdd;

  /**
   * Uses the activity window's decor view as the search root, so the content view must already be
   * set when this runs.
   */
  @UiThread
  public NewEditActivity_ViewBinding(NewEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewEditActivity_ViewBinding(final NewEditActivity target, View source) {
    this.target = target;

    // Each clickable view is also kept in its own field so that unbind can still detach its
    // listener after the target's field is cleared.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Each listener passes its own View, so onViewClicked can tell the three views apart by id;
    // the debouncing base suppresses repeated taps in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    viewIvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.gvNewPic = Utils.findRequiredViewAsType(source, R.id.gv_new_pic, "field 'gvNewPic'", GridView.class);
  }

  /**
   * Clearing target first makes a second call fail at once with IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvConfirm = null;
    target.etContent = null;
    target.ivAdd = null;
    target.gvNewPic = null;

    // Removing the listeners drops the views' references to the anonymous classes, which hold the
    // activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
  }
}
