/*
 * Holds an int code, a description and a list of entries that each carry only a sid string.
 */
package com.norsavik.kseller.bean.Rtn;

import java.util.List;

public class SetUpShopRtn {

    private int RtnCode;
    private String RtnDes;
    private List<RtnDataBean> RtnData;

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

    public List<RtnDataBean> getRtnData() {
        return RtnData;
    }

    /**
     * The list reference is stored as given, so an empty list and null stay distinct. getRtnData
     * returns whichever one was last set.
     */
    public void setRtnData(List<RtnDataBean> RtnData) {
        this.RtnData = RtnData;
    }

    public static class RtnDataBean {

        private String sid;

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }
    }
}
