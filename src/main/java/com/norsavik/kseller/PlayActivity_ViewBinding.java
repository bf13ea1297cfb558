/*
 * Attaches PlayActivity's annotated view fields to the views found by id under the source view.
 * Clicks on the back, capture and guard views go to onViewClicked. unbind can run once: it clears
 * those fields, detaches the listeners, and throws on any second call.
 */
package com.norsavik.kseller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PlayActivity_ViewBinding implements Unbinder {
  private PlayActivity target;

  /**
   * These keep the clickable views so that unbind can remove their listeners after the target
   * fields are cleared.
   */
  private View helpIvBackView;

  private View llCaptureView;

  private View llGuardView;

  @UiThread
  public PlayActivity_ViewBinding(PlayActivity target) {
    // Searches the whole window through its decor view, which is what ButterKnife.bind(activity)
    // in onCreate uses.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayActivity_ViewBinding(final PlayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming this field and method if the layout
    // lacks the id.
    view = Utils.findRequiredView(source, R.id.help_iv_back, "field 'IvBack' and method 'onViewClicked'");
    target.IvBack = Utils.castView(view, R.id.help_iv_back, "field 'IvBack'", ImageView.class);
    helpIvBackView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the first one is handled, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    target.ivCapture = Utils.findRequiredViewAsType(source, R.id.iv_capture, "field 'ivCapture'", ImageView.class);
    target.tvCapture = Utils.findRequiredViewAsType(source, R.id.tv_capture, "field 'tvCapture'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_capture, "field 'llCapture' and method 'onViewClicked'");
    target.llCapture = Utils.castView(view, R.id.ll_capture, "field 'llCapture'", RelativeLayout.class);
    llCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivArming = Utils.findRequiredViewAsType(source, R.id.iv_arming, "field 'ivArming'", ImageView.class);
    target.tvGuard = Utils.findRequiredViewAsType(source, R.id.tv_guard, "field 'tvGuard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_guard, "field 'llGuard' and method 'onViewClicked'");
    target.llGuard = Utils.castView(view, R.id.ll_guard, "field 'llGuard'", LinearLayout.class);
    llGuardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayActivity target = this.target;
    // A null target means unbind already ran, so a second call fails fast instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.IvBack = null;
    target.titleLayout = null;
    target.ivCapture = null;
    target.tvCapture = null;
    target.llCapture = null;
    target.ivArming = null;
    target.tvGuard = null;
    target.llGuard = null;

    helpIvBackView.setOnClickListener(null);
    helpIvBackView = null;
    llCaptureView.setOnClickListener(null);
    llCaptureView = null;
    llGuardView.setOnClickListener(null);
    llGuardView = null;
  }
}
