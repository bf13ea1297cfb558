/*
 * Runs native engine operations on a background pool and reports each outcome to the UI side as a
 * numeric Android message. Each public thread_ method submits one Runnable to HMPool.getPool();
 * the task calls one or a few jni_ methods on the HMEngine singleton, logs the outcome, and posts
 * a result code through sendMsg to a Handler held by the HMHandlers object given to setMsgHandler.
 * Most tasks post to mServerHandler, while the alarm, arming and capture tasks post to
 * mOtherHandler. Success and failure codes come in pairs, for example 114 and 214 for starting
 * video, or 11 and 21 for init. The device tasks also keep the talk, audio, recording, video and
 * login flags on the current device up to date, and stopDeviceInteractive reads those flags to
 * decide which streams to shut down.
 */
package com.norsavik.kseller.engine;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Holds no state besides the handler holder, and every call submits a fresh task. How tasks issued
 * back to back interleave or queue depends entirely on the executor that HMPool.getPool() returns.
 */
public class HMThreadMgr {
	/**
	 * Stays null until setMsgHandler is called. Every task dereferences it when it runs, so it
	 * must be set before the first submitted task executes, or that task will throw.
	 */
	private HMHandlers mHmHandleMsg = null;
	
	/**
	 * Because tasks read the holder only when they run, a task that is queued but not yet started
	 * posts to whichever holder is set at that moment, not to the one set when it was submitted.
	 */
	public synchronized void setMsgHandler(HMHandlers h) {
		mHmHandleMsg = h;
	}
	
