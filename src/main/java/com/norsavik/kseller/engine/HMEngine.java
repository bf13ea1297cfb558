/*
 * Wraps a native SDK for cameras and their server accounts behind one shared engine object,
 * exposed through HMJniInterface. Most hm_ methods store their arguments in fields of the shared
 * HMData object and then hand off to an HMThreadMgr thread_ method, without waiting for a result.
 * The jni_ methods read those same HMData fields, call the native layer, and write the handles it
 * returns back into HMData. Handles carry an order between calls: jni_connectServer sets
 * mServerID, which the server, tree and account calls use; jni_getTree sets mTreeID, which the
 * sort, filter, root and search calls use; jni_login or jni_loginEx sets the current device's
 * mUserID, which the media, alarm and Wi-Fi calls use. A returned handle of -1 means failure, and
 * the jni_ methods report it as -1, or as 0 on success.
 */
package com.norsavik.kseller.engine;

import android.content.Context;
import android.util.Log;

import com.huamaitel.api.HMCallback;
import com.huamaitel.api.HMDefines;
import com.huamaitel.api.HMJniInterface;

public class HMEngine
{
	/**
	 * The single engine instance, created lazily by getEngine and kept for the life of the
	 * process.
	 */
	private static HMEngine mHMEngine;
	/**
	 * The native bridge; each jni_ method and several hm_ methods call it directly.
	 */
	private HMJniInterface mJni;
	/**
	 * Shared parameter and result state: hm_ methods write inputs here, and jni_ methods read them
	 * and store the handles they get back.
	 */
	private HMData mHmData;
	/**
	 * Receives the asynchronous requests made by most hm_ methods.
	 */
	private HMThreadMgr mThreadMgr;
	
	/**
	 * Private, so getEngine is the only way to obtain an engine, and all three collaborators exist
	 * from construction on.
	 */
	private HMEngine()
	{
		mJni = null;
		mHmData = null;
		mThreadMgr = null;
		mJni = new HMJniInterface();
		mHmData = new HMData();
		mThreadMgr = new HMThreadMgr();
	}
	
	/**
	 * Synchronized so that two threads asking at the same moment cannot each build an engine and
	 * end up with different HMData state; a log line at error level marks the single creation.
	 */
	public static synchronized HMEngine getEngine()
	{
		if(mHMEngine == null)
		{
			Log.e("see1000", "New HMEngine() called.");
			mHMEngine = new HMEngine();
		}
		return mHMEngine;
	}
	
	public HMData getData()
	{
		return mHmData;
	}
	
	public HMThreadMgr getThreadMgr()
	{
		return mThreadMgr;
	}
	
	public HMJniInterface getJNI()
	{
		return mJni;
	}
	
	public void hm_init()
	{
		mThreadMgr.thread_init();
	}
	
	public void hm_uninit()
	{
		mThreadMgr.thread_uninit();
	}
	
	public int hm_getLastSDKError()
	{
		return jni_getLastSDKError();
	}
	
	public void hm_connectServer()
	{
		mThreadMgr.thread_connectServer();
	}
	
	public void hm_disconnectServer()
	{
		mThreadMgr.thread_disconnectServer();
	}
	
	public void hm_getDeviceList()
	{
		mThreadMgr.thread_getDeviceList();
	}
	
	public void hm_getUserInfo()
	{
		mThreadMgr.thread_getUserInfo();
	}
	
	public void hm_getTransferInfo()
	{
		mThreadMgr.thread_getTransferInfo();
	}
	
	public int hm_getNodeType(int nodeID)
	{
		return jni_getNodeType(nodeID);
	}
	
	public String hm_getNodeUrl(int nodeID)
	{
		return jni_getNodeUrl(nodeID);
	}
	
	public String hm_getNodeName(int nodeID)
	{
		return jni_getNodeName(nodeID);
	}
	
	public boolean hm_isOnline(int nodeID)
	{
		return jni_isOnline(nodeID);
	}
	
	public HMDefines.ChannelInfo hm_getChannelInfo(int nodeID)
	{
		return jni_getChannelInfo(nodeID);
	}
	
	public void hm_getTree()
	{
		mThreadMgr.thread_getTree();
	}
	
	public void hm_stopServerInteractive()
	{
		mThreadMgr.thread_stopServerInteractive();
	}
	
	public void hm_stopDeviceInteractive()
	{
		mThreadMgr.thread_stopDeviceInteractive();
	}
	
	public void hm_sortTree()
	{
		mThreadMgr.thread_sortTree();
	}
	
	/**
	 * The keyword is written to mKeywords before the thread request, because jni_filterTree reads
	 * it from there and passes it to the native filter on mTreeID.
	 */
	public void hm_filterTree(String keyword)
	{
		mHmData.mKeywords = keyword;
		mThreadMgr.thread_filterTree();
	}
	
	public int hm_getRoot()
	{
		return jni_getRoot();
	}

	public int hm_getDeviceId(int offset)
	{
		return jni_getDeviceId(offset);
	}

	public String hm_getDeviceSn(int offset)
	{
		return jni_getDeviceSn(offset);
	}
	
	public int hm_findDeviceBySn(String deviceSn)
	{
		return jni_findDeviceBySn(deviceSn);
	}

	public int hm_getChildrenCount(int parentID)
	{
		return jni_getChildrenCount(parentID);
	}
	
	public int hm_getOnlineCount(int nodeID, HMDefines.NodeCount stuNodeCount)
	{
		return jni_getOnlineCount(nodeID, stuNodeCount);
	}
	
	public int hm_getChildAt(int parentID, int offset)
	{
		return jni_getChildAt(parentID, offset);
	}

	public int hm_getParentId(int nodeID)
	{
		return jni_getParentId(nodeID);
	}
	
