/*
 * Binds GuestActivity's view fields and routes clicks on the three tabs and the back button to
 * onViewClicked. The constructor looks up each view in source, using the window's decor view when
 * only the activity is given. It keeps the clickable views so unbind can detach their listeners
 * and clear the activity's fields. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.norsavik.kseller.setting.pager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsavik.kseller.R;
import com.norsavik.kseller.view.ViewpagerIndicator;

public class GuestActivity_ViewBinding implements Unbinder {
  private GuestActivity target;

  private View tvDayView;
  private View tvWestView;
  private View tvMonView;
  private View settingIvBackView;

  @UiThread
  public GuestActivity_ViewBinding(GuestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuestActivity_ViewBinding(final GuestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed forms throw when the id is missing from source, and the
    // quoted description goes into the error message.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ViewpagerIndicator.class);
    view = Utils.findRequiredView(source, R.id.tv_day, "field 'tv_day' and method 'onViewClicked'");
    target.tv_day = Utils.castView(view, R.id.tv_day, "field 'tv_day'", TextView.class);
    tvDayView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_west, "field 'tv_west' and method 'onViewClicked'");
    target.tv_west = Utils.castView(view, R.id.tv_west, "field 'tv_west'", TextView.class);
    tvWestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mon, "field 'tv_mon' and method 'onViewClicked'");
    target.tv_mon = Utils.castView(view, R.id.tv_mon, "field 'tv_mon'", TextView.class);
    tvMonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // The back button has no field, only a click handler, so the view is kept just for unbind to
    // detach.
    view = Utils.findRequiredView(source, R.id.setting_iv_back, "method 'onViewClicked'");
    settingIvBackView = view;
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
    GuestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a later unbind call fails the null check above.
    this.target = null;

    target.indicator = null;
    target.tv_day = null;
    target.tv_west = null;
    target.tv_mon = null;
    target.viewpager = null;

    tvDayView.setOnClickListener(null);
    tvDayView = null;
    tvWestView.setOnClickListener(null);
    tvWestView = null;
    tvMonView.setOnClickListener(null);
    tvMonView = null;
    settingIvBackView.setOnClickListener(null);
    settingIvBackView = null;
  }
}
