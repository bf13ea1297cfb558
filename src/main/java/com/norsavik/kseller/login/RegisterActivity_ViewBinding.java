/*
 * Fills thirteen RegisterActivity fields with views found by id under a source view: the phone,
 * code, nickname and two password inputs, the code label, both step buttons, the back icon,
 * imageView, the two step layouts and pb. unbind drops the stored target and sets the same
 * thirteen fields back to null. The one-argument constructor uses the activity window's decor view
 * as the source, so the ids are looked up across the whole content view. Bind before the activity
 * touches these fields, and call unbind at most once, since a second call throws
 * IllegalStateException.
 */
package com.norsavik.kseller.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsavik.kseller.R;
import com.norsavik.kseller.view.ClearEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view is the window's root, so the lookups below cover everything that
    // setContentView placed in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    // The target is kept so that unbind can later clear the same fields.
    this.target = target;

    // Each findRequiredViewAsType throws if the id is missing from the source or the view is not
    // the given class; the quoted text names the field in that error message.
    target.registerFirstEtPhone = Utils.findRequiredViewAsType(source, R.id.register_first_et_phone, "field 'registerFirstEtPhone'", ClearEditText.class);
    target.registerFirstEtCode = Utils.findRequiredViewAsType(source, R.id.register_first_et_code, "field 'registerFirstEtCode'", ClearEditText.class);
    target.registerFirstTvCode = Utils.findRequiredViewAsType(source, R.id.register_first_tv_code, "field 'registerFirstTvCode'", TextView.class);
    target.registerFirstBtnNext = Utils.findRequiredViewAsType(source, R.id.register_first_btn_next, "field 'registerFirstBtnNext'", Button.class);
    target.registerIvBack = Utils.findRequiredViewAsType(source, R.id.register_iv_back, "field 'registerIvBack'", ImageView.class);
    target.registerSecondEtName = Utils.findRequiredViewAsType(source, R.id.register_second_et_name, "field 'registerSecondEtName'", ClearEditText.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.registerSecondEtPwd = Utils.findRequiredViewAsType(source, R.id.register_second_et_pwd, "field 'registerSecondEtPwd'", ClearEditText.class);
    target.registerSecondEtPwdConfirm = Utils.findRequiredViewAsType(source, R.id.register_second_et_pwd_confirm, "field 'registerSecondEtPwdConfirm'", ClearEditText.class);
    target.registerSecondBtn = Utils.findRequiredViewAsType(source, R.id.register_second_btn, "field 'registerSecondBtn'", Button.class);
    // firstLayout and secondLayout are the two step containers whose visibility RegisterActivity
    // switches between.
    target.firstLayout = Utils.findRequiredViewAsType(source, R.id.register_layout_first, "field 'firstLayout'", LinearLayout.class);
    target.secondLayout = Utils.findRequiredViewAsType(source, R.id.register_layout_second, "field 'secondLayout'", LinearLayout.class);
    // pb must be a FrameLayout in the layout, matching the field's declared type.
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null removes the activity's references to these views after unbinding.
    target.registerFirstEtPhone = null;
    target.registerFirstEtCode = null;
    target.registerFirstTvCode = null;
    target.registerFirstBtnNext = null;
    target.registerIvBack = null;
    target.registerSecondEtName = null;
    target.imageView = null;
    target.registerSecondEtPwd = null;
    target.registerSecondEtPwdConfirm = null;
    target.registerSecondBtn = null;
    target.firstLayout = null;
    target.secondLayout = null;
    target.pb = null;
  }
}
