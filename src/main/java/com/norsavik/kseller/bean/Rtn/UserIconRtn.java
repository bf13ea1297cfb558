/*
 * Holds an int code, a description and a payload nested two objects deep whose innermost member is
 * one headimage string.
 */
package com.norsavik.kseller.bean.Rtn;

public class UserIconRtn {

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

        /**
         * Three members along this path share the name headimage: this field, the nested class's
         * field, and the String inside it. The string is read through
         * getRtnData().getHeadimage().getHeadimage().
         */
        private HeadimageBean headimage;

        public HeadimageBean getHeadimage() {
            return headimage;
        }

        public void setHeadimage(HeadimageBean headimage) {
            this.headimage = headimage;
        }

        public static class HeadimageBean {

            private String headimage;

            public String getHeadimage() {
                return headimage;
            }

            public void setHeadimage(String headimage) {
                this.headimage = headimage;
            }
        }
    }
}
