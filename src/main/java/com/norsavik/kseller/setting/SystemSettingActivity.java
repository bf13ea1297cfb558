/*
 * Runs the settings screen: the prompt-sound toggle, cache clearing, the version check and update,
 * and logout. onCreate binds the views, shows the cache size and version, then reads the stored
 * sid and fetches the shop info. That reply, kept in camerainfo, gates saveCameraVoiceWhenFinish,
 * which uploads the MainApp.microphone value on a toggle, on the back icon and on the Back key.
 * The version row binds UpdateService, whose callback either reports that no update exists or
 * opens an upgrade dialog. That dialog installs an APK already on disk or asks the service to
 * download one. Logout posts dologout and clearcid, clears local login data and restarts the task
 * at LoginActivity.
 */
package com.norsavik.kseller.setting;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.UpdateService;
import com.norsavik.kseller.bean.Rtn.UpdataInfoRtn;
import com.norsavik.kseller.login.LoginActivity;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.utils.AppConstants;
import com.norsavik.kseller.utils.Cleaner;
import com.norsavik.kseller.utils.DataCleanManager;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.PrefUtils;
import com.norsavik.kseller.utils.RtnUtil;
import com.norsavik.kseller.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

/**
 * 设置界面
 */

public class SystemSettingActivity extends BaseActivity {
    //返回图标/清除按钮/更新/清除缓存
    @BindView(R.id.system_setting_iv_back)
    ImageView systemSettingIvBack;
    @BindView(R.id.system_iv_sound_off)
    ImageView systemIvSoundOff;
    @BindView(R.id.system_iv_sound_on)
    ImageView systemIvSoundOn;
    @BindView(R.id.system_cache)
    LinearLayout systemCache;

    @BindView(R.id.system_version)
    LinearLayout systemVersion;
    @BindView(R.id.system_btn_exit)
    Button systemBtnExit;
    @BindView(R.id.system_tv_version)
    TextView systemTvVersion;
    @BindView(R.id.system_tv_cache)
    TextView systemTvCache;


