/*
 * Gson fills this class from the "openreceivables" reply; PayDataProvider reads only RtnData and
 * passes the single PaymentInfoOfShop on. The field names must equal the JSON keys, since Gson
 * matches them by name.
 */
package com.norsavik.kseller.payment.datamodel;

import com.norsavik.kseller.payment.PayDataReceiver;

public class PayDataRtnOfPaymentInfo {
    private int RtnCode;
    private String RtnDes;
    private PayDataReceiver.PaymentInfoOfShop RtnData;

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

    public PayDataReceiver.PaymentInfoOfShop getRtnData() {
        return RtnData;
    }

    public void setRtnData(PayDataReceiver.PaymentInfoOfShop rtnData) {
        RtnData = rtnData;
    }
}
