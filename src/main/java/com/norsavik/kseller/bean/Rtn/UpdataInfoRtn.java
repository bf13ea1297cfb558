package com.norsavik.kseller.bean.Rtn;

import java.util.List;

/**
 * Reply of "busidownload": the newest release; versioncode is an integer as text, description
 * holds ';'-separated lines.
 */
public class UpdataInfoRtn {

    private List<RtnDataBean> RtnData;

    public List<RtnDataBean> getRtnData() {
        return RtnData;
    }

    public static class RtnDataBean {

        /**
         * Compare as a number after Integer.parseInt, not as text: "10" sorts before "9" as a
         * string.
         */
        private String versioncode;
        private String versionname;
        /**
         * Split on ';' for the lines; "a;b" gives two.
         */
        private String description;
        private String url;

        public String getVersioncode() {
            return versioncode;
        }

        public String getVersionname() {
            return versionname;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }
    }
}
