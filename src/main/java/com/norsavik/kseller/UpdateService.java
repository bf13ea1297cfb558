/*
 * Checks the server for a newer app version and, when asked, downloads it, shows progress in a
 * notification, and starts the installer. A bound client gets an UpdateBinder from onBind, which
 * also reads the installed version code. setCallback stores the callback and posts the version
 * query, and the answer goes to update() when the server version is higher or to noInfo()
 * otherwise. downLoadApp writes to a temporary file, renames it on completion, and installs it
 * only if its package name and signatures match the installed app.
 */
package com.norsavik.kseller;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.norsavik.kseller.bean.Rtn.UpdataInfoRtn;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.utils.AppConstants;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.RtnUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

//在手机启动上面标题栏显示下载进度的Notification
public class UpdateService extends Service {
    NotificationManager notifManager;
    /**
     * Percentage from 0 to 100 of the latest download progress event.
     */
    private int progress;
    /**
     * Server version from the last query, or 1 when the reply was not a success.
     */
    private int version;//最新版本
    /**
     * Installed version code. It is -1 when the package lookup fails.
     */
    private int versionCode;//本地版本

    private NotificationCompat.Builder mBuilder;

    @Override
    public IBinder onBind(Intent intent) {
        // The local version is read before any query is made (each setCallback asks the server).
        versionCode = getVersionCode();
        return new UpdateBinder();
    }

    /**
     * First entry of the server reply's data list, replaced only when a reply succeeds.
     */
    private UpdataInfoRtn.RtnDataBean updataInfo;

    /**
     * 查询是否有新版本
     */
    public void getUpdataInfo() {
        // The request carries no parameters; the "busidownload" action alone selects what the
        // server returns.
        HashMap<String, Object> destMap = new HashMap<>();
        MyXutils.post(UpdateService.this, destMap,
                "busidownload", new Callback() {
                    @Override
                    public void success(String result) {
                        Log.i("rtn", "升级信息" + result);
                        // A reply counts as a success only when its code is 1 and its description
                        // is exactly "success". Otherwise version becomes 1, which is newer only
                        // than a local code below 1.
                        if (RtnUtil.getCode(result) == 1 && RtnUtil.getDes(result).equals("success")) {
                            Gson gson = new Gson();
                            UpdataInfoRtn rtn = gson.fromJson(result, UpdataInfoRtn.class);
                            updataInfo = rtn.getRtnData().get(0);
                            // The version arrives as a string, and Integer.parseInt throws
                            // NumberFormatException if it is not a plain integer.
                            version = Integer.parseInt(updataInfo.getVersioncode());
                            Log.i("info", "版本" + updataInfo.getVersioncode() + version);
                        } else {
                            version = 1;
                        }
                        Log.i("info", "版本" + result);
                        // Example: with server 12 and local 11 the client gets update(). With
                        // server 11 and local 11 it gets noInfo().
                        if (version > versionCode) {
                            callback.update(updataInfo);
                        } else {
                            callback.noInfo();
                        }

                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // A network failure is reported the same way as being up to date.
                        callback.noInfo();
                    }

                    @Override
                    public void onCancelled(String s) {

                    }
                });
    }

    /**
     * 返回当前程序版本号
     */
    private int getVersionCode() {
        // Stays -1 if the package manager cannot find this package.
        int versionCode = -1;
        //获取packagemanager的实例
        PackageManager packageManager = getApplicationContext().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returned from onBind to clients in the same process. It gives direct access to the service
     * and to the download methods.
     */
    public class UpdateBinder extends Binder {
        public UpdateService getService() {
            return UpdateService.this;
        }

        /**
         * path becomes part of the file name and url is the download source. Nothing happens, and
         * no callback fires, unless external storage is mounted.
         */
        public void downLoadApp(String path, String url) {

            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // The download goes to a ".apktmp" name first, so a partial file never carries the
                // ".apk" name that is later installed.
                final String temptargetpath = AppConstants.getAppPath(UpdateService.this) + "集目商户" + path + ".apktmp";
                final String completetarget = AppConstants.getAppPath(UpdateService.this) + "集目商户" + path + ".apk";
                HttpUtils httpUtils = new HttpUtils();
                httpUtils.download(url, temptargetpath, true, false, new RequestCallBack<File>() {
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                        // Multiplying before dividing, in long, keeps precision. For example,
                        // 2,500,000 of 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25.
                        progress = (int) (current * 100 / total);
                        // Each progress event rebuilds the notification and posts it again under
                        // the same id, replacing the previous one.
                        initNotification(progress);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        // Moves the finished temp file to the ".apk" name. The signature check and
                        // the install then read that path.
                        responseInfo.result.renameTo(new File(completetarget));
                        File file = new File(completetarget);
                        // The archive is installed only when it matches this app's package and
                        // signatures. Otherwise the downloaded file is removed.
                        if (isSignedAsThisApp(file)) {
                            installapk(file);
                        } else {
                            file.delete();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
            }
        }

        /**
         * 新建Notification
         *
         */
        public void initNotification(int progress) {
            // Notification id 0 is fixed, so each call updates one notification instead of adding
            // more.
            notifManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            mBuilder = new NotificationCompat.Builder(UpdateService.this);
            // Maximum 100 and indeterminate false, so the bar shows the exact percentage passed
            // in.
            mBuilder.setContentTitle("看哪儿正在更新...")
                    .setSmallIcon(R.mipmap.icon_jm_sell)
                    .setAutoCancel(true)
                    .setProgress(100, progress, false);
            Notification notification = mBuilder.build();
            notifManager.notify(0, notification);
        }
    }

    public UpdateCallback getCallback() {
        return callback;
    }

    private UpdateCallback callback;

    /**
     * Each call replaces the callback and posts a new query. getUpdataInfo reports through this
     * field, so the callback must be set before a query answers.
     */
    public void setCallback(UpdateCallback callback) {
        this.callback = callback;
        getUpdataInfo();
    }

    public interface UpdateCallback {
        void update(UpdataInfoRtn.RtnDataBean infoRtn);

        void noInfo();
    }


    //检查安装包与当前应用的包名和签名是否一致
    private boolean isSignedAsThisApp(File file) {
        // Fails when the archive cannot be parsed, has no signatures, or declares a different
        // package name.
        PackageManager packageManager = getPackageManager();
        PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signatures element by element and in order, so both lists
            // must have the same length and the same entries.
            return installedInfo.signatures != null && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    //安装新版本应用
    private void installapk(File file) {
        // Hands the file to the system package installer through its archive MIME type.
        // FLAG_ACTIVITY_NEW_TASK is required because a Service, not an Activity, starts the
        // activity.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }
}