	/**
	 * Posts 11 when jni_init returns zero and 21 otherwise. Here the codes differ by 10, not by
	 * 100 as the server and device codes do.
	 */
	public void thread_init() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				// This read happens on the pool thread at run time. A null mServerHandler is
				// passed on, and sendMsg then drops the message.
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_init();
				if(err != 0) {
					Log.e("see1000", "Initialize HM SDK fail.");
					sendMsg(h, 21);
				}
				else {
					Log.i("see1000", "Initialize HM SDK success.");
					sendMsg(h, 11);
				}
			}	
		});
	}
	
	/**
	 * Posts 12 when jni_uninit succeeds and 22 when it fails.
	 */
	public void thread_uninit() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_uninit();
				if(err != 0) {
					Log.e("see1000", "Un-initialize HM SDK fail.");
					sendMsg(h, 22);
				}
				else {
					Log.i("see1000", "Un-initialize HM SDK success.");
					sendMsg(h, 12);
				}
			}	
		});
	}
	
	/**
	 * Posts 13 on a zero return and 23 on any non-zero return.
	 */
	public void thread_getAPKUpgradeInfo() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_getAPKUpgradeInfo();
				if(err != 0) {
					Log.e("see1000", "Get APK upgrade information fail.");
					sendMsg(h, 23);
				}
				else {
					Log.i("see1000", "Get APK upgrade information success.");
					sendMsg(h, 13);
				}
			}	
		});
	}
	
	/**
	 * Posts 101 on success. On failure it posts 201 and attaches the returned string.
	 */
	public void thread_connectServer() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				// a non-null result means the connection failed
				String result = HMEngine.getEngine().jni_connectServer();
				if(result != null) {
					Log.e("see1000", "Connect server fail.");
					// The failure string travels to the handler as Message.obj, so the receiver
					// can read the engine's text. Every other server code is sent with a null obj.
					sendMsg(h, 201, result);
				}
				else {
					Log.i("see1000", "Connect server success.");
					sendMsg(h, 101);
				}
			}	
		});
	}
	
	/**
	 * Posts 102 or 202. These are the same codes that the disconnect step of stopServerInteractive
	 * sends, so a receiver cannot tell which path produced them.
	 */
	public void thread_disconnectServer() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_disconnectServer();
				if(err != 0) {
					Log.e("see1000", "Disconnect server fail.");
					sendMsg(h, 202);
				}
				else {
					Log.i("see1000", "Disconnect server success.");
					sendMsg(h, 102);
				}
			}	
		});
	}
	
	/**
	 * Posts 103 when jni_getDeviceList returns zero and 203 otherwise.
	 */
	public void thread_getDeviceList() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_getDeviceList();
				if(err != 0) {
					Log.e("see1000", "Get device list fail.");
					sendMsg(h, 203);
				}
				else {
					Log.i("see1000", "Get device list success.");
					sendMsg(h, 103);
				}
			}	
		});
	}
	
	/**
	 * Posts 104 on success and 204 on failure.
	 */
	public void thread_getUserInfo() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_getUserInfo();
				if(err != 0) {
					Log.e("see1000", "Get user information fail.");
					sendMsg(h, 204);
				}
				else {
					Log.i("see1000", "Get user information success.");
					sendMsg(h, 104);
				}
			}	
		});
	}
	
	/**
	 * Posts 105 on success and 205 on failure.
	 */
	public void thread_getTransferInfo() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_getTransferInfo();
				if(err != 0) {
					// The numeric error appears only in the log text. The posted message carries
					// just the code 205.
					Log.e("see1000", "Get transfer information fail." + err);
					sendMsg(h, 205);
				}
				else {
					Log.i("see1000", "Get transfer information success.");
					sendMsg(h, 105);
				}
			}	
		});
	}
	
	/**
	 * Posts 107 when jni_getTree returns zero and 207 otherwise.
	 */
	public void thread_getTree() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_getTree();
				if(err != 0) {
					Log.e("see1000", "Get tree fail.");
					sendMsg(h, 207);
				}
				else {
					Log.i("see1000", "Get tree success.");
					sendMsg(h, 107);
				}
			}	
		});
	}
	
	/**
	 * Posts 141 on success and 241 on failure.
	 */
	public void thread_sortTree() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_sortTree();
				if(err != 0) {
					Log.e("see1000", "Sort tree fail.");
					sendMsg(h, 241);
				}
				else {
					Log.i("see1000", "Sort tree success.");
					sendMsg(h, 141);
				}
			}	
		});
	}
	
	/**
	 * Posts 142 on success and 242 on failure.
	 */
	public void thread_filterTree() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_filterTree();
				if(err != 0) {
					Log.e("see1000", "Filter tree by keywords fail.");
					sendMsg(h, 242);
				}
				else {
					Log.i("see1000", "Filter tree by keywords success.");
					sendMsg(h, 142);
				}
			}	
		});
	}
	
	/**
	 * Posts 138 on success and 238 on failure.
	 */
	public void thread_bindDevice() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_bindDevice();
				if(err != 0) {
					Log.e("see1000", "Bind device fail.");
					sendMsg(h, 238);
				}
				else {
					Log.i("see1000", "Bind device success.");
					sendMsg(h, 138);
				}
			}	
		});
	}
	
	/**
	 * Uses jni_bindDevice2 but posts the same 138 and 238 codes as thread_bindDevice, so the
	 * receiver handles both variants identically.
	 */
	public void thread_bindDevice2() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_bindDevice2();
				if(err != 0) {
					Log.e("see1000", "Bind device fail.");
					sendMsg(h, 238);
				}
				else {
					Log.i("see1000", "Bind device success.");
					sendMsg(h, 138);
				}
			}	
		});
	}
	
	/**
	 * Posts 139 on success and 239 on failure.
	 */
	public void thread_unbindDevice() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_unbindDevice();
				if(err != 0) {
					Log.e("see1000", "Unbind device fail.");
					sendMsg(h, 239);
				}
				else {
					Log.i("see1000", "Unbind device success.");
					sendMsg(h, 139);
				}
			}	
		});
	}
	
	/**
	 * Posts 140 on success and 240 on failure.
	 */
	public void thread_modifyDeviceName() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_modifyDeviceName();
				if(err != 0) {
					Log.e("see1000", "Modify device name fail.");
					sendMsg(h, 240);
				}
				else {
					Log.i("see1000", "Modify device name success.");
					sendMsg(h, 140);
				}
			}	
		});
	}
	
	/**
	 * Posts 108 or 208, the same codes as the first step of stopServerInteractive.
	 */
	public void thread_releaseTree() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_releaseTree();
				if(err != 0) {
					Log.e("see1000", "Release tree fail.");
					sendMsg(h, 208);
				}
				else {
					Log.i("see1000", "Release tree success.");
					sendMsg(h, 108);
				}
			}	
		});
	}
	
	/**
	 * Posts 149 on success and 249 on failure, decided only by the last attempt's return value.
	 */
	public void thread_saveToken() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				// up to three attempts
				int err = HMEngine.getEngine().jni_saveToken();
				// Each retry runs only when the previous call returned non-zero. For example,
				// returns of 5, 5 and 0 end with err at 0 and post 149, while three non-zero
				// returns post 249.
				if(err != 0)
					err = HMEngine.getEngine().jni_saveToken();
				if(err != 0)
					err = HMEngine.getEngine().jni_saveToken();
				
				if(err != 0) {
					Log.e("see1000", "Save token fail.");
					sendMsg(h, 249);
				}
				else {
					Log.e("see1000", "Save token success.");
					sendMsg(h, 149);
				}
			}	
		});
	}
	
	/**
	 * Posts 156 on success and 256 on failure.
	 */
	public void thread_setServerPrivacy() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_setServerPrivacy();
				if(err != 0) {
					Log.e("see1000", "Set server privacy fail.");
					sendMsg(h, 256);
				}
				else {
					Log.i("see1000", "Set server privacy success.");
					sendMsg(h, 156);
				}
			}	
		});
	}
	
	/**
	 * Unlike the other tasks, only a return of exactly -1 counts as failure and posts 243. Any
	 * other value, including a positive one such as 1, posts 143. The returned value itself is not
	 * forwarded.
	 */
	public void thread_isUserExist() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_isUserExist();
				if(err == -1) {
					Log.e("see1000", "Check if the user is exist fail.");
					sendMsg(h, 243);
				}
				else {
					Log.i("see1000", "Check if the user is exist success.");
					sendMsg(h, 143);
				}
			}	
		});
	}
	
	/**
	 * Posts 144 on success and 244 on failure.
	 */
	public void thread_registerByMobile() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_registerByMobile();
				if(err != 0) {
					Log.e("see1000", "Register by mobile fail.");
					sendMsg(h, 244);
				}
				else {
					Log.i("see1000", "Register by mobile success.");
					sendMsg(h, 144);
				}
			}	
		});
	}
	
	/**
	 * Posts 145 on success and 245 on failure.
	 */
	public void thread_registerByEmail() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_registerByEmail();
				if(err != 0) {
					Log.e("see1000", "Register by email fail.");
					sendMsg(h, 245);
				}
				else {
					Log.i("see1000", "Register by email success.");
					sendMsg(h, 145);
				}
			}	
		});
	}
	
	/**
	 * Posts 146 on success and 246 on failure.
	 */
	public void thread_requestCaptcha() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_requestCaptcha();
				if(err != 0) {
					Log.e("see1000", "Request captcha fail.");
					sendMsg(h, 246);
				}
				else {
					Log.i("see1000", "Request captcha success.");
					sendMsg(h, 146);
				}
			}	
		});
	}
	
	/**
	 * Posts 147 on success and 247 on failure.
	 */
	public void thread_resetPasswordByEmail() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_resetPasswordByEmail();
				if(err != 0) {
					Log.e("see1000", "Reset password by email fail.");
					sendMsg(h, 247);
				}
				else {
					Log.i("see1000", "Reset password by email success.");
					sendMsg(h, 147);
				}
			}	
		});
	}
	
	/**
	 * Posts 148 on success and 248 on failure.
	 */
	public void thread_resetPasswordByMobile() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_resetPasswordByMobile();
				if(err != 0) {
					Log.e("see1000", "Reset password by mobile fail.");
					sendMsg(h, 248);
				}
				else {
					Log.i("see1000", "Reset password by mobile success.");
					sendMsg(h, 148);
				}
			}	
		});
	}
	
	/**
	 * Runs two native steps in sequence and posts exactly one message: 150 only when both the open
	 * step and the run step return zero.
	 */
	public void thread_openLanSearch() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_openLanSearch();
				if(err != 0) {
					Log.e("see1000", "Open lan search fail.");
					sendMsg(h, 250);
				}
				else {
					// Reached only after jni_openLanSearch succeeded. Both failure branches post
					// 250, so the receiver cannot tell which step failed.
					err = HMEngine.getEngine().jni_runLanSearch();
					if(err != 0) {
						Log.e("see1000", "Run lan search fail.");
						sendMsg(h, 250);
					}
					else {
						Log.i("see1000", "Run lan search success.");
						sendMsg(h, 150);
					}
				}
			}	
		});
	}
	
	/**
	 * Posts 152 on success and 252 on failure.
	 */
	public void thread_closeLanSearch() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_closeLanSearch();
				if(err != 0) {
					Log.e("see1000", "Close lan search fail.");
					sendMsg(h, 252);
				}
				else {
					Log.i("see1000", "Close lan search success.");
					sendMsg(h, 152);
				}
			}	
		});
	}
	
	/**
	 * Posts 153 on success and 253 on failure.
	 */
	public void thread_getWifiConfig() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_getWifiConfig();
				if(err != 0) {
					Log.e("see1000", "Get wifi config fail.");
					sendMsg(h, 253);
				}
				else {
					Log.i("see1000", "Get wifi config success.");
					sendMsg(h, 153);
				}
			}	
		});
	}
	
	/**
	 * Posts 154 on success and 254 on failure.
	 */
	public void thread_setWifiConfig() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_setWifiConfig();
				if(err != 0) {
					Log.e("see1000", "Set wifi config fail.");
					sendMsg(h, 254);
				}
				else {
					Log.i("see1000", "Set wifi config success.");
					sendMsg(h, 154);
				}
			}	
		});
	}
	
	/**
	 * Posts 155 on success and 255 on failure.
	 */
	public void thread_setDevicePrivacy() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_setDevicePrivacy();
				if(err != 0) {
					Log.e("see1000", "Set device privacy fail.");
					sendMsg(h, 255);
				}
				else {
					Log.i("see1000", "Set device privacy success.");
					sendMsg(h, 155);
				}
			}	
		});
	}
	
	/**
	 * Posts 161 on success and 261 on failure.
	 */
	public void thread_startLocalPlayback() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_startLocalPlayback();
				if(err != 0) {
					Log.e("see1000", "Start local playback fail");
					sendMsg(h, 261);
				}
				else {
					Log.i("see1000", "Start local playback success");
					sendMsg(h, 161);
				}
			}	
		});
	}
	
	/**
	 * Posts 162 on success and 262 on failure.
	 */
	public void thread_stopLocalPlayback() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_stopLocalPlayback();
				if(err != 0) {
					Log.e("see1000", "Stop local playback fail");
					sendMsg(h, 262);
				}
				else {
					Log.i("see1000", "Stop local playback success");
					sendMsg(h, 162);
				}
			}	
		});
	}
	
	/**
	 * Posts 163 on success and 263 on failure.
	 */
	public void thread_pauseLocalPlayback() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_pauseLocalPlayback();
				if(err != 0) {
					Log.e("see1000", "Pause playback fail");
					sendMsg(h, 263);
				}
				else {
					Log.i("see1000", "Pause playback success");
					sendMsg(h, 163);
				}
			}	
		});
	}
	
	/**
	 * Posts 164 on success and 264 on failure.
	 */
	public void thread_resumeLocalPlayback() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_resumeLocalPlayback();
				if(err != 0) {
					Log.e("see1000", "Resume playback fail");
					sendMsg(h, 264);
				}
				else {
					Log.i("see1000", "Resume playback success");
					sendMsg(h, 164);
				}
			}	
		});
	}
	
	/**
	 * Calls jni_remoteFindFileParam and posts 172 when it returns zero, 272 otherwise.
	 */
	public void thread_OpenFindRemoteFile() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_remoteFindFileParam();
				if(err != 0) {
					Log.e("see1000", "Find remote file handle fail.");
					sendMsg(h, 272);
				}
				else {
					Log.i("see1000", "Find remote file handle success.");
					sendMsg(h, 172);
				}
			}	
		});
	}
	
	/**
	 * Posts 173 on success and 273 on failure.
	 */
	public void thread_findRemoteNextFile() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_findRemoteNextFile();
				if(err != 0) {
					Log.e("see1000", "Find remote next file fail.");
					sendMsg(h, 273);
				}
				else {
					Log.i("see1000", "Find remote next file success.");
					sendMsg(h, 173);
				}
			}	
		});
	}
	
	/**
	 * Posts 174 on success and 274 on failure.
	 */
	public void thread_CloseFindRemoteFile() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_CloseFindRemoteFile();
				if(err != 0) {
					Log.e("see1000", "Close remote file handle fail.");
					sendMsg(h, 274);
				}
				else {
					Log.i("see1000", "Close remote file handle success.");
					sendMsg(h, 174);
				}
			}	
		});
	}
	
	/**
	 * Posts 168 on success and 268 on failure.
	 */
	public void thread_startRemotePlayback() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_startRemotePlayback();
				if(err != 0) {
					Log.e("see1000", "Start remote playback fail.");
					sendMsg(h, 268);
				}
				else {
					Log.i("see1000", "Start remote playback success.");
					sendMsg(h, 168);
				}
			}	
		});
	}
	
	/**
	 * Posts 169 on success and 269 on failure.
	 */
	public void thread_pauseRemotePlayback() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_pauseRemotePlayback();
				if(err != 0) {
					Log.e("see1000", "Pause remote playback fail.");
					sendMsg(h, 269);
				}
				else {
					Log.i("see1000", "Pause remote playback success.");
					sendMsg(h, 169);
				}
			}	
		});
	}
	
	/**
	 * Posts 170 on success and 270 on failure.
	 */
	public void thread_resumeRemotePlayback() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_resumeRemotePlayback();
				if(err != 0) {
					Log.e("see1000", "Resume remote playback fail.");
					sendMsg(h, 270);
				}
				else {
					Log.i("see1000", "Resume remote playback success.");
					sendMsg(h, 170);
				}
			}	
		});
	}
	
	/**
	 * Posts the same 170 and 270 codes as thread_resumeRemotePlayback, so a receiver handles a
	 * step result exactly like a resume result.
	 */
	public void thread_stepRemotePlayback() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_stepRemotePlayback();
				if(err != 0) {
					Log.e("see1000", "Step remote playback fail.");
					sendMsg(h, 270);
				}
				else {
					Log.i("see1000", "Step remote playback success.");
					sendMsg(h, 170);
				}
			}	
		});
	}
	
	/**
	 * Posts 171 on success and 271 on failure.
	 */
	public void thread_stopRemotePlayback() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_stopRemotePlayback();
				if(err != 0) {
					Log.e("see1000", "Stop remote playback fail.");
					sendMsg(h, 271);
				}
				else {
					Log.i("see1000", "Stop remote playback success.");
					sendMsg(h, 171);
				}
			}	
		});
	}
	
	/**
	 * Posts 109 or 209. Unlike thread_loginEx it leaves mIfLogin untouched, so
	 * stopDeviceInteractive will not log out after a login made only through this path.
	 */
	public void thread_login() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_login();
				if(err != 0) {
					Log.e("see1000", "Login device fail.");
					sendMsg(h, 209);
				}
				else {
					Log.i("see1000", "Login device success.");
					sendMsg(h, 109);
				}
			}	
		});
	}
	
	/**
	 * Passes connetHint to jni_loginEx, then records the outcome in the current device's mIfLogin
	 * before posting 110 or 210. That flag decides whether stopDeviceInteractive calls jni_logout.
	 */
	public void thread_loginEx(final int connetHint) {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_loginEx(connetHint);
				if(err != 0) {
					Log.e("see1000", "Login device with device id fail.");
					// The flag is written only when a current device exists. With no current
					// device, only the message is posted.
					if(HMEngine.getEngine().getData().getCurrDevice()
							!= null) {
						HMEngine.getEngine().getData().getCurrDevice().mIfLogin = false;
					}
					sendMsg(h, 210);
				}
				else {
					Log.i("see1000", "Login device with device id success.");
					if(HMEngine.getEngine().getData().getCurrDevice()
							!= null) {
						HMEngine.getEngine().getData().getCurrDevice().mIfLogin = true;
					}
					sendMsg(h, 110);
				}
			}	
		});
	}
	
	/**
	 * Posts 111 or 211 but does not clear mIfLogin.
	 */
	public void thread_logout() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_logout();
				if(err != 0) {
					Log.e("see1000", "Logout device fail.");
					sendMsg(h, 211);
				}
				else {
					Log.i("see1000", "Logout device success.");
					sendMsg(h, 111);
				}
			}	
		});
	}
	
	/**
	 * Posts 112 on success and 212 on failure.
	 */
	public void thread_getDeviceInfo() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_getDeviceInfo();
				if(err != 0) {
					Log.e("see1000", "Get device information fail.");
					sendMsg(h, 212);
				}
				else {
					Log.i("see1000", "Get device information success.");
					sendMsg(h, 112);
				}
			}	
		});
	}
	
	/**
	 * Posts 113 on success and 213 on failure.
	 */
	public void thread_getChannelCapacity() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_getChannelCapacity();
				if(err != 0) {
					Log.e("see1000", "Get channel capacity fail.");
					sendMsg(h, 213);
				}
				else {
					Log.i("see1000", "Get channel capacity success.");
					sendMsg(h, 113);
				}
			}	
		});
	}
	
	/**
	 * Sets mIsVideoPlaying to match the native result before posting 114 or 214, so
	 * stopDeviceInteractive later stops video only after a successful start.
	 */
	public void thread_startVideo() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_startVideo();
				if(err != 0) {
					Log.e("see1000", "Start play video fail.");
					HMEngine.getEngine().getData().getCurrDevice()
						.mIsVideoPlaying = false;
					sendMsg(h, 214);
				}
				else {
					Log.i("see1000", "Start play video success.");
					HMEngine.getEngine().getData().getCurrDevice()
						.mIsVideoPlaying = true;
					sendMsg(h, 114);
				}
			}	
		});
	}
	
	/**
	 * Posts 115 or 215.
	 */
	public void thread_stopVideo() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_stopVideo();
				if(err != 0) {
					Log.e("see1000", "Stop play video fail.");
					sendMsg(h, 215);
				}
				else {
					Log.i("see1000", "Stop play video success.");
					sendMsg(h, 115);
				}
				// Cleared whatever the native result was, so the flag never stays set after a stop
				// attempt and stopDeviceInteractive will not try to stop the video again.
				HMEngine.getEngine().getData().getCurrDevice()
					.mIsVideoPlaying = false;
			}	
		});
	}
	
	/**
	 * Posts 116 on success and 216 on failure.
	 */
	public void thread_switchHDSD() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_switchHDSD();
				if(err != 0) {
					Log.e("see1000", "Switch HD SD fail.");
					sendMsg(h, 216);
				}
				else {
					Log.i("see1000", "Switch HD SD success.");
					sendMsg(h, 116);
				}
			}	
		});
	}
	
	/**
	 * Posts 132 on success and 232 on failure.
	 */
	public void thread_getAlarmState() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_getAlarmState();
				if(err != 0) {
					Log.e("see1000", "Get alarm state fail.");
					sendMsg(h, 232);
				}
				else {
					Log.i("see1000", "Get alarm state success.");
					sendMsg(h, 132);
				}
			}	
		});
	}
	
	/**
	 * Mirrors the native result into mIsAudioPlaying, then posts 118 or 218.
	 */
	public void thread_startAudio() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_startAudio();
				if(err != 0) {
					Log.e("see1000", "Start play audio fail.");
					HMEngine.getEngine().getData().getCurrDevice()
						.mIsAudioPlaying = false;
					sendMsg(h, 218);
				}
				else {
					Log.i("see1000", "Start play audio success.");
					HMEngine.getEngine().getData().getCurrDevice()
						.mIsAudioPlaying = true;
					sendMsg(h, 118);
				}
			}	
		});
	}
	
	/**
	 * Posts 121 or 221, then clears mIsAudioPlaying regardless of the outcome.
	 */
	public void thread_stopAudio() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_stopAudio();
				if(err != 0) {
					Log.e("see1000", "Close audio fail.");
					sendMsg(h, 221);
				}
				else {
					Log.i("see1000", "Close audio success.");
					sendMsg(h, 121);
				}
				HMEngine.getEngine().getData().getCurrDevice()
					.mIsAudioPlaying = false;
			}	
		});
	}
	
	/**
	 * Mirrors the native result into mIsTalking, then posts 122 or 222.
	 */
	public void thread_startTalk() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_startTalk();
				if(err != 0) {
					Log.e("see1000", "Start talk fail.");
					HMEngine.getEngine().getData().getCurrDevice()
						.mIsTalking = false;
					sendMsg(h, 222);
				}
				else {
					Log.i("see1000", "Start talk success.");
					HMEngine.getEngine().getData().getCurrDevice()
						.mIsTalking = true;
					sendMsg(h, 122);
				}
			}	
		});
	}
	
	/**
	 * Posts 125 or 225, then clears mIsTalking regardless of the outcome.
	 */
	public void thread_stopTalk() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_stopTalk();
				if(err != 0) {
					Log.e("see1000", "Close talk fail.");
					sendMsg(h, 225);
				}
				else {
					Log.i("see1000", "Close talk success.");
					sendMsg(h, 125);
				}
				HMEngine.getEngine().getData().getCurrDevice()
					.mIsTalking = false;
			}	
		});
	}
	
	/**
	 * Reports to mOtherHandler instead of mServerHandler, posting 126 on success and 226 on
	 * failure.
	 */
	public void thread_startAlarm() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				int err = HMEngine.getEngine().jni_startAlarm();
				if(err != 0) {
					Log.e("see1000", "Start alarm fail.");
					sendMsg(mHmHandleMsg.mOtherHandler, 226);
				}
				else {
					Log.i("see1000", "Start alarm success.");
					sendMsg(mHmHandleMsg.mOtherHandler, 126);
				}
			}	
		});
	}
	
	/**
	 * Posts 129 or 229 to mOtherHandler.
	 */
	public void thread_stopAlarm() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				int err = HMEngine.getEngine().jni_stopAlarm();
				if(err != 0) {
					Log.e("see1000", "Close alarm fail.");
					sendMsg(mHmHandleMsg.mOtherHandler, 229);
				}
				else {
					Log.i("see1000", "Close alarm success.");
					sendMsg(mHmHandleMsg.mOtherHandler, 129);
				}
			}	
		});
	}
	
	/**
	 * Posts 130 or 230 to mOtherHandler.
	 */
	public void thread_arming() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				int err = HMEngine.getEngine().jni_arming();
				if(err != 0) {
					Log.e("see1000", "Arming fail.");
					sendMsg(mHmHandleMsg.mOtherHandler, 230);
				}
				else {
					Log.i("see1000", "Arming success");
					sendMsg(mHmHandleMsg.mOtherHandler, 130);
				}
			}	
		});
	}
	
	/**
	 * Posts 131 or 231 to mOtherHandler.
	 */
	public void thread_disarming() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				int err = HMEngine.getEngine().jni_disarming();
				if(err != 0) {
					Log.e("see1000", "DisArming fail.");
					sendMsg(mHmHandleMsg.mOtherHandler, 231);
				}
				else {
					Log.i("see1000", "DisArming success");
					sendMsg(mHmHandleMsg.mOtherHandler, 131);
				}
			}	
		});
	}
	
	/**
	 * Reports to mOtherHandler. It posts 137 only when the native capture returns bytes and those
	 * bytes are saved to the current device's mCapturePath; every other outcome posts 237.
	 */
	public void thread_capture() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				byte[] data = HMEngine.getEngine().jni_localCapture();
				// A null byte array from jni_localCapture is the native failure signal here, in
				// place of an error code.
				if(data == null){
					Log.e("see1000", "Local capture fail.");
					sendMsg(mHmHandleMsg.mOtherHandler, 237);
				}
				else {
					// HMTool.saveCapturedPic reports success as a boolean. A false result is
					// handled the same as a failed capture.
					boolean ok = HMTool.saveCapturedPic(data,
							HMEngine.getEngine().getData().getCurrDevice().mCapturePath);
					if(ok) {
						Log.i("see1000", "Local capture success.");
						// The captured bytes ride along as Message.obj, so the receiver can use
						// the image without reading the saved file.
						sendMsg(mHmHandleMsg.mOtherHandler, 137, data);
					} else {
						Log.e("see1000", "Local capture fail.");
						sendMsg(mHmHandleMsg.mOtherHandler, 237);
					}
				}
			}	
		});
	}
	
	/**
	 * Mirrors the native result into mIsRecording, then posts 133 or 233.
	 */
	public void thread_startLocalRecord() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_startLocalRecord();
				if(err != 0) {
					Log.e("see1000", "start local record fail.");
					HMEngine.getEngine().getData().getCurrDevice()
						.mIsRecording = false;
					sendMsg(h, 233);
				}
				else {
					Log.i("see1000", "start local record success.");
					HMEngine.getEngine().getData().getCurrDevice()
						.mIsRecording = true;
					sendMsg(h, 133);
				}
			}	
		});
	}
	
	/**
	 * Posts 136 or 236, then clears mIsRecording regardless of the outcome.
	 */
	public void thread_stopLocalRecord() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_stopLocalRecord();
				if(err != 0) {
					Log.e("see1000", "close local record fail.");
					sendMsg(h, 236);
				}
				else {
					Log.i("see1000", "close local record success.");
					sendMsg(h, 136);
				}
				HMEngine.getEngine().getData().getCurrDevice()
					.mIsRecording = false;
			}	
		});
	}
	
	//stop all activities related to server
	public void thread_stopServerInteractive() {
		// Both teardown steps run inside one task, so the release step always precedes the
		// disconnect step, whatever the pool does with other tasks.
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				stopServerInteractive();
			}	
		});
	}
	
	/**
	 * Posts two messages, first 108 or 208 for the tree release and then 102 or 202 for the
	 * disconnect, using the same codes as the standalone tasks.
	 */
	private void stopServerInteractive() {
		Handler h = mHmHandleMsg.mServerHandler;
		int err = HMEngine.getEngine().jni_releaseTree();
		if(err != 0) {
			Log.e("see1000", "Release tree fail.");
			sendMsg(h, 208);
		}
		else {
			Log.i("see1000", "Release tree success.");
			sendMsg(h, 108);
		}
		// The disconnect is attempted even when the tree release failed.
		err = HMEngine.getEngine().jni_disconnectServer();
		if(err != 0) {
			Log.e("see1000", "Disconnect server fail.");
			sendMsg(h, 202);
		}
		else {
			Log.i("see1000", "Disconnect server success.");
			sendMsg(h, 102);
		}
	}
	
	//stop all activities related to device
	public void thread_stopDeviceInteractive() {
		// Runs the whole device teardown as one task, so its native calls happen in a fixed order
		// on a single pool thread.
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				stopDeviceInteractive();
			}	
		});
	}
	
	//stop all activities related to device
	private void stopDeviceInteractive() {
		// Checks the current device's flags in turn and stops only what is marked active: talk,
		// then audio, then local recording, then video, and finally logout. Each step posts the
		// same codes as its standalone task and clears its flag even if the native stop fails. For
		// example, with only mIsVideoPlaying and mIfLogin set, it posts 115 or 215 and then 111 or
		// 211.
		Handler h = mHmHandleMsg.mServerHandler;
		int err;
		//close talk
		if(HMEngine.getEngine().getData().getCurrDevice()
				.mIsTalking) {
			err = HMEngine.getEngine().jni_stopTalk();
			if(err != 0) {
				Log.e("see1000", "Close talk fail.");
				sendMsg(h, 225);
			}
			else {
				Log.i("see1000", "Close talk success.");
				sendMsg(h, 125);
			}
			HMEngine.getEngine().getData().getCurrDevice()
				.mIsTalking = false;
		}
		//close audio
		if(HMEngine.getEngine().getData().getCurrDevice()
				.mIsAudioPlaying) {
			err = HMEngine.getEngine().jni_stopAudio();
			if(err != 0) {
				Log.e("see1000", "Close audio fail.");
				sendMsg(h, 221);
			}
			else {
				Log.i("see1000", "Close audio success.");
				sendMsg(h, 121);
			}
			HMEngine.getEngine().getData().getCurrDevice()
				.mIsAudioPlaying = false;
		}
		//close local record
		if(HMEngine.getEngine().getData().getCurrDevice()
				.mIsRecording) {
			err = HMEngine.getEngine().jni_stopLocalRecord();
			if(err != 0) {
				Log.e("see1000", "close local record fail.");
				sendMsg(h, 236);
			}
			else {
				Log.i("see1000", "close local record success.");
				sendMsg(h, 136);
			}
			HMEngine.getEngine().getData().getCurrDevice()
				.mIsRecording = false;
		}
		//stop video
		if(HMEngine.getEngine().getData().getCurrDevice()
				.mIsVideoPlaying) {
			err = HMEngine.getEngine().jni_stopVideo();
			if(err != 0) {
				Log.e("see1000", "Stop play video fail.");
				sendMsg(h, 215);
			}
			else {
				Log.i("see1000", "Stop play video success.");
				sendMsg(h, 115);
			}
			HMEngine.getEngine().getData().getCurrDevice()
				.mIsVideoPlaying = false;
		}
		
		//logout
		if(HMEngine.getEngine().getData().getCurrDevice().mIfLogin) {
			// Logout runs last, after every media stream of the device has been given a stop call.
			err = HMEngine.getEngine().jni_logout();
			if(err != 0) {
				Log.e("see1000", "Logout device fail.");
				sendMsg(h, 211);
			}
			else {
				Log.i("see1000", "Logout device success.");
				sendMsg(h, 111);
			}
			HMEngine.getEngine().getData().getCurrDevice().mIfLogin = false;
		}
	}
	
	/**
	 * Here the lower code signals failure: 1032 for a non-zero return and 1033 for zero, unlike
	 * the 1xx success and 2xx failure pairs above.
	 */
	public void thread_getAlarmhistoryUnreadCount() {
		HMPool.getPool().execute(new Runnable(){
			@Override
			public void run() {
				Handler h = mHmHandleMsg.mServerHandler;
				int err = HMEngine.getEngine().jni_getAlarmhistoryUnreadCount();
				if(err != 0) {
					Log.e("see1000", "get alarm history unread count fail.");
					sendMsg(h, 1032);
				}
				else {
					Log.i("see1000", "get alarm history unread count success.");
					sendMsg(h, 1033);
				}
			}	
		});
	}
	
	/**
	 * Posts a bare code with a null obj.
	 */
	private void sendMsg(Handler h, int msg) {
		sendMsg(h, msg, null);
	}
	
	private void sendMsg(Handler h, int msg, Object obj) {
		// With no handler the result is dropped silently, and the native call has already
		// happened.
		if(h == null)
			return;
		// A new Message is built for each post, and only what and obj are filled in for the
		// receiver to read.
		Message m = new Message();
		m.what = msg;
		m.obj = obj;
		h.sendMessage(m);
	}
}
