/*
 * Connects SupplierInfoActivity's annotated fields to the views of its layout and routes the back
 * icon's click to onViewClicked. The constructor looks up each view by id under a source view,
 * casts it and writes it straight into the activity's fields, so those fields must stay
 * non-private and in this package. unbind undoes this by nulling every field and removing the
 * click listener, and it may run only once.
 */
package com.norsavik.kseller.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsavik.kseller.R;
import com.norsavik.kseller.view.JMGridView;

public class SupplierInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value here marks the bindings as already released.
   */
  private SupplierInfoActivity target;

  /**
   * Kept so unbind can still detach the click listener after the activity's iv_back field has been
   * nulled.
   */
  private View ivBackView;

  @UiThread
  public SupplierInfoActivity_ViewBinding(SupplierInfoActivity target) {
    // The window's decor view is used as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplierInfoActivity_ViewBinding(final SupplierInfoActivity target, View source) {
    this.target = target;

    View view;
    // If iv_back is absent from the layout, the lookup fails with this description instead of
    // leaving the field null.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // quick double tap calls onViewClicked, and therefore finish, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_hang = Utils.findRequiredViewAsType(source, R.id.tv_hang, "field 'tv_hang'", TextView.class);
    target.tv_people = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tv_people'", TextView.class);
    target.tv_tel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tv_tel'", TextView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_business = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'tv_business'", TextView.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", JMGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplierInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_name = null;
    target.tv_hang = null;
    target.tv_people = null;
    target.tv_tel = null;
    target.tv_email = null;
    target.tv_address = null;
    target.tv_business = null;
    target.gv = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
