/*
 * Plays one recorded video either from a local file or from a remote source through
 * HMJniInterface. The intent decides which, by whether it carries a "Length" extra. Each native
 * call's result becomes a message code posted to mServerHandler on the main thread, which updates
 * the play button or total time, or closes the screen on failure. Once playback starts, a runnable
 * on a worker HandlerThread polls the position every 500 ms and posts MSG_PLAYBACK_POSITION to
 * mUIHandler, which moves the seek bar and closes the screen near the end. Releasing the seek bar
 * restarts remote playback at the chosen second.
 */
package com.norsavik.kseller.playback;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huamaitel.api.HMDefines.LocalPlaybackRes;
import com.huamaitel.api.HMDefines.RemotePlaybackParm;
import com.huamaitel.api.HMDefines.RemotePlaybackRes;
import com.huamaitel.api.HMJniInterface;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.engine.HMEngine;
import com.norsavik.kseller.engine.HMHandlers;
import com.norsavik.kseller.setting.BaseActivity;
import com.norsavik.kseller.view.PlayerSeekBar;
import com.norsavik.kseller.view.ToastShow;

import java.text.DecimalFormat;

public class PlaybackDisplay extends BaseActivity implements
        SeekBar.OnSeekBarChangeListener {
    //播放、暂停按钮
    private Button mbtnPlayRecordControl = null;
    //进度条
    private PlayerSeekBar mskPlayRecordSeekBar = null;
    //进度时间
    private TextView mtvDisplayTime = null;
    //总时间
    private TextView mtvAllTime = null;
    //进度条位置
    private int mSeekbarPos = 0;
    //总时间
    private int mAlltime = 0;
    //当前时间
    private long mCurrentTime = 0;

    private final ToastShow mToastShow = new ToastShow();

    /**
     * Second at which the current remote playback was started; 0 until the seek bar is released,
     * then the bar's value. It is added to the native current time to get the absolute position.
     */
    private int mSeekTime = 0;

    // 点击事件的记录时间
    private static long lastClickTime;
    /**
     * Polling task; it reschedules itself after each run, so one start keeps it going until
     * stopGetCurrTime removes it.
     */
    private final GetCurrTimeRun mGetCurrTimeRun = new GetCurrTimeRun();
    // 识别码(本地、远程)
    public boolean mIsLocalPlayback = true;
    // 播放按钮的状态 1 播放，2 暂停
    private static final int mPLAY = 1;
    /**
     * Tag mPLAY means the video is playing, so a click pauses; mPAUSE means paused, so a click
     * resumes. The tag flips only when the matching success message arrives.
     */
    private static final int mPAUSE = 2;
    //录像文件路径
    private String recordPah;
    private HMJniInterface mJni = null;
    public HMHandlers mHandlers = new HMHandlers();
    //远程
    public RemotePlaybackParm mRemotePlaybackParm = null;
    public RemotePlaybackRes mRemotePlaybackRes = null;
    /**
     * Remote playback handle; -1 from startRemotePlayback marks failure.
     */
    long mRemotePlaybackID;
    /**
     * Tags every posted poll so stopGetCurrTime can remove them all at once without touching the
     * exit task on mHandler.
     */
    Object token = new Object();
    //本地
    long mLocalPlaybackID;
    public LocalPlaybackRes mLocalPlaybackRes = null;

    //本地开始播放
    public static final int MSG_LOCAL_PLAYBACK_START = 0xa1;
    //本地停止播放
    public static final int MSG_LOCAL_PLAYBACK_STOP = 0xa2;
    //本地暂停播放
    public static final int MSG_LOCAL_PLAYBACK_PAUSE = 0xa3;
    //本地重新播放
    public static final int MSG_LOCAL_PLAYBACK_RESUME = 0xa4;
    //播放位置
    public static final int MSG_PLAYBACK_POSITION = 0xa5;
    //远程开始播放
    public static final int MSG_REMOTE_PLAYBACK_SATART = 0xa8;
    //远程暂停播放
    public static final int MSG_REMOTE_PLAYBACK_PAUSE = 0xa9;
    //远程重新播放
    public static final int MSG_REMOTE_PLAYBACK_RESUME = 0xaa;
    //远程停止播放
    public static final int MSG_REMOTE_PLAYBACK_STOP = 0xab;
    //打开远程播放资源
    public static final int MSG_OPEN_REMOTE_FILE = 0xac;
    //查询远程播放资源
    public static final int MSG_FIND_REMOTE_FILE = 0xad;
    //关闭远程播放资源
    public static final int MSG_CLOSE_REMOTE_FILE = 0xae;


    //本地开始播放失败
    public static final int MSG_LOCAL_PLAYBACK_START_FAIL = 0x105;
    //本地停止播放失败
    public static final int MSG_LOCAL_PLAYBACK_STOP_FAIL = 0x106;
    //本地暂停播放失败
    public static final int MSG_LOCAL_PLAYBACK_PAUSE_FAIL = 0x107;
    //本地重新播放失败
    public static final int MSG_LOCAL_PLAYBACK_RESUME_FAIL = 0x108;
    //播放位置失败
    public static final int MSG_LOCAL_PLAYBACK_POSITION_FAIL = 0x109;
    //远程开始播放失败
    public static final int MSG_REMOTE_PLAYBACK_SATART_FAIL = 0x10c;
    //远程暂停播放失败
    public static final int MSG_REMOTE_PLAYBACK_PAUSE_FAIL = 0x10d;
    //远程重新播放失败
    public static final int MSG_REMOTE_PLAYBACK_RESUME_FAIL = 0x10e;
    //远程停止播放失败
    public static final int MSG_REMOTE_PLAYBACK_STOP_FAIL = 0x10f;
    //打开远程播放资源失败
    public static final int MSG_OPEN_REMOTE_FILE_FAIL = 0x110;
    //查询远程播放资源失败
    public static final int MSG_FIND_REMOTE_FILE_FAIL = 0x111;
    //关闭远程播放资源失败
    public static final int MSG_CLOSE_REMOTE_FILE_FAIL = 0x112;
    /**
     * Bound to mHandlerThread's looper; only the position poll and the exit task run on it.
     */
    private Handler mHandler;
    private HandlerThread mHandlerThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_play);
        // Keeps the screen on while this Activity's window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //将handler对象交给HMEngine的线程管理
        HMEngine.getEngine().getThreadMgr().setMsgHandler(mHandlers);
        //handler处理函数，在activity的onMessageHandler函数中实例对象,处理消息
        onMessageHandled();

        mbtnPlayRecordControl = (Button) findViewById(R.id.record_control);
        mskPlayRecordSeekBar = (PlayerSeekBar) findViewById(R.id.record_seekbar);
        mtvDisplayTime = (TextView) findViewById(R.id.display_time);
        mtvAllTime = (TextView) findViewById(R.id.total_time);
        mtvDisplayTime.setText("00:00");

        mJni = new HMJniInterface();
        //设置播放暂停按钮的标记
        mbtnPlayRecordControl.setTag(mPLAY);
        // mHandler is bound to the worker thread's own looper, so each position poll runs off
        // the UI thread.
        mHandlerThread = new HandlerThread("");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        /**
         * 点击播放按钮
         */
        mbtnPlayRecordControl.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clicks within 500 ms of the last accepted one only show a toast and are dropped.
                if (isFastDoubleClick()) {
                    mToastShow.show(PlaybackDisplay.this,
                            "你点得太快了！");
                    return;
                }
                // The tag set in onCreate and by the server handler decides whether this click
                // pauses or resumes.
                switch (Integer.parseInt(v.getTag().toString())) {
                    case mPLAY:
                        //暂停播放
                        if (mIsLocalPlayback) {
                            // A return of 0 means success; the matching message then changes the
                            // tag and icon, while failure codes leave them unchanged.
                            mHandlers.mServerHandler.sendEmptyMessage(mJni.pauseLocalPlayback(mLocalPlaybackID) == 0 ? MSG_LOCAL_PLAYBACK_PAUSE : MSG_LOCAL_PLAYBACK_PAUSE_FAIL);
                        } else {
                            mHandlers.mServerHandler.sendEmptyMessage(mJni.pauseRemotePlayback(mRemotePlaybackID) == 0 ? MSG_REMOTE_PLAYBACK_PAUSE : MSG_REMOTE_PLAYBACK_PAUSE_FAIL);
                        }
                        break;
                    case mPAUSE:
                        //开始播放
                        if (mIsLocalPlayback) {
                            mHandlers.mServerHandler.sendEmptyMessage(mJni.resumeLocalPlayback(mLocalPlaybackID) == 0 ? MSG_LOCAL_PLAYBACK_RESUME : MSG_LOCAL_PLAYBACK_RESUME_FAIL);

                        } else {
                            mHandlers.mServerHandler.sendEmptyMessage(mJni.resumeRemotePlayback(mRemotePlaybackID) == 0 ? MSG_REMOTE_PLAYBACK_RESUME : MSG_REMOTE_PLAYBACK_RESUME_FAIL);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        mskPlayRecordSeekBar.setOnSeekBarChangeListener(this);
        // Must follow onMessageHandled, because start posts to mServerHandler, which that method
        // creates.
        start();
    }

    /**
     * 防止双击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // lastClickTime is static, so the window spans every instance. Example: after an accepted
        // click at 10000 ms, one at 10300 ms is rejected (300 < 500) and one at 10600 ms is
        // accepted.
        if (0 < time && time - lastClickTime < 500) {
            return true;
        }
        // Only accepted clicks move the reference time, so rejected taps do not extend the window.
        lastClickTime = time;
        return false;
    }

    private void start() {

        recordPah = getIntent().getStringExtra("RecordPath");
        // A "Length" extra marks remote playback; without it the path is treated as a local file.
        mIsLocalPlayback = !getIntent().hasExtra("Length");
        if (mIsLocalPlayback) {//本地回放
            LocalPlaybackRes localPlaybackRes = new LocalPlaybackRes();
            // localPlaybackRes is filled by the native call; its recordLength is read when
            // MSG_LOCAL_PLAYBACK_START is handled.
            mLocalPlaybackID = mJni.startLocalPlayback(recordPah, localPlaybackRes);
            mLocalPlaybackRes = localPlaybackRes;
            HMHandlers handlers = mHandlers;
            if (handlers.mServerHandler == null) {
                return;
            } else {
                Message msg = new Message();
                msg.what = PlaybackDisplay.MSG_LOCAL_PLAYBACK_START;
                handlers.mServerHandler.sendMessage(msg);
                // Local playback is not seekable; onStopTrackingTouch ignores it as well.
                mskPlayRecordSeekBar.setClickable(false);
            }
        } else { // 远程播放
            mskPlayRecordSeekBar.setClickable(true);
            startPlayRemote();
        }
    }

    /**
     * 启动远程文件回放
     */
    private void startPlayRemote() {
        RemotePlaybackParm playbackParm = new RemotePlaybackParm();
        playbackParm.fileName = recordPah;
        playbackParm.key = "";
        playbackParm.playbackMode = 1;
        // Starts at the second last chosen on the seek bar, or at 0 on first open.
        playbackParm.playbackTime = mSeekTime;
        RemotePlaybackRes playbackRes = new RemotePlaybackRes();
        mRemotePlaybackParm = playbackParm;
        mRemotePlaybackRes = playbackRes;
        //获取远程播放通道
        mRemotePlaybackID = mJni.startRemotePlayback(MainApp.mUserId, playbackParm,
                playbackRes);
        // -1 means the native start failed; that message shows a toast and closes the screen.
        mHandlers.mServerHandler.sendEmptyMessage(mRemotePlaybackID == -1 ? MSG_REMOTE_PLAYBACK_SATART_FAIL : MSG_REMOTE_PLAYBACK_SATART);
    }

    void startGetCurrTime() {
        // Schedules one poll 500 ms from now on the worker thread; the runnable calls this again,
        // giving a steady 500 ms cycle.
        mHandler.postAtTime(mGetCurrTimeRun, token, SystemClock.uptimeMillis() + 500);
    }

    void stopGetCurrTime() {
        mHandler.removeCallbacksAndMessages(token);
    }

    private void stopPlay() {
        // Stops whichever playback handle matches the current mode.
        if (mIsLocalPlayback) {
            mJni.stopLocalPlayback(mLocalPlaybackID);
        } else {
            mJni.stopRemotePlayback(mRemotePlaybackID);
        }

    }

    @SuppressLint("HandlerLeak")
    public void onMessageHandled() {
        // A Handler built without a Looper uses the current thread's looper; onCreate runs on the
        // main thread, so both handlers here run there and may update views.
        mHandlers.mServerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_LOCAL_PLAYBACK_START:
                        startGetCurrTime();
                        // The local length is used as milliseconds, so the seek bar and
                        // millis2Time work in ms for local playback.
                        mAlltime = mLocalPlaybackRes.recordLength;
                        mskPlayRecordSeekBar.setMax(mAlltime);
                        mtvAllTime.setText("/" + millis2Time(mAlltime));
                        break;
                    case MSG_LOCAL_PLAYBACK_STOP:
                    case MSG_REMOTE_PLAYBACK_STOP:
                        break;
                    case MSG_LOCAL_PLAYBACK_PAUSE:
                        // Marks the paused state so the next click resumes, and shows the play
                        // icon.
                        mbtnPlayRecordControl.setTag(mPAUSE);
                        mbtnPlayRecordControl
                                .setBackgroundResource(R.mipmap.play_page_button_play_nor);
                        mToastShow.show(PlaybackDisplay.this, "已暂停");
                        break;
                    case MSG_LOCAL_PLAYBACK_RESUME:
                        mbtnPlayRecordControl.setTag(mPLAY);
                        mbtnPlayRecordControl
                                .setBackgroundResource(R.mipmap.play_page_button_pause_nor);
                        mToastShow.show(PlaybackDisplay.this, "开始播放");
                        break;

                    case MSG_REMOTE_PLAYBACK_SATART:
                        startGetCurrTime();
                        // Remote lengths are in seconds; if the result reports 0, the "Length"
                        // extra is used instead, cast to int.
                        mAlltime = mRemotePlaybackRes.continuousTime;
                        if (0 == mAlltime) {
                            mAlltime = (int) getIntent().getLongExtra(
                                    "Length", 0);
                        }
                        // Seconds are scaled to milliseconds for millis2Time in the next call; for
                        // example, 125 s shows "/02:05".
                        mskPlayRecordSeekBar.setMax(mAlltime);
                        mtvAllTime.setText("/"
                                + millis2Time(mAlltime * 1000));
                        break;
                    case MSG_REMOTE_PLAYBACK_PAUSE:
                        mbtnPlayRecordControl.setTag(mPAUSE);
                        mbtnPlayRecordControl
                                .setBackgroundResource(R.mipmap.play_page_button_play_nor);
                        mToastShow.show(PlaybackDisplay.this,
                                "已暂停");
                        break;
                    case MSG_REMOTE_PLAYBACK_RESUME:
                        mbtnPlayRecordControl.setTag(mPLAY);
                        mbtnPlayRecordControl
                                .setBackgroundResource(R.mipmap.play_page_button_pause_nor);
                        mToastShow.show(PlaybackDisplay.this,
                                "开始播放");
                        break;


                    case MSG_LOCAL_PLAYBACK_PAUSE_FAIL:
                    case MSG_LOCAL_PLAYBACK_RESUME_FAIL:
                    case MSG_LOCAL_PLAYBACK_STOP_FAIL:
                        break;
                    case MSG_LOCAL_PLAYBACK_START_FAIL:
                        mToastShow.show(PlaybackDisplay.this, "播放录像失败");
                        finish();
                        break;


                    case MSG_REMOTE_PLAYBACK_SATART_FAIL:
                        mToastShow.show(PlaybackDisplay.this,
                                "打开录像文件失败");
                        finish();
                        break;
                    case MSG_REMOTE_PLAYBACK_PAUSE_FAIL:
                        mToastShow.show(PlaybackDisplay.this,
                                "暂停播放失败");
                        break;
                    case MSG_REMOTE_PLAYBACK_RESUME_FAIL:
                    case MSG_REMOTE_PLAYBACK_STOP_FAIL:
                        break;

                    default:
                        break;
                }
            }
        };

        mHandlers.mUIHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case MSG_PLAYBACK_POSITION:

                        // For local playback, mSeekbarPos is treated as a percentage of mAlltime.
                        if (mIsLocalPlayback) {
                            // Example: mSeekbarPos 50 and mAlltime 120000 give curTime 60000,
                            // shown as 01:00; the result is clamped to 0..mAlltime.
                            int curTime = Math.max(
                                    0,
                                    Math.min((mSeekbarPos * mAlltime) / 100,
                                            mAlltime));
                            mskPlayRecordSeekBar.setProgress(curTime);
                            mtvDisplayTime.setText(millis2Time(curTime));

                            // Closes the screen once the position formats the same as the total or
                            // is within the last 1000 ms.
                            if (millis2Time(mSeekbarPos * mAlltime / 100)
                                    .equals(millis2Time(mAlltime))
                                    || curTime >= mAlltime - 1000) {
                                finish();
                            }

                        } else {
                            // mCurrentTime is in ms and the bar in seconds. Example: mCurrentTime
                            // 35000 and mAlltime 120 give 35, shown as 00:35.
                            int currentTime = Math.max(0, Math.min((int) (mCurrentTime / 1000), mAlltime));
                            mskPlayRecordSeekBar.setProgress(currentTime);
                            mtvDisplayTime.setText(millis2Time(currentTime * 1000));

                            // Closes the screen when the formatted times match or the position is
                            // within the last second.
                            if (millis2Time(mCurrentTime).equals(
                                    millis2Time(mAlltime * 1000))
                                    || currentTime >= mAlltime - 1) {
                                finish();
                            }

                        }
                        break;

                    default:
                        break;
                }
            }
        };
    }

    /**
     * @param millisecond 毫秒
     * @return 以分和秒为刻度的字符串表示
     */
    public String millis2Time(long millisecond) {
        // Negative input is treated as 0.
        millisecond = Math.max(millisecond, 0);
        DecimalFormat decimalFormat = new DecimalFormat("00");
        long seconds = millisecond / 1000;
        // Hours appear only from 3600 s up. Example: 3725000 ms is 3725 s, giving 01:02:05; 59000
        // ms gives 00:59.
        if (seconds >= 3600) {
            long hours = seconds / 3600;
            long minutes = (seconds % 3600) / 60;
            long second = seconds % 60;
            return decimalFormat.format(hours) + ":"
                    + decimalFormat.format(minutes) + ":"
                    + decimalFormat.format(second);
        } else {
            long minutes = seconds / 60;
            long second = seconds % 60;
            return decimalFormat.format(minutes) + ":"
                    + decimalFormat.format(second);
        }
    }

    public class GetCurrTimeRun implements Runnable {
        @Override
        public void run() {
            if (mIsLocalPlayback) {
                // Runs on the worker thread; this value feeds the percentage formula in
                // mUIHandler.
                mSeekbarPos = mJni
                        .getLocalPlaybackpostion(mLocalPlaybackID);
            } else {
                mJni.getRemoteCurrentTime();
                // Adds the seek offset to the native time; for example, mSeekTime 30 and a native
                // value of 5000 give 35000 ms.
                mCurrentTime = mSeekTime * 1000
                        + mJni.getRemoteCurrentTime();
            }
            // Display work is handed to the main thread, since views cannot be changed from this
            // worker thread.
            mHandlers.mUIHandler.sendEmptyMessage(MSG_PLAYBACK_POSITION);
            // Reschedules itself; polling stops only when stopGetCurrTime removes the pending
            // post.
            startGetCurrTime();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // Seeking applies only to remote playback.
        if (!mIsLocalPlayback) {
            // Polling stops first so a position from the old playback cannot overwrite the chosen
            // one.
            stopGetCurrTime();
            // The bar's max is the length in seconds, so its progress is an offset in seconds.
            mSeekTime = seekBar.getProgress();
            mCurrentTime = mSeekTime * 1000;
            // Shows the chosen position at once, before the new playback starts.
            mHandlers.mUIHandler.sendEmptyMessage(MSG_PLAYBACK_POSITION);
            // Remote playback is stopped and reopened at mSeekTime; its start message restarts
            // polling and resets the total time.
            stopPlay();
            startPlayRemote();
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onDestroy() {
        mskPlayRecordSeekBar.setProgress(0);
        mtvDisplayTime.setText(millis2Time(0));
        // Polling stops before playback so no new poll is queued against a stopped handle.
        stopGetCurrTime();
        stopPlay();
        // The exit task is posted to the worker queue, so it runs after any task already queued
        // there.
        postExitWorkThread();
        super.onDestroy();
    }

    private void postExitWorkThread() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Quitting the looper ends the HandlerThread's loop, and its thread then exits.
                mHandler.getLooper().quit();
                mHandlerThread.interrupt();
            }
        });
    }
}
