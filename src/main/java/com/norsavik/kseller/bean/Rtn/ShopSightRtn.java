/*
 * Holds an int code, a description and a list of ShopSightBean items. Until their setters run, the
 * getters return 0 for the code and null for the description and the list.
 */
package com.norsavik.kseller.bean.Rtn;

import com.norsavik.kseller.bean.ShopSightBean;

import java.util.List;

public class ShopSightRtn {

    private int RtnCode;
    private String RtnDes;
    private List<ShopSightBean> RtnData;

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

    public List<ShopSightBean> getRtnData() {
        return RtnData;
    }

    public void setRtnData(List<ShopSightBean> RtnData) {
        this.RtnData = RtnData;
    }

}
