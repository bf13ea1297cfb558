/*
 * Wires FinanceActivity to its layout: it fills the indicator, viewpager and two label fields, and
 * attaches a click listener to each label and to the back icon, all forwarding to onViewClicked.
 * The three clicked views are kept in fields of their own, because the back icon has no activity
 * field, so unbind can detach every listener before dropping the references.
 */
package com.norsavik.kseller.setting;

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

public class FinanceActivity_ViewBinding implements Unbinder {
  private FinanceActivity target;

  private View tvVolumeView;
  private View tvDetailedView;
  private View settingIvBackView;

  @UiThread
  public FinanceActivity_ViewBinding(FinanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinanceActivity_ViewBinding(final FinanceActivity target, View source) {
    this.target = target;

    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ViewpagerIndicator.class);
    View view;
    // The description names both the field and the method, so a missing tv_volume view reports
    // which binding failed; the same View is then cast to TextView for the field and reused for
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_volume, "field 'tv_volume' and method 'onViewClicked'");
    target.tv_volume = Utils.castView(view, R.id.tv_volume, "field 'tv_volume'", TextView.class);
    tvVolumeView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has run its
    // posted re-enable, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detailed, "field 'tv_detailed' and method 'onViewClicked'");
    target.tv_detailed = Utils.castView(view, R.id.tv_detailed, "field 'tv_detailed'", TextView.class);
    tvDetailedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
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
    FinanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.tv_volume = null;
    target.tv_detailed = null;
    target.viewpager = null;

    // Clearing the listeners stops these views from holding anonymous classes that capture the
    // activity.
    tvVolumeView.setOnClickListener(null);
    tvVolumeView = null;
    tvDetailedView.setOnClickListener(null);
    tvDetailedView = null;
    settingIvBackView.setOnClickListener(null);
    settingIvBackView = null;
  }
}