	/**
	 * Fills the SN, password and name slots that hm_bindDevice and hm_modifyDeviceName also use,
	 * so the last caller's values are the ones a pending request sees.
	 */
	public void hm_bindDevice2(String deviceSN, String pwd, String deviceName)
	{
		mHmData.mNewSN = deviceSN;
		mHmData.mNewPwd = pwd;
		mHmData.mNewDeviceName = deviceName;
		mThreadMgr.thread_bindDevice2();
	}
	
	public void hm_bindDevice(String deviceSN, String pwd)
	{
		mHmData.mNewSN = deviceSN;
		mHmData.mNewPwd = pwd;
		mThreadMgr.thread_bindDevice();
	}
	
	/**
	 * mDeviceId is shared: jni_bindDevice overwrites it with the id of a new binding, and
	 * jni_modifyDeviceName renames whichever device it names at that moment.
	 */
	public void hm_unbindDevice(int deviceID)
	{
		mHmData.mDeviceId = deviceID;
		mThreadMgr.thread_unbindDevice();
	}
	
	/**
	 * No device id is taken here; the rename goes to the mDeviceId left by the last
	 * hm_unbindDevice or successful jni_bindDevice, so set that first.
	 */
	public void hm_modifyDeviceName(String deviceName)
	{
		mHmData.mNewDeviceName = deviceName;
		mThreadMgr.thread_modifyDeviceName();
	}
	
	public int hm_getAllDeviceCount()
	{
		return jni_getAllDeviceCount();
	}
	
	public int hm_getAllDeviceAt(int offset)
	{
		return jni_getAllDeviceAt(offset);
	}
	
	/**
	 * This call is synchronous. It passes the id straight to the native layer and leaves mNodeId
	 * untouched, so a pending hm_loginEx still reads its own node id.
	 */
	public int hm_getDevicePower(int deviceId)
	{
		return mJni.getDevicePower(deviceId);
	}
	
	public void hm_releaseTree()
	{
		mThreadMgr.thread_releaseTree();
	}
	
	public void hm_saveToken(Context pushContext)
	{
		mHmData.mPushContext = pushContext;
		mThreadMgr.thread_saveToken();
	}
	
	public void hm_saveToken()
	{
		mThreadMgr.thread_saveToken();
	}
	
	/**
	 * The device id is stored in mPrivacyUserId, which jni_setDevicePrivacy passes to the native
	 * call together with mPrivacy.
	 */
	public void hm_setDevicePrivacy(int deviceId, int privacy)
	{
		mHmData.mPrivacyUserId = deviceId;
		mHmData.mPrivacy = privacy;
		mThreadMgr.thread_setDevicePrivacy();
	}
	
	/**
	 * The user name is stored as mServerPrivacySN and sent with mServerID, so a server connection
	 * should exist before this request runs.
	 */
	public void hm_setServerPrivacy(String userName, int privacy)
	{
		mHmData.mServerPrivacy = privacy;
		mHmData.mServerPrivacySN = userName;
		mThreadMgr.thread_setServerPrivacy();
	}
	
	/**
	 * Like hm_getDevicePower, this passes the id straight to the native layer and leaves mNodeId
	 * untouched.
	 */
	public int hm_getServerPrivacy(int deviceId)
	{
		return mJni.getServerPrivacy(deviceId);
	}
	
	/**
	 * This and the registration and password-reset requests below reach the server through
	 * mLoginServerInfo's ip and port, so that info must be filled in before they run. They do not
	 * need an open connection in mServerID.
	 */
	public void hm_isUserExist(String userName)
	{
		mHmData.mNewServerUser = userName;
		mThreadMgr.thread_isUserExist();
	}
	
	public void hm_registerByMobile(String userName, String pwd, String mobile, String authCode)
	{
		mHmData.mNewServerUser = userName;
		mHmData.mNewServerPwd = pwd;
		mHmData.mNewMobile = mobile;
		mHmData.mNewCaptcha = authCode;
		mThreadMgr.thread_registerByMobile();
	}
	
	public void hm_registerByEmail(String userName, String pwd, String eMail)
	{
		mHmData.mNewServerUser = userName;
		mHmData.mNewServerPwd = pwd;
		mHmData.mNewEmail = eMail;
		mThreadMgr.thread_registerByEmail();
	}
	
	public void hm_requestCaptcha(String userName, String mobile)
	{
		mHmData.mNewServerUser = userName;
		mHmData.mNewMobile = mobile;
		mThreadMgr.thread_requestCaptcha();
	}
	
	public void hm_resetPasswordByEmail(String userName, String eMail)
	{
		mHmData.mNewServerUser = userName;
		mHmData.mNewEmail = eMail;
		mThreadMgr.thread_resetPasswordByEmail();
	}
	
	public void hm_resetPasswordByMobile(String userName, String pwd, String mobile, String authCode)
	{
		mHmData.mNewServerUser = userName;
		mHmData.mNewServerPwd = pwd;
		mHmData.mNewMobile = mobile;
		mHmData.mNewCaptcha = authCode;
		mThreadMgr.thread_resetPasswordByMobile();
	}

	/**
	 * Arguments map to the current device slot as follows: user goes to mSN and account goes to
	 * mUser. jni_login later reads all five values back from that slot.
	 */
	public void hm_login(String ip, short port, String user, String account, String pwd)
	{
		mHmData.getCurrDevice().mIP = ip;
		mHmData.getCurrDevice().mPort = port;
		mHmData.getCurrDevice().mSN = user;
		mHmData.getCurrDevice().mUser = account;
		mHmData.getCurrDevice().mPwd = pwd;
		mThreadMgr.thread_login();
	}

	/**
	 * Only the node id is stored. The connect hint goes straight to the thread manager, and
	 * jni_loginEx reads mNodeId from HMData.
	 */
	public void hm_loginEx(int deviceId, int connetHint)
	{
		mHmData.mNodeId = deviceId;
		mThreadMgr.thread_loginEx(connetHint);
	}
	
	public void hm_logout()
	{
		mThreadMgr.thread_logout();
	}
	
