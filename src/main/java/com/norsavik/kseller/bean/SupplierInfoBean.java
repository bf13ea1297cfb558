/*
 * Carries a server reply about one supplier: a return code and description, plus a nested
 * RtnDataBean with the company's contact details, service text, category, time, images and
 * published content. All members are plain getters and setters with no checks, and every detail
 * field is a String.
 */
package com.norsavik.kseller.bean;

public class SupplierInfoBean {

    /**
     * RtnCode : 0
     * RtnDes :
     */

    private int RtnCode;
    private String RtnDes;
    /**
     * Stays null if the reply carries no data object, so callers have to test it before reading
     * any detail.
     */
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
     * Static nested, so it can be built on its own without an outer instance.
     */
    public static class RtnDataBean {

        /**
         * primaryser : 主营服务：消耗品、消毒用品、康复设备、医疗耗材。
         * ind_name : 行业分类：保健
         * time : 1960
         * contentimg : img\2\1970521194828522_s.jpg;img\2\660346194829299_s.jpg;img\2\411729194829129_s.jpg;img\2\50320194829137_s.jpg;img\2\859826194830291_s.jpg
         */

        private String company_name;
        private String name;
        /**
         * Phone number as plain text; nothing here checks its format.
         */
        private String phone;
        private String mailbox;
        private String address;
        private String primaryser;
        private String ind_name;
        /**
         * Kept as text even when the value is numeric, as in the sample; any conversion is up to
         * the reader.
         */
        private String time;
        /**
         * Several image paths joined by ';' in one string, as the sample shows; splitting it into
         * separate paths is left to the reader.
         */
        private String contentimg;
        private String pubcontent;

        public String getContentimg() {
            return contentimg;
        }

        public void setContentimg(String contentimg) {
            this.contentimg = contentimg;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getPubcontent() {
            return pubcontent;
        }

        public void setPubcontent(String pubcontent) {
            this.pubcontent = pubcontent;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getMailbox() {
            return mailbox;
        }

        public void setMailbox(String mailbox) {
            this.mailbox = mailbox;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPrimaryser() {
            return primaryser;
        }

        public void setPrimaryser(String primaryser) {
            this.primaryser = primaryser;
        }

        public String getInd_name() {
            return ind_name;
        }

        public void setInd_name(String ind_name) {
            this.ind_name = ind_name;
        }
    }
}
