/*
 * Holds an int code, a description and one payload object. That payload carries an int publish_num
 * and an id wrapped in its own object.
 */
package com.norsavik.kseller.bean.Rtn;

public class PicUpLoadRtn {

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
         * A primitive int, so it reads 0, not null, when it was never set.
         */
        private int publish_num;
        /**
         * The id sits one level deeper, so reading it takes getRtnData().getId().getId(). Either
         * of the outer calls returns null until its setter runs.
         */
        private IdBean id;

        public int getPublish_num() {
            return publish_num;
        }

        public void setPublish_num(int publish_num) {
            this.publish_num = publish_num;
        }

        public IdBean getId() {
            return id;
        }

        public void setId(IdBean id) {
            this.id = id;
        }

        public static class IdBean {

            private int id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