	public int hm_getConnectMode()
	{
		return jni_getConnectMode();
	}
	
	/**
	 * Runs synchronously on the caller's thread and asks about the current device's mUserID, so it
	 * only makes sense after a successful login.
	 */
	public int jni_getConnectMode()
	{
		return mJni.getConnectMode(mHmData.getCurrDevice().mUserID);
	}
	
	public int hm_getConnectPolicy()
	{
		return jni_getConnectPolicy();
	}
	
	/**
	 * The callback is registered for the current mUserID, so the login must finish before it is
	 * set.
	 */
	public int hm_setNetworkCallback(HMCallback.NetworkCallback callback)
	{
		return jni_setNetworkCallback(callback);
	}

	public void hm_setOSDCallback(HMCallback.OSDCallback callback)
	{
		jni_setOSDCallback(callback);
	}
	
	public void hm_getDeviceInfo()
	{
		mThreadMgr.thread_getDeviceInfo();
	}

	public void hm_getChannelCapacity()
	{
		mThreadMgr.thread_getChannelCapacity();
	}

	/**
	 * Parameter and result objects go into the current device slot, where jni_startVideo reads
	 * them. The native call keeps the video handle in mVideoID.
	 */
	public void hm_startVideo(HMDefines.OpenVideoParam videoParam, HMDefines.OpenVideoRes videoRes)
	{
		mHmData.getCurrDevice().mVideoParam = videoParam;
		mHmData.getCurrDevice().mVideoRes = videoRes;
		mThreadMgr.thread_startVideo();
	}
	
	public int hm_setRenderCallback(HMCallback.RenderCallback callback)
	{
		return jni_setRenderCallback(callback);
	}

	public void hm_stopVideo()
	{
		mThreadMgr.thread_stopVideo();
	}
	
	/**
	 * Replaces the stored video parameters. jni_switchHDSD passes the old mVideoID and then
	 * overwrites it with the handle it gets back, which is -1 on failure.
	 */
	public void hm_switchHDSD(HMDefines.OpenVideoParam param, HMDefines.OpenVideoRes videoRes)
	{
		mHmData.getCurrDevice().mVideoParam = param;
		mHmData.getCurrDevice().mVideoRes = videoRes;
		mThreadMgr.thread_switchHDSD();
	}

	public void hm_startAudio(HMDefines.OpenAudioParam audioParam, HMDefines.OpenAudioRes audioRes)
	{
		mHmData.getCurrDevice().mAudioParam = audioParam;
		mHmData.getCurrDevice().mAudioRes = audioRes;
		mThreadMgr.thread_startAudio();
	}

	public void hm_stopAudio()
	{
		mThreadMgr.thread_stopAudio();
	}
	
	public void hm_startTalk(HMDefines.OpenTalkParam talkParam)
	{
		mHmData.getCurrDevice().mTalkParam = talkParam;
		mThreadMgr.thread_startTalk();
	}
	
	public void hm_stopTalk()
	{
		mThreadMgr.thread_stopTalk();
	}
	
	/**
	 * Synchronous and fire-and-forget: the native result from jni_ptzControl is dropped here.
	 */
	public void hm_ptzControl(int command, int channelID, int speed)
	{
		jni_ptzControl(command, channelID, speed);
	}
	
	public void hm_startAlarm(HMCallback.AlarmCallback alarmCB)
	{
		mHmData.getCurrDevice().mAlarmCB = alarmCB;
		mThreadMgr.thread_startAlarm();
	}
	
	public void hm_stopAlarm()
	{
		mThreadMgr.thread_stopAlarm();
	}
	
	/**
	 * The area id goes into mAlarmArea and the phone into mAlarmExpand. hm_disarming reuses the
	 * same two fields with a channel id and a password.
	 */
	public void hm_arming(int areaID, String phone)
	{
		mHmData.getCurrDevice().mAlarmArea = areaID;
		mHmData.getCurrDevice().mAlarmExpand = phone;
		mThreadMgr.thread_arming();
	}
	
	public void hm_disarming(int channelID, String pwd)
	{
		mHmData.getCurrDevice().mAlarmArea = channelID;
		mHmData.getCurrDevice().mAlarmExpand = pwd;
		mThreadMgr.thread_disarming();
	}
	
	public void hm_getAlarmState()
	{
		mThreadMgr.thread_getAlarmState();
	}
	
	/**
	 * The path stays in mVideoRecordPath until jni_startLocalRecord reads it. The returned
	 * mVideoRecordId is then what the record-time and stop calls use.
	 */
	public void hm_startLocalRecord(String savePath)
	{
		mHmData.getCurrDevice().mVideoRecordPath = savePath;
		mThreadMgr.thread_startLocalRecord();
	}
	
	public int hm_getLocalRecordTime()
	{
		return jni_getLocalRecordTime();
	}
	
	public void hm_stopLocalRecord()
	{
		mThreadMgr.thread_stopLocalRecord();
	}
	
	/**
	 * Stores mCapturePath before the request. jni_localCapture itself takes only mUserID and
	 * returns the image bytes rather than a path.
	 */
	public void hm_capture(String savePath)
	{
		mHmData.getCurrDevice().mCapturePath = savePath;
		mThreadMgr.thread_capture();
	}
	
	public void hm_startLocalPlayback(String videoPath, HMDefines.LocalPlaybackRes playbackRes)
	{
		mHmData.getCurrDevice().mLocalPlaybackFilePath = videoPath;
		mHmData.getCurrDevice().mLocalPlaybackRes = playbackRes;
		mThreadMgr.thread_startLocalPlayback();
	}

	public void hm_stopLocalPlayback()
	{
		mThreadMgr.thread_stopLocalPlayback();
	}
	
	public void hm_pauseLocalPlayback()
	{
		mThreadMgr.thread_pauseLocalPlayback();
	}
	
