package com.norsavik.kseller.January.ui;

/**
 * A comment on a published post; time reads "yyyy-MM-dd,HH:mm:ss".
 */
public class ActivityCommentBean {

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
