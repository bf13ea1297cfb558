/*
 * Plain data holder for a result made of an int code, a description string and one RtnDataBean
 * payload. That payload holds a single OnlinecountBean and two lists, one of ShoporderlistBean and
 * one of AudiolistBean. Every type here only stores what its setters receive and hands it back
 * from its getters, with no checks, copies or derived values. The nested types are static, so each
 * can be created and filled on its own and then attached to its parent through the parent's
 * setter.
 */
package com.norsavik.kseller.bean.order;

import java.util.List;

public class AudioRtnTest {

    /**
     * Primitive int, so it reads 0 until set rather than null; nothing here gives any code value a
     * meaning.
     */
    private int RtnCode;
    private String RtnDes;
    /**
     * Null until setRtnData is called, so callers of getRtnData must check for null before reading
     * into the payload.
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

    /**
     * Keeps the given instance itself, so later changes to that RtnDataBean show through
     * getRtnData.
     */
    public void setRtnData(RtnDataBean RtnData) {
        this.RtnData = RtnData;
    }

    /**
     * Needs no AudioRtnTest instance; its three fields match OrderInfoBean's onlinecount,
     * shoporderlist and audiolist, but use the sibling types nested below.
     */
    public static class RtnDataBean {

        private OnlinecountBean onlinecount;
        /**
         * Both lists are null until set and are never copied: the setter stores the caller's list
         * and the getter returns that same list, so adding to it after the call changes what this
         * bean holds.
         */
        private List<ShoporderlistBean> shoporderlist;
        private List<AudiolistBean> audiolist;

        public OnlinecountBean getOnlinecount() {
            return onlinecount;
        }

        public void setOnlinecount(OnlinecountBean onlinecount) {
            this.onlinecount = onlinecount;
        }

        public List<ShoporderlistBean> getShoporderlist() {
            return shoporderlist;
        }

        public void setShoporderlist(List<ShoporderlistBean> shoporderlist) {
            this.shoporderlist = shoporderlist;
        }

        public List<AudiolistBean> getAudiolist() {
            return audiolist;
        }

        public void setAudiolist(List<AudiolistBean> audiolist) {
            this.audiolist = audiolist;
        }

        /**
         * Wraps one String under the same name as the field that holds it in RtnDataBean, in the
         * same shape as the top-level OnLineCountBean.
         */
        public static class OnlinecountBean {

            private String onlinecount;

            public String getOnlinecount() {
                return onlinecount;
            }

            public void setOnlinecount(String onlinecount) {
                this.onlinecount = onlinecount;
            }
        }

        /**
         * One order row as flat, independent fields; nothing links them, so for example
         * totalamount is stored as given and is never computed from amount.
         */
        public static class ShoporderlistBean {

            private String oid;
            private String customer_uuid;
            private String sid;
            /**
             * Object-typed fields accept any value, so a reader gets back whatever runtime type
             * was stored and must check it before casting.
             */
            private Object amount;
            private Object daid;
            private String time;
            private Object totalamount;
            private Object payment_type;
            /**
             * Unlike the Object-typed amount and totalamount, freeamoung holds text, so any
             * arithmetic on it needs parsing first.
             */
            private String freeamoung;
            private String distribution;
            private String ordernum;
            private String progress;
            /**
             * name, place, phone and postcode are Object-typed like amount, while nickname,
             * headimage and usersign below are Strings.
             */
            private Object name;
            private Object place;
            private Object phone;
            private Object postcode;
            private String nickname;
            private String headimage;
            private String usersign;

            public String getOid() {
                return oid;
            }

            public void setOid(String oid) {
                this.oid = oid;
            }

            public String getCustomer_uuid() {
                return customer_uuid;
            }

            public void setCustomer_uuid(String customer_uuid) {
                this.customer_uuid = customer_uuid;
            }

            public String getSid() {
                return sid;
            }

            public void setSid(String sid) {
                this.sid = sid;
            }

            /**
             * Returns the stored reference unchanged; a number stored here comes back as Object
             * and needs an instanceof check or a cast.
             */
            public Object getAmount() {
                return amount;
            }

            public void setAmount(Object amount) {
                this.amount = amount;
            }

            public Object getDaid() {
                return daid;
            }

            public void setDaid(Object daid) {
                this.daid = daid;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public Object getTotalamount() {
                return totalamount;
            }

            public void setTotalamount(Object totalamount) {
                this.totalamount = totalamount;
            }

            public Object getPayment_type() {
                return payment_type;
            }

            public void setPayment_type(Object payment_type) {
                this.payment_type = payment_type;
            }

            public String getFreeamoung() {
                return freeamoung;
            }

            public void setFreeamoung(String freeamoung) {
                this.freeamoung = freeamoung;
            }

            public String getDistribution() {
                return distribution;
            }

            public void setDistribution(String distribution) {
                this.distribution = distribution;
            }

            public String getOrdernum() {
                return ordernum;
            }

            public void setOrdernum(String ordernum) {
                this.ordernum = ordernum;
            }

            public String getProgress() {
                return progress;
            }

            public void setProgress(String progress) {
                this.progress = progress;
            }

            public Object getName() {
                return name;
            }

            public void setName(Object name) {
                this.name = name;
            }

            public Object getPlace() {
                return place;
            }

            public void setPlace(Object place) {
                this.place = place;
            }

            public Object getPhone() {
                return phone;
            }

            public void setPhone(Object phone) {
                this.phone = phone;
            }

            public Object getPostcode() {
                return postcode;
            }

            public void setPostcode(Object postcode) {
                this.postcode = postcode;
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
        }

        /**
         * Carries audio_url, timelength and time as the top-level AudioListBean does, but has no
         * text or appsource field.
         */
        public static class AudiolistBean {

            private String audio_url;
            /**
             * Stored as a plain string; nothing here parses it or checks that it holds a number.
             */
            private String timelength;
            private String time;

            public String getAudio_url() {
                return audio_url;
            }

            public void setAudio_url(String audio_url) {
                this.audio_url = audio_url;
            }

            public String getTimelength() {
                return timelength;
            }

            public void setTimelength(String timelength) {
                this.timelength = timelength;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
