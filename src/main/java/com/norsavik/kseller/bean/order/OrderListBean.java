/*
 * Holds one order's values as strings. Only headimage has a setter, so it is the one field that
 * can be replaced after loading; every other field keeps the value it was filled with.
 */
package com.norsavik.kseller.bean.order;

/**
 * An order of the shop's order list; user is the buyer's phone.
 */
public class OrderListBean {

    private String oid;
    private String user;
    private String nickname;
    private String headimage;
    private String usersign;
    private String distribution;
    private String freeamoung;
    private String payment_type;
    /**
     * Amounts are kept as text, so any sum or comparison needs parsing first.
     */
    private String totalamount;
    private String daid;
    private String amount;
    private String progress;

    public String getOid() {
        return oid;
    }

    public String getUser() {
        return user;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimage() {
        return headimage;
    }

    /**
     * The sole mutator, so a buyer's picture can be swapped without rebuilding the order.
     */
    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public String getUsersign() {
        return usersign;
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

    public String getDaid() {
        return daid;
    }

    public String getAmount() {
        return amount;
    }

    public String getProgress() {
        return progress;
    }
}
