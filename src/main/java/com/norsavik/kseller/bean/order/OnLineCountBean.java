/*
 * Wraps a single onlinecount String, which stays null until setOnlinecount stores a value.
 */
package com.norsavik.kseller.bean.order;

public class OnLineCountBean {

    private String onlinecount;

    public String getOnlinecount() {
        return onlinecount;
    }

    public void setOnlinecount(String onlinecount) {
        this.onlinecount = onlinecount;
    }
}
