/*
 * Holds application-wide state as public fields that other code reads and writes directly: server
 * login and user details, push and upgrade endpoints, app name and OEM strings, LAN search and
 * Wi-Fi settings, a node manager, input for a new device or user, and privilege values. Per-device
 * session state lives in the nested HMDevice. One instance of it sits in a single-slot array and
 * is created on the first getCurrDevice call.
 */
package com.norsavik.kseller.engine;

import android.content.Context;

import com.huamaitel.api.HMCallback;
import com.huamaitel.api.HMDefines;

/**
 * Application数据管理
 */
public class HMData {

    public boolean hasVcaPower = false;

    //是否拥有事件表权限
    public boolean mCanAccessAlarmMsgList = true;
    //是否拥有回放权限
    public boolean mPlayBack = true;

    public boolean mDelDev = false;

    public boolean mAddDev = true;

    //登陆的服务器信息
    public HMDefines.LoginServerInfo mLoginServerInfo = null;

    public String mUpgradeWebServiceAddr = "";
    public int mUpgradeWebServicePort = 0;
    public String mPushWebServiceAddr = "";
    public int mPushWebServicePort = 0;

    public String mPushApiKey = "";

    public String mAppEnglishName = "";
    public String mAppChineseName = "";
    public String mOemTel = "";
    public String mOemCopyRight = "";

    public int mAppBusiness = 1;

    public Context mPushContext = null;
    public int mPushNotRead = 0;

    public boolean mIsPushRunning = false;
    public String mBaiduUserId = "";
    public String mBaiduChannelId = "";
    public String mGeTulClientlId = "";

    public boolean mIsPushMsg = false;

    //App是否在运行状态
    public boolean mIsAppRunning = false;

    //登陆时的局域网参数
    public int mLanSearchId = 0;
    public HMDefines.LanSearchParam mLanSearchParam = null;
    public HMCallback.LanSearchCallback mLanSearchCB = null;


    public HMDefines.WifiConfig mwifiConfig = null;

    public boolean mIsReloadList = false;

    public int mAlarmUnreadCount = 0;

    //从服务器获取更新版本信息
    public HMDefines.APKUpgradeInfo mApkUpgradeInfo = null;
    public String mAPKVersion = "";


    //设备
    public int mServerID = 0;
    public int mTreeID = 0;
    public int mTreeRootID = 0;
    public HMDefines.UserInfo mUserInfo = null;
    public long mServerTime = 0;

    /**
     * Created along with HMData, so it is ready without a separate setup call.
     */
    public HMNodeMgr mNodeMgr = new HMNodeMgr();

    public int mNodeId = 0;
    public String mKeywords = "";

    //new device data
    public String mNewSN = "";
    public String mNewPwd = "";
    public String mNewDeviceName = "";
    public int mDeviceId = 0;
    //new user data
    public String mNewServerUser = "";
    public String mNewServerPwd = "";
    public String mNewEmail = "";
    public String mNewMobile = "";
    public String mNewCaptcha = "";
    public boolean mIsUserExist = true;

    //服务器权限管理
    public int mNetworkStatus = 0;
    /**
     * mServerPrivacy and mPrivacy start at -1, while the neighbouring ints start at 0.
     */
    public int mServerPrivacy = -1;
    public int mPrivacyUserId = 0;
    public int mPrivacy = -1;
    public String mServerPrivacySN = "";

    /**
     * The array has length 1, so 0 is the only index getCurrDevice can use; any other
     * mCurDeviceIndex makes it throw ArrayIndexOutOfBoundsException.
     */
    private final HMDevice[] mDeviceList = new HMDevice[1];

    private int mCurDeviceIndex = 0;

    /**
     * 获取当前设备，第一次使用时要new出来再使用
     */
    public HMDevice getCurrDevice() {
        // The device object is created lazily and then kept, so every later call returns the same
        // shared instance.
        if (mDeviceList[mCurDeviceIndex] == null) {
            mDeviceList[mCurDeviceIndex] = new HMDevice();
        }
        return mDeviceList[mCurDeviceIndex];
    }

    public int getCurDeviceIndex() {
        return mCurDeviceIndex;
    }

    /**
     * No range check here; the value is only checked, by the array itself, when getCurrDevice
     * indexes with it.
     */
    public void setCurDeviceIndex(int mCurDeviceIndex) {
        this.mCurDeviceIndex = mCurDeviceIndex;
    }

    /**
     * Session data for one logged-in device: connection credentials, device info and channel
     * capacities, and the ids, parameters, results and on/off flags for live video, audio, talk,
     * recording, capture, local and remote playback, file search and alarm listening.
     */
    public static class HMDevice {
        //登录成功后，所有设备的相关数据集中在这里，注销时要清空--会有问题，重新登陆该值会重一而建，旧值就没了，也不需要清了
        public int mUserID = 0;
        public String mIP = "";
        /**
         * A Java short holds -32768 to 32767, so port numbers above 32767 end up stored as
         * negative values.
         */
        public short mPort = 0;
        public String mSN = "";
        public String mUser = "";
        public String mPwd = "";

        //设备信息
        public HMDefines.DeviceInfo mDeviceInfo = null;
        //设备能力级
        public HMDefines.ChannelCapacity[] mChannelCapacity = null;


        //当前选择的通道
        public int mCurChannelIndex = 0;

        //直播
        //可以引申为Apk唯一的id
        public int mVideoID = 0;
        //play参数
        public HMDefines.OpenVideoParam mVideoParam = null;
        //play获取到的资源
        public HMDefines.OpenVideoRes mVideoRes = null;
        //可以引申为Apk唯一的id
        public int mAudioID = 0;
        public HMDefines.OpenAudioParam mAudioParam = null;
        public HMDefines.OpenAudioRes mAudioRes = null;

        //对讲
        public int mTalkID = 0;
        public HMDefines.OpenTalkParam mTalkParam = null;

        //录像
        public int mVideoRecordId = 0;
        public String mVideoRecordPath = "";

        //抓图
        public String mCapturePath = "";


        //本地回放
        public int mLocalPlaybackID = 0;
        /**
         * Starts true, unlike every other boolean field of HMDevice, which all start false.
         */
        public boolean mIsLocalPlayback = true;
        public String mLocalPlaybackFolderPath = "";
        public String mLocalPlaybackFilePath = "";
        public HMDefines.LocalPlaybackRes mLocalPlaybackRes = null;


        //查找录像文件,并用于远程回放
        public int mFindRemoteFileId = 0;
        //查到的录像文件列表
        public HMDefines.RemoteFileInfo mFileInfo = null;
        //查找录像文件的参数
        public HMDefines.RemoteFindFileParam mRemoteFindFileParam = null;

        //远程按时间回放
        public int mRemotePlaybackID = 0;
        public HMDefines.RemotePlaybackParm mRemotePlaybackParm = null;
        public HMDefines.RemotePlaybackRes mRemotePlaybackRes = null;

        //报警监听
        public int mAlarmID = 0;
        /**
         * Stays null until a callback is assigned, so code reading it must allow for that.
         */
        public HMCallback.AlarmCallback mAlarmCB = null;
        public boolean mAlarmState = false;
        public int mAlarmArea = 0;
        public String mAlarmExpand = "";


        //是否登录
        public boolean mIfLogin = false;
        //视频状态
        public boolean mIsVideoPlaying = false;
        //音频状态
        public boolean mIsAudioPlaying = false;
        //对讲状态
        public boolean mIsTalking = false;
        //本地录像的状态
        public boolean mIsRecording = false;
        // 开启关闭 报警音
        public boolean mAlarmSoundEnable = false;

    }

}
