/*
 * Binds ReleasePurchaseActivity's fields and click handler to views found under a root view. Five
 * ids both fill a field and get a debouncing listener that forwards to onViewClicked, while
 * editText and gvPic are only looked up and cast. unbind clears the target's view fields and those
 * five listeners, and can run only once; a second call throws IllegalStateException.
 */
package com.norsavik.kseller.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsavik.kseller.R;
import com.norsavik.kseller.view.JMGridView;

public class ReleasePurchaseActivity_ViewBinding implements Unbinder {
  private ReleasePurchaseActivity target;

  /**
   * Held only so unbind can detach the click listeners.
   */
  private View viewIvBack;

  private View viewTvRight;

  private View viewTvChooseHang;

  private View viewTvChooseQu;

  private View viewIvNewPublishAdd;

  @UiThread
  public ReleasePurchaseActivity_ViewBinding(ReleasePurchaseActivity target) {
    // The root is the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleasePurchaseActivity_ViewBinding(final ReleasePurchaseActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required: a missing id, or a view of another type, fails with an
    // exception naming the field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    // Each listener captures target and forwards the click; quick repeated taps are filtered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_hang, "field 'tv_choose_hang' and method 'onViewClicked'");
    target.tv_choose_hang = Utils.castView(view, R.id.tv_choose_hang, "field 'tv_choose_hang'", TextView.class);
    viewTvChooseHang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_qu, "field 'tv_choose_qu' and method 'onViewClicked'");
    target.tv_choose_qu = Utils.castView(view, R.id.tv_choose_qu, "field 'tv_choose_qu'", TextView.class);
    viewTvChooseQu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // editText has no click handler, so it is found and cast in one call.
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_new_publish_add, "field 'iv_new_publish_add' and method 'onViewClicked'");
    target.iv_new_publish_add = Utils.castView(view, R.id.iv_new_publish_add, "field 'iv_new_publish_add'", ImageView.class);
    viewIvNewPublishAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name differs from the layout id: gvPic is bound to gv_new_pic, and any error
    // message names the field.
    target.gvPic = Utils.findRequiredViewAsType(source, R.id.gv_new_pic, "field 'gvPic'", JMGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleasePurchaseActivity target = this.target;
    // A second call throws here, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_right = null;
    target.tv_choose_hang = null;
    target.tv_choose_qu = null;
    target.editText = null;
    target.iv_new_publish_add = null;
    target.gvPic = null;

    // Clearing the listeners stops the views from keeping the released target reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvChooseHang.setOnClickListener(null);
    viewTvChooseHang = null;
    viewTvChooseQu.setOnClickListener(null);
    viewTvChooseQu = null;
    viewIvNewPublishAdd.setOnClickListener(null);
    viewIvNewPublishAdd = null;
  }
}
