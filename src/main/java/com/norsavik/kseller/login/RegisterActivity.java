/*
 * Runs a two-step sign-up screen: firstLayout takes a phone number and SMS code, secondLayout a
 * nickname and a password typed twice. One text watcher copies all five inputs into fields on
 * every edit and passes true to setBtnClick for a step's button only while that step's inputs are
 * non-empty. Tapping the code label checks the phone, starts a countdown on that label and posts
 * "getcodesm"; the final button checks the password and posts "regist" with all four values, with
 * pb visible while the request is pending. On result code 1 the screen opens LoginActivity and
 * finishes, and back returns from step two to step one before it closes the screen.
 */
package com.norsavik.kseller.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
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

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These five strings are copies of the inputs, refreshed by afterTextChanged; the click
     * handlers read these copies rather than the views.
     */
    private String code;
    private String phone;
    private String pwd;
    private String nickname;
    private String pwdConf;

    @BindView(R.id.register_first_et_phone)
    ClearEditText registerFirstEtPhone;
    @BindView(R.id.register_first_et_code)
    ClearEditText registerFirstEtCode;
    @BindView(R.id.register_first_tv_code)
    TextView registerFirstTvCode;
    @BindView(R.id.register_first_btn_next)
    Button registerFirstBtnNext;
    @BindView(R.id.register_iv_back)
    ImageView registerIvBack;
    @BindView(R.id.register_second_et_name)
    ClearEditText registerSecondEtName;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.register_second_et_pwd)
    ClearEditText registerSecondEtPwd;
    @BindView(R.id.register_second_et_pwd_confirm)
    ClearEditText registerSecondEtPwdConfirm;
    @BindView(R.id.register_second_btn)
    Button registerSecondBtn;
    @BindView(R.id.register_layout_first)
    LinearLayout firstLayout;
    @BindView(R.id.register_layout_second)
    LinearLayout secondLayout;
    @BindView(R.id.pb)
    FrameLayout pb;
    private MyXutils xutils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        init();
        initData();
        // Both buttons start with false and change only when afterTextChanged runs.
        setBtnClick(registerFirstBtnNext,false);
        setBtnClick(registerSecondBtn,false);


    }

    private void init() {
        initListener(registerIvBack);
        initListener(registerSecondBtn);
        initListener(registerFirstBtnNext);
        initListener(registerFirstTvCode);
        // The activity itself is the TextWatcher for all five inputs, so an edit in any one of
        // them re-reads every field.
        registerFirstEtPhone.addTextChangedListener(this);
        registerFirstEtCode.addTextChangedListener(this);
        registerSecondEtName.addTextChangedListener(this);
        registerSecondEtPwd.addTextChangedListener(this);
        registerSecondEtPwdConfirm.addTextChangedListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_iv_back:
                // Same rule as the back key in onKeyDown: from step two go back to step one,
                // otherwise close the screen with the slide-out animation.
                if (secondLayout.getVisibility()==View.VISIBLE) {
                    secondLayout.setVisibility(View.INVISIBLE);
                    firstLayout.setVisibility(View.VISIBLE);
                }else {
                    finish();
                    overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
                }
                break;
            case R.id.register_first_tv_code:
                getCode();
                break;
            case R.id.register_first_btn_next:
                // The code is only checked for being non-empty here; it is sent with "regist"
                // later, so a wrong code shows up only in the result of that request.
                if(TextUtils.isEmpty(code)){
                    ToastUtils.showToast(RegisterActivity.this,"验证码不能为空");
                    break;
                }
                firstLayout.setVisibility(View.INVISIBLE);
                secondLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.register_second_btn:
                registJudge();
                break;
            default:
                break;
        }
    }

    //验证码倒计时
    private void showCountDown() {
        // A new CountDownUtil runs on the code label each time a code is requested.
        CountDownUtil cdu = new CountDownUtil(registerFirstTvCode);
        cdu.count();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reading all five fields on any change keeps both button states right even when only one
        // field was edited.
        code=registerFirstEtCode.getText().toString();
        phone=registerFirstEtPhone.getText().toString();
        nickname=registerSecondEtName.getText().toString();
        pwd=registerSecondEtPwd.getText().toString();
        pwdConf=registerSecondEtPwdConfirm.getText().toString();
        if(!TextUtils.isEmpty(phone)&&!TextUtils.isEmpty(code)){
            setBtnClick(registerFirstBtnNext,true);
        }else {
            setBtnClick(registerFirstBtnNext,false);
        }
        if(!TextUtils.isEmpty(nickname)&&!TextUtils.isEmpty(pwd)&&!TextUtils.isEmpty(pwdConf)){
            setBtnClick(registerSecondBtn,true);
        }else {
            setBtnClick(registerSecondBtn,false);
        }
    }

    /**
     * Checks run in order and stop at the first failure; for example, the password "abc12" passes
     * the empty check, but its length of 5 is under 6, so "密码太短" is shown and nothing is posted.
     */
    private void registJudge() {
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showToast(RegisterActivity.this, "昵称不能为空");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(RegisterActivity.this, "密码不能为空");
            return;
        }
        if(pwd.length()<6){
            ToastUtils.showToast(RegisterActivity.this, "密码太短");
            return;
        }
        if(pwd.length()>32){
            ToastUtils.showToast(RegisterActivity.this, "密码太长");
            return;
        }
        // Comparing pwd to pwdConf also fails when pwdConf is empty.
        if (!pwd.equals(pwdConf)) {
            ToastUtils.showToast(RegisterActivity.this, "两次密码输入不一致");
            return;
        }
        // pb is made visible before the request and hidden again in all three callbacks.
        pb.setVisibility(View.VISIBLE);
        registServer();
    }

    private void registServer() {

        Map<String,String> params=new HashMap<>();
        params.put("user",phone);
        params.put("code",code);
        params.put("password",pwd);
        params.put("nickname",nickname);

        MyXutils.post(this, params, "regist", new Callback() {
            @Override
            public void success(String result) {
                System.out.println("注册:"+result);
                // Only a result code of 1 leads to the login screen; any other code keeps the user
                // on this screen.
                if(RtnUtil.getCode(result)==1){
                    Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                    xutils=null;
                    finish();
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
                }
                // The server's description is shown as a toast for every result, success included.
                String des = RtnUtil.getDes(result);
                ToastUtils.showToast(RegisterActivity.this, des);
                Log.e("djyrg", result);
                pb.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(HttpException arg0, String result) {
                pb.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onCancelled(String result) {
                pb.setVisibility(View.INVISIBLE);
            }
        });

    }

    private void getCode() {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(RegisterActivity.this, "手机号不能为空");
            return;
        }

        // The countdown and request begin only after the phone is non-empty and passes
        // RegexCheck.phoneNumber.
        if (!RegexCheck.phoneNumber(phone)) {
            ToastUtils.showToast(RegisterActivity.this, "手机号不正确");
            return;
        }
        // The countdown starts before the request is sent and keeps running whatever the request
        // returns, since the callbacks below do not touch it.
        showCountDown();
        //获取验证码
        Map<String,String>params=new HashMap<>();
        params.put("user",phone);
        MyXutils.post(this, params, "getcodesm", new Callback() {
            @Override
            public void success(String result) {
                System.out.println("获取验证码:"+result);
            }

            @Override
            public void onFailure(HttpException arg0, String result) {

            }

            @Override
            public void onCancelled(String result) {

            }
        });

    }
    private void initData() {

    }
    /**
     *
     * 重写onKeyDown方法
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled; it switches steps or finishes with the same logic as the
        // back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (secondLayout.getVisibility()==View.VISIBLE) {
                secondLayout.setVisibility(View.INVISIBLE);
                firstLayout.setVisibility(View.VISIBLE);
            }else {
                finish();
                overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
            }
        }
        // False is returned for every key, including back, so the event is reported as not
        // consumed.
        return false;
    }

}