    @BindView(R.id.system_speaker_switch)
    LinearLayout systemSpeakerSwitch;
    /**
     * true means the sound is on. It follows MainApp.microphone, where "0" means on and "1" means
     * off.
     */
    private boolean isOn = true;
    private String sid;
    /**
     * Holds "none" until a successful myshop reply replaces it, and microphone uploads wait for
     * that replacement.
     */
    private String camerainfo = "none";
    /**
     * Set when UpdateService connects; the update-now action uses it to start a download.
     */
    private UpdateService.UpdateBinder update;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);
        ButterKnife.bind(this);
        MainApp.mList.add(this);
        init();
        try {
            // If measuring the cache throws, the label keeps its layout text.
            systemTvCache.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        systemTvVersion.setText(getVersionName());
        // This runs after binding. It loads sid and starts the myshop request, whose reply enables
        // microphone uploads.
        initModifyInfo();
    }

    /**
     * Routes the five clickable views to onClick, then sets isOn and the icons from
     * MainApp.microphone. "0" gives isOn true with the on icon shown, and "1" gives isOn false
     * with the off icon shown. Any other value also makes isOn false.
     */
    private void init() {
        systemSettingIvBack.setOnClickListener(this);
        systemSpeakerSwitch.setOnClickListener(this);
        systemCache.setOnClickListener(this);
        systemVersion.setOnClickListener(this);
        systemBtnExit.setOnClickListener(this);

        if ("0".equals(MainApp.microphone)) {
            isOn = true;
        } else {
            isOn = false;
        }
        // A value other than "0" or "1" (also "" or null) leaves both icons as laid out.
        if ("1".equals(MainApp.microphone)) {
            systemIvSoundOff.setVisibility(View.VISIBLE);
            systemIvSoundOn.setVisibility(View.INVISIBLE);
        } else if ("0".equals(MainApp.microphone)) {
            systemIvSoundOff.setVisibility(View.INVISIBLE);
            systemIvSoundOn.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Stores the given flag under the "microphone" preference key.
     */
    private void setMPPref(String isOn) {
        PrefUtils.setString(SystemSettingActivity.this, "microphone", isOn);
    }

    /**
     * Reads the stored flag. An empty or absent value counts as on, and so does "0"; any other
     * value counts as off.
     */
    private boolean getMPPref() {
        String mic = PrefUtils.getString(this, "microphone", "");
        if ("".equals(mic)) {
            return true;
        }
        if ("0".equals(mic)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.system_setting_iv_back:
                // Uploads the current microphone value before the screen closes with the slide-out
                // animation.
                saveCameraVoiceWhenFinish();
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            /*切换提示音*/
            case R.id.system_speaker_switch:
                // Example: starting from on ("0"), a tap shows the off icon, sets isOn to false
                // and sets "1"; the next tap restores "0". Either way the new value is uploaded
                // straight away.
                if (isOn) {
                    systemIvSoundOff.setVisibility(View.VISIBLE);
                    systemIvSoundOn.setVisibility(View.INVISIBLE);
                    isOn = !isOn;
                    MainApp.microphone = "1";
                } else {
                    systemIvSoundOff.setVisibility(View.INVISIBLE);
                    systemIvSoundOn.setVisibility(View.VISIBLE);
                    isOn = !isOn;
                    MainApp.microphone = "0";
                }
                saveCameraVoiceWhenFinish();
                break;

            /*清除提示框*/
            case R.id.system_cache:
                showCleanCacheDialog();
                break;
            /*版本更新*/
            case R.id.system_version:
                Intent i = new Intent(this, UpdateService.class);
                // BIND_AUTO_CREATE starts the service if it is not running; the outcome arrives
                // later in conn's callback, not here.
                bindService(i, conn, Context.BIND_AUTO_CREATE);
                break;
            /*清除手机app上的商户登录信息*/
            case R.id.system_btn_exit:
                showExitDialog();

                break;
            default:
                break;
        }
    }

    /**
     * Links the activity to UpdateService. With no update, the toast is shown and the service is
     * unbound here; with one, unbinding is left to the dialog's actions.
     */
    private ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            // The binder is kept so the upgrade dialog can later ask the service to download the
            // APK.
            update = (UpdateService.UpdateBinder) iBinder;
            update.getService().setCallback(new UpdateService.UpdateCallback() {
                @Override
                public void update(UpdataInfoRtn.RtnDataBean versionInfo) {
                    showUpAppInfo(versionInfo);
                }

                @Override
                public void noInfo() {
                    ToastUtils.showToast(SystemSettingActivity.this, "当前已是最新版本");
                    unbindService(conn);
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Asks for confirmation before logging out; the cancel action only hides the dialog.
     */
    private void showExitDialog() {
        final LemonHelloInfo lemonHello = LemonHello.getWarningHello("确定要退出吗?", "");
        lemonHello.addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
            @Override
            public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                helloView.hide();
            }
        })).addAction(new LemonHelloAction("确定", Color.RED, new LemonHelloActionDelegate() {
            @Override
            public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                helloView.hide();
                // Any exception from the logout steps is swallowed, and the finally block still
                // opens the login screen.
                try {
                    closeShopState();
                    clearCid();
                    ToastUtils.showToast(MainApp.getInstance().getCurrentActivity(), "您需要重新登录！");
                    Cleaner.logoutClean(SystemSettingActivity.this);
                } catch (Exception e) {

                } finally {
                    // Because the task is cleared, the Back key cannot return to screens from the
                    // ended session.
                    Intent it = new Intent(SystemSettingActivity.this, LoginActivity.class);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);//关闭所有的activity
                    startActivity(it);
                }
            }
        })).show(this);
    }


    //关闭店铺状态
    private void closeShopState() {
        // Posts an empty parameter map to dologout, and the reply is only printed.
        MyXutils.post(SystemSettingActivity.this, new HashMap<String, String>(), "dologout", new Callback() {
            @Override
            public void success(String result) {
                System.out.println("打烊:" + result);
                RtnUtil.getCode(result);
            }

            @Override
            public void onFailure(HttpException ex, String msg) {

            }

            @Override
            public void onCancelled(String result) {

            }
        });
    }

    /**
     * Asks for confirmation; only the confirm action clears the cache.
     */
    private void showCleanCacheDialog() {
        final LemonHelloInfo lemonHello = LemonHello.getWarningHello("确定要清除缓存吗", "");
        lemonHello.addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
            @Override
            public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                helloView.hide();
            }
        })).addAction(new LemonHelloAction("确定", Color.RED, new LemonHelloActionDelegate() {
            @Override
            public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                helloView.hide();
                // Clearing and re-measuring run off the main thread. The label and toast are then
                // posted back with runOnUiThread, because views may only be touched on that
                // thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DataCleanManager.clearAllCache(SystemSettingActivity.this);
                            //获取数据 后保存在内存中
                            MainApp.totalCacheSize = DataCleanManager.getTotalCacheSize(SystemSettingActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This block sits outside the try, so it runs whether or not clearing
                        // succeeded. It also resets the "download" boolean preference to false.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PrefUtils.setBooleanIconDownload(SystemSettingActivity.this, "download", false);
                                systemTvCache.setText("已清除");
                                ToastUtils.showToast(SystemSettingActivity.this, "已清除缓存");
                            }
                        });
                    }
                }).start();
            }
        })).show(this);
    }

    /**
     * Returns the installed versionName; flag 0 asks only for basic package info, and "" is
     * returned if the package lookup fails.
     */
    private String getVersionName() {
        //用来管理手机的APP
        PackageManager pm = getPackageManager();
        //得到APP的详细信息 0代表获取基本信息，例如包名、版本号等信息
        try {
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds the dialog body from the ";"-separated description with a blank line between items,
     * so "a;b" becomes "a", a blank line, then "b". A null or empty description gives an empty
     * body.
     */
    private void showUpAppInfo(final UpdataInfoRtn.RtnDataBean updataInfo) {
        final String description = updataInfo.getDescription();
        final String versionname = updataInfo.getVersionname();
        StringBuffer sb = new StringBuffer();
        if (description != null) {
            if (!description.equals("")) {
                String[] descrip = description.split(";");
                for (int i = 0; i < descrip.length; i++) {
                    if (sb.toString().equals("")) {
                        sb.append(descrip[0]);
                    } else {
                        sb.append("\n");
                        sb.append("\n");
                        sb.append(descrip[i]);
                    }
                }
            }
        }
        Log.i("buyer", sb.toString());
        final LemonHelloInfo lemonHello = LemonHello.getInformationHello("升级提醒：新版本" + versionname, sb.toString());
        lemonHello.addAction(new LemonHelloAction("稍后再说", new LemonHelloActionDelegate() {
            @Override
            public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                helloView.hide();
                // Declining unbinds the service, which ends this version check.
                unbindService(conn);
                Log.i("marker", conn + "是否在运行 拒绝");
            }
        })).setCornerRadius(2).setAnimationTime(200).setIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_jm_sell))
                .addAction(new LemonHelloAction("马上更新", Color.RED, new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                        // An APK already saved for this version is installed directly; otherwise
                        // the bound service downloads it from the given URL. The path built here
                        // must match the one in fileIsExists.
                        if (fileIsExists(versionname)) {
                            intallApk(new File(AppConstants.getAppPath(SystemSettingActivity.this) + "集目商户" + versionname + ".apk"));
                        } else {
                            update.downLoadApp(versionname, updataInfo.getUrl());
                        }
                    }
                })).show(this);
    }

    //安装新版本APP
    private void intallApk(File file) {
        // The install is refused with a toast unless the archive passes the package-name and
        // signature check.
        if (!hasSameSignature(file)) {
            ToastUtils.showToast(SystemSettingActivity.this, "安装包校验失败");
            return;
        }
        // ACTION_VIEW with the APK MIME type hands the file to the system installer, started with
        // request code 0.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        startActivityForResult(intent, 0);
    }

    //比较安装包与当前APP的包名和签名
    private boolean hasSameSignature(File file) {
        // Returns true only when the archive can be parsed, has this app's package name and
        // carries a non-empty signature array equal, element by element and in order, to the
        // installed app's array. Any exception gives false.
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || installed == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            return archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    //判断新版本APP是否存在
    private boolean fileIsExists(String name) {
        // Checks for a file at the app path followed by a fixed prefix, the version name and
        // ".apk". Any exception while building or checking the path counts as the file not being
        // there.
        try {
            File f = new File(AppConstants.getAppPath(this) + "集目商户" + name + ".apk");
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Posts sid to myshop. Only a reply with code 1 and the description "success" is kept whole,
     * as raw text, in camerainfo; other replies, failures and cancellations leave it unchanged.
     */
    private void getMyShopInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sid", sid);
        MyXutils.post(this, params, "myshop", new Callback() {
            @Override
            public void success(String result) {
                Log.i("shopinfo", "我的店铺信息:" + result);
                int code = RtnUtil.getCode(result);
                switch (code) {
                    case 1:
                        String des = RtnUtil.getDes(result);
                        if (des.equals("success")) {
                            camerainfo = result;
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(HttpException ex, String msg) {

            }

            @Override
            public void onCancelled(String result) {

            }
        });
    }

    /**
     * Posts sid to clearcid; all three outcomes are only logged.
     */
    private void clearCid() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sid", sid);
        MyXutils.post(this, params, "clearcid", new Callback() {
            @Override
            public void success(String result) {
                Log.i("clearCid", "success:" + result);
            }

            @Override
            public void onFailure(HttpException ex, String msg) {
                Log.i("clearCid", "onFailure:" + msg);
            }

            @Override
            public void onCancelled(String result) {
                Log.i("clearCid", "清除cid信息onCancelled:" + result);
            }
        });
    }

    /**
     * sid defaults to "" when the key is absent. If the preferences object is null, sid stays null
     * and no shop info is fetched.
     */
    private void initModifyInfo() {
        SharedPreferences sharedPreferences = PrefUtils.getSid(this);
        if (sharedPreferences != null) {
            sid = sharedPreferences.getString("sid", "");

            //获得我的店铺信息
            getMyShopInfo();
        }
    }

    //上传麦克风设置
    private void saveCameraVoiceWhenFinish() {
        // The upload happens only after getMyShopInfo has replaced the initial "none"; before
        // that, nothing is sent.
        if (camerainfo != "none") {
            String micp = "\"microphone\":\"0\"";
            // Builds the same field with the current value and patches the cached reply instead of
            // fetching it again. With microphone "1", the pattern "microphone":"0" becomes
            // "microphone":"1"; with "0", the text is unchanged.
            String micpn = "\"microphone\":\"0\"".replace("0", MainApp.microphone);
            camerainfo = camerainfo.replace(micp, micpn);
            // The server receives the flag together with sid, and its reply is only logged.
            Map<String, String> params = new HashMap<String, String>();
            params.put("microphone", MainApp.microphone);
            params.put("sid", sid);
            MyXutils.post(this, params, "microphone", new Callback() {
                @Override
                public void success(String result) {
                    Log.e("microphone", result);
                }

                @Override
                public void onFailure(HttpException ex, String msg) {

                }

                @Override
                public void onCancelled(String result) {

                }
            });
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware Back key uploads the flag too, and the default handling then closes the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveCameraVoiceWhenFinish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
