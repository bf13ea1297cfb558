/*
 * Holds an int code, a description and one OrderInfoBean rather than a list. getRtnData returns
 * null until setRtnData runs.
 */
package com.norsavik.kseller.bean.Rtn;

import com.norsavik.kseller.bean.order.OrderInfoBean;

public class OrderInfoRtn  {

    private int RtnCode;
    private String RtnDes;
    private OrderInfoBean RtnData;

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

    public OrderInfoBean getRtnData() {
        return RtnData;
    }

    /**
     * The parameter name differs from the field name in case, so the bare assignment reaches the
     * field without a this prefix.
     */
    public void setRtnData(OrderInfoBean rtnData) {
        RtnData = rtnData;
    }

}
