/*
 * Read-only order record with getters only. Every field, amounts and time included, is a String,
 * so values must be parsed before any arithmetic or comparison, and non-numeric text makes
 * Integer.parseInt or Double.parseDouble throw NumberFormatException.
 */
package com.norsavik.kseller.bean;

/**
 * An order row of the order list reply; all values are text.
 */
public class CompleteOrderBean {

    private String oid;
    private String user;
    private String uuid;
    private String nickname;
    private String headimage;
    private String name;
    private String phone;
    private String place;
    private String time;
    private String progress;
    private String distribution;
    /**
     * Names such as freeamoung and payment_type stand as they are. A name-matching parser fills a
     * field only when its name equals the key, so renaming one leaves it null.
     */
    private String freeamoung;
    private String payment_type;
    private String totalamount;
    private String amount;
    private String daid;

    public String getOid() {
        return oid;
    }

    public String getUser() {
        return user;
    }

    public String getUuid() {
        return uuid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimage() {
        return headimage;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPlace() {
        return place;
    }

    public String getTime() {
        return time;
    }

    public String getProgress() {
        return progress;
    }

    public String getDistribution() {
        return distribution;
    }

    public String getFreeamoung() {
        return freeamoung;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public String getTotalamount() {
        return totalamount;
    }

    public String getAmount() {
        return amount;
    }

    public String getDaid() {
        return daid;
    }
}
