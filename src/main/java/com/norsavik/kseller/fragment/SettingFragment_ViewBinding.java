/*
 * Binds twenty-two views from a SettingFragment's layout to its fields and releases them on
 * unbind, using the same construct-then-unbind-once pattern as SettingFragmentBak_ViewBinding.
 * Compared with that binding it adds the llpersonal container and six developing_ panels. It also
 * reads several of the same ids as LinearLayout instead of RelativeLayout.
 */
package com.norsavik.kseller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsavik.kseller.R;
import com.norsavik.kseller.view.CircleImageView;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; the guard in unbind relies on that.
   */
  private SettingFragment target;

  /**
   * The class passed to each lookup must match both the view in the layout and the declared field
   * type. tab_setting_setup_shop, tab_setting_inspect_shop, tab_setting_tickling,
   * tab_setting_system and about_us are read as LinearLayout here. If any of those layouts becomes
   * a RelativeLayout again, the lookup throws when the binding is built.
   */
  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    target.tabSettingShop = Utils.findRequiredViewAsType(source, R.id.tab_setting_shop, "field 'tabSettingShop'", RelativeLayout.class);
    // The field llPersional is filled from the id llpersonal; the two spellings differ, so
    // renaming either side needs care.
    target.llPersional = Utils.findRequiredViewAsType(source, R.id.llpersonal, "field 'llPersional'", LinearLayout.class);
    target.tabSettingSetupShop = Utils.findRequiredViewAsType(source, R.id.tab_setting_setup_shop, "field 'tabSettingSetupShop'", LinearLayout.class);
    target.tabSettingInspectShop = Utils.findRequiredViewAsType(source, R.id.tab_setting_inspect_shop, "field 'tabSettingInspectShop'", LinearLayout.class);
    target.tabSettingPrivilege = Utils.findRequiredViewAsType(source, R.id.tab_setting_privilege, "field 'tabSettingPrivilege'", RelativeLayout.class);
    target.tabSettingEquipment = Utils.findRequiredViewAsType(source, R.id.tab_setting_equipment, "field 'tabSettingEquipment'", RelativeLayout.class);
    target.tabSettingIdentification = Utils.findRequiredViewAsType(source, R.id.tab_setting_identification, "field 'tabSettingIdentification'", RelativeLayout.class);
    target.tabSettingTickling = Utils.findRequiredViewAsType(source, R.id.tab_setting_tickling, "field 'tabSettingTickling'", LinearLayout.class);
    target.tabSettingSystem = Utils.findRequiredViewAsType(source, R.id.tab_setting_system, "field 'tabSettingSystem'", LinearLayout.class);
    target.settingIvHead = Utils.findRequiredViewAsType(source, R.id.privilege_iv_head, "field 'settingIvHead'", CircleImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.privilege_tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.settingTitle = Utils.findRequiredViewAsType(source, R.id.setting_title, "field 'settingTitle'", LinearLayout.class);
    target.fragmentSetting = Utils.findRequiredViewAsType(source, R.id.fragment_setting, "field 'fragmentSetting'", LinearLayout.class);
    target.settingIdentificationed = Utils.findRequiredViewAsType(source, R.id.setting_identificationed, "field 'settingIdentificationed'", TextView.class);
    target.aboutUs = Utils.findRequiredViewAsType(source, R.id.about_us, "field 'aboutUs'", LinearLayout.class);
    // The six developing_ ids map in order to lld1 through lld6, and each is required, so all six
    // must exist in the layout.
    target.lld1 = Utils.findRequiredViewAsType(source, R.id.developing_1, "field 'lld1'", LinearLayout.class);
    target.lld2 = Utils.findRequiredViewAsType(source, R.id.developing_2, "field 'lld2'", LinearLayout.class);
    target.lld3 = Utils.findRequiredViewAsType(source, R.id.developing_3, "field 'lld3'", LinearLayout.class);
    target.lld4 = Utils.findRequiredViewAsType(source, R.id.developing_4, "field 'lld4'", LinearLayout.class);
    target.lld5 = Utils.findRequiredViewAsType(source, R.id.developing_5, "field 'lld5'", LinearLayout.class);
    target.lld6 = Utils.findRequiredViewAsType(source, R.id.developing_6, "field 'lld6'", LinearLayout.class);
  }

  /**
   * Must run once, after the constructor; a second call throws IllegalStateException because
   * target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, including the six lld panels, so a newly
    // bound field needs a matching line in both places.
    target.tabSettingShop = null;
    target.llPersional = null;
    target.tabSettingSetupShop = null;
    target.tabSettingInspectShop = null;
    target.tabSettingPrivilege = null;
    target.tabSettingEquipment = null;
    target.tabSettingIdentification = null;
    target.tabSettingTickling = null;
    target.tabSettingSystem = null;
    target.settingIvHead = null;
    target.tvCompanyName = null;
    target.tvUser = null;
    target.settingTitle = null;
    target.fragmentSetting = null;
    target.settingIdentificationed = null;
    target.aboutUs = null;
    target.lld1 = null;
    target.lld2 = null;
    target.lld3 = null;
    target.lld4 = null;
    target.lld5 = null;
    target.lld6 = null;
  }
}
