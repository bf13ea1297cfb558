/*
 * Connects PersonInfoEditActivity's layout views to its fields and sends clicks on the back arrow
 * and the confirm button to onViewClicked. The one-argument constructor searches the window's
 * decor view, so the content view must be set before binding. unbind nulls the four fields and
 * detaches both listeners, and it can run only once.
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
import com.norsavik.kseller.view.ClearEditText;

public class PersonInfoEditActivity_ViewBinding implements Unbinder {
  private PersonInfoEditActivity target;

  private View ivBackView;

  private View tvConfirmView;

  @UiThread
  public PersonInfoEditActivity_ViewBinding(PersonInfoEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoEditActivity_ViewBinding(final PersonInfoEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on confirm does not
    // submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Title and input have no click handler, so they are found and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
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
    PersonInfoEditActivity target = this.target;
    // target is nulled on the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etUser = null;
    target.tvConfirm = null;

    // Listeners are removed through the kept view references because the fields were already
    // nulled above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
