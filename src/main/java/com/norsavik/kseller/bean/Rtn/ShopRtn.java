/*
 * Holds an int code, a description and a list of ShopBean items. The plain accessors store and
 * return each field unchanged, and RtnCode stays 0 before setRtnCode runs.
 */
package com.norsavik.kseller.bean.Rtn;

import com.norsavik.kseller.bean.ShopBean;

import java.util.List;

public class ShopRtn {

    private int RtnCode;
    private String RtnDes;
    private List<ShopBean> RtnData;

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

    public List<ShopBean> getRtnData() {
        return RtnData;
    }

    public void setRtnData(List<ShopBean> RtnData) {
        this.RtnData = RtnData;
    }

}
