/*
 * Mutable holder for five String values (text, appsource, audio_url, timelength and time), each
 * with a getter and setter that store and return the value unchanged. Nothing is checked or
 * converted, so every field stays null until it is set, and timelength is never parsed as a
 * number.
 */
package com.norsavik.kseller.bean.order;

public class AudioListBean {

    private String text;
    private String appsource;
    private String audio_url;
    private String timelength;
    private String time;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAppsource() {
        return appsource;
    }

    public void setAppsource(String appsource) {
        this.appsource = appsource;
    }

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
