/*
 * Gson fills this class from the whole "alreadyrecord" reply: result code, description and the
 * list of settled records. The private names RtnCode, RtnDes and RtnData must match the JSON keys
 * exactly, or those fields stay at their defaults.
 */
package com.norsavik.kseller.payment.datamodel;

import com.norsavik.kseller.payment.PayDataReceiver;

import java.util.List;

public class PayDataRtnOfBalancedRecord {
    private int RtnCode;
    private String RtnDes;
    private List<PayDataReceiver.BalancedInfo> RtnData;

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

    public List<PayDataReceiver.BalancedInfo> getRtnData() {
        return RtnData;
    }

    public void setRtnData(List<PayDataReceiver.BalancedInfo> rtnData) {
        RtnData = rtnData;
    }
}
