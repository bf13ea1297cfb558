/*
 * Binds the system settings screen's views into the fields of SystemSettingActivity and clears
 * them again. The two-argument constructor looks up each view by id under a root view and stores
 * it in the activity. unbind() detaches the activity and nulls those same fields. It can run only
 * once per binding instance.
 */
package com.norsavik.kseller.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsavik.kseller.R;

public class SystemSettingActivity_ViewBinding implements Unbinder {
  private SystemSettingActivity target;

  @UiThread
  public SystemSettingActivity_ViewBinding(SystemSettingActivity target) {
    // Uses the window's decor view as the root, so every id below must exist somewhere in the
    // activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemSettingActivity_ViewBinding(SystemSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if an id is absent or its view is not the stated
    // type; the quoted field name appears in that error message.
    target.systemSettingIvBack = Utils.findRequiredViewAsType(source, R.id.system_setting_iv_back, "field 'systemSettingIvBack'", ImageView.class);
    target.systemIvSoundOn = Utils.findRequiredViewAsType(source, R.id.system_iv_sound_on, "field 'systemIvSoundOn'", ImageView.class);
    target.systemIvSoundOff = Utils.findRequiredViewAsType(source, R.id.system_iv_sound_off, "field 'systemIvSoundOff'", ImageView.class);
    target.systemSpeakerSwitch = Utils.findRequiredViewAsType(source, R.id.system_speaker_switch, "field 'systemSpeakerSwitch'", LinearLayout.class);
    target.systemTvCache = Utils.findRequiredViewAsType(source, R.id.system_tv_cache, "field 'systemTvCache'", TextView.class);
    target.systemCache = Utils.findRequiredViewAsType(source, R.id.system_cache, "field 'systemCache'", LinearLayout.class);
    target.systemTvVersion = Utils.findRequiredViewAsType(source, R.id.system_tv_version, "field 'systemTvVersion'", TextView.class);
    target.systemVersion = Utils.findRequiredViewAsType(source, R.id.system_version, "field 'systemVersion'", LinearLayout.class);
    target.systemBtnExit = Utils.findRequiredViewAsType(source, R.id.system_btn_exit, "field 'systemBtnExit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemSettingActivity target = this.target;
    // The target is read and cleared before the fields are nulled, so a second unbind() throws
    // instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be collected even if the activity object outlives its
    // window.
    target.systemSettingIvBack = null;
    target.systemIvSoundOn = null;
    target.systemIvSoundOff = null;
    target.systemSpeakerSwitch = null;
    target.systemTvCache = null;
    target.systemCache = null;
    target.systemTvVersion = null;
    target.systemVersion = null;
    target.systemBtnExit = null;
  }
}
