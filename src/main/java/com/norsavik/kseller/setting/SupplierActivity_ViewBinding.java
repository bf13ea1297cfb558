/*
 * Connects SupplierActivity's annotated fields and its click handler to the views of a layout. The
 * constructor looks up each id in the source view, casts the view to the field's type and assigns
 * it. Clicks on the back, add-photo and submit views are routed to onViewClicked through
 * debouncing listeners. unbind reverses this by nulling every field and removing the three
 * listeners, and it may run only once per binding.
 */
package com.norsavik.kseller.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsavik.kseller.R;
import com.norsavik.kseller.view.JMGridView;

public class SupplierActivity_ViewBinding implements Unbinder {
  private SupplierActivity target;

  /**
   * The three clickable views are kept so unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View ivBackView;

  private View ivNewPublishAddView;

  private View tvRightView;

  @UiThread
  public SupplierActivity_ViewBinding(SupplierActivity target) {
    // Uses the window's decor view as the root, so the activity must already have called
    // setContentView, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplierActivity_ViewBinding(final SupplierActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description when the id is missing from the layout, so every bound id must
    // exist in the activity's layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap on submit does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_new_publish_add, "field 'iv_new_publish_add' and method 'onViewClicked'");
    target.iv_new_publish_add = Utils.castView(view, R.id.iv_new_publish_add, "field 'iv_new_publish_add'", ImageView.class);
    ivNewPublishAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are only assigned to fields and get no listeners.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.edit_text_1 = Utils.findRequiredViewAsType(source, R.id.edit_text_1, "field 'edit_text_1'", EditText.class);
    target.edit_text_2 = Utils.findRequiredViewAsType(source, R.id.edit_text_2, "field 'edit_text_2'", EditText.class);
    target.edit_text_3 = Utils.findRequiredViewAsType(source, R.id.edit_text_3, "field 'edit_text_3'", EditText.class);
    target.edit_text_4 = Utils.findRequiredViewAsType(source, R.id.edit_text_4, "field 'edit_text_4'", EditText.class);
    target.edit_text_5 = Utils.findRequiredViewAsType(source, R.id.edit_text_5, "field 'edit_text_5'", EditText.class);
    target.edit_text_6 = Utils.findRequiredViewAsType(source, R.id.edit_text_6, "field 'edit_text_6'", EditText.class);
    target.edit_text_7 = Utils.findRequiredViewAsType(source, R.id.edit_text_7, "field 'edit_text_7'", EditText.class);
    target.edit_text = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'edit_text'", EditText.class);
    target.gvPic = Utils.findRequiredViewAsType(source, R.id.gv_new_pic, "field 'gvPic'", JMGridView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplierActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_new_publish_add = null;
    target.tv_right = null;
    target.textView = null;
    target.edit_text_1 = null;
    target.edit_text_2 = null;
    target.edit_text_3 = null;
    target.edit_text_4 = null;
    target.edit_text_5 = null;
    target.edit_text_6 = null;
    target.edit_text_7 = null;
    target.edit_text = null;
    target.gvPic = null;
    target.spinner = null;

    // Removing the listeners stops the views from holding callbacks that reach the activity after
    // unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivNewPublishAddView.setOnClickListener(null);
    ivNewPublishAddView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
