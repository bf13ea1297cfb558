package com.norsavik.kseller.december.dataprovider.DataStructures;

/**
 * A device of the "devicelist" reply (fastjson); the same items as bean.Equi.
 */
public class ShopDevice {

    private String devicename;
    /**
     * sn is the device serial. An inspection record carries it as devicesn.
     */
    private String sn;

    public String getDevicename() {
        return devicename;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
