/*
 * Startup screen that either shows the guide or logs in with the saved account, then picks the
 * next screen. When a network is present, a first run (guide flag not "yes" or no saved username)
 * opens GuideActivity after 3 seconds. Otherwise toLogin posts the saved credentials. On success,
 * parseData fills MainApp's global session fields, saves them, and sets part1DataPrepared. A
 * background thread polls every 200 ms and, after about 3 seconds, routes by that flag,
 * MainApp.sid and MainApp.is_supplier. The countdown view lets the user skip early once the flag
 * is set. Without a network, a non-cancellable dialog closes the activity.
 */
package com.norsavik.kseller.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.norsavik.kseller.MainActivity;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.bean.Rtn.LoginRtn;
import com.norsavik.kseller.february.component.CountdownTextView;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.setting.BaseActivity;
import com.norsavik.kseller.setting.ChooseActivity;
import com.norsavik.kseller.setting.PurchaseListActivity;
import com.norsavik.kseller.utils.FileUtils;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.PrefUtils;
import com.norsavik.kseller.utils.RtnUtil;
import com.norsavik.kseller.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends BaseActivity {
    private String pwd;
    private String name;

    /**
     * Set true only as the last step of parseData. It is read by the skip listener, the polling
     * thread in toLogin and SplashRunnable to tell whether login data is ready.
     */
    private boolean part1DataPrepared = false;//netData
    /**
     * Set in onDestroy so the polling thread started by toLogin returns on its next tick instead
     * of starting screens for a destroyed activity.
     */
    private boolean ended = false;
    /**
     * Counts 200 ms ticks of the polling thread. Routing happens once it exceeds 15, i.e. after 16
     * ticks, about 3.2 s.
     */
    private short countdown = 0;
    private String showed;
    private String stateText;
    @Override
    protected void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // The guide flag and saved credentials are read before intoMain, because intoMain tests
        // both showed and name.
        SharedPreferences preferences = PrefUtils.getGuideShow(this);
        showed = preferences.getString("showed", "");

        ButterKnife.bind(this);
        SharedPreferences sp= PrefUtils.getAccount(this);
        name = sp.getString("username", "");
        pwd = sp.getString("pwd", "");
        // The result is kept globally; onKeyDown later decides how to treat the back key from it.
        MainApp.netConn = isNetworkConnected(this);
        if(!MainApp.netConn) {
            ToastUtils.showToast(this, "没有连接网络...");
            openDialog(this);
        } else {
            // The countdown is started on both paths of intoMain, including the guide path where
            // its skip tap does nothing.
            intoMain(showed);
            initCount();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void initCount() {

        CountdownTextView textView = (CountdownTextView) findViewById(R.id.countdownwhensplah);
        textView.init("%s 跳过", 3L);
        textView.start(0);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before login data is ready are ignored. Once ready, the routing rules match
                // the polling thread: empty sid with is_supplier "3" goes to ChooseActivity, a
                // non-empty sid goes to MainActivity, and empty sid with any other is_supplier
                // goes to PurchaseListActivity.
                if (part1DataPrepared) {
                    SplashActivity.this.finish();
                    if (TextUtils.isEmpty(MainApp.sid)&&MainApp.is_supplier.equals("3")) {
                        startPage(SplashActivity.this, ChooseActivity.class);
                        SplashActivity.this.finish();

                    }else{
                        if(!TextUtils.isEmpty(MainApp.sid)){
                            SplashActivity.this.startPage(SplashActivity.this, MainActivity.class);
                            SplashActivity.this.finish();
                            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        }else{
                            if(!MainApp.is_supplier.equals("3")){
                                SplashActivity.this.startPage(SplashActivity.this, PurchaseListActivity.class);
                                SplashActivity.this.finish();
                            }
                        }
                    }
                }
            }
        });
    }
    private void intoMain(String showed) {
        // Only a user who has seen the guide and has a saved, non-empty username is logged in
        // automatically. Every other case opens the guide after a 3000 ms delay on the main
        // thread's Handler.
        if(showed.equals("yes") && !name.equals("")) {
            toLogin();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startPage(SplashActivity.this, GuideActivity.class);
                    finish();
                }
            }, 3000);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With a network, the back key is reported as unhandled without calling super. Offline, it
        // finishes the activity and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (MainApp.netConn)
                return false;
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns false for a null context or when there is no active network. Otherwise it returns
     * that network's isAvailable value.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if(mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    private class SplashRunnable implements Runnable {

        @Override
        public void run() {
            if (part1DataPrepared) {
                startPage(SplashActivity.this, MainActivity.class);
                SplashActivity.this.finish();
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            } else {
                ToastUtils.showToast(SplashActivity.this, "获取数据失败！");
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 repeats the guide-or-login decision using the flag read in onCreate.
        if(requestCode == 0) {
            intoMain(showed);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ended = true;
    }

    private void toLogin() {
        // The timer thread starts before the login request, so routing waits about 3.2 s no matter
        // how fast the request is. Each tick sleeps first, then checks ended, then checks the
        // count.
        new Thread(new Runnable(){
            @Override
            public void run(){
                while (true) {
                    countdown++;
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if(ended)
                        return;
                    if (countdown > 15){
                        // The flag is read once the count passes 15. If login has not completed by
                        // then, the user is sent to LoginActivity even if the response arrives
                        // later.
                        if (part1DataPrepared) {
                            // Starting screens must run on the UI thread, hence runOnUiThread from
                            // this worker thread.
                            SplashActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(TextUtils.isEmpty(MainApp.sid)&&MainApp.is_supplier.equals("3")){
                                       startPage(SplashActivity.this, ChooseActivity.class);
                                        SplashActivity.this.finish();

                                    }else{
                                        if(!TextUtils.isEmpty(MainApp.sid)){
                                            SplashActivity.this.startPage(SplashActivity.this, MainActivity.class);
                                            SplashActivity.this.finish();
                                        }else{
                                            if(!MainApp.is_supplier.equals("3")){
                                                SplashActivity.this.startPage(SplashActivity.this, PurchaseListActivity.class);
                                                SplashActivity.this.finish();
                                            }else{
                                                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                                            }
                                        }
                                    }
                                }
                            });
                        } else {
                            SplashActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(SplashActivity.this,LoginActivity.class);
                                    SplashActivity.this.finish();
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                                }
                            });
                        }
                        return;
                    }
                }
            }
        }).start();
        // Credentials come from the account preferences read in onCreate. ClientID comes from
        // MainApp.getCID().
        Map<String, Object> mapLogin = new HashMap<>();
        mapLogin.put("user", name);
        mapLogin.put("password", pwd);
        mapLogin.put("ClientID",MainApp.getCID());
        MyXutils.post(this, mapLogin, "businesslogin", new Callback() {
            @Override
            public void success(String jsonSrc) {
                // Success requires both code 1 and the success text in the description. Any other
                // reply only shows its description, leaving part1DataPrepared false, so the timer
                // thread later opens LoginActivity. The same fallback follows onFailure and
                // onCancelled.
                if(RtnUtil.getCode(jsonSrc)==1&&RtnUtil.getDes(jsonSrc).contains("登录成功")){
                    ToastUtils.showToast(SplashActivity.this,"登录成功");
                    parseData(jsonSrc);
                }else{
                    ToastUtils.showToast(SplashActivity.this,RtnUtil.getDes(jsonSrc));
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(SplashActivity.this, "登录失败error with " + s, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(String s) {
                Toast.makeText(SplashActivity.this, "登录失败other with " + s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void parseData(String json) {
        Gson gson = new Gson();
        LoginRtn rtn = gson.fromJson(json, LoginRtn.class);
        // Only the first element of rtnData is used.
        LoginRtn.RtnDataBean rtnDataBean = rtn.getRtnData().get(0);
        // Optional fields such as microphone, sid, nickname, sign and images overwrite the globals
        // only when non-null, so earlier values survive a missing field. The other fields are
        // assigned even when null.
        if(rtnDataBean.getMicrophone()!=null) {
            MainApp.microphone = rtnDataBean.getMicrophone();
        }
        if(rtnDataBean.getSid()!=null)
               MainApp.sid = rtnDataBean.getSid();
        MainApp.user = rtnDataBean.getUser();
         //保存用户ID等
        MainApp.UUID = rtnDataBean.getUuid();
        MainApp.isLogin = true;
        MainApp.token = rtnDataBean.getToken();
        MainApp.shopState = rtnDataBean.getShopstate();
        MainApp.is_supplier = rtnDataBean.getIs_supplier();
        MainApp.cause = rtnDataBean.getCause();
        MainApp.supid=rtnDataBean.getSupid();
        if (rtnDataBean.getNickname() != null) {
            MainApp.userNick = rtnDataBean.getNickname();
        }

        if (rtnDataBean.getUsersign() != null) {
            MainApp.userSign = rtnDataBean.getUsersign();
        }

        if (rtnDataBean.getHeadimage() != null) {
            MainApp.userIconUrl = rtnDataBean.getHeadimage();
        }

        if (rtnDataBean.getThumb() != null) {
            MainApp.thumbIconUrl = rtnDataBean.getThumb();
        }

        // The raw sid from the response is saved here, while saveSid below receives MainApp.sid,
        // which keeps its previous value when the response sid is null.
        PrefUtils.saveAccount(this, name, pwd, rtnDataBean.getToken(), rtnDataBean.getUuid(), rtnDataBean.getSid(), "0000000000000000000",rtnDataBean.getIs_supplier());
        //保存昵称等用户信息
        FileUtils.writeUserInfo(this, FileUtils.userInfoField(MainApp.userNick) + "," + FileUtils.userInfoField(MainApp.userSign) + "," + MainApp.user);
        //保存头像图片链接
        PrefUtils.saveUserUrl(this, MainApp.userIconUrl);
        PrefUtils.saveSid(this, MainApp.sid);
        //写入登录信息
        FileUtils.writeLoginInfo(this, MainApp.UUID + "," + MainApp.isLogin);
        // 写入验证码并保存状态信息
        stateText = "0,0";
        // The shop line defaults to "0,0" and is replaced only when both captcha and state are
        // present. For example, captcha "1234" and state "2" give "1234,2".
        if (rtnDataBean.getShopstate() != null && rtnDataBean.getShopcaptcha() != null) {
            stateText = rtnDataBean.getShopcaptcha() + "," + rtnDataBean.getShopstate();
        }
        FileUtils.writeShopStateInfo(this,stateText);
        // Set last so readers of the flag see every global and saved value above already written.
        part1DataPrepared = true;
    }

    /**
     * The dialog cannot be dismissed by back or outside taps. Its only button closes the dialog
     * and finishes the activity.
     */
    public void openDialog(Activity activity) {
        TextView message = new TextView(activity);
        message.setText("   当前没有可以使用的网络，请设置网络！");
        AlertDialog dialog = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("网络状态提示")
                .setView(message)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        finish();
                    }
                });
        dialog = builder.create();
        dialog.show();
    }
}
