/*
 * Fills the eleven view fields of a FoundPwdActivity from its layout and clears them on unbind.
 * The one-argument constructor searches the activity window's decor view; the two-argument one
 * searches any given root.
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

public class FoundPwdActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private FoundPwdActivity target;

  /**
   * The content view must already be set because the decor view is searched immediately;
   * FoundPwdActivity calls setContentView before ButterKnife.bind.
   */
  @UiThread
  public FoundPwdActivity_ViewBinding(FoundPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each id must exist and match its class. The four text inputs are looked up as ClearEditText,
   * so the layout must declare them with that class.
   */
  @UiThread
  public FoundPwdActivity_ViewBinding(FoundPwdActivity target, View source) {
    this.target = target;

    target.foundIvBack = Utils.findRequiredViewAsType(source, R.id.found_iv_back, "field 'foundIvBack'", ImageView.class);
    target.foundPwdPhone = Utils.findRequiredViewAsType(source, R.id.found_pwd_phone, "field 'foundPwdPhone'", ClearEditText.class);
    target.foundEtNumber = Utils.findRequiredViewAsType(source, R.id.found_et_number, "field 'foundEtNumber'", ClearEditText.class);
    target.foundTvNumber = Utils.findRequiredViewAsType(source, R.id.found_tv_number, "field 'foundTvNumber'", TextView.class);
    target.foundBtnNext = Utils.findRequiredViewAsType(source, R.id.found_btn_next, "field 'foundBtnNext'", Button.class);
    target.foundEtPwd = Utils.findRequiredViewAsType(source, R.id.found_et_pwd, "field 'foundEtPwd'", ClearEditText.class);
    target.foundEtSencondPwd = Utils.findRequiredViewAsType(source, R.id.found_et_sencond_pwd, "field 'foundEtSencondPwd'", ClearEditText.class);
    target.foundBtnConfirm = Utils.findRequiredViewAsType(source, R.id.found_btn_confirm, "field 'foundBtnConfirm'", Button.class);
    target.firstLayout = Utils.findRequiredViewAsType(source, R.id.found_layout_first, "field 'firstLayout'", LinearLayout.class);
    target.secondLayout = Utils.findRequiredViewAsType(source, R.id.found_layout_second, "field 'secondLayout'", LinearLayout.class);
    // pb is the FrameLayout that resetPwd shows while its request runs.
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", FrameLayout.class);
  }

  /**
   * Nulls the reference first and then every field, so the activity keeps no views and a second
   * call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    FoundPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.foundIvBack = null;
    target.foundPwdPhone = null;
    target.foundEtNumber = null;
    target.foundTvNumber = null;
    target.foundBtnNext = null;
    target.foundEtPwd = null;
    target.foundEtSencondPwd = null;
    target.foundBtnConfirm = null;
    target.firstLayout = null;
    target.secondLayout = null;
    target.pb = null;
  }
}
