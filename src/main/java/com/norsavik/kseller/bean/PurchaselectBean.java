/*
 * Carries a server reply whose data is a single record rather than a list: the outer class holds
 * the return code and description, and the nested RtnDataBean holds the record. Both levels expose
 * plain getters and setters with no validation.
 */
package com.norsavik.kseller.bean;

public class PurchaselectBean {


    /**
     * RtnCode : 0
     * RtnDes :
     * RtnData : {"id":1,"supid":"1","cause":"888","is_auditing":"chenggong"}
     */

    private int RtnCode;
    private String RtnDes;
    private RtnDataBean RtnData;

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

    public RtnDataBean getRtnData() {
        return RtnData;
    }

    public void setRtnData(RtnDataBean RtnData) {
        this.RtnData = RtnData;
    }

    /**
     * Static nested, so it can be created without an outer instance; id is an int while supid is a
     * String, so they differ in type even though both look numeric in the sample.
     */
    public static class RtnDataBean {
        /**
         * id : 1
         * supid : 1
         * cause : 888
         * is_auditing : chenggong
         */

        private int id;
        private String supid;
        private String cause;
        private String is_auditing;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSupid() {
            return supid;
        }

        public void setSupid(String supid) {
            this.supid = supid;
        }

        public String getCause() {
            return cause;
        }

        public void setCause(String cause) {
            this.cause = cause;
        }

        public String getIs_auditing() {
            return is_auditing;
        }

        public void setIs_auditing(String is_auditing) {
            this.is_auditing = is_auditing;
        }
    }
}
