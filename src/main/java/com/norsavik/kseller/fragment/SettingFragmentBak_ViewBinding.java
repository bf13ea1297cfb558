/*
 * Looks up fifteen views in a SettingFragmentBak's layout, stores each in the matching fragment
 * field, and clears them all again on unbind. The constructor takes the fragment and the root view
 * to search. unbind must come after the constructor and run only once: the binding drops its own
 * reference first, so a second call finds it null and throws.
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

public class SettingFragmentBak_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between binding and unbinding; null marks that unbind has already run.
   */
  private SettingFragmentBak target;

  /**
   * Each lookup requires the id to exist under source and the view there to be of the given class.
   * Otherwise ButterKnife's Utils throws an exception whose message carries the quoted field
   * description, so a layout without about_us, for example, fails here instead of with a later
   * null.
   */
  @UiThread
  public SettingFragmentBak_ViewBinding(SettingFragmentBak target, View source) {
    this.target = target;

    target.tabSettingShop = Utils.findRequiredViewAsType(source, R.id.tab_setting_shop, "field 'tabSettingShop'", RelativeLayout.class);
    target.tabSettingSetupShop = Utils.findRequiredViewAsType(source, R.id.tab_setting_setup_shop, "field 'tabSettingSetupShop'", RelativeLayout.class);
    target.tabSettingInspectShop = Utils.findRequiredViewAsType(source, R.id.tab_setting_inspect_shop, "field 'tabSettingInspectShop'", RelativeLayout.class);
    target.tabSettingPrivilege = Utils.findRequiredViewAsType(source, R.id.tab_setting_privilege, "field 'tabSettingPrivilege'", RelativeLayout.class);
    target.tabSettingEquipment = Utils.findRequiredViewAsType(source, R.id.tab_setting_equipment, "field 'tabSettingEquipment'", RelativeLayout.class);
    target.tabSettingIdentification = Utils.findRequiredViewAsType(source, R.id.tab_setting_identification, "field 'tabSettingIdentification'", RelativeLayout.class);
    target.tabSettingTickling = Utils.findRequiredViewAsType(source, R.id.tab_setting_tickling, "field 'tabSettingTickling'", RelativeLayout.class);
    target.tabSettingSystem = Utils.findRequiredViewAsType(source, R.id.tab_setting_system, "field 'tabSettingSystem'", RelativeLayout.class);
    // The head image and company name come from ids prefixed privilege_, so the layout used with
    // this fragment must contain those ids.
    target.settingIvHead = Utils.findRequiredViewAsType(source, R.id.privilege_iv_head, "field 'settingIvHead'", CircleImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.privilege_tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.settingTitle = Utils.findRequiredViewAsType(source, R.id.setting_title, "field 'settingTitle'", LinearLayout.class);
    target.fragmentSetting = Utils.findRequiredViewAsType(source, R.id.fragment_setting, "field 'fragmentSetting'", LinearLayout.class);
    target.settingIdentificationed = Utils.findRequiredViewAsType(source, R.id.setting_identificationed, "field 'settingIdentificationed'", TextView.class);
    target.aboutUs = Utils.findRequiredViewAsType(source, R.id.about_us, "field 'aboutUs'", RelativeLayout.class);
  }

  /**
   * Marked CallSuper so a subclass that overrides unbind still runs this body.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingFragmentBak target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that the guard above rejects any later call.
    this.target = null;

    // After this the fragment holds no views from the old layout.
    target.tabSettingShop = null;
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
  }
}
