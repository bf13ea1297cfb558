/*
 * Hosts the main tab screen, where four fragments share one container and a RadioGroup switches
 * between them by hiding the current one and showing or adding the chosen one. On creation it
 * binds views, reads saved credentials, binds UpdateService, builds the fragments and listeners,
 * and wires a plus button that slides a popup open or closed. The update service answers through a
 * callback: a new version opens a dialog that deletes old download files and starts the download,
 * while no update unbinds the service and offers to uninstall an older package. Back needs two
 * presses within two seconds to finish.
 */
package com.norsavik.kseller;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.norsavik.kseller.January.ui.ApplyDeviceAct;
import com.norsavik.kseller.January.ui.TutorialDeviceAct;
import com.norsavik.kseller.bean.Rtn.IpRtn;
import com.norsavik.kseller.bean.Rtn.UpdataInfoRtn;
import com.norsavik.kseller.fragment.MessageFragment;
import com.norsavik.kseller.fragment.NewFragment;
import com.norsavik.kseller.fragment.PurchaseFragment;
import com.norsavik.kseller.fragment.SettingFragment;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.utils.AppConstants;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.PackageUtil;
import com.norsavik.kseller.utils.PrefUtils;
import com.norsavik.kseller.utils.RtnUtil;
import com.norsavik.kseller.utils.ToastUtils;
import com.norsavik.kseller.utils.UrlFactory;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class MainActivity extends FragmentActivity {
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.tab_btn_message)
    RadioButton tabBtnMessage;
    @BindView(R.id.tab_btn_new)
    RadioButton tabBtnNew;
    @BindView(R.id.tab_btn_cai)
    RadioButton tabBtnCai;
    @BindView(R.id.tab_btn_setting)
    RadioButton tabBtnSetting;
    @BindView(R.id.btn_group)
    public RadioGroup btnGroup;
    /**
     * Times of the last two back presses in milliseconds; index 1 holds the newest, and each press
     * shifts it into index 0.
     */
    private static long[] keyBackTime = new long[2];
    public MessageFragment messageFragment;
    public NewFragment newFragment;
    public PurchaseFragment purchaseFragment;
    private SettingFragment settingFragment;
    private FragmentManager manager;
    /**
     * Position in mFragments of the fragment now shown, 0 to 3, in tab order message, new, cai,
     * setting.
     */
    private int mIndex = 0;
    /**
     * Order is fixed by initFragment; setIndexSelected and onKeyDown index into it.
     */
    public Fragment[] mFragments;
    private String name;
    private String pwd;
    private List<String> list;


    /**
     * Set while the service is connected; noInfo clears it after unbinding, and onDestroy checks
     * it before unbinding.
     */
    private UpdateService.UpdateBinder update;
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            update = (UpdateService.UpdateBinder) iBinder;  //获得了UpdateBinder对象
            update.getService().setCallback(new UpdateService.UpdateCallback() {
                @Override
                public void update(UpdataInfoRtn.RtnDataBean updataInfo) {
                    //有app升级信息，做升级处理
                    showUpAppInfo(updataInfo);
                }

                @Override
                public void noInfo() {

                    // No update is pending, so the service is released and the field cleared,
                    // keeping onDestroy from unbinding again; then the older package is checked.
                    unbindService(conn);
                    update = null;
                    CheckOld();
                }
            });

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };


    /**
     * Set on the first tap of the update button and never reset here, so only one download starts
     * per activity instance.
     */
    private  boolean   isUpdatedClicked=false;
    /**
     * Whether the plus popup is open; it is shared by the plus, apply and tutorial listeners, and
     * the two menu entries set it back to false after closing the popup.
     */
    private  boolean[]   isShowed={false};

    /**
     * Builds the dialog text by splitting the description on ';' and joining the parts with a
     * blank line, e.g. "fix A;fix B" becomes "fix A", an empty line, then "fix B"; a null or empty
     * description gives an empty message.
     */
    private void   showUpAppInfo(final  UpdataInfoRtn.RtnDataBean  updataInfo){
        String des = updataInfo.getDescription();
        final String versionname = updataInfo.getVersionname();
        StringBuffer stringBuffer = new StringBuffer();
        if (des != null && !des.equals("")) {
            String[] contents = des.split(";");
            for (int i = 0; i < contents.length; ++i) {
                if (stringBuffer.toString().equals("")) {
                    stringBuffer.append(contents[0]);
                } else {
                    stringBuffer.append("\n");
                    stringBuffer.append("\n");
                    stringBuffer.append(contents[i]);
                }

            }
        }

        LemonHello.getInformationHello("升级提醒：新版本"+versionname,stringBuffer.toString())
                .setCornerRadius(2)
                .setAnimationTime(200)

                .setIcon(BitmapFactory.decodeResource(getResources(),R.mipmap.icon_jm_sell))
                .addAction(new LemonHelloAction("马上更新", Color.RED, new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView view, LemonHelloInfo info, LemonHelloAction action) {
                        view.hide();
                        // The same dialog is hidden and shown again with its info, so it stays on
                        // screen after the tap.
                        view.showHelloWithInfo(MainActivity.this, info);
                        if(isUpdatedClicked) return;//防止连续点击引起反复下载的bug
                         isUpdatedClicked = true;
                        // Removes any .apk or .apktmp left for this version before the service
                        // downloads it from the given url.
                        deleteTmpFile(versionname);
                        update.downLoadApp(versionname, updataInfo.getUrl());
                        showDownloading();
                    }
                })).show(MainActivity.this);
    }

    /**
     * 安装新版本应用
     *
     * @param file
     */
    private void intallApk(File file) {
        // Opens the system installer for the file; its result comes back through onActivityResult
        // with request code 0.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, the installer's included, is forwarded to messageFragment, which
        // initFragment creates in onCreate.
        super.onActivityResult(requestCode, resultCode, data);
        messageFragment.onDataResult(requestCode, resultCode, data);
    }

    /**
     * Looks for the downloaded apk at the app path plus the fixed name prefix and the version; any
     * exception while checking counts as absent.
     */
    private boolean fileIsExists(String  versionName) {
        try {
            File f = new File(AppConstants.getAppPath(this) +  "集目商户"+versionName + ".apk");
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Setting scaledDensity to density makes sp text sizes ignore the user's system font
        // scale, so text scales like dp.
        metrics.scaledDensity = metrics.density;
        setContentView(R.layout.activity_main);
        // Binding must come before initFragment and initListener, which use btnGroup.
        ButterKnife.bind(this);

        SharedPreferences sp = PrefUtils.getAccount(MainActivity.this);
        name = sp.getString("username", "");
        pwd = sp.getString("pwd", "");

        // The update check runs through conn, and its callback arrives after the tabs are built.
        startUpdateService();

        initFragment();
        initListener();
        MainApp.getJni().init();
        MainApp.mList.add(this);
        initPlus();
    }
    /**
     * Opening the popup slides it in from the left, closing slides it out to the right, and each
     * menu entry opens its screen, then closes the popup.
     */
    private   void   initPlus(){
        final Animation mShowAction = AnimationUtils.loadAnimation(this, R.anim.in_from_left);

        final Animation mHiddenAction = AnimationUtils.loadAnimation(this, R.anim.out_to_right);

        findViewById(R.id.llapplydevice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ApplyDeviceAct.class);
                startActivity(intent);
                findViewById(R.id.poplayout).setVisibility(View.INVISIBLE);
                findViewById(R.id.poplayout).startAnimation(mHiddenAction);
                isShowed[0] = false;

            }
        });


        findViewById(R.id.lltutorial).setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                Intent intent = new Intent(MainActivity.this, TutorialDeviceAct.class);
                startActivity(intent);
                findViewById(R.id.poplayout).setVisibility(View.INVISIBLE);
                findViewById(R.id.poplayout).startAnimation(mHiddenAction);
                isShowed[0] = false;

            }
        });
        findViewById(R.id.plusbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isShowed[0]) {
                    findViewById(R.id.poplayout).setVisibility(View.VISIBLE);
                    findViewById(R.id.poplayout).startAnimation(mShowAction);
                } else {

                    findViewById(R.id.poplayout).setVisibility(View.INVISIBLE);
                    findViewById(R.id.poplayout).startAnimation(mHiddenAction);
                }
                // Toggled after the branch, so the next tap takes the other path.
                isShowed[0] = !isShowed[0];
            }
        });
    }

    private void startUpdateService() {
        Intent i = new Intent(this, UpdateService.class);
        bindService(i, conn, Context.BIND_AUTO_CREATE);
        Log.i("marker", conn + "是否在运行刚启动");

    }

    /**
     * Posts an empty parameter map to "getip"; only a reply with code 1 and description "success"
     * writes the first entry's address to UrlFactory.ip, and cancel or failure leaves it
     * unchanged.
     */
    private void getIp() {
        Map<String, String> paramsMap = new HashMap<>();
        MyXutils.post(MainActivity.this, paramsMap, "getip",
                new Callback() {
                    @Override
                    public void success(String result) {
                        System.out.println("ip" + result);
                        int rtnCode = RtnUtil.getCode(result);
                        String rtnDes = RtnUtil.getDes(result);

                        if (rtnCode == 1 && rtnDes.equals("success")) {
                            IpRtn ipRtn = new Gson().fromJson(result, IpRtn.class);
                            UrlFactory.ip = ipRtn.getRtnData().get(0).getGetip();
                        }
                    }

                    @Override
                    public void onCancelled(String result) {

                    }

                    @Override
                    public void onFailure(HttpException e, String result) {

                    }
                });
    }

    private void initListener() {
        // Maps each tab button to its fragment index; ids not listed are ignored.
        btnGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tab_btn_message:
                        setIndexSelected(0);
                        break;
                    case R.id.tab_btn_new:
                        setIndexSelected(1);
                        break;
                    case R.id.tab_btn_cai:
                        setIndexSelected(2);
                        break;
                    case R.id.tab_btn_setting:
                        setIndexSelected(3);
                        break;
                }
            }
        });
    }

    /**
     * 实例化fragment，添加到集合
     */
    private void initFragment() {
        // The null checks let fragments already captured by onAttachFragment after a restore be
        // reused instead of created twice.
        if (messageFragment == null) {
            messageFragment = new MessageFragment();
        }
        if (newFragment == null) {
            newFragment = new NewFragment();
        }
        if (purchaseFragment == null) {
            purchaseFragment = new PurchaseFragment();
        }
        if (settingFragment == null) {
            settingFragment = new SettingFragment();
        }
        manager = getSupportFragmentManager();
        mFragments = new Fragment[]{
                messageFragment,
                newFragment,
                purchaseFragment,
                settingFragment
        };
        FragmentTransaction transaction = manager.beginTransaction();
        // Only the first tab is added up front, under tag "flag0"; the others are added the first
        // time they are chosen.
        if (!messageFragment.isAdded()) {
            transaction.add(R.id.content, mFragments[0], "flag" + 0).commit();
        }
        // mIndex is already 0, so this call only checks the message tab, and the listener's nested
        // call also returns early.
        setIndexSelected(0);
    }

    /**
     * tag N 对应第N个页面
     *
     * @param index tag
     */
    public void setIndexSelected(int index) {
        // check fires the tab listener only when the checked id changes, and that nested call
        // performs the switch and sets mIndex, so the outer call then sees index equal to mIndex
        // and stops. Example: from tab 0, setIndexSelected(2) checks tab_btn_cai, and the listener
        // calls setIndexSelected(2), which hides fragment 0, adds or shows fragment 2 and sets
        // mIndex to 2.
        switch (index) {
            case 0:
                btnGroup.check(R.id.tab_btn_message);
                break;
            case 1:
                btnGroup.check(R.id.tab_btn_new);
                break;
            case 2:
                btnGroup.check(R.id.tab_btn_cai);
                break;
            case 3:
                btnGroup.check(R.id.tab_btn_setting);
                break;
        }

        // Choosing the tab already shown needs no transaction.
        if (index == mIndex) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // 隐藏
        transaction.hide(mFragments[mIndex]);
        // A fragment is added the first time it is chosen, tagged "flag" plus its index, e.g.
        // "flag2".
        if (!mFragments[index].isAdded()) {
            transaction.add(R.id.content, mFragments[index], "flag" + index).show(mFragments[index]);
        } else {
            transaction.show(mFragments[index]);
        }
        transaction.commit();
        mIndex = index;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On the new tab with its add-new layout visible, back is consumed to switch that
            // fragment's layout instead of leaving.
            if (mIndex == 1 && newFragment.layoutAddNew.getVisibility() == View.VISIBLE) {
                newFragment = (NewFragment) mFragments[1];
                newFragment.setLayoutVisiable(true);
                return true;
            }
            // Example: presses at 10000 and 11500 ms differ by 1500, under 2000, so the activity
            // finishes; presses at 10000 and 13000 differ by 3000, so only the hint is shown.
            keyBackTime[0] = keyBackTime[1];
            keyBackTime[1] = System.currentTimeMillis();
            if (keyBackTime[1] - keyBackTime[0] < 2 * 1000) {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            } else {
                ToastUtils.showToast(MainActivity.this, "再按一次退出应用");
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears MainApp.list and uninitialises the native helper started in onCreate; a finishing
        // activity then exits the process.
        MainApp.list = null;
        MainApp.getJni().uninit();
        if (isFinishing()) System.exit(0);
        if (update != null) unbindService(conn);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Called as the FragmentManager reattaches restored fragments, which can happen before
        // initFragment runs; each field is matched by type and taken only while still null.
        if (messageFragment == null && fragment instanceof MessageFragment) {
            messageFragment = (MessageFragment) fragment;
        }
        if (newFragment == null && fragment instanceof NewFragment) {
            newFragment = (NewFragment) fragment;
        }
        if (purchaseFragment == null && fragment instanceof PurchaseFragment) {
            purchaseFragment = (PurchaseFragment) fragment;
        }
        if (settingFragment == null && fragment instanceof SettingFragment) {
            settingFragment = (SettingFragment) fragment;
        }
        super.onAttachFragment(fragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the session id on each resume; an empty stored value leaves MainApp.sid as it
        // was.
        String sid = PrefUtils.getSid(MainActivity.this).getString("sid", "");
        if (!sid.equals("")) {
            MainApp.sid = sid;
        }
    }

    /**
     * Empty override, so nothing is written for the persistable variant of state saving.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }


    /**
     * Deletes both the finished .apk and the partial .apktmp for the version; any exception is
     * ignored, so the caller goes on to the download.
     */
    public  void    deleteTmpFile(String versionname){
        try {
            File file = new File(AppConstants.getAppPath(MainActivity.this) +  "集目商户"+versionname + ".apk");
            if (file.exists())
                file.delete();
            File file1 = new File(AppConstants.getAppPath(MainActivity.this) +  "集目商户"+versionname + ".apktmp");
            if (file1.exists())
                file1.delete();
        } catch (Exception e) {
        }
    }

    /**
     * Information dialog with no actions, shown after the download has been requested.
     */
    public  void    showDownloading(){  LemonHello.getInformationHello("正在更新中","后台正在下载最新程序,下载完成后会自动进入安装!请您稍等!")
                .setCornerRadius(2)
                .setAnimationTime(200)

                .setIcon(BitmapFactory.decodeResource(getResources(),R.mipmap.icon_jm_sell))
               .show(MainActivity.this);
    }

    /**
     * Runs once the update service reports no update: if the older package is installed, it offers
     * an uninstall through PackageUtil, and "later" only hides the dialog.
     */
    public   void CheckOld(){
        if (PackageUtil.CheckExist(MainActivity.this, "com.norsavik.seller")) {
            LemonHello.getInformationHello("升级提醒","发现旧版app,即将为您卸载!")
                    .addAction(new LemonHelloAction("稍后再说", new LemonHelloActionDelegate() {
                @Override
                public void onClick(LemonHelloView view, LemonHelloInfo info, LemonHelloAction action) {
                    view.hide();
                }
            }))    .setCornerRadius(2)
                    .setAnimationTime(200)

                    .setIcon(BitmapFactory.decodeResource(getResources(),R.mipmap.icon_jm_sell))
                    .addAction(new LemonHelloAction("卸载", Color.RED, new LemonHelloActionDelegate() {
                        @Override
                        public void onClick(LemonHelloView view, LemonHelloInfo info, LemonHelloAction action) {
                            view.hide();
                            PackageUtil.Uninstall(MainActivity.this, "com.norsavik.seller");
                        }
                    })).show(MainActivity.this);
        }
    }
}
