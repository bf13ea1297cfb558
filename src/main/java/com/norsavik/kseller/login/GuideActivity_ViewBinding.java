/*
 * Fills four fields of a GuideActivity with views looked up by id inside a source view, and clears
 * them again in unbind. The one-argument constructor passes the activity window's decor view as
 * that source. An unbind call works only once, because the target reference is dropped when it
 * runs.
 */
package com.norsavik.kseller.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsavik.kseller.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // The decor view is the root of the whole window, so every id below is searched across the
    // activity's full layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    // ButterKnife's required lookups throw if an id is absent or the view has a different class,
    // so a layout change that drops one of these views fails at bind time.
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.guide_view, "field 'mViewpager'", ViewPager.class);
    target.intoView = Utils.findRequiredViewAsType(source, R.id.into_view, "field 'intoView'", TextView.class);
    target.pointGroup = Utils.findRequiredViewAsType(source, R.id.ll_point_group, "field 'pointGroup'", LinearLayout.class);
    // redPoint is stored as a plain View, so no class cast is applied to it.
    target.redPoint = Utils.findRequiredView(source, R.id.view_red_point, "field 'redPoint'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewpager = null;
    target.intoView = null;
    target.pointGroup = null;
    target.redPoint = null;
  }
}
