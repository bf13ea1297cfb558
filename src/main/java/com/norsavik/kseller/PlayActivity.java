/*
 * Shows a live stream from the device passed in the intent as an Equi. A background thread logs in
 * through the JNI object held by MainApp, reads device info and channel capacity, starts video on
 * channel 0, and then starts audio on a second thread. The login, stream and audio handles live in
 * static MainApp fields. Local flags record which of them were obtained, so releaseResources stops
 * only those, and only after joining the start threads. The capture button saves a frame as a PNG
 * and offers to upload it as the device picture, and the guard button arms or disarms the device.
 */
package com.norsavik.kseller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsavik.api.JMKDefines;
import com.norsavik.kseller.bean.Equi;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.utils.AppConstants;
import com.norsavik.kseller.utils.MyPicXutils;
import com.norsavik.kseller.utils.RtnUtil;
import com.norsavik.kseller.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class PlayActivity extends Activity implements View.OnClickListener {

    private ProgressBar pb;
    private boolean mIfLogin = false;
    /**
     * Set from the worker threads or the click handlers. Each flag guards exactly one stop call in
     * releaseResources, so a stream that never started is never stopped.
     */
    private boolean mIsPlaying = false, mIsListening = false, mIsTalking = false, mIsRecording = false;
    /** The threads that log in and start the video, then the audio; releasing waits for them. */
    private Thread mOpenThread, mListenThread;
    /**
     * Set to true by exitPlayActivity so that back or return taps start the exit only once.
     * releaseResources resets it to false, but only when a login had succeeded.
     */
    private boolean mIfExit = false; //是否退出
    private long mNodeId = 0;
    private int mChannelIndex = 0;
    private int mVideoStream = 1; //主码流:1,辅码流:2
    private static final String TAG = "PlayActivity";
    /**
     * Filled by the openVideo thread from equi just before login, and read only by that thread.
     */
    String sIp;
    String sPort;
    String sUser;
    String sPass;
    String sSn;
    /**
     * Request and result of the last startVideo call, kept as fields after the stream starts.
     */
    private JMKDefines.OpenVideoRes res;
    private JMKDefines.OpenVideoParam param;
    /**
     * Type codes for getFilePath. Each one picks both the folder and the file extension.
     */
    public static final int FILE_TYPE_RECORD = 1;           //视频标识
    public static final int FILE_TYPE_CAPTURE = 2;          //图片标识
    public static final int FILE_TYPE_LOG = 3;              //日志标识
    public static final String FOLDER_NAME_RECORD = "records";      //录像文件夹名
    public static final String FOLDER_NAME_CAPTURE = "pictures";    //照片文件夹名
    public static final String FOLDER_NAME_LOG = "log";             //日志文件夹名
    public static final int MSG_SHOW_RECORD_TIME = 11;      //更新录像时长
    public static final int MSG_STOP_RECORD = 12;           //结束录像
    @BindView(R.id.help_iv_back)
    ImageView IvBack;
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.iv_capture)
    ImageView ivCapture;
    @BindView(R.id.tv_capture)
    TextView tvCapture;
    @BindView(R.id.ll_capture)
    RelativeLayout llCapture;
    @BindView(R.id.iv_arming)
    ImageView ivArming;
    @BindView(R.id.tv_guard)
    TextView tvGuard;
    @BindView(R.id.ll_guard)
    LinearLayout llGuard;

    /**
     * Device taken from the "equi" extra in onCreate. openVideo, capture and upload all
     * dereference it, so it must be set before openVideo runs.
     */
    private Equi equi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        ButterKnife.bind(this);
        //保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setListener();
        // Read before openVideo, because the open thread uses equi at once.
        equi = (Equi) getIntent().getSerializableExtra("equi");
        //播放视频视频
        openVideo();

    }

    //启动音频
    private void startListen() {
        // Called only from the open thread after video has started, so audio is never requested
        // without a video stream. A handle of -1 means the device gives no audio, and mIsListening
        // then stays false, so release skips stopAudio.
        mListenThread = new Thread() {
            @Override
            public void run() {
                JMKDefines.OpenAudioParam param = new JMKDefines.OpenAudioParam();
                param.channel = mChannelIndex;//通道
                JMKDefines.OpenAudioRes res = new JMKDefines.OpenAudioRes();
                MainApp.mAudioHandle = MainApp.getJni().startAudio(MainApp.mUserId, param, res);
                if (MainApp.mAudioHandle == -1L) {
                    mIsListening = false;
                    Log.e(TAG, "抱歉，该设备不支持音频功能");
                } else {
                    mIsListening = true;
                }
            }
        };
        mListenThread.start();
    }

    //关闭音频
    private void stopListen() {
        // Stops whatever handle MainApp holds, without checking mIsListening. The flag is cleared
        // even when the native call returns non-zero.
        int iRet = MainApp.getJni().stopAudio(MainApp.mAudioHandle);
        if (iRet != 0) {
            Log.e(TAG, "close the audio fail");
        } else {
            Log.i(TAG, "close the audio success");
        }
        mIsListening = false;
    }

    /**
     * 启动对讲
     */
    private void startTalk() {
        // Takes codec, sample rate and channel bits from capacity entry 0, so it needs openVideo
        // to have filled MainApp.mChannelCapacity first. A talk handle of -1 leaves mIsTalking
        // false.
        new Thread() {
            public void run() {
                JMKDefines.OpenTalkParam param = new JMKDefines.OpenTalkParam();
                param.channel = mChannelIndex;
                param.audioEncode = MainApp.mChannelCapacity[0].audioCodeType;
                param.sample = MainApp.mChannelCapacity[0].audioSample;//采样率
                param.audioChannel = MainApp.mChannelCapacity[0].audioChannel;//音频通道的位数
                MainApp.mTalkHandle = MainApp.getJni().startTalk(MainApp.mUserId, param);
                if (MainApp.mTalkHandle == -1L) {
                    mIsTalking = false;
                } else {
                    mIsTalking = true;
                }
            }

        }.start();
    }

    /**
     * 停止对讲
     */
    private void stopTalk() {
        // The return code is ignored, and the talking flag is cleared either way.
        MainApp.getJni().stopTalk(MainApp.mTalkHandle);
        mIsTalking = false;
    }

    /**
     * Runs login, capability queries and stream start on mOpenThread, because the JNI calls block.
     * exitPlayActivity joins this thread before releasing anything.
     */
    private void openVideo() {
        mOpenThread = new Thread() {
            @Override
            public void run() {
                super.run();
                 /*登录一个设备（需要用设备对应的id,密码,以及平台的ip跟端口)*/
                if (equi.getGetip() == null) {
                    ToastUtils.showToast(PlayActivity.this, "平台信息错误");
                    return;
                } else {
                    //获得ip
                    sIp = equi.getGetip();
                    //获得端口
                    sPort = "10082";
                    //获得account
                    sUser = equi.getAccount();
                    //获得密码
                    sPass = equi.getPassword();
                    //获得sn
                    sSn = equi.getSn();
                    System.out.println("播放:" + sIp + ":" + sPort + ":" + sUser + ":***:" + sSn);
                }
                // The port text "10082" is parsed to a short, which fits because 10082 is below
                // 32767. Login is attempted only when ip, port, sn and account are all non-null.
                if (sIp != null && sPort != null && sSn != null && sUser != null) {
                    MainApp.mUserId = MainApp.getJni().login(sIp, Short.parseShort(sPort), sSn, sUser, sPass);
                    System.out.println("用户播放id" + MainApp.mUserId);
                    // A user id of -1 marks a failed login. Returning here leaves mIfLogin false,
                    // so release never calls logout.
                    if (MainApp.mUserId == -1L) {
                        return;
                    }
                    // Only a successful login sets this, and releaseResources uses it to decide
                    // whether to log out.
                    mIfLogin = true;
                }
                /*通过上面登录SDK获得的用户id，去获得设备信息*/
                MainApp.mDeviceInfo = MainApp.getJni().getDeviceInfo(MainApp.mUserId);
                System.out.println("用户播放mDeviceInfo" + MainApp.mDeviceInfo);
                /*通过上面用户id获得通道能力， 假如不明确具体通道数量，可采用此种方式获得通道数量，动态生成通道列表*/
                MainApp.mChannelCapacity = MainApp.getJni().getChannelCapacity(MainApp.mUserId);
                System.out.println("用户播放mChannelCapacity" + MainApp.mChannelCapacity);

                // Video is requested only when both the device info and the channel capacity came
                // back non-null.
                if (!(MainApp.mDeviceInfo == null || MainApp.mChannelCapacity == null)) {

                    param = new JMKDefines.OpenVideoParam();
                    param.channel = mChannelIndex;//通道， 0开始计数， 设备是几通道， 最大通道数为(n-1)
                    param.codeStream = 0x01;// 1 主码流   2 子码流，用于节约流量，画质稍差，摄像头不同支持不同， 0x04，支持拍照。。。等等
                    param.videoType = 0x01;//音视频， 1 + 2 音视频
                    /*res， 可返回音频，视频编码格式， 录像状态*/
                    res = new JMKDefines.OpenVideoRes();
                    MainApp.mVideoHandle = MainApp.getJni().startVideo(MainApp.mUserId, param, res);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                    // A handle of -1 means the stream failed. Audio is started only on success,
                    // from this same thread.
                    if (MainApp.mVideoHandle == -1L) {
                        mIsPlaying = false;
                    } else {
                        mIsPlaying = true;
                        startListen(); //启动音频
                    }
                }
            }
        };
        mOpenThread.start();

    }

    @Override
    public void onBackPressed() {
        // The mIfExit check turns repeat back presses into no-ops once the exit has begun.
        if (!mIfExit) {
            exitPlayActivity();
            finish();
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }

    /**
     * When a picture upload succeeded, it returns result code 1 with "edit"="yes", so the caller
     * can tell the device image changed. Without a successful upload, no result is set.
     */
    private void exitPlayActivity() {
        Intent intent = new Intent();
        if (isPicAdd) {
            intent.putExtra("edit", "yes");
            setResult(1, intent);
        }
        mIfExit = true;
        // Releasing goes through blocking JNI calls, so it runs on its own thread while the
        // activity finishes. It first waits for a login or stream start still under way.
        new Thread() {
            public void run() {
                try {
                    // The open thread is the only caller of startListen. Joining it first means
                    // mListenThread is then either null or already assigned, and so safe to check
                    // and join.
                    mOpenThread.join();
                    if (mListenThread != null) {
                        mListenThread.join();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Runs only after both start threads are done, so no handle can appear after its
                // stop step has been skipped.
                releaseResources();
            }
        }.start();

        backtoDeviceList();
    }

    private void backtoDeviceList() {
        finish();
    }

    /**
     * Stops video, then recording, then talk, then audio, and only then logs out, so every stream
     * started under mUserId ends before that id is logged out. Each flag is cleared whether or not
     * its native stop call succeeds.
     */
    private void releaseResources() {
        //如果正在播放，先停止播放
        if (mIsPlaying) {
            if (MainApp.getJni().stopVideo(MainApp.mVideoHandle) != 0) {
                Log.e(TAG, "stopvideo fail.");
            } else {
                Log.i(TAG, "stopvideo success.");
            }
            mIsPlaying = false;
        }

        //如果正在录像，先停止录像
        if (mIsRecording) {
            int iRet = MainApp.getJni().stopLocalRecord(MainApp.mRecordHandle);
            if (iRet != 0) {
                Log.e(TAG, "stopLocalRecord fail.");
            } else {
                Log.i(TAG, "stopLocalRecord success.");
            }
            mIsRecording = false;
        }

        if (mIsTalking) {
            int iRet = MainApp.getJni().stopTalk(MainApp.mTalkHandle);
            if (iRet != 0) {
                Log.e(TAG, "stopTalk fail.");
            } else {
                Log.i(TAG, "stopTalk success.");
            }
            mIsTalking = false;
        }

        if (mIsListening) {
            int iRet = MainApp.getJni().stopAudio(MainApp.mAudioHandle);
            if (iRet != 0) {
                Log.e(TAG, "stopAudio fail.");
            } else {
                Log.i(TAG, "stopAudio success.");
            }
            mIsListening = false;
        }

        // mIfLogin is left as it is. Only mIfExit is reset here.
        if (mIfLogin) {
            int iRet = MainApp.getJni().logout(MainApp.mUserId);
            if (iRet != 0) {
                Log.e(TAG, "logout fail.");
            } else {
                Log.i(TAG, "logout success.");
            }
            mIfExit = false;
        }
    }

    /**
     * 存放截图
     *
     * @param image
     * @param mSavePath
     * @return
     */
    public static boolean saveCapturedPic(byte[] image, String mSavePath) {
        // Decodes the captured bytes and re-encodes them as PNG. Bitmap.compress ignores the
        // quality value 80 for PNG, because PNG is lossless. The method returns true once
        // compression has run, even if flush or close then throws. The caller must pass non-null
        // bytes, because image.length is read first.
        Bitmap mBitmap = null;
        mBitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        // decodeByteArray returns null for data it cannot decode, and then no file is created.
        if (mBitmap == null) {
            Log.e(TAG, "bitmap is null.");
            return false;
        }
        FileOutputStream outputStream;
        try {
            outputStream = new FileOutputStream(mSavePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        mBitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
        try {
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * Duration字段转换时分秒字符串
     *
     * @param duration 播放到的时间/s
     * @return
     */
    public static String Duration2Time(int duration) {
        // Formats the seconds as a time of day after the epoch in GMT. For example, 3725 gives
        // 01:02:05. Values of 24 hours or more wrap, so 90000 gives 01:00:00. Because duration *
        // 1000 is int arithmetic, inputs above 2147483 overflow.
        SimpleDateFormat fmt;
        fmt = new SimpleDateFormat("HH:mm:ss");
        TimeZone tz = TimeZone.getTimeZone("GMT+00:00");
        fmt.setTimeZone(tz);
        return fmt.format(duration * 1000);
    }

    /**
     * 取出指定类型的存储文件路径
     *
     * @param type 存储文件类型
     * @param name 文件名，不包含路径和类型后缀
     * @return 文件存储路径，包含完整的目录、文件名和类型后缀
     */
    public String getFilePath(int type, String name) {
        // For example, type FILE_TYPE_CAPTURE and name "cam" give appPath/pictures/cam followed by
        // yyMMddHHmmss and ".png". An unknown type adds neither a folder nor an extension, so the
        // path is appPath/name followed by the timestamp.
        String path = AppConstants.getAppPath(PlayActivity.this);

        //存储文件类型
        switch (type) {
            case FILE_TYPE_RECORD:
                path += File.separator + FOLDER_NAME_RECORD;
                break;
            case FILE_TYPE_CAPTURE:
                path += File.separator + FOLDER_NAME_CAPTURE;
                break;
            case FILE_TYPE_LOG:
                path += File.separator + FOLDER_NAME_LOG;
                break;
            default:
                break;
        }

        //检查目录是否存在
        File fDir = new File(path);
        // mkdirs creates any missing parent folders, and its result is not checked.
        if (!fDir.exists()) {
            fDir.mkdirs();
        }

        //取当前格式化时间为文件名
        String fileName = name + new SimpleDateFormat("yyMMddHHmmss").format(new Date(System.currentTimeMillis()));

        //合成带目录的完整存盘文件名
        switch (type) {
            case FILE_TYPE_RECORD:
                path += File.separator + fileName + ".hmv";
                break;
            case FILE_TYPE_CAPTURE:
                path += File.separator + fileName + ".png";
                break;
            case FILE_TYPE_LOG:
                path += File.separator + fileName + ".txt";
                break;
            default:
                break;
        }

        return path;
    }


    /**
     * The back view does the same as onBackPressed, guarded by mIfExit.
     */
    @OnClick({R.id.help_iv_back, R.id.ll_capture, R.id.ll_guard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.help_iv_back:
                if (!mIfExit) {
                    exitPlayActivity();
                    finish();
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
                break;
            case R.id.ll_capture:
                //拍照
                MainApp.mCapturePath = getFilePath(FILE_TYPE_CAPTURE, equi.getDevicename());
                byte[] adCapture = MainApp.getJni().localCapture(MainApp.mUserId);
                if (adCapture == null) {
                    ToastUtils.showToast(PlayActivity.this, "拍照失败");
                    return;
                }
                if (saveCapturedPic(adCapture, MainApp.mCapturePath)) {
                    // The list is cleared first, so an upload carries only the latest picture.
                    files.clear();
                    files.add(new File(MainApp.mCapturePath));
                    showAddEquiPic();
                } else {
                    Log.e(TAG, "Local capture fail.");
                }
                break;
            case R.id.ll_guard:
                // Arming state is tracked only locally, and changes only when the device call
                // succeeds (0). The label shows the action the next tap will take.
                if (!isGuard) {
                    // The JNI call returns 0 on success. On any other value, the local state and
                    // the label stay unchanged.
                    if (MainApp.getJni().arming(MainApp.mUserId, 1, "") != 0) {
                        ToastUtils.showToast(this, "布防失败");
                        return;
                    }
                    isGuard = !isGuard;
                    tvGuard.setText("撤防");
                    ToastUtils.showToast(this, "布防成功");
                } else {
                    if (MainApp.getJni().disarming(MainApp.mUserId, 1, "") != 0) {
                        ToastUtils.showToast(this, "撤防失败");
                        return;
                    }
                    isGuard = !isGuard;
                    tvGuard.setText("布防");
                    ToastUtils.showToast(this, "撤防成功");
                }
                break;
        }
    }

    private void showAddEquiPic() {
        // Only the confirm action uploads the picture, and it uses equi's id. Cancel just hides
        // the dialog.
        LemonHello.getWarningHello("用于设备展示图片？", "拍照成功,图片存放在:手机存储/norsavik/seller/pictures")
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                    }
                }))
                .addAction(new LemonHelloAction("确定", Color.RED, new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                        postEquiPic(equi.getId());

                    }
                }))
                .show(this);
    }

    /**
     * Set only by a successful upload, and read by exitPlayActivity to build the result.
     */
    private boolean isPicAdd = false;
    private List<File> files = new ArrayList<>();

    /**
     * Sends the files under the "deviceimage" key. A result code of 1 from RtnUtil counts as
     * success. Failure and cancel callbacks do nothing, so isPicAdd keeps its previous value.
     */
    private void postEquiPic(String id) {
        MyPicXutils.upLoad("deviceimage", files, id, new Callback() {
            @Override
            public void success(String result) {
                System.out.println("提交头像" + result);
                if (1 == RtnUtil.getCode(result)) {
                    ToastUtils.showToast(PlayActivity.this, "提交成功!");
                    isPicAdd = true;
                } else {
                    ToastUtils.showToast(PlayActivity.this, "提交失败!");
                    isPicAdd = false;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }

            @Override
            public void onCancelled(String s) {

            }
        });
    }

    /**
     * Maps each of the ten view ids to the values 1 through 10. onClick and setPsiValue look up
     * these values.
     */
    private Map<Integer, Integer> psiMap = new HashMap<Integer, Integer>() {
        {
            put(R.id.psi1, 1);
            put(R.id.psi2, 2);
            put(R.id.psi3, 3);
            put(R.id.psi4, 4);
            put(R.id.psi5, 5);
            put(R.id.psi6, 6);
            put(R.id.psi7, 7);
            put(R.id.psi8, 8);
            put(R.id.psi9, 9);
            put(R.id.psi10, 10);
        }
    };
    private List<Boolean> isSelectedList = Arrays.asList(false, false, false, false, false, false, false, false, false, false);
    private boolean isGuard = false;

    /**
     * Registers this activity as the click listener on each mapped view, and onClick dispatches
     * through psiMap.
     */
    private void setPsiItemClick() {
        //添加点击监听
        Set<Integer> keys = psiMap.keySet();
        for (Integer k : keys) {
            findViewById(k).setOnClickListener(this);
        }
    }

    //设置值
    private void setPsiValue(String[] data) {
        // data[i] goes to the view whose value is i. Values start at 1, so data[0] has no view.
        // For example, three entries fill psi1 with data[1] and psi2 with data[2].
        for (int i = 0; i < data.length; i++) {
            for (Integer k : psiMap.keySet()) {
                if (psiMap.get(k) == i) {
                    ((TextView) findViewById(k)).setText(data[i]);
                }

            }
        }

    } //选中

    private void setOnSelected(boolean c, int id) {
        if (c) {
            findViewById(id).setBackgroundColor(0xFFFF00);
        } else {
            findViewById(id).setBackgroundColor(0xFFF);
        }
    }

    /**
     * Only views registered by setPsiItemClick reach this method. Each click flips the flag at
     * that view's psiMap value and repaints its background to match.
     */
    @Override
    public void onClick(View view) {
        int psi = psiMap.get(view.getId());
        if (isSelectedList.get(psi)) {
            isSelectedList.set(psi, false);
            setOnSelected(false, view.getId());
        } else {
            isSelectedList.set(psi, true);
            setOnSelected(true, view.getId());
        }
    }

    private void setListener() {
    }
}
