/*
 * Sets up process-wide state when the app starts and keeps it in static fields that other classes
 * read and write directly, such as login and shop data, device handles, cached lists and paths.
 * onCreate restores saved account values, the device ID and the session ID from preferences. It
 * then configures the image loader, Fresco, the cookie stores and a shared OkHttp client, and
 * registers lifecycle callbacks that track the front activity. Static helpers give access to the
 * single instance, the application context, a lazily built native interface and an exit that
 * finishes registered activities. handleErrorFile reads saved crash text files and sends each one
 * as a GET request on its own thread.
 */
package com.norsavik.kseller;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.gauss.recorder.SpeexPlayer;
import com.norsavik.api.JMKDefines;
import com.norsavik.api.JMKJniInterface;
import com.norsavik.kseller.bean.Equi;
import com.norsavik.kseller.bean.order.OrderListBean;
import com.norsavik.kseller.december.dataprovider.DataStructures.InspectionResult;
import com.norsavik.kseller.login.SplashActivity;
import com.norsavik.kseller.utils.AppConstants;
import com.norsavik.kseller.utils.PrefUtils;
import com.lidroid.xutils.util.PreferencesCookieStore;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class MainApp extends Application {

    /**
     * Set in onCreate, so getInstance returns null until then; setCID and getCID go through it and
     * need the application to have started.
     */
    private static MainApp mInstance;

    /**
     * Application context, assigned in onCreate after the image loader is configured; getContext
     * returns null before that point.
     */
    private static Context app;

    /**
     * Filled by addActivity; exit finishes every non-null entry, and this class only adds entries
     * and never removes them.
     */
    public static List<Activity> mList = new LinkedList<>();

    private static JMKJniInterface jni;

    public static long curNodeHandle;
    public static long curNodeChannel;
    public static int curPlayerIndex = -1;

    public static final String NODE_ID       = "nodeId";
    public static final String CHANNEL       = "channel";
    public static final String VIDEO_STREAM  = "video_stream";

    public String mRecordPath      = "";
    public static String mCapturePath   = "";

    public static long mLanSearchHandle;
    public static long mVideoHandle;
    public static long mAudioHandle;
    public static long mTalkHandle;
    public static long mAlarmHandle;
    public static long mRecordHandle;
    public static long mUserId;

    public static long treeId;
    public static long serverId = 0;
    public static long userId;

    public static JMKDefines.DeviceInfo mDeviceInfo;
    public static JMKDefines.DeviceInfo deviceInfo;

    public static JMKDefines.ChannelCapacity[] mChannelCapacity;

    public static byte[] mCapputureHandle;

    public static String AgainLogin = "0";
    public static String identificationed = "";
    public static PreferencesCookieStore prefCookStore;
    public static String jsessionid = "";
    public static String calendar_data = "";
    public static String token = null;
    public static String UDID = "";
    public static String num = "0";
    public static String shopName = "";

    public static String UUID = "";
    public static String user = "";
    public static String supid = "";
    public static String mLoginServerError = "";
    public static boolean isLogin = false;
    public static boolean netConn = false;
    public static String microphone = "0";

    public static final int ALBUM_REQUEST_CODE = 1;
    public static final int CROP_REQUEST = 2;
    public static final int CAMERA_REQUEST_CODE = 3;

    public static String userNick = "";
    public static String userSign = "";
    public static String userIconUrl = "";
    public static String thumbIconUrl = "";
    public static int LineCount;
    public static String is_heart = "";
    public static Bitmap shopIcon;

    public static Bitmap userIcon = null;

    public static String cause = "";
    public static String shopState = "";
    public static String is_supplier = "0";

    public static String latitude = "";
    public static String longitude = "";
    public static String editLatitude = "";
    public static String editLongitude = "";
    public static String oid = "";

    public static List<InspectionResult> InsList;

    public static int MAJOR_STATE = 0;

    public static int   is_reflash   = 0;
    public static String sid = "";

    private static String CID = "";
    /**
     * Keeps the ID in memory and also writes it to preferences under the key jmkkkcid, so getCID
     * can still return it after the process restarts and the static field starts over.
     */
    public static void setCID( String cid ){
        CID = cid;
        PrefUtils.setString(MainApp.getInstance(), "jmkkkcid", cid );
    }
    /**
     * Falls back to the stored preference while the in-memory field still holds its initial value
     * in this process.
     */
    public static String getCID(){
        if( CID == "" ){
            return PrefUtils.getString(MainApp.getInstance(), "jmkkkcid", "");
        }
        return CID;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // mInstance is still null while this runs, so getInstance returns null to anything called
        // from here.
        Uncaught.getInstance().init(getApplicationContext());
        mInstance = this;
        // Registered before any activity is created, so app_activity follows activities from the
        // first one onward.
        initGlobeActivity();
        SharedPreferences preferences = PrefUtils.getAccount(this);
        // Only an account with a saved token has its UDID, sid and supplier flag restored; the UDID
        // read here is replaced a few lines below.
        if(!TextUtils.isEmpty(preferences.getString("token",null))){
            UDID = preferences.getString("UDID",null);
            // 提取商户SID
            sid = preferences.getString("sid",null);
            is_supplier = preferences.getString("is_supplier", is_supplier);
            Log.e("sdadadadadada", "" + UDID);
        }

        initImageLoaderConfig();

        // udid 设备号
        UDID= AppConstants.getUdid(MainApp.this);
        app = getApplicationContext();

        Fresco.initialize(this);//初始化frasco

        prefCookStore = new PreferencesCookieStore(MainApp.this);
        // The session ID lives in its own preferences file named jsessionid; when nothing is saved
        // there, the static field keeps its initial value.
        String atuid = getSharedPreferences("jsessionid" , MODE_PRIVATE).getString("jsessionid", null);
        if(atuid != null){
            jsessionid = atuid;
        }

        AppConstants.setContext(MainApp.this);

        // Installs the client that OkHttpUtils requests use, so it has to run before any such
        // request is made.
        initOk();
        CrashHandler.getInstance().init( this,
                false,
                true,
                0L,
                SplashActivity.class);
    }

    public static Context getContext() {
        return app;
    }

    /**
     * Creates the native interface on the first call and returns that same instance on every later
     * call.
     */
    public static JMKJniInterface getJni() {
        if (jni == null) {
            jni = new JMKJniInterface();
        }
        return jni;
    }

    public void addActivity(Activity activity){
        mList.add(activity);
    }

    /**
     * System.exit sits in finally, so the process ends even if finishing an activity throws; the
     * exception is printed first.
     */
    public static void exit(){
        try {
            for (Activity activity : mList) {
                if(activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.exit(0);
        }

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only asks the runtime to collect garbage; the runtime may ignore the request.
        System.gc();
    }

    public static List<OrderListBean> orderList;
    public static OrderListBean firstBean;

    public static List<Equi> list;
    public static List<Long> rootList;

    private Activity app_activity;


    public static SpeexPlayer speexPlayer;

    /**
     * Creating, starting or resuming an activity makes it app_activity; pausing, stopping or
     * destroying one leaves app_activity as it is, so it holds the activity in front.
     */
    private void initGlobeActivity(){
        this.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                app_activity = activity;
                Log.e("onActivityCreated===", "" + app_activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.e("onActivityDestroyed===", "" + activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                app_activity = activity;
                Log.e("onActivityStarted===", "" + app_activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                app_activity = activity;
                Log.e("onActivityResumed===", "" + app_activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.e("onActivityPaused===", "" + activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.e("onActivityStopped===", "" + activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }
        });
    }

    public static MainApp getInstance() {
        return mInstance;
    }

    /**
     * 获取当前activity
     * */
    public Activity getCurrentActivity() {
        return app_activity;
    }

    /**
     * Builds one client with 10,000 ms (10 s) connect and read timeouts and a cookie jar persisted
     * in SharedPreferences, so cookies set by the server survive app restarts, then makes it the
     * global client of OkHttpUtils.
     */
    private void initOk(){
        PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(getApplicationContext()));
        OkHttpClient okHttpClient = new OkHttpClient.Builder()//
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)//
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .cookieJar(cookieJar)//
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * Scans the crash folder on external storage, and returns quietly when the folder is missing
     * or cannot be listed.
     */
    void handleErrorFile() {
        String path = Environment.getExternalStorageDirectory().getPath() + "/crash/";
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        // listFiles returns null if the path exists but is not a directory or cannot be read.
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }
        // Subdirectories are skipped and each regular file starts its own thread, so three crash
        // files start three concurrent report requests.
        for (int i = 0; i < files.length; i++) {
            File file2 = files[i];
            if (file2.isDirectory()) {
                continue;
            }
            // txt2String deletes the file once it has been read, before the report is sent, so
            // this method reads each crash file at most once whatever the send's outcome.
            final String bugString = txt2String(file2);
            new Thread(new Runnable() {

                @Override
                public void run() {
                    sendreport(bugString, "", "");
                }
            }).start();
        }

    }

    /**
     * Reads the file line by line and puts the platform line separator before each line, so lines
     * a and b give "\na\nb" on Android. Lines are appended only on API level 19 or newer, so older
     * devices get an empty string while the file is still deleted. If reading throws, the text
     * gathered so far is returned and the file is not deleted.
     */
    String txt2String(File file) {
        StringBuilder result = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));// 构造一个BufferedReader类来读取文件
            String s = null;
            while ((s = br.readLine()) != null) {// 使用readLine方法，一次读一行
                if (Build.VERSION.SDK_INT >= 19) {
                    result.append(System.lineSeparator() + s);
                }
            }
            br.close();
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Builds a GET URL from the URL-encoded report text plus the app's version name and code, then
     * sends it with the blocking Apache client on the calling thread. Android refuses network
     * calls on the main thread, so handleErrorFile gives each call its own thread.
     */
    void sendreport(String nString, String osversionString, String phoneString) {
        String versionname = "";
        String versioncode = "";
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 1);
            if (info != null) {
                // A missing version name is sent as the text null, and the version code as its
                // decimal string, so 12 becomes "12".
                String vsn = info.versionName == null ? "null" : info.versionName;
                versionname = vsn;
                versioncode = ("" + info.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        String encode = null;
        try {
            // If encoding throws, encode stays null and the bugs parameter carries the text null.
            encode = URLEncoder.encode(nString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = "http://reports.example:51000/knebugs" +
                "?bugs=" + encode +
                "&uname=" + versionname + "商户端" +
                "&pname=" + versioncode;
        HttpGet get = new HttpGet(url);
        HttpClient client = new DefaultHttpClient();
        HttpResponse response;
        // Network errors are printed and otherwise dropped; no retry happens.
        try {
            response = client.execute(get);
            response.equals("4044");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String totalCacheSize   = "";

    /**
     * Configures the global ImageLoader once, and it must run before any image is requested
     * through it; onCreate calls it before Fresco and the HTTP client are set up.
     */
    private void initImageLoaderConfig()
    {
        ImageLoaderConfiguration.Builder build = new ImageLoaderConfiguration.Builder(getApplicationContext());


        // NORM_PRIORITY is 5, so loader threads run at priority 3, below normal threads such as
        // the UI thread.
        build.threadPriority(Thread.NORM_PRIORITY - 2);
        build.denyCacheImageMultipleSizesInMemory();
        build.discCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 * 1024 * 1024 gives a 52,428,800-byte disk cache, with files named by the MD5 of
        // their URI.
        build.discCacheSize(50 * 1024 * 1024);
        // With LIFO ordering the most recently queued image loads first, which favours what a
        // scrolling list currently shows; five threads load in parallel.
        build.tasksProcessingOrder(QueueProcessingType.LIFO);
        build.threadPoolSize(5);

        build.writeDebugLogs();

        // 添加内存缓存
        build.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)).memoryCacheSize(2 * 1024 * 1024);
        ImageLoader.getInstance().init(build.build());

    }
}