	public void hm_resumeLocalPlayback()
	{
		mThreadMgr.thread_resumeLocalPlayback();
	}
	
	/**
	 * This and the three rate and position accessors below are synchronous and act on the
	 * mLocalPlaybackID set by jni_startLocalPlayback.
	 */
	public int hm_getLocalPlaybackRate()
	{
		return jni_getLocalPlaybackRate();
	}
	
	public void hm_setLocalPlaybackRate(int rate)
	{
		jni_setLocalPlaybackRate(rate);
	}
	
	public double hm_getLocalPlaybackpostion()
	{
		return jni_getLocalPlaybackpostion();
	}
	
	public void hm_setLocalPlaybackpostion(int postion)
	{
		jni_setLocalPlaybackpostion(postion);
	}
	
	/**
	 * The remote file search is a sequence: open stores the search handle, repeated next calls
	 * fetch one file each into mFileInfo, and close releases the handle.
	 */
	public void hm_OpenFindRemoteFile(HMDefines.RemoteFindFileParam param)
	{
		mHmData.getCurrDevice().mRemoteFindFileParam = param;
		mThreadMgr.thread_OpenFindRemoteFile();
	}
	
	public void hm_findRemoteNextFile()
	{
		mThreadMgr.thread_findRemoteNextFile();
	}
	
	public void hm_CloseFindRemoteFile()
	{
		mThreadMgr.thread_CloseFindRemoteFile();
	}
	
	public void hm_startRemotePlayback(HMDefines.RemotePlaybackParm param, HMDefines.RemotePlaybackRes res)
	{
		mHmData.getCurrDevice().mRemotePlaybackParm = param;
		mHmData.getCurrDevice().mRemotePlaybackRes = res;
		mThreadMgr.thread_startRemotePlayback();
	}
	
	public void hm_stopRemotePlayback()
	{
		mThreadMgr.thread_stopRemotePlayback();
	}
	
	public void hm_pauseRemotePlayback()
	{
		mThreadMgr.thread_pauseRemotePlayback();
	}
	
	public void hm_resumeRemotePlayback()
	{
		mThreadMgr.thread_resumeRemotePlayback();
	}
	
	public void hm_stepRemotePlayback()
	{
		mThreadMgr.thread_stepRemotePlayback();
	}
	
	/**
	 * Takes no playback handle; the native layer answers for its own notion of the current remote
	 * playback.
	 */
	public long hm_getRemoteCurrentTime()
	{
		return mJni.getRemoteCurrentTime();
	}
	
	/**
	 * Parameter and callback are held in HMData until jni_openLanSearch passes them to the native
	 * layer and records mLanSearchId.
	 */
	public void hm_openLanSearch(HMDefines.LanSearchParam lanSearchParam, HMCallback.LanSearchCallback lanSearchCB)
	{
		mHmData.mLanSearchParam = lanSearchParam;
		mHmData.mLanSearchCB = lanSearchCB;
		mThreadMgr.thread_openLanSearch();
	}
	
	public void hm_closeLanSearch()
	{
		mThreadMgr.thread_closeLanSearch();
	}
	
	public void hm_getWifiConfig()
	{
		mThreadMgr.thread_getWifiConfig();
	}
	
	public void hm_setWifiConfig(HMDefines.WifiConfig wifiInfo)
	{
		mHmData.mwifiConfig = wifiInfo;
		mThreadMgr.thread_setWifiConfig();
	}
	
	/**
	 * Synchronous, like the two push calls below. The handle it returns is the one hm_stopPush and
	 * hm_setPushDataCallback expect.
	 */
	public int hm_startPush(String pushHost, short port, String phoneToken)
	{
		return jni_startPush(pushHost, port, phoneToken);
	}
	
	public int hm_stopPush(int iVidPushID)
	{
		return jni_stopPush(iVidPushID);
	}
	
	public int hm_setPushDataCallback(int PushHandler, HMCallback.PushCallback callback)
	{
		return jni_setPushDataCallback(PushHandler, callback);
	}

	/**
	 * The version string is kept as mAPKVersion. It is sent with the upgrade service address and
	 * port already held in HMData.
	 */
	public void hm_getAPKUpgradeInfo(String localSdkVersion)
	{
		mHmData.mAPKVersion = localSdkVersion;
		mThreadMgr.thread_getAPKUpgradeInfo();
	}
	
	public void hm_getAlarmhistoryUnreadCount()
	{
		mThreadMgr.thread_getAlarmhistoryUnreadCount();
	}
	
	/**
	 * Synchronous query on mServerID. Afterwards hm_getAlarmHistoryCount and hm_getAlarmHistoryAt
	 * read entries by offset through the same server id.
	 */
	public int hm_getAlarmHistoryList(String beginTime, String endTime, int alarmTypeLevel)
	{
		return mJni.getAlarmHistoryList(mHmData.mServerID, beginTime, endTime, alarmTypeLevel);
	}
	
	public int hm_getAlarmHistoryCount()
	{
		return mJni.getAlarmHistoryCount(mHmData.mServerID);
	}
	
	public HMDefines.AlarmHistoryInfo hm_getAlarmHistoryAt(int offset)
	{
		return mJni.getAlarmHistoryAt(mHmData.mServerID, offset);
	}
	
	/**
	 * Rendering calls go straight to the native layer on the caller's thread, with no HMData state
	 * involved.
	 */
	public void hm_gLInit()
	{
		mJni.gLInit();
	}
	
	public void hm_gLUninit()
	{
		mJni.gLUninit();
	}
	
	public void hm_gLResize(int width, int height)
	{
		mJni.gLResize(width, height);
	}
	
	public void hm_gLRender()
	{
		mJni.gLRender();
	}
	
	public int jni_init()
	{
		return mJni.init();
	}
	
	public int jni_uninit()
	{
		return mJni.uninit();
	}
	
