/*
 * Binds HelpActivity's five views from its layout and attaches a click listener to four of them,
 * each forwarding the clicked view to onViewClicked, which switches on the view id. Only the text
 * field is bound without a listener. Each clickable view is also kept in a private field so that
 * unbind, after nulling the activity's fields, can remove the listeners; a second unbind throws.
 */
package com.norsavik.kseller.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsavik.kseller.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View helpIvBackView;
  private View helpLlPayView;
  private View helpLlPostView;
  private View helpLlLoginView;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    // The decor view is the search root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description if the id is missing;
    // castView then checks that the same view is an ImageView before it is stored.
    view = Utils.findRequiredView(source, R.id.help_iv_back, "field 'helpIvBack' and method 'onViewClicked'");
    target.helpIvBack = Utils.castView(view, R.id.help_iv_back, "field 'helpIvBack'", ImageView.class);
    helpIvBackView = view;
    // The debouncing listener drops clicks that arrive before the main thread has run its
    // re-enable post, so one fast double tap gives a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.helpEt = Utils.findRequiredViewAsType(source, R.id.help_et, "field 'helpEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.help_ll_pay, "field 'helpLlPay' and method 'onViewClicked'");
    target.helpLlPay = Utils.castView(view, R.id.help_ll_pay, "field 'helpLlPay'", LinearLayout.class);
    helpLlPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_ll_post, "field 'helpLlPost' and method 'onViewClicked'");
    target.helpLlPost = Utils.castView(view, R.id.help_ll_post, "field 'helpLlPost'", LinearLayout.class);
    helpLlPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_ll_login, "field 'helpLlLogin' and method 'onViewClicked'");
    target.helpLlLogin = Utils.castView(view, R.id.help_ll_login, "field 'helpLlLogin'", LinearLayout.class);
    helpLlLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpIvBack = null;
    target.helpEt = null;
    target.helpLlPay = null;
    target.helpLlPost = null;
    target.helpLlLogin = null;

    // Detaching the listeners stops the views from keeping them, and through them the final
    // target, alive after unbind.
    helpIvBackView.setOnClickListener(null);
    helpIvBackView = null;
    helpLlPayView.setOnClickListener(null);
    helpLlPayView = null;
    helpLlPostView.setOnClickListener(null);
    helpLlPostView = null;
    helpLlLoginView.setOnClickListener(null);
    helpLlLoginView = null;
  }
}
