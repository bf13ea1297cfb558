/*
 * Binds the views of a PurchaseFragment layout to the fragment's fields: a search field, province,
 * city and area lists, filter labels and several clickable controls. Clicks on six of these views
 * are sent to one onViewClicked handler. The constructor resolves each id under the source view,
 * casts it to the field's type, and saves every clickable view in a private field. unbind nulls
 * all twenty fragment fields, then removes the six listeners through the saved references. Binding
 * runs once per source view, and a second unbind throws.
 */
package com.norsavik.kseller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsavik.kseller.R;
import com.liaoinstan.springview.widget.SpringView;

public class PurchaseFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads null here as a sign that the bindings
   * were already cleared.
   */
  private PurchaseFragment target;

  /**
   * Saved references to the six clickable views, needed because unbind clears the fragment's own
   * fields before it detaches the listeners.
   */
  private View clickTvRight;
  private View clickTvSure;
  private View clickTvReset;
  private View clickLyRegion;
  private View clickLyIndustry;
  private View clickLinear;

  @UiThread
  public PurchaseFragment_ViewBinding(final PurchaseFragment target, View source) {
    this.target = target;

    View view;
    // The view is fetched untyped and then cast into the field, so the typed field and the saved
    // listener target are the same View.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    clickTvRight = view;
    // Every listener here calls the same onViewClicked, so the fragment has to branch on the
    // clicked view. The debouncing base class drops a click that comes before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onViewClicked'");
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    clickTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tv_reset' and method 'onViewClicked'");
    target.tv_reset = Utils.castView(view, R.id.tv_reset, "field 'tv_reset'", TextView.class);
    clickTvReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_region = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tv_region'", TextView.class);
    target.tv_industry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tv_industry'", TextView.class);
    target.newListview = Utils.findRequiredViewAsType(source, R.id.new_listview, "field 'newListview'", ListView.class);
    target.ry_no_data = Utils.findRequiredViewAsType(source, R.id.ry_no_data, "field 'ry_no_data'", RelativeLayout.class);
    target.title_et_search = Utils.findRequiredViewAsType(source, R.id.title_et_search, "field 'title_et_search'", EditText.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringView.class);
    // The three location lists are bound with no listeners here, so any item handling for them has
    // to be attached by the fragment itself.
    target.list_province = Utils.findRequiredViewAsType(source, R.id.list_province, "field 'list_province'", ListView.class);
    target.list_city = Utils.findRequiredViewAsType(source, R.id.list_city, "field 'list_city'", ListView.class);
    target.list_area = Utils.findRequiredViewAsType(source, R.id.list_area, "field 'list_area'", ListView.class);
    target.ry_chooese = Utils.findRequiredViewAsType(source, R.id.ry_chooese, "field 'ry_chooese'", RelativeLayout.class);
    // The layout containers take clicks in the same way as the text views, using the same fetch,
    // cast and save pattern.
    view = Utils.findRequiredView(source, R.id.ly_region, "field 'ly_region' and method 'onViewClicked'");
    target.ly_region = Utils.castView(view, R.id.ly_region, "field 'ly_region'", LinearLayout.class);
    clickLyRegion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_industry, "field 'ly_industry' and method 'onViewClicked'");
    target.ly_industry = Utils.castView(view, R.id.ly_industry, "field 'ly_industry'", LinearLayout.class);
    clickLyIndustry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear, "field 'linear' and method 'onViewClicked'");
    target.linear = Utils.castView(view, R.id.linear, "field 'linear'", LinearLayout.class);
    clickLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.iv_industry = Utils.findRequiredViewAsType(source, R.id.iv_industry, "field 'iv_industry'", ImageView.class);
    target.iv_region = Utils.findRequiredViewAsType(source, R.id.iv_region, "field 'iv_region'", ImageView.class);
    // The view is bound without a cast, so the field takes whatever view type the layout declares
    // for R.id.View, and no listener is attached.
    target.viewDivider = Utils.findRequiredView(source, R.id.View, "field 'viewDivider'");
  }

  /**
   * The target is cleared before any other work, so calling unbind again throws
   * IllegalStateException instead of repeating the teardown.
   */
  @Override
  @CallSuper
  public void unbind() {
    PurchaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block every bound field on the fragment is null, so fragment code that runs after
    // unbind sees nulls, not views.
    target.tv_right = null;
    target.tv_sure = null;
    target.tv_type = null;
    target.tv_reset = null;
    target.tv_region = null;
    target.tv_industry = null;
    target.newListview = null;
    target.ry_no_data = null;
    target.title_et_search = null;
    target.springView = null;
    target.list_province = null;
    target.list_city = null;
    target.list_area = null;
    target.ry_chooese = null;
    target.ly_region = null;
    target.ly_industry = null;
    target.linear = null;
    target.iv_industry = null;
    target.iv_region = null;
    target.viewDivider = null;

    // Each listener is cleared through its saved view and the reference then dropped, which
    // releases the listener's capture of the fragment. This step assumes the constructor
    // completed, because the six saved views are used without null checks.
    clickTvRight.setOnClickListener(null);
    clickTvRight = null;
    clickTvSure.setOnClickListener(null);
    clickTvSure = null;
    clickTvReset.setOnClickListener(null);
    clickTvReset = null;
    clickLyRegion.setOnClickListener(null);
    clickLyRegion = null;
    clickLyIndustry.setOnClickListener(null);
    clickLyIndustry = null;
    clickLinear.setOnClickListener(null);
    clickLinear = null;
  }
}
