/*
 * Holds an int code, a description and a list of entries that each carry one getip string.
 */
package com.norsavik.kseller.bean.Rtn;

import java.util.List;

public class IpRtn {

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

    public void setRtnData(List<RtnDataBean> RtnData) {
        this.RtnData = RtnData;
    }

    public static class RtnDataBean {

        private String getip;

        /**
         * The field itself is named getip, so the bean accessor names come out doubled as getGetip
         * and setGetip.
         */
        public String getGetip() {
            return getip;
        }

        public void setGetip(String getip) {
            this.getip = getip;
        }
    }
}
