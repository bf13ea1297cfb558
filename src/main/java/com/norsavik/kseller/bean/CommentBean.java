/*
 * Read-only record with getters only, so its fields can only be set by reflection, as
 * name-matching JSON parsers such as Gson do. Any missing key leaves a field null.
 */
package com.norsavik.kseller.bean;

/**
 * A buyer's comment; time reads "date,hh:mm:ss".
 */
public class CommentBean {

    private String user;
    private String nickname;
    private String headimage;
    private String text;
    private String time;

    public String getUser() {
        return user;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimage() {
        return headimage;
    }

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }
}
