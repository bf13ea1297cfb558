package com.norsavik.kseller.december.dataprovider.DataStructures;

/**
 * An item of the alarm reply (fastjson): the device that raised it, its type, text and time.
 */
public class ShopAlarm {
    /**
     * fastjson fills the item through the setters. A field whose name drifts from its reply key
     * stays null.
     */
    private String devicesn;
    private String alarmtype;
    private String text;
    /**
     * time is kept as the reply's text and is not parsed.
     */
    private String time;

    public String getDevicesn() {
        return devicesn;
    }

    public void setDevicesn(String devicesn) {
        this.devicesn = devicesn;
    }

    public String getAlarmtype() {
        return alarmtype;
    }

    public void setAlarmtype(String alarmtype) {
        this.alarmtype = alarmtype;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
