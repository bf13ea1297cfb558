/*
 * Connects InspectShopActivity's back button, grid and progress bar to its layout with
 * ButterKnife. The back button gets a debounced click that calls onViewClicked, and unbind clears
 * the fields and that listener.
 */
package com.norsavik.kseller.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsavik.kseller.R;

/**
 * Keeps the activity and the back view so that unbind can release both.
 */
public class InspectShopActivity_ViewBinding implements Unbinder {
  private InspectShopActivity target;

  private View inspectIvBackView;

  @UiThread
  public InspectShopActivity_ViewBinding(InspectShopActivity target) {
    // Looks views up in the decor view, which needs the layout to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InspectShopActivity_ViewBinding(final InspectShopActivity target, View source) {
    this.target = target;

      /** 返回键 */
      View view = Utils.findRequiredView(source, R.id.inspect_iv_back, "field 'inspectIvBack' and method 'onViewClicked'");
      target.inspectIvBack = Utils.castView(view, R.id.inspect_iv_back, "field 'inspectIvBack'", ImageView.class);
      inspectIvBackView = view;
      // The debounce stops a fast double tap from calling finish twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
        public void doClick(View p0) {
          target.onViewClicked();
        }
      });
      /** 门店设备列表 */
      target.gvEquiment = Utils.findRequiredViewAsType(source, R.id.gv_equiment, "field 'gvEquiment'", GridView.class);
      target.pb = Utils.findRequiredViewAsType(source, R.id.pb_confirm, "field 'pb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectShopActivity target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inspectIvBack = null;
      target.gvEquiment = null;
    target.pb = null;

      // Removes the click listener so the view no longer calls into the finished activity.
      inspectIvBackView.setOnClickListener(null);
    inspectIvBackView = null;
  }
}
