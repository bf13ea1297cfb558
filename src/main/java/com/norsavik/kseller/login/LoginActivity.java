/*
 * Runs the sign-in screen. It fills the name and password fields from saved account preferences
 * and enables the login button only while both are non-empty. On click it posts the credentials
 * and the push client id to the "businesslogin" endpoint. A successful reply goes to parseData,
 * which copies the first returned record into static MainApp fields, writes account, user, login
 * and shop-state data through PrefUtils and FileUtils, then picks the next screen. The fields name
 * and pwd are shared by afterTextChanged, toLogin and parseData, so they hold whatever the two
 * inputs last contained.
 */
package com.norsavik.kseller.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.norsavik.kseller.GTIntentService;
import com.norsavik.kseller.GTService;
import com.norsavik.kseller.MainActivity;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.bean.Rtn.LoginRtn;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.setting.BaseActivity;
import com.norsavik.kseller.setting.ChooseActivity;
import com.norsavik.kseller.setting.PurchaseListActivity;
import com.norsavik.kseller.utils.FileUtils;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.PrefUtils;
import com.norsavik.kseller.utils.RtnUtil;
import com.norsavik.kseller.utils.ToastUtils;
import com.norsavik.kseller.view.ClearEditText;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    /**
     * Refreshed on every text change in either input and read later by toLogin and parseData; null
     * until the first change.
     */
    private String name;
    private String pwd;
    @BindView(R.id.login_et_name)
    ClearEditText loginEtName;
    @BindView(R.id.login_et_pwd)
    ClearEditText loginEtPwd;
    @BindView(R.id.login_btn_register)
    Button loginBtnRegister;
    @BindView(R.id.login_btn_tologin)
    Button loginBtnTologin;
    @BindView(R.id.login_tv_forget)
    TextView loginTvForget;
    private String stateText;
    @BindView(R.id.pb)
    FrameLayout pb;

    /**
     * Set from the "type" extra, or "" when that extra is absent, so the type.equals call in
     * parseData never sees null.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Listeners are attached before the saved values are set below, so those setText calls
        // fire afterTextChanged, which fills name and pwd and enables the button when both saved
        // values are non-empty.
        initListener();
        // The button starts disabled; only afterTextChanged turns it on.
        setBtnClick(loginBtnTologin,false);
        //判断跳转来源
        Intent intent=getIntent();
        if(intent.getStringExtra("type")!=null){
            type=intent.getStringExtra("type");
        }else{
            type="";
        }
        //个推
        PushManager.getInstance().initialize(this.getApplicationContext(), GTService.class);
        //注册要使用的实现IntentService的子类
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GTIntentService.class);
        SharedPreferences sp= PrefUtils.getAccount(this);
        String username = sp.getString("username", "");
        String password = sp.getString("pwd", "");
        if(username!=null && password!=null){
            loginEtName.setText(username);
            loginEtPwd.setText(password);
        }
    }
    /**
     *
     * 重写onKeyDown方法
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first opens the home screen, then still passes the key to the superclass, so the
        // default back handling runs as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i= new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initListener() {
        loginBtnTologin.setOnClickListener(this);
        loginBtnRegister.setOnClickListener(this);
        loginTvForget.setOnClickListener(this);
        loginEtPwd.addTextChangedListener(this);
        loginEtName.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn_register:
                startPage(this, RegisterActivity.class);
                break;
            case R.id.login_tv_forget:
                startPage(this, FoundPwdActivity.class);
                break;
            case R.id.login_btn_tologin:
                // The overlay is shown before the request; every callback path except a successful
                // login hides it again.
                pb.setVisibility(View.VISIBLE);
                toLogin();
                break;
        }
    }

    private void toLogin() {
        Map<String,String>params=new HashMap<>();
        params.put("user",name);
        params.put("password",pwd);
        params.put("ClientID", MainApp.getCID());
        MyXutils.post(this, params, "businesslogin", new Callback() {
            @Override
            public void success(String result) {
                // the response carries the session token, so only the result code is logged
                Log.e("blss", String.valueOf(RtnUtil.getCode(result)));
                // A login counts only when the result code is 1 and the description contains the
                // success phrase; code 1 with any other description is shown to the user as an
                // error.
                if (RtnUtil.getCode(result) == 1) {
                    String des = RtnUtil.getDes(result);
                    if (des.contains("登录成功")) {
                        ToastUtils.showToast(LoginActivity.this, "登录成功");
                        PrefUtils.saveGuideShow(LoginActivity.this, "yes");
                        parseData(result);
                    }else {
                        ToastUtils.showToast(LoginActivity.this, RtnUtil.getDes(result));
                        pb.setVisibility(View.INVISIBLE);
                    }
                }else {
                    ToastUtils.showToast(LoginActivity.this, RtnUtil.getDes(result));
                    pb.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onCancelled(String result) {
                // Cancelling only hides the overlay, with no message.
                pb.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(HttpException arg0, String result) {
                // A network failure logs the result text and hides the overlay without a toast.
                Log.e("blss", result);
                pb.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void parseData(String result) {
        LoginRtn loginRtn = new Gson().fromJson(result, LoginRtn.class);
        // Only the first element of rtnData is used, so the reply must carry at least one record.
        LoginRtn.RtnDataBean rtnData = loginRtn.getRtnData().get(0);
        // Optional fields overwrite MainApp only when present, which keeps earlier values
        // otherwise; user, UUID, token, shop state, supplier flag, cause and supid are always
        // overwritten, even with null.
        if (rtnData.getMicrophone() != null) {
            MainApp.microphone = rtnData.getMicrophone();
        }
        if (rtnData.getSid()!= null) {
            MainApp.sid = rtnData.getSid();
        }
        MainApp.user = rtnData.getUser();
        MainApp.UUID = rtnData.getUuid();
        MainApp.isLogin = true;
        MainApp.token = rtnData.getToken();
        MainApp.shopState =rtnData.getShopstate();
        MainApp.is_supplier =rtnData.getIs_supplier();
        MainApp.cause=rtnData.getCause();
        MainApp.supid=rtnData.getSupid();
        if (rtnData.getNickname() != null) {
            MainApp.userNick = rtnData.getNickname();
        }
        if (rtnData.getUsersign() != null) {
            MainApp.userSign = rtnData.getUsersign();
        }
        if (rtnData.getHeadimage()!= null) {
            MainApp.userIconUrl = rtnData.getHeadimage();
        }
        if (rtnData.getThumb()!= null) {
            MainApp.thumbIconUrl = rtnData.getThumb();
        }
        // Stores the typed name and pwd together with the token, uuid, sid, a fixed string and the
        // supplier flag.
        PrefUtils.saveAccount(LoginActivity.this, name, pwd, rtnData.getToken(), rtnData.getUuid(),rtnData.getSid(),"0000000000000000000",rtnData.getIs_supplier());
        // Builds one comma-separated line of nickname, signature and user; the first two go
        // through userInfoField before joining.
        String info = FileUtils.userInfoField(MainApp.userNick) +","+ FileUtils.userInfoField(MainApp.userSign)+","+MainApp.user;
        FileUtils.writeUserInfo(this, info);
        PrefUtils.saveUserUrl(this, MainApp.userIconUrl);
        PrefUtils.saveSid(this, MainApp.sid);
        // Written as the uuid and the login flag joined by a comma, for example "abc,true".
        FileUtils.writeLoginInfo(this, MainApp.UUID+","+MainApp.isLogin);
        // Stays "0,0" unless both shopcaptcha and shopstate are present; for example, captcha "A1"
        // and state "2" give "A1,2".
        stateText ="0,0";
        if (rtnData.getShopstate() != null && rtnData.getShopcaptcha() != null) {
            stateText = rtnData.getShopcaptcha() + "," + rtnData.getShopstate();
        }
        FileUtils.writeShopStateInfo(LoginActivity.this, stateText);

        // For the "ding" source the method only marks AgainLogin and falls through to finish,
        // which returns to the screen that opened this one.
        if(type.equals("ding")){
            MainApp.AgainLogin="1";

        }else {
            // Routing order: no sid and supplier flag "3" goes to ChooseActivity; any sid goes to
            // MainActivity; no sid and any other flag goes to PurchaseListActivity. Each branch
            // returns early, and is_supplier must be non-null here.
            if (TextUtils.isEmpty(MainApp.sid)&&MainApp.is_supplier.equals("3")) {
                startPage(LoginActivity.this, ChooseActivity.class);
                finish();
                return;
            }
            if(!TextUtils.isEmpty(MainApp.sid)) {
                startPage(LoginActivity.this, MainActivity.class);
                finish();
                return;
            }
            if(!MainApp.is_supplier.equals("3")){
                startPage(LoginActivity.this, PurchaseListActivity.class);
                finish();
                return;
            }
        }
        // Reached only on the "ding" path, because the three branches above cover every other
        // combination of sid and supplier flag.
        finish();
        MainApp.is_heart="";
    }




    @Override
    public void afterTextChanged(Editable s) {
        // Both inputs are read whichever one changed, since this same watcher is attached to both
        // fields.
        name = loginEtName.getText().toString();
        pwd = loginEtPwd.getText().toString();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pwd)) {
            setBtnClick(loginBtnTologin, true);
        }else {
            setBtnClick(loginBtnTologin, false);
        }
    }
}
