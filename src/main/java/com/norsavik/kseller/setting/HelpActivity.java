/*
 * Shows the help screen, binding a back icon, a text field and three rows, and closes with a
 * left-to-right slide from either the back icon or the hardware back key.
 */
package com.norsavik.kseller.setting;

import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsavik.kseller.R;

public class HelpActivity extends BaseActivity {

  @BindView(R.id.help_iv_back)
  ImageView helpIvBack;
  @BindView(R.id.help_et)
  EditText helpEt;
  @BindView(R.id.help_ll_pay)
  LinearLayout helpLlPay;
  @BindView(R.id.help_ll_post)
  LinearLayout helpLlPost;
  @BindView(R.id.help_ll_login)
  LinearLayout helpLlLogin;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_help);

    ButterKnife.bind(this);

  }


  @Override
  public void afterTextChanged(Editable s) {

  }

  @Override
  public void onClick(View v) {

  }
  @OnClick({R.id.help_iv_back, R.id.help_ll_pay, R.id.help_ll_post, R.id.help_ll_login})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.help_iv_back:
        // The pending transition is set right after finish so the closing screen uses the
        // in-from-left and out-to-right animations.
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        break;
    }
  }
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    //事件监听器
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // The back key closes the screen the same way as the back icon, and the event is still
      // passed on to the superclass handler afterwards.
      finish();
      overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
    return super.onKeyDown(keyCode, event);
  }
}
