/*
 * Binds the views of a NewFragment layout to the fragment's fields and sends clicks on four of
 * them to the fragment's single onViewClicked handler. The constructor looks up each view under
 * the given source view, casts it to its field type, and keeps the clickable views in private
 * fields. unbind later nulls the fragment's fields and detaches the listeners through those kept
 * references. Binding runs once per source view, and unbind may be called only once per binding.
 */
package com.norsavik.kseller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsavik.kseller.R;
import com.norsavik.kseller.view.ClearEditText;
import com.liaoinstan.springview.widget.SpringView;

public class NewFragment_ViewBinding implements Unbinder {
  /**
   * Set for the life of the binding; unbind treats a null value here as meaning the bindings were
   * already cleared.
   */
  private NewFragment target;

  /**
   * These references are kept apart from the fragment's fields so that unbind can still reach the
   * clickable views after it has nulled those fields.
   */
  private View clickPublishIvBack;
  private View clickNewTvPublish;
  private View clickIvNewPublishAdd;
  private View clickNewIvAdd;

  @UiThread
  public NewFragment_ViewBinding(final NewFragment target, View source) {
    this.target = target;

    View view;
    target.newPublishNumber = Utils.findRequiredViewAsType(source, R.id.new_publish_number, "field 'newPublishNumber'", TextView.class);
    // A clickable view is fetched untyped first, so one View object fills the typed field, gets a
    // listener and is saved for unbind.
    view = Utils.findRequiredView(source, R.id.publish_iv_back, "field 'publishIvBack' and method 'onViewClicked'");
    target.publishIvBack = Utils.castView(view, R.id.publish_iv_back, "field 'publishIvBack'", ImageView.class);
    clickPublishIvBack = view;
    // The debouncing base class drops a click that arrives before handling of the previous one is
    // re-enabled. All four views share onViewClicked, so the fragment must tell them apart by the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_tv_publish, "field 'newTvPublish' and method 'onViewClicked'");
    target.newTvPublish = Utils.castView(view, R.id.new_tv_publish, "field 'newTvPublish'", TextView.class);
    clickNewTvPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.newPbPublish = Utils.findRequiredViewAsType(source, R.id.new_pb_publish, "field 'newPbPublish'", ProgressBar.class);
    target.etNewPublishContent = Utils.findRequiredViewAsType(source, R.id.et_new_publish_content, "field 'etNewPublishContent'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_new_publish_add, "field 'ivNewPublishAdd' and method 'onViewClicked'");
    target.ivNewPublishAdd = Utils.castView(view, R.id.iv_new_publish_add, "field 'ivNewPublishAdd'", ImageView.class);
    clickIvNewPublishAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_iv_add, "field 'newIvAdd' and method 'onViewClicked'");
    target.newIvAdd = Utils.castView(view, R.id.new_iv_add, "field 'newIvAdd'", ImageView.class);
    clickNewIvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.newListview = Utils.findRequiredViewAsType(source, R.id.new_listview, "field 'newListview'", ListView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringView.class);
    target.layoutListNew = Utils.findRequiredViewAsType(source, R.id.new_first_layout, "field 'layoutListNew'", LinearLayout.class);
    target.layoutAddNew = Utils.findRequiredViewAsType(source, R.id.new_second_layout, "field 'layoutAddNew'", LinearLayout.class);
    target.gvPic = Utils.findRequiredViewAsType(source, R.id.gv_new_pic, "field 'gvPic'", GridView.class);
  }

  /**
   * The stored target is read and cleared before any other work, so a second call sees null and
   * throws instead of running again.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments every bound field on the fragment is null, so fragment code that
    // runs after unbind must not expect its views.
    target.newPublishNumber = null;
    target.publishIvBack = null;
    target.newTvPublish = null;
    target.tv_num = null;
    target.newPbPublish = null;
    target.etNewPublishContent = null;
    target.ivNewPublishAdd = null;
    target.newIvAdd = null;
    target.newListview = null;
    target.springView = null;
    target.layoutListNew = null;
    target.layoutAddNew = null;
    target.gvPic = null;

    // Each listener is removed through its saved view, which drops the anonymous listener's hold
    // on the fragment. This step assumes the constructor finished, since the saved views are not
    // null-checked.
    clickPublishIvBack.setOnClickListener(null);
    clickPublishIvBack = null;
    clickNewTvPublish.setOnClickListener(null);
    clickNewTvPublish = null;
    clickIvNewPublishAdd.setOnClickListener(null);
    clickIvNewPublishAdd = null;
    clickNewIvAdd.setOnClickListener(null);
    clickNewIvAdd = null;
  }
}
