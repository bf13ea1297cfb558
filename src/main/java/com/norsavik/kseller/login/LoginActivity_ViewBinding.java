/*
 * Fills six fields of a LoginActivity with views found by id under a source view: the two
 * ClearEditText inputs, two buttons, the forget-password label and the pb layout. unbind sets the
 * same six fields back to null. Call the constructor before the fields are used and unbind at most
 * once.
 */
package com.norsavik.kseller.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsavik.kseller.R;
import com.norsavik.kseller.view.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no explicit source, the window's decor view is used, so the ids must appear somewhere
    // in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the found view is not the stated class; the
    // quoted string names the field in that error.
    target.loginEtName = Utils.findRequiredViewAsType(source, R.id.login_et_name, "field 'loginEtName'", ClearEditText.class);
    target.loginEtPwd = Utils.findRequiredViewAsType(source, R.id.login_et_pwd, "field 'loginEtPwd'", ClearEditText.class);
    target.loginBtnRegister = Utils.findRequiredViewAsType(source, R.id.login_btn_register, "field 'loginBtnRegister'", Button.class);
    target.loginBtnTologin = Utils.findRequiredViewAsType(source, R.id.login_btn_tologin, "field 'loginBtnTologin'", Button.class);
    target.loginTvForget = Utils.findRequiredViewAsType(source, R.id.login_tv_forget, "field 'loginTvForget'", TextView.class);
    // pb is bound as a FrameLayout, so the layout element with id pb has to be a FrameLayout or a
    // subclass of it.
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // The saved target is checked before clearing, so a repeated unbind throws
    // IllegalStateException rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginEtName = null;
    target.loginEtPwd = null;
    target.loginBtnRegister = null;
    target.loginBtnTologin = null;
    target.loginTvForget = null;
    target.pb = null;
  }
}
