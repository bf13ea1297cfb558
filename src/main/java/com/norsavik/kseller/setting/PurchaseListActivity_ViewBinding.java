/*
 * Wires PurchaseListActivity's annotated fields and click handler to the views under a root view.
 * Each view is looked up by id and, where there is a field, cast to that field's type; each of the
 * seven clickable ids gets a debouncing listener that forwards to onViewClicked. The clickable
 * views are also kept here so unbind can detach their listeners. unbind may run only once: it
 * nulls the target's view fields and the listeners, and a second call throws
 * IllegalStateException.
 */
package com.norsavik.kseller.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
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

public class PurchaseListActivity_ViewBinding implements Unbinder {
  private PurchaseListActivity target;

  /**
   * Held only so unbind can remove the click listener from each clickable view.
   */
  private View viewIvBack;

  private View viewIvFabu;

  private View viewTvExit;

  private View viewTvReset;

  private View viewTvRight;

  private View viewTvSetShop;

  private View viewTvSure;

  @UiThread
  public PurchaseListActivity_ViewBinding(PurchaseListActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseListActivity_ViewBinding(final PurchaseListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, when the id is missing from the
    // layout; castView does the same when the view is not of the expected type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    // The anonymous listener holds on to target, which is why unbind must clear it; rapid repeated
    // taps are filtered, so a quick second tap can be dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fabu, "field 'iv_fabu' and method 'onViewClicked'");
    target.iv_fabu = Utils.castView(view, R.id.iv_fabu, "field 'iv_fabu'", ImageView.class);
    viewIvFabu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are looked up and cast in a single call.
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.tv_because = Utils.findRequiredViewAsType(source, R.id.tv_because, "field 'tv_because'", TextView.class);
    target.newListview = Utils.findRequiredViewAsType(source, R.id.new_listview, "field 'newListview'", ListView.class);
    target.ly_fail = Utils.findRequiredViewAsType(source, R.id.ly_fail, "field 'ly_fail'", LinearLayout.class);
    target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", RelativeLayout.class);
    // These four ids have a click handler but no field, so only the view reference is kept.
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
    viewTvReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onViewClicked'");
    viewTvExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_shop, "method 'onViewClicked'");
    viewTvSetShop = view;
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
    PurchaseListActivity target = this.target;
    // A null target means unbind already ran; the bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views after unbind.
    target.iv_back = null;
    target.iv_fabu = null;
    target.springView = null;
    target.tv_right = null;
    target.textView = null;
    target.tv_no_data = null;
    target.tv_because = null;
    target.newListview = null;
    target.ly_fail = null;
    target.relative = null;

    // Removing each listener breaks the link from the view back to the target that the anonymous
    // listener holds.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvFabu.setOnClickListener(null);
    viewIvFabu = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvReset.setOnClickListener(null);
    viewTvReset = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
    viewTvExit.setOnClickListener(null);
    viewTvExit = null;
    viewTvSetShop.setOnClickListener(null);
    viewTvSetShop = null;
  }
}
