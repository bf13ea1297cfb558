/*
 * Holds an int code, a description and a payload that is a single String rather than a list or
 * nested object. The accessors only store and return these three fields.
 */
package com.norsavik.kseller.bean.Rtn;

public class UserOnLineRtn {

    private int RtnCode;
    private String RtnDes;
    private String RtnData;

    public int getRtnCode() {
        return RtnCode;
    }

    public void setRtnCode(int RtnCode) {
        this.RtnCode = RtnCode;
    }

    public String getRtnDes() {
        return RtnDes;
    }

    public void setRtnDes(String RtnDes) {
        this.RtnDes = RtnDes;
    }

    public String getRtnData() {
        return RtnData;
    }

    public void setRtnData(String RtnData) {
        this.RtnData = RtnData;
    }
}
