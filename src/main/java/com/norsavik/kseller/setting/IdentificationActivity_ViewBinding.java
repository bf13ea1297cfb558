/*
 * Connects IdentificationActivity's fields to its layout views with ButterKnife and clears them
 * again on unbind. Finding a required view that is absent throws. Confirm gets a debounced click
 * listener that calls onViewClicked, and unbind removes it.
 */
package com.norsavik.kseller.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsavik.kseller.R;
import com.norsavik.kseller.view.ClearEditText;

/**
 * Holds the activity and the confirm view so that unbind can release both.
 */
public class IdentificationActivity_ViewBinding implements Unbinder {
  private IdentificationActivity target;

  private View tvConfirmView;

  @UiThread
  public IdentificationActivity_ViewBinding(IdentificationActivity target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentificationActivity_ViewBinding(final IdentificationActivity target,
      View source) {
    this.target = target;

      /** 返回键 */
      target.identificationIvBack = Utils.findRequiredViewAsType(source, R.id.identification_iv_back, "field 'identificationIvBack'", ImageView.class);
      /** 添加 */
      target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
      target.identificationPic = Utils.findRequiredViewAsType(source, R.id.identification_pic, "field 'identificationPic'", ImageView.class);
      /** 确认 */
      View view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
      target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
      tvConfirmView = view;
      // The debouncing listener ignores rapid repeat clicks, so a double tap does not submit
      // twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
        public void doClick(View p0) {
          target.onViewClicked();
        }
      });
      target.pbConfirm = Utils.findRequiredViewAsType(source, R.id.pb_confirm, "field 'pbConfirm'", ProgressBar.class);
      /** 姓名 */
      target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
      /** 身份证 */
      target.etIdentification = Utils.findRequiredViewAsType(source, R.id.et_identification, "field 'etIdentification'", ClearEditText.class);
    target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentificationActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.identificationIvBack = null;
    target.tvAdd = null;
    target.identificationPic = null;
    target.tvConfirm = null;
    target.pbConfirm = null;
    target.etName = null;
    target.etIdentification = null;
    target.ivCard = null;

      // The listener is removed so the view stops calling into the activity.
      tvConfirmView.setOnClickListener(null);
      tvConfirmView = null;
  }
}
