/*
 * Looks up the fifteen views of the equipment screen by resource id and stores each in a field of
 * the given EquipmentManagerActivity, then clears those fields on unbind. All binding happens in
 * the constructor and no click listeners are attached, so unbind only has to null the fields. Each
 * binding object can be unbound once, because the first call drops its stored target.
 */
package com.norsavik.kseller.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsavik.kseller.R;
import com.norsavik.kseller.view.CircleImageView;
import com.norsavik.kseller.view.ClearEditText;
import com.liaoinstan.springview.widget.SpringView;

public class EquipmentManagerActivity_ViewBinding implements Unbinder {
  private EquipmentManagerActivity target;

  @UiThread
  public EquipmentManagerActivity_ViewBinding(EquipmentManagerActivity target) {
    // The search starts at the window's decor view, so every id below must already be in the
    // activity's content, which means the layout has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EquipmentManagerActivity_ViewBinding(EquipmentManagerActivity target, View source) {
    this.target = target;

    // Every lookup is required: if the id is absent from source or the view has another type,
    // ButterKnife throws IllegalStateException naming the quoted field, so a layout change that
    // drops or retypes one of these views fails at bind time instead of leaving a null field.
    target.equipmentIvEditBack = Utils.findRequiredViewAsType(source, R.id.equipment_iv_edit_back, "field 'equipmentIvEditBack'", ImageView.class);
    target.equipmentIvAdd = Utils.findRequiredViewAsType(source, R.id.equipment_iv_add, "field 'equipmentIvAdd'", ImageView.class);
    target.equipmentList = Utils.findRequiredViewAsType(source, R.id.equipment_list, "field 'equipmentList'", ListView.class);
    target.equipmentIvBack = Utils.findRequiredViewAsType(source, R.id.equipment_iv_back, "field 'equipmentIvBack'", ImageView.class);
    target.equipmentTvAdd = Utils.findRequiredViewAsType(source, R.id.equipment_tv_add, "field 'equipmentTvAdd'", TextView.class);
    target.equipmentEtAccount = Utils.findRequiredViewAsType(source, R.id.equipment_et_account, "field 'equipmentEtAccount'", ClearEditText.class);
    target.equipmentEtPwd = Utils.findRequiredViewAsType(source, R.id.equipment_et_pwd, "field 'equipmentEtPwd'", ClearEditText.class);
    target.equipmentEtSn = Utils.findRequiredViewAsType(source, R.id.equipment_et_sn, "field 'equipmentEtSn'", ClearEditText.class);
    target.addlayout = Utils.findRequiredViewAsType(source, R.id.equipment_add_layout, "field 'addlayout'", LinearLayout.class);
    target.editlayout = Utils.findRequiredViewAsType(source, R.id.equipment_edit_layout, "field 'editlayout'", LinearLayout.class);
    target.equipmentEtName = Utils.findRequiredViewAsType(source, R.id.equipment_et_name, "field 'equipmentEtName'", ClearEditText.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringView.class);
    target.llPic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'llPic'", LinearLayout.class);
    target.equiPic = Utils.findRequiredViewAsType(source, R.id.equi_pic, "field 'equiPic'", CircleImageView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb_confirm, "field 'pb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The null check turns a second unbind into an exception instead of a silent repeat, and
    // clearing this.target here is what arms that check.
    EquipmentManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's fields hold no references to the view hierarchy, so
    // any activity code that uses them after unbind gets null.
    target.equipmentIvEditBack = null;
    target.equipmentIvAdd = null;
    target.equipmentList = null;
    target.equipmentIvBack = null;
    target.equipmentTvAdd = null;
    target.equipmentEtAccount = null;
    target.equipmentEtPwd = null;
    target.equipmentEtSn = null;
    target.addlayout = null;
    target.editlayout = null;
    target.equipmentEtName = null;
    target.springView = null;
    target.llPic = null;
    target.equiPic = null;
    target.pb = null;
  }
}
