/*
 * A success callback passes the devices; the failure callback carries no detail.
 */
package com.norsavik.kseller.december.dataprovider.IFs;

import com.norsavik.kseller.december.dataprovider.DataStructures.ShopDevice;

import java.util.List;

/**
 * The shop's device list.
 */
public interface ShopDeviceReceiver {
    void onGetShopDeviceSuccess(List<ShopDevice> devices);
    void onGetShopDeviceFail();
}
