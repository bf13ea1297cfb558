/*
 * Seven empty interfaces, each extending the HMCallback interface of the same name, so application
 * code can implement the SDK's callbacks through types in this package without adding any methods.
 */
package com.norsavik.api;

import com.huamaitel.api.HMCallback;

//摄像头SDK回调的应用侧类型，JMKJniInterface将其原样交给HMJniInterface
public class JMKCallBack {
	public interface AlarmCallback extends HMCallback.AlarmCallback {
	}

	public interface NativeCrashCallback extends HMCallback.NativeCrashCallback {
	}

	public interface NetworkCallback extends HMCallback.NetworkCallback {
	}

	public interface OSDCallback extends HMCallback.OSDCallback {
	}

	public interface PushCallback extends HMCallback.PushCallback {
	}

	public interface RenderCallback extends HMCallback.RenderCallback {
	}

	public interface LanSearchCallback extends HMCallback.LanSearchCallback {
	}
}
