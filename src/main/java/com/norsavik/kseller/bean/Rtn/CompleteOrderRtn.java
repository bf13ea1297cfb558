/*
 * Holds an int status code, a description string and a list of CompleteOrderBean items. There is
 * no logic, so each getter returns exactly what its matching setter last stored, or null or 0
 * before that.
 */
package com.norsavik.kseller.bean.Rtn;

import com.norsavik.kseller.bean.CompleteOrderBean;

import java.util.List;

public class CompleteOrderRtn {

    private int RtnCode;
    private String RtnDes;
    private List<CompleteOrderBean> RtnData;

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

    public List<CompleteOrderBean> getRtnData() {
        return RtnData;
    }

    public void setRtnData(List<CompleteOrderBean> RtnData) {
        this.RtnData = RtnData;
    }

}
