/*
 * Groups one OnLineCountBean with a list of OrderListBean and a list of AudioListBean, all null
 * until set.
 */
package com.norsavik.kseller.bean.order;

import java.util.List;

public class OrderInfoBean {

    private OnLineCountBean onlinecount;
    private List<OrderListBean> shoporderlist;
    private List<AudioListBean> audiolist;

    public OnLineCountBean getOnlinecount() {
        return onlinecount;
    }

    public void setOnlinecount(OnLineCountBean onlinecount) {
        this.onlinecount = onlinecount;
    }

    public List<OrderListBean> getShoporderlist() {
        return shoporderlist;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list show through
     * getShoporderlist.
     */
    public void setShoporderlist(List<OrderListBean> shoporderlist) {
        this.shoporderlist = shoporderlist;
    }

    public List<AudioListBean> getAudiolist() {
        return audiolist;
    }

    public void setAudiolist(List<AudioListBean> audiolist) {
        this.audiolist = audiolist;
    }
}
