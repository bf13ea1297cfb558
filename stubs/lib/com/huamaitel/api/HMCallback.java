// Stand-in for the HuamaiTel camera SDK's callback types (com.huamaitel.api.HMCallback); nothing calls their methods.
package com.huamaitel.api;

public class HMCallback {
	public interface LanSearchCallback {
	}

	public interface AlarmCallback {
	}

	public interface NetworkCallback {
	}

	public interface OSDCallback {
	}

	public interface RenderCallback {
	}

	public interface PushCallback {
	}

	public interface NativeCrashCallback {
	}
}
