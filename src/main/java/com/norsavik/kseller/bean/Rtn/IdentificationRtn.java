/*
 * Carries an int code, a description and a list of entries, each with name, idcard and shopimage
 * strings. No member does more than store and return its field.
 */
package com.norsavik.kseller.bean.Rtn;

import java.util.List;

public class IdentificationRtn {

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
     * Stores the caller's list reference itself rather than a copy, so later changes to that list
     * show through getRtnData. Until this runs, the getter returns null.
     */
    public void setRtnData(List<RtnDataBean> RtnData) {
        this.RtnData = RtnData;
    }

    public static class RtnDataBean {

        private String name;
        private String idcard;
        private String shopimage;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getShopimage() {
            return shopimage;
        }

        public void setShopimage(String shopimage) {
            this.shopimage = shopimage;
        }
    }
}
