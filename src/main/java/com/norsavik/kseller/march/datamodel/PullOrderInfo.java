/*
 * Holds the parsed reply of the order poll: one RtnDataBean with the waiting-order count and, for
 * the order at hand, its id and the buyer's id, picture, name, phone and sign. Every value is kept
 * as a string and is read only through getters.
 */
package com.norsavik.kseller.march.datamodel;

/**
 * Reply of the order poll: num is the count of waiting orders; oid is null when none waits.
 */
public class PullOrderInfo {

    private RtnDataBean RtnData;

    public RtnDataBean getRtnData() {
        return RtnData;
    }

    public static class RtnDataBean {

        /**
         * The count arrives as text, so callers must parse it before comparing it with a number.
         */
        private String num;
        private String oid;
        private String buyers_id;
        private String headimage;
        private String nickname;
        private String phone;
        private String usersign;

        public String getNum() {
            return num;
        }

        public String getOid() {
            return oid;
        }

        public String getBuyers_id() {
            return buyers_id;
        }

        public String getHeadimage() {
            return headimage;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getUsersign() {
            return usersign;
        }
    }
}
