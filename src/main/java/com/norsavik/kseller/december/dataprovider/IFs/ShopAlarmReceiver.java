/*
 * A success callback carrying the list and a failure callback carrying no reason.
 */
package com.norsavik.kseller.december.dataprovider.IFs;

import com.norsavik.kseller.december.dataprovider.DataStructures.ShopAlarm;

import java.util.List;

/**
 * The shop's alarms.
 */
public interface ShopAlarmReceiver {
    void onShopAlarmGetSuccess(List<ShopAlarm> alarms);
    void onShopAlarmGetFail();
}
