/*
 * Holds the list under the key RtnData, matched by field name including its capital letters. When
 * the key is absent the list is null, and JmMsgAdapter's getCount would fail on it.
 */
package com.norsavik.kseller.bean.Rtn;

import java.util.List;

/**
 * Reply of "jmhelp": the assistant's messages.
 */
public class JmRtn {

    private List<RtnDataBean> RtnData;

    public List<RtnDataBean> getRtnData() {
        return RtnData;
    }

    public static class RtnDataBean {

        private String title;
        private String text;
        private String time;

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getTime() {
            return time;
        }
    }
}
