/*
 * Holds an int code, a description and a list of entries, each entry a flat set of seventeen
 * string properties. No method computes anything: every getter returns its field and every setter
 * overwrites it. Several field declarations sit between or below the accessors that use them,
 * which Java allows for instance fields, so their position in the source has no effect on
 * behaviour.
 */
package com.norsavik.kseller.bean.Rtn;

import java.util.List;

public class LoginRtn {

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

    /**
     * Every property is a String, including create_time, is_supplier and shopstate, so no date,
     * flag or number parsing happens in this class. Any property that was never set returns null.
     */
    public static class RtnDataBean {

        private String sid;
        private String shopcaptcha;
        private String shopstate;
        
        private String user;
        private String uuid;
        
         private String appsource;
            private String create_time;
        private String nickname;
        private String headimage;

        public String getAppsource() {
            return appsource;
        }

        public void setAppsource(String appsource) {
            this.appsource = appsource;
        }

        /**
         * The accessor names keep the underscore from the field, giving getCreate_time and
         * setCreate_time. is_supplier follows the same pattern.
         */
        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadimage() {
            return headimage;
        }

        public void setHeadimage(String headimage) {
            this.headimage = headimage;
        }

        public String getUsersign() {
            return usersign;
        }

        public void setUsersign(String usersign) {
            this.usersign = usersign;
        }
        /**
         * Declared after its own getter and setter. The order of instance fields in the source
         * does not change what those accessors read or write.
         */
        private String usersign;


        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getShopcaptcha() {
            return shopcaptcha;
        }

        public void setShopcaptcha(String shopcaptcha) {
            this.shopcaptcha = shopcaptcha;
        }

        public String getShopstate() {
            return shopstate;
        }

        public void setShopstate(String shopstate) {
            this.shopstate = shopstate;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
        /**
         * Like usersign, token, supid, cause and thumb, this field sits below its accessors.
         * Moving it elsewhere in the class changes nothing.
         */
        private String password;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
        
        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
        private String token;

        public String getMicrophone() {
            return microphone;
        }

        public void setMicrophone(String microphone) {
            this.microphone = microphone;
        }

        public String getIs_supplier() {
            return is_supplier;
        }

        public void setIs_supplier(String is_supplier) {
            this.is_supplier = is_supplier;
        }
        /**
         * Both microphone and is_supplier are declared only after the four accessors that use
         * them.
         */
        private String microphone;
        private String is_supplier;
        
         public String getSupid() {
            return supid;
        }

        public void setSupid(String supid) {
            this.supid = supid;
        }
        private String supid;
        
        public String getCause() {
            return cause;
        }

        public void setCause(String cause) {
            this.cause = cause;
        }
        private String cause;
        
        
         public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
        private String thumb;

      
    }
}
