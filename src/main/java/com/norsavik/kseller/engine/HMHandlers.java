package com.norsavik.kseller.engine;

import android.os.Handler;

/**
 * Handle管理
 */
public class HMHandlers {
    //Server Handler
    public Handler mServerHandler = null;
    //Device Handler
    public Handler mDeviceHandler = null;
    //Other Handler，例如“添加设备界面”
    public Handler mOtherHandler = null;

    public Handler mUIHandler = null;
}
