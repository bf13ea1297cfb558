/*
 * Device record that travels between screens as a Serializable extra. No serialVersionUID is
 * declared, so adding or removing fields changes the computed one. Only name, account, password
 * and serial number have setters, so those are the fields editing code can change; id, picture,
 * getip and dtype stay as parsed.
 */
package com.norsavik.kseller.bean;

import java.io.Serializable;

/**
 * One device of the shop, an item of the "devicelist" reply; passed between screens in a Bundle.
 */
public class Equi implements Serializable {

    private String id;
    private String devicename;
    private String account;
    private String password;
    private String sn;
    private String deviceimage;
    private String getip;
    private String dtype;

    public String getId() {
        return id;
    }

    public String getDevicename() {
        return devicename;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getDeviceimage() {
        return deviceimage;
    }

    public String getGetip() {
        return getip;
    }

    public String getDtype() {
        return dtype;
    }
}
