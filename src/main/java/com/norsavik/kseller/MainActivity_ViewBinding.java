/*
 * Binds MainActivity's six view fields by id and clears them again. The one-argument constructor
 * looks the views up under the activity window's decor view, and each findRequiredViewAsType call
 * must find a view of the stated type, using the quoted field name in its failure message. unbind
 * nulls the same fields and the stored target.
 */
package com.norsavik.kseller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.tabBtnMessage = Utils.findRequiredViewAsType(source, R.id.tab_btn_message, "field 'tabBtnMessage'", RadioButton.class);
    target.tabBtnNew = Utils.findRequiredViewAsType(source, R.id.tab_btn_new, "field 'tabBtnNew'", RadioButton.class);
    target.tabBtnCai = Utils.findRequiredViewAsType(source, R.id.tab_btn_cai, "field 'tabBtnCai'", RadioButton.class);
    target.tabBtnSetting = Utils.findRequiredViewAsType(source, R.id.tab_btn_setting, "field 'tabBtnSetting'", RadioButton.class);
    target.btnGroup = Utils.findRequiredViewAsType(source, R.id.btn_group, "field 'btnGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.tabBtnMessage = null;
    target.tabBtnNew = null;
    target.tabBtnCai = null;
    target.tabBtnSetting = null;
    target.btnGroup = null;
  }
}
