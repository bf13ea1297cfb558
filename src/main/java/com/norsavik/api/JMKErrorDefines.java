package com.norsavik.api;

//JMKJniInterface返回码说明：0 成功，-1 失败（详情见 getLastSDKError / getLastErrorDes）
public final class JMKErrorDefines {
	/**
	 * Private constructor: the class only carries the return-code note and is never instantiated.
	 */
	private JMKErrorDefines() {
	}
}