	/**
	 * The native handle is narrowed from long to int and stored in mServerID. If that value is -1,
	 * the error text the native side wrote into err is returned. On success the method returns
	 * null, so a caller tests for null rather than for a code.
	 */
	public String jni_connectServer()
	{
		StringBuilder err = new StringBuilder();
		mHmData.mServerID = (int) mJni.connectServer(mHmData.mLoginServerInfo, err);
		if(mHmData.mServerID == -1)
		{
			return err.toString();
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * mServerID is reset to 0 whatever the native call returns, so later server calls no longer
	 * use the old handle.
	 */
	public int jni_disconnectServer()
	{
		int error = mJni.disconnectServer(mHmData.mServerID);
		mHmData.mServerID = 0;
		return error;
	}
	
	public int jni_getLastSDKError()
	{
		return mJni.getLastSDKError();
	}
	
	public int jni_getDeviceList()
	{
		return mJni.getDeviceList(mHmData.mServerID);
	}

	/**
	 * Stores the native user info object. A null result is reported as -1, and anything else as 0.
	 */
	public int jni_getUserInfo()
	{
		mHmData.mUserInfo = mJni.getUserInfo(mHmData.mServerID);
		if(mHmData.mUserInfo == null)
		{
			return -1;
		}
		else
		{
			return 0;
		}
	}
	
	public int jni_getLeftTime()
	{
		return mJni.getLeftTime(mHmData.mServerID);
	}
	
	public int jni_getTransferInfo()
	{
		return mJni.getTransferInfo(mHmData.mServerID);
	}
	
	public int jni_getNodeType(int nodeID)
	{
		return mJni.getNodeType(nodeID);
	}
	
	public String jni_getNodeUrl(int nodeID)
	{
		return mJni.getNodeUrl(nodeID);
	}
	
	public String jni_getNodeName(int nodeID)
	{
		return mJni.getNodeName(nodeID);
	}
	
	public boolean jni_isOnline(int nodeID)
	{
		return mJni.isOnline(nodeID);
	}
	
	public HMDefines.ChannelInfo jni_getChannelInfo(int nodeID)
	{
		return mJni.getChannelInfo(nodeID);
	}
	
	/**
	 * The tree handle is narrowed to int and kept in mTreeID. Sort, filter, root lookup and device
	 * search all depend on it until jni_releaseTree clears it.
	 */
	public int jni_getTree()
	{
		mHmData.mTreeID = (int) mJni.getTree(mHmData.mServerID);
		if(-1 == mHmData.mTreeID)
		{
			return -1;
		}
		else
		{
			return 0;
		}
	}
	
	public int jni_sortTree()
	{
		return mJni.sortTree(mHmData.mTreeID);
	}
	
	public int jni_filterTree()
	{
		return mJni.filterTree(mHmData.mTreeID, 0, mHmData.mKeywords);
	}
	
	/**
	 * Caches the root id in mTreeRootID as well as returning it, so each call refreshes the cached
	 * value.
	 */
	public int jni_getRoot()
	{
		mHmData.mTreeRootID = (int) mJni.getRoot(mHmData.mTreeID);
		return mHmData.mTreeRootID;
	}

	/**
	 * Unlike jni_findDeviceBySn, this and jni_getDeviceSn pass only an offset, with no tree or
	 * server handle.
	 */
	public int jni_getDeviceId(int offset)
	{
		return mJni.getDeviceId(offset);
	}

	public String jni_getDeviceSn(int offset)
	{
		return mJni.getDeviceSn(offset);
	}

	/**
	 * The search runs inside mTreeID, so a tree must have been fetched first. The long result is
	 * narrowed to int.
	 */
	public int jni_findDeviceBySn(String deviceSn)
	{
		return (int) mJni.findDeviceBySn(mHmData.mTreeID, deviceSn);
	}

	public int jni_getChildrenCount(int parentID)
	{
		return mJni.getChildrenCount(parentID);
	}
	
	public int jni_getOnlineCount(int nodeID, HMDefines.NodeCount stuNodeCount)
	{
		return mJni.getOnlineCount(nodeID, stuNodeCount);
	}
	
	public int jni_getChildAt(int parentID, int offset)
	{
		return (int) mJni.getChildAt(parentID, offset);
	}

	public int jni_getParentId(int nodeID)
	{
		return (int) mJni.getParentId(nodeID);
	}
	
	/**
	 * The new device id replaces mDeviceId, so an unbind or rename that follows targets the device
	 * just bound. A result of -1 becomes the return -1.
	 */
	public int jni_bindDevice()
	{
		mHmData.mDeviceId = mJni.bindDevice(mHmData.mServerID, mHmData.mNewSN, mHmData.mNewPwd);
		if(-1 == mHmData.mDeviceId)
		{
			return -1;
		}
		else
		{
			return 0;
		}
	}
	
	public int jni_bindDevice2()
	{
		return 0;
	}
	
	public int jni_unbindDevice()
	{
		return mJni.unbindDevice(mHmData.mServerID, mHmData.mDeviceId);
	}
	
	public int jni_modifyDeviceName()
	{
		return mJni.modifyDeviceName(mHmData.mServerID, mHmData.mDeviceId, mHmData.mNewDeviceName);
	}
	
	public int jni_getAllDeviceCount()
	{
		return mJni.getAllDeviceCount(mHmData.mTreeID);
	}
	
	public int jni_getAllDeviceAt(int offset)
	{
		return (int) mJni.getAllDeviceAt(mHmData.mTreeID, offset);
	}
	
	public int jni_getDevicePower()
	{
		return mJni.getDevicePower(mHmData.mNodeId);
	}
	
	public int jni_getConnectPolicy()
	{
		return 0;
	}
	
	/**
	 * mTreeID is zeroed after the native release, even if that release reports an error.
	 */
	public int jni_releaseTree()
	{
		int error = mJni.releaseTree(mHmData.mTreeID);
		mHmData.mTreeID = 0;
		return error;
	}
	
	public int jni_saveToken()
	{
		return 0;
	}
	
	public int jni_setDevicePrivacy()
	{
		return mJni.setDevicePrivacy(mHmData.mPrivacyUserId, mHmData.mPrivacy);
	}
	
	public int jni_setServerPrivacy()
	{
		return mJni.setServerPrivacy(mHmData.mServerID, mHmData.mServerPrivacySN, mHmData.mServerPrivacy);
	}
	
	public int jni_getServerPrivacy()
	{
		return mJni.getServerPrivacy(mHmData.mNodeId);
	}
	
	/**
	 * The existence answer is left in mIsUserExist, and the method always returns 0. The caller
	 * must read the flag to learn the outcome.
	 */
	public int jni_isUserExist()
	{
		mHmData.mIsUserExist = mJni.isUserExist(mHmData.mLoginServerInfo.ip, mHmData.mLoginServerInfo.port, 
												mHmData.mNewServerUser);
		return 0;
	}

	public int jni_registerByMobile()
	{
		return mJni.registerByMobile(mHmData.mLoginServerInfo.ip, mHmData.mLoginServerInfo.port, 
									 mHmData.mNewServerUser, mHmData.mNewServerPwd, 
									 mHmData.mNewMobile, mHmData.mNewCaptcha);
	}
	
	public int jni_registerByEmail()
	{
		return mJni.registerByEmail(mHmData.mLoginServerInfo.ip, mHmData.mLoginServerInfo.port, 
									 mHmData.mNewServerUser, mHmData.mNewServerPwd, 
									 mHmData.mNewEmail);
	}
	
	public int jni_requestCaptcha()
	{
		return mJni.requestCaptcha(mHmData.mLoginServerInfo.ip, mHmData.mLoginServerInfo.port, 
			 					  mHmData.mNewServerUser, mHmData.mNewMobile);
	}
	
	public int jni_resetPasswordByEmail()
	{
		return mJni.resetPasswordByEmail(mHmData.mLoginServerInfo.ip, mHmData.mLoginServerInfo.port, 
				  						mHmData.mNewServerUser, mHmData.mNewEmail);
	}
	
	public int jni_resetPasswordByMobile()
	{
		return mJni.resetPasswordByMobile(mHmData.mLoginServerInfo.ip, mHmData.mLoginServerInfo.port, 
				  						mHmData.mNewServerUser, mHmData.mNewServerPwd,
				  						mHmData.mNewMobile, mHmData.mNewCaptcha);
	}

	/**
	 * Reads back the five values that hm_login stored and logs in with them. The narrowed handle
	 * becomes mUserID, and -1 is reported as failure.
	 */
	public int jni_login()
	{
		mHmData.getCurrDevice().mUserID = (int) mJni.login(mHmData.getCurrDevice().mIP, 
										             mHmData.getCurrDevice().mPort, 
										             mHmData.getCurrDevice().mSN, 
										             mHmData.getCurrDevice().mUser, 
										             mHmData.getCurrDevice().mPwd);
		if(-1 == mHmData.getCurrDevice().mUserID)
		{
			return -1;
		}
		else
		{
			return 0;
		}
	}

	/**
	 * Logs in by the mNodeId that hm_loginEx stored. The result is -1 if the handle is -1, or if
	 * the current device slot is null when it is checked again.
	 */
	public int jni_loginEx(int connetHint)
	{
		mHmData.getCurrDevice().mUserID = (int) mJni.loginEx(mHmData.mNodeId, connetHint);
		if(mHmData.getCurrDevice() != null)
		{
			if(-1 == mHmData.getCurrDevice().mUserID)
			{
				return -1;
			}
			else
			{
				return 0;
			}
		}
		
		return -1;
	}
	
	/**
	 * mUserID is reset to 0 after logout, whatever error the native call reports.
	 */
	public int jni_logout()
	{
		int error = mJni.logout(mHmData.getCurrDevice().mUserID);
		mHmData.getCurrDevice().mUserID = 0;
		return error;
	}
	
	/**
	 * The unread count is kept in mAlarmUnreadCount; a count of -1 is reported as failure and any
	 * other value as success.
	 */
	public int jni_getAlarmhistoryUnreadCount()
	{
		mHmData.mAlarmUnreadCount = mJni.getAlarmHistoryUnreadCount(mHmData.mServerID);
		if(-1 == mHmData.mAlarmUnreadCount)
		{
			return -1;
		}
		else
		{
			return 0;
		}
	}

	public int jni_setNetworkCallback(HMCallback.NetworkCallback callback)
	{
		return mJni.setNetworkCallback(mHmData.getCurrDevice().mUserID, callback);
	}

	public void jni_setOSDCallback(HMCallback.OSDCallback callback)
	{
		mJni.setOSDCallback(callback);
	}
	
	/**
	 * Device info and, below, channel capacity are fetched for the logged-in mUserID. A null
	 * answer from the native layer becomes -1.
	 */
	public int jni_getDeviceInfo()
	{
		mHmData.getCurrDevice().mDeviceInfo = mJni.getDeviceInfo(mHmData.getCurrDevice().mUserID);
		if(mHmData.getCurrDevice().mDeviceInfo == null)
		{
			return -1;
		}
		else
		{
			return 0;
		}
	}

	public int jni_getChannelCapacity()
	{
		mHmData.getCurrDevice().mChannelCapacity = mJni.getChannelCapacity(mHmData.getCurrDevice().mUserID);
		if(mHmData.getCurrDevice().mChannelCapacity == null)
		{
			return -1;
		}
		else
		{
			return 0;
		}
	}
	
	/**
	 * Always returns 0, because the native registration gives no result to pass on.
	 */
	public int jni_setRenderCallback(HMCallback.RenderCallback callback)
	{
		mJni.setRenderCallback(callback);
		return 0;
	}

	public int jni_startVideo()
	{
		mHmData.getCurrDevice().mVideoID = (int) mJni.startVideo(mHmData.getCurrDevice().mUserID, 
																	  mHmData.getCurrDevice().mVideoParam, 
																	  mHmData.getCurrDevice().mVideoRes);
		if(-1 == mHmData.getCurrDevice().mVideoID)
		{
			return -1;
		}
		else
		{
			return 0;
		}
	}
	
	/**
	 * The stop calls for video, audio, talk and alarm pass the stored handle but leave it in
	 * place, so it keeps its old value after stopping.
	 */
	public int jni_stopVideo()
	{
		return mJni.stopVideo(mHmData.getCurrDevice().mVideoID);
	}
	
	public int jni_switchHDSD()
	{
		mHmData.getCurrDevice().mVideoID = (int) mJni.switchHDSD(mHmData.getCurrDevice().mUserID, mHmData.getCurrDevice().mVideoID,
														   mHmData.getCurrDevice().mVideoParam, mHmData.getCurrDevice().mVideoRes);
		if(mHmData.getCurrDevice().mVideoID == -1)
		{
			return -1;
		}
		else
		{
			return 0;
		}
	}
	
	public int jni_startAudio()
	{
		mHmData.getCurrDevice().mAudioID = (int) mJni.startAudio(mHmData.getCurrDevice().mUserID, 
												  		   mHmData.getCurrDevice().mAudioParam, 
												  		   mHmData.getCurrDevice().mAudioRes);
		if(-1 == mHmData.getCurrDevice().mAudioID)
		{
			return -1;
		}
		else
		{
			return 0;
		}
	}
	
	public int jni_stopAudio()
	{
		return mJni.stopAudio(mHmData.getCurrDevice().mAudioID);
	}

	public int jni_startTalk()
	{
		mHmData.getCurrDevice().mTalkID = (int) mJni.startTalk(mHmData.getCurrDevice().mUserID, mHmData.getCurrDevice().mTalkParam);
		if(-1 == mHmData.getCurrDevice().mTalkID)
		{
			return -1;
		}
		else
		{
			return 0;
		}
	}

	public int jni_stopTalk()
	{
		return mJni.stopTalk(mHmData.getCurrDevice().mTalkID);
	}
	
	public int jni_ptzControl(int command, int channelID, int speed)
	{
		return mJni.ptzControl(mHmData.getCurrDevice().mUserID, command, channelID, speed);
	}
	
	/**
	 * The alarm callback stored by hm_startAlarm is registered for mUserID, and the returned
	 * handle is kept in mAlarmID for jni_stopAlarm.
	 */
	public int jni_startAlarm()
	{
		mHmData.getCurrDevice().mAlarmID = (int) mJni.startAlarm(mHmData.getCurrDevice().mUserID,
																		 mHmData.getCurrDevice().mAlarmCB);
		if(-1 == mHmData.getCurrDevice().mAlarmID)
		{
			return -1;
		}
		else
		{
			return 0;
		}
	}
	
	public int jni_stopAlarm()
	{
		return mJni.stopAlarm(mHmData.getCurrDevice().mAlarmID);
	}
	
	public int jni_arming()
	{
		return mJni.arming(mHmData.getCurrDevice().mUserID, mHmData.getCurrDevice().mAlarmArea, 
				           mHmData.getCurrDevice().mAlarmExpand);
	}
	
	public int jni_disarming()
	{
		return mJni.disarming(mHmData.getCurrDevice().mUserID, mHmData.getCurrDevice().mAlarmArea, 
				   		      mHmData.getCurrDevice().mAlarmExpand);
	}
	
	/**
	 * The arming state is stored in mAlarmState on the current device, and the method returns 0
	 * without checking what came back.
	 */
	public int jni_getAlarmState()
	{
		mHmData.getCurrDevice().mAlarmState = mJni.getArmingState(mHmData.getCurrDevice().mUserID);
		return 0;
	}
	
	public int jni_startLocalRecord()
	{
		String filePath = mHmData.getCurrDevice().mVideoRecordPath;
		mHmData.getCurrDevice().mVideoRecordId = (int) mJni.startLocalRecord(mHmData.getCurrDevice().mUserID, filePath);
		if(-1 == mHmData.getCurrDevice().mVideoRecordId)
		{
			return -1;
		}
		else
		{
			return 0;
		}
	}
	
	public int jni_getLocalRecordTime()
	{
		return mJni.getLocalRecordTime(mHmData.getCurrDevice().mVideoRecordId);
	}
	
	public int jni_stopLocalRecord()
	{
		return mJni.stopLocalRecord(mHmData.getCurrDevice().mVideoRecordId);
	}
	
	public byte[] jni_localCapture()
	{
		return  mJni.localCapture(mHmData.getCurrDevice().mUserID);
	}
	
	public int jni_startLocalPlayback()
	{
		mHmData.getCurrDevice().mLocalPlaybackID = (int) mJni.startLocalPlayback(mHmData.getCurrDevice().mLocalPlaybackFilePath, mHmData.getCurrDevice().mLocalPlaybackRes);
		if(mHmData.getCurrDevice().mLocalPlaybackID == -1)
		{
			return -1;
		}
		else
		{
			return 0;
		}
	}
	
	public int jni_stopLocalPlayback()
	{
		return mJni.stopLocalPlayback(mHmData.getCurrDevice().mLocalPlaybackID);
	}
	
	public int jni_pauseLocalPlayback()
	{
		return mJni.pauseLocalPlayback(mHmData.getCurrDevice().mLocalPlaybackID);
	}
	
	public int jni_resumeLocalPlayback()
	{
		return mJni.resumeLocalPlayback(mHmData.getCurrDevice().mLocalPlaybackID);
	}
	
	public int jni_getLocalPlaybackRate()
	{
		return mJni.getLocalPlaybackRate(mHmData.getCurrDevice().mLocalPlaybackID);
	}
	
	public int jni_setLocalPlaybackRate(int rate)
	{
		return mJni.setLocalPlaybackRate(mHmData.getCurrDevice().mLocalPlaybackID, rate);
	}
	
	public double jni_getLocalPlaybackpostion()
	{
		return mJni.getLocalPlaybackpostion(mHmData.getCurrDevice().mLocalPlaybackID);
	}
	
	public int jni_setLocalPlaybackpostion(int position)
	{
		return mJni.setLocalPlaybackpostion(mHmData.getCurrDevice().mLocalPlaybackID, position);
	}
	
	/**
	 * Opens the search using the parameters stored by hm_OpenFindRemoteFile, and keeps
	 * mFindRemoteFileId for the next-file and close calls.
	 */
	public int jni_remoteFindFileParam()
	{
		mHmData.getCurrDevice().mFindRemoteFileId = (int) mJni.OpenFindRemoteFile(mHmData.getCurrDevice().mUserID,
															   mHmData.getCurrDevice().mRemoteFindFileParam);
		if(-1 == mHmData.getCurrDevice().mFindRemoteFileId)
		{
			return -1;
		}
		else
		{
			return 0;
		}
	}
	
	/**
	 * Each call replaces mFileInfo. A null from the native layer becomes -1, so the caller cannot
	 * tell the end of the listing from a failure by this code alone.
	 */
	public int jni_findRemoteNextFile()
	{
		mHmData.getCurrDevice().mFileInfo = mJni.findRemoteNextFile(mHmData.getCurrDevice().mFindRemoteFileId);
		if(mHmData.getCurrDevice().mFileInfo == null)
		{
			return -1;
		}
		else
		{
			return 0;
		}
	}
	
	public int jni_CloseFindRemoteFile()
	{
		return mJni.CloseFindRemoteFile(mHmData.getCurrDevice().mFindRemoteFileId);
	}
	
	public int jni_startRemotePlayback()
	{
		mHmData.getCurrDevice().mRemotePlaybackID = (int) mJni.startRemotePlayback(mHmData.getCurrDevice().mUserID,
				   mHmData.getCurrDevice().mRemotePlaybackParm, mHmData.getCurrDevice().mRemotePlaybackRes);
		
		if(mHmData.getCurrDevice().mRemotePlaybackID == -1)
		{
			return -1;
		}
		else
		{
			return 0;
		}
	}
	
	public int jni_stopRemotePlayback()
	{
		return mJni.stopRemotePlayback(mHmData.getCurrDevice().mRemotePlaybackID);
	}
	
	public int jni_pauseRemotePlayback()
	{
		return mJni.pauseRemotePlayback(mHmData.getCurrDevice().mRemotePlaybackID);
	}
	
	public int jni_resumeRemotePlayback()
	{
		return mJni.resumeRemotePlayback(mHmData.getCurrDevice().mRemotePlaybackID);
	}
	
	public int jni_stepRemotePlayback()
	{
		return mJni.stepRemotePlayback(mHmData.getCurrDevice().mRemotePlaybackID);
	}
	
	/**
	 * The search handle from the native layer is kept in mLanSearchId. jni_runLanSearch and
	 * jni_closeLanSearch both act on it.
	 */
	public int jni_openLanSearch()
	{
		mHmData.mLanSearchId = (int) mJni.openLanSearch(mHmData.mLanSearchParam, mHmData.mLanSearchCB);
		if(-1 == mHmData.mLanSearchId)
		{
			return -1;
		}
		else
		{
			return 0;
		}
	}
	
	public int jni_runLanSearch()
	{
		return mJni.runLanSearch(mHmData.mLanSearchId);
	}
	
	/**
	 * mLanSearchId is zeroed after closing, regardless of the native result.
	 */
	public int jni_closeLanSearch()
	{
		int error = mJni.closeLanSearch(mHmData.mLanSearchId);
		mHmData.mLanSearchId = 0;
		return error;
	}
	
	/**
	 * Overwrites mwifiConfig, the same field hm_setWifiConfig fills, so a fetch that lands between
	 * a set request and its native call replaces the values about to be written.
	 */
	public int jni_getWifiConfig()
	{
		mHmData.mwifiConfig = mJni.getWifiConfig(mHmData.getCurrDevice().mUserID);
		if(mHmData.mwifiConfig == null)
		{
			return -1;
		}
		else
		{
			return 0;
		}
	}
	
	public int jni_setWifiConfig()
	{
		return mJni.setWifiConfig(mHmData.getCurrDevice().mUserID, mHmData.mwifiConfig);
	}
	
	public int jni_startPush(String pushHost, short port, String phoneToken)
	{
		return (int) mJni.startPush(pushHost, port, phoneToken);
	}

	public int jni_stopPush(int iVidPushID)
	{
		return mJni.stopPush(iVidPushID);
	}

	public int jni_setPushDataCallback(int pushHandler, HMCallback.PushCallback callback)
	{
		return mJni.setPushDataCallback(pushHandler, callback);
	}

	/**
	 * The port is cast to short before the native call. If it held 40000, the call would receive
	 * -25536, since values above 32767 wrap around.
	 */
	public int jni_getAPKUpgradeInfo()
	{
		mHmData.mApkUpgradeInfo = mJni.getAPKUpgradeInfo(mHmData.mUpgradeWebServiceAddr, 
														(short)mHmData.mUpgradeWebServicePort, mHmData.mAPKVersion);
		if(mHmData.mApkUpgradeInfo == null)
		{
			return -1;
		}
		else
		{
			return 0;
		}
	}
		
	/**
	 * Same native calls as the hm_gL methods above, offered under the jni_ prefix.
	 */
	public void jni_gLInit()
	{
		mJni.gLInit();
	}
	
	public void jni_gLUninit()
	{
		mJni.gLUninit();
	}
	
	public void jni_gLResize(int width, int height)
	{
		mJni.gLResize(width, height);
	}
	
	public void jni_gLRender()
	{
		mJni.gLRender();
	}
}
