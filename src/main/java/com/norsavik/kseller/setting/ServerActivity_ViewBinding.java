/*
 * Connects ServerActivity's back arrow and call button to its fields. The constructor looks up
 * each required view under the given root, casts it into the activity field, and attaches a
 * debouncing listener that forwards the tap to onViewClicked. unbind undoes both steps. The views
 * are also kept in private fields, so unbind can still detach their listeners after it has cleared
 * the activity's fields.
 */
package com.norsavik.kseller.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsavik.kseller.R;

/**
 * Binds ServerActivity's back arrow and call button and routes their taps to onViewClicked.
 */
public class ServerActivity_ViewBinding implements Unbinder {
  private ServerActivity target;

  private View serverIvBackView;

  private View tvCallView;

  @UiThread
  public ServerActivity_ViewBinding(ServerActivity target) {
    // The window's decor view is searched, so setContentView must already have run, or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServerActivity_ViewBinding(final ServerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // the method in that error.
    view = Utils.findRequiredView(source, R.id.server_iv_back, "field 'serverIvBack' and method 'onViewClicked'");
    target.serverIvBack = Utils.castView(view, R.id.server_iv_back, "field 'serverIvBack'", ImageView.class);
    serverIvBackView = view;
    // The debouncing listener ignores a tap that arrives before the previous one has been handled,
    // so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call, "field 'tvCall' and method 'onViewClicked'");
    target.tvCall = Utils.castView(view, R.id.tv_call, "field 'tvCall'", Button.class);
    tvCallView = view;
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
    ServerActivity target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serverIvBack = null;
    target.tvCall = null;

    // Each listener is an anonymous class holding the activity, so removing it stops the views
    // from keeping the activity reachable.
    serverIvBackView.setOnClickListener(null);
    serverIvBackView = null;
    tvCallView.setOnClickListener(null);
    tvCallView = null;
  }
}
