/*
 * Connects PersonalInfoActivity's layout views to its fields and sends clicks on the nickname,
 * user and signature rows to onViewClicked. The back arrow and avatar row are only looked up here;
 * the activity's init gives them their own listener. The one-argument constructor searches the
 * window's decor view, so the content view must be set before binding. unbind nulls every bound
 * field, detaches the three row listeners and can run only once.
 */
package com.norsavik.kseller.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsavik.kseller.R;
import com.norsavik.kseller.view.CircleImageView;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  private View llNickView;

  private View llUserView;

  private View llSignView;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // The decor view as root lets every lookup search the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // Views without a click handler are found and cast in one call; a missing id or a wrong type
    // makes the call throw with the field name in its message.
    target.personInfoRoot = Utils.findRequiredViewAsType(source, R.id.person_info_root, "field 'personInfoRoot'", LinearLayout.class);
    target.personalIvBack = Utils.findRequiredViewAsType(source, R.id.personal_iv_back, "field 'personalIvBack'", ImageView.class);
    target.personalIvPic = Utils.findRequiredViewAsType(source, R.id.personal_iv_pic, "field 'personalIvPic'", CircleImageView.class);
    target.personInfoPic = Utils.findRequiredViewAsType(source, R.id.person_info_pic, "field 'personInfoPic'", LinearLayout.class);
    target.personInfoNick = Utils.findRequiredViewAsType(source, R.id.person_info_nick, "field 'personInfoNick'", TextView.class);
    target.personInfoSign = Utils.findRequiredViewAsType(source, R.id.person_info_sign, "field 'personInfoSign'", TextView.class);
    target.personalTvBoundWx = Utils.findRequiredViewAsType(source, R.id.personal_tv_bound_wx, "field 'personalTvBoundWx'", TextView.class);
    target.pbConfirm = Utils.findRequiredViewAsType(source, R.id.pb_confirm, "field 'pbConfirm'", ProgressBar.class);
    target.personTvUser = Utils.findRequiredViewAsType(source, R.id.person_tv_user, "field 'personTvUser'", TextView.class);
    // Rows with a click handler are first found as a plain View, kept for unbind, and then cast to
    // the field's type.
    view = Utils.findRequiredView(source, R.id.ll_nick, "field 'llNick' and method 'onViewClicked'");
    target.llNick = Utils.castView(view, R.id.ll_nick, "field 'llNick'", LinearLayout.class);
    llNickView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not start two edit
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_user gets a listener as well, though onViewClicked has no case for its id.
    view = Utils.findRequiredView(source, R.id.ll_user, "field 'llUser' and method 'onViewClicked'");
    target.llUser = Utils.castView(view, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    llUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sign, "field 'llSign' and method 'onViewClicked'");
    target.llSign = Utils.castView(view, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    llSignView = view;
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
    PersonalInfoActivity target = this.target;
    // target is nulled on the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personInfoRoot = null;
    target.personalIvBack = null;
    target.personalIvPic = null;
    target.personInfoPic = null;
    target.personInfoNick = null;
    target.personInfoSign = null;
    target.personalTvBoundWx = null;
    target.pbConfirm = null;
    target.personTvUser = null;
    target.llNick = null;
    target.llUser = null;
    target.llSign = null;

    // Listeners are removed through the kept view references because the fields were already
    // nulled above.
    llNickView.setOnClickListener(null);
    llNickView = null;
    llUserView.setOnClickListener(null);
    llUserView = null;
    llSignView.setOnClickListener(null);
    llSignView = null;
  }
}
