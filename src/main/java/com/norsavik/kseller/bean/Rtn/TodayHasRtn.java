/*
 * Holds an int code, a description and a list of TodayHas items. setRtnData keeps the caller's
 * list reference, so later edits to that list appear through getRtnData.
 */
package com.norsavik.kseller.bean.Rtn;

import com.norsavik.kseller.bean.TodayHas;

import java.util.List;

public class TodayHasRtn {

    private int RtnCode;
    private String RtnDes;
    private List<TodayHas> RtnData;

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

    public List<TodayHas> getRtnData() {
        return RtnData;
    }

    public void setRtnData(List<TodayHas> RtnData) {
        this.RtnData = RtnData;
    }

}
