/*
 * Wraps an int code, a description and a payload nested two objects deep whose innermost member is
 * a single onlinecount string. Every accessor only stores or returns its field.
 */
package com.norsavik.kseller.bean.Rtn;

public class CountLineRtn {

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

    public static class RtnDataBean {

        private OnlinecountBean onlinecount;

        public OnlinecountBean getOnlinecount() {
            return onlinecount;
        }

        public void setOnlinecount(OnlinecountBean onlinecount) {
            this.onlinecount = onlinecount;
        }

        public static class OnlinecountBean {

            /**
             * Kept as a String, so nothing here parses or checks it as a number. Reading it takes
             * getRtnData().getOnlinecount().getOnlinecount(), and either of the first two calls
             * returns null until its setter runs.
             */
            private String onlinecount;

            public String getOnlinecount() {
                return onlinecount;
            }

            public void setOnlinecount(String onlinecount) {
                this.onlinecount = onlinecount;
            }
        }
    }
}
