/*
 * Gson fills this class from the "unsettledrecord" reply; RtnData holds the UnbalancedInfo list
 * that is handed to the receiver. RtnCode, RtnDes and RtnData must keep the exact JSON key
 * spelling for Gson to fill them.
 */
package com.norsavik.kseller.payment.datamodel;

import com.norsavik.kseller.payment.PayDataReceiver;

import java.util.List;

public class PayDataRtnOfUnBalancedRecord {
    private int RtnCode;
    private String RtnDes;
    private List<PayDataReceiver.UnbalancedInfo> RtnData;

    public int getRtnCode() {
        return RtnCode;
    }

    public void setRtnCode(int rtnCode) {
        RtnCode = rtnCode;
    }

    public String getRtnDes() {
        return RtnDes;
    }

    public void setRtnDes(String rtnDes) {
        RtnDes = rtnDes;
    }

    public List<PayDataReceiver.UnbalancedInfo> getRtnData() {
        return RtnData;
    }

    public void setRtnData(List<PayDataReceiver.UnbalancedInfo> rtnData) {
        RtnData = rtnData;
    }
}
