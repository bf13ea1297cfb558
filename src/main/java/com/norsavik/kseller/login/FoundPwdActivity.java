/*
 * Runs a two-step password reset: the first panel takes a phone number and a verification code,
 * the second takes a new password typed twice, and only one panel is visible at a time. The
 * activity is the text watcher for all four inputs, so every edit refreshes phone, code, pwd and
 * pwdConf, which the request methods read later, and re-evaluates both buttons. Tapping the code
 * text checks the phone, starts a countdown and posts getcode. Confirming posts reset with phone,
 * code and password, and a result code of 1 returns to LoginActivity.
 */
package com.norsavik.kseller.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsavik.kseller.R;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.setting.BaseActivity;
import com.norsavik.kseller.utils.CountDownUtil;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.RegexCheck;
import com.norsavik.kseller.utils.RtnUtil;
import com.norsavik.kseller.utils.ToastUtils;
import com.norsavik.kseller.view.ClearEditText;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.Map;

public class FoundPwdActivity extends BaseActivity {

    @BindView(R.id.found_iv_back)
    ImageView foundIvBack;
    @BindView(R.id.found_pwd_phone)
    ClearEditText foundPwdPhone;
    @BindView(R.id.found_et_number)
    ClearEditText foundEtNumber;
    @BindView(R.id.found_tv_number)
    TextView foundTvNumber;
    @BindView(R.id.found_btn_next)
    Button foundBtnNext;
    @BindView(R.id.found_et_pwd)
    ClearEditText foundEtPwd;
    @BindView(R.id.found_et_sencond_pwd)
    ClearEditText foundEtSencondPwd;
    @BindView(R.id.found_btn_confirm)
    Button foundBtnConfirm;
    @BindView(R.id.found_layout_first)
    LinearLayout firstLayout;
    @BindView(R.id.found_layout_second)
    LinearLayout secondLayout;
    /**
     * Overlay shown while the reset request is in flight; each of that request's three callbacks
     * hides it again.
     */
    @BindView(R.id.pb) FrameLayout pb;
    /**
     * Copies of the four inputs, refreshed together by afterTextChanged. They stay null until the
     * first edit, which TextUtils.isEmpty treats as empty.
     */
    private String phone;
    private String code;
    private String pwd;
    private String pwdConf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_pwd);
        ButterKnife.bind(this);
        init();
        // Both buttons start with setBtnClick false; only afterTextChanged later passes true.
        setBtnClick(foundBtnNext, false);
        setBtnClick(foundBtnConfirm, false);
    }

    private void init() {
        initListener(foundIvBack);
        initListener(foundTvNumber);
        initListener(foundBtnNext);
        initListener(foundBtnConfirm);
        foundPwdPhone.addTextChangedListener(this);
        foundEtNumber.addTextChangedListener(this);
        foundEtPwd.addTextChangedListener(this);
        foundEtSencondPwd.addTextChangedListener(this);
    }

    /**
     * The back arrow and the hardware back key in onKeyDown share one rule: from the second panel
     * they return to the first, otherwise they finish with a slide-out animation.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.found_iv_back:
                if (secondLayout.getVisibility() == View.VISIBLE) {
                    secondLayout.setVisibility(View.INVISIBLE);
                    firstLayout.setVisibility(View.VISIBLE);
                } else {
                    finish();
                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                }
                break;
            case R.id.found_tv_number:
                getFoundCode();
                break;
            // Next only swaps panels; the code is not checked here and first reaches the server
            // inside the reset request.
            case R.id.found_btn_next:
                firstLayout.setVisibility(View.INVISIBLE);
                secondLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.found_btn_confirm:
                resetPwd();
                break;
        }

    }

    private void showCountDown() {
        CountDownUtil countDownUtil = new CountDownUtil(foundTvNumber);
        countDownUtil.count();
    }

    /**
     * Checks run in order: an empty password, then a mismatch with the confirmation, each with its
     * own toast. Only when both pass is the overlay shown and the request posted.
     */
    private void resetPwd() {
        if (!TextUtils.isEmpty(pwd)) {
            if (pwd.equals(pwdConf)) {
                pb.setVisibility(View.VISIBLE);
                Map<String, String> map = new HashMap<>();
                map.put("user", phone);
                map.put("code", code);
                map.put("password", pwd);
                MyXutils.post(this, map, "reset", new Callback() {
                    @Override
                    public void success(String result) {
                        // A result code of 1 counts as success; any other code shows the server's
                        // description from RtnUtil.getDes.
                        if (RtnUtil.getCode(result) == 1) {
                            Intent intent = new Intent(FoundPwdActivity.this, LoginActivity.class);
                            FoundPwdActivity.this.finish();
                            FoundPwdActivity.this.startActivity(intent);
                            FoundPwdActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                        } else {
                            ToastUtils.showToast(FoundPwdActivity.this, RtnUtil.getDes(result));
                        }
                        // Hidden after either branch so that a rejected reset leaves the form
                        // usable.
                        pb.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        pb.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onCancelled(String result) {
                        pb.setVisibility(View.INVISIBLE);
                    }
                });
            } else {
                ToastUtils.showToast(this, "两次密码输入不一致");
            }
        } else {
            ToastUtils.showToast(this, "密码不能为空");
        }
    }

    /**
     * Requires a non-empty phone that passes RegexCheck.phoneNumber. The countdown on
     * foundTvNumber starts before the request is sent and the callbacks ignore the response, so a
     * failed send still runs the countdown.
     */
    private void getFoundCode() {
        if (!TextUtils.isEmpty(phone)) {
            if (RegexCheck.phoneNumber(phone)) {
                showCountDown();
                Map<String, String> map = new HashMap<>();
                map.put("user", phone);
                MyXutils.post(this, map, "getcode", new Callback() {
                    @Override
                    public void success(String result) {
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                    }

                    @Override
                    public void onCancelled(String result) {
                    }
                });
            } else {
                ToastUtils.showToast(this, "手机号不正确");
            }
        } else {
            ToastUtils.showToast(this, "手机号不能为空");
        }
    }

    /**
     * Re-reads all four fields whichever one changed. For example, a filled phone with an empty
     * code turns Next off. Filling both password fields turns Confirm on even when they differ,
     * because the match is only checked in resetPwd.
     */
    @Override
    public void afterTextChanged(Editable s) {
        phone = foundPwdPhone.getText().toString();
        code = foundEtNumber.getText().toString();
        pwd = foundEtPwd.getText().toString();
        pwdConf = foundEtSencondPwd.getText().toString();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            setBtnClick(foundBtnNext, true);
        } else {
            setBtnClick(foundBtnNext, false);
        }

        if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(pwdConf)) {
            setBtnClick(foundBtnConfirm, true);
        } else {
            setBtnClick(foundBtnConfirm, false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (secondLayout.getVisibility() == View.VISIBLE) {
                secondLayout.setVisibility(View.INVISIBLE);
                firstLayout.setVisibility(View.VISIBLE);
            } else {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        }
        return false;
    }
}
