/*
 * Holds one list item as strings with getters only and no setters, so a field that a given reply
 * does not carry stays null. Callers therefore check it before use; NewEditActivity tests
 * getPublishedimage for null and empty before splitting it.
 */
package com.norsavik.kseller.bean;

import java.io.Serializable;

/**
 * One item of a list reply: a published post, a purchase post, a region or an industry; each reply fills
 * only its own fields. Passed between screens in a Bundle.
 */
public class TodayHas implements Serializable {

    private String id;
    private String name;
    private String level;
    private String title;
    private String text;
    private String time;
    private String headimage;
    /**
     * A semicolon-separated list of image paths, which NewEditActivity prefixes one by one with
     * UrlFactory.img.
     */
    private String publishedimage;
    private String commentnum;
    private String liketime;
    private String company_name;
    private String phone;
    private String uuid;
    private String contentimg;
    private String pubcontent;

    /**
     * NewEditActivity sends this as the id of the post being edited and as the id for its picture
     * upload.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }

    public String getHeadimage() {
        return headimage;
    }

    public String getPublishedimage() {
        return publishedimage;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public String getLiketime() {
        return liketime;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getUuid() {
        return uuid;
    }

    public String getContentimg() {
        return contentimg;
    }

    public String getPubcontent() {
        return pubcontent;
    }
}
