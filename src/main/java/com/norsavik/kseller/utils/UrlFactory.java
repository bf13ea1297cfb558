package com.norsavik.kseller.utils;

/**
 * Server addresses, all built from one setting: system property "kseller.server" (ends with "/"),
 * by default the merchant server on this machine.
 */
public class UrlFactory {
    /**
     * Read once when the class loads. img copies it then, so a later change to server leaves img
     * at the old value.
     */
    public static String server = System.getProperty("kseller.server", "http://127.0.0.1:8765/");

    //图片路径前缀
    public static String img = server;

    public static String ip;

    public static String getUrl() {
        return server + "api";
    }

    public static String getUpload() {
        return server + "upload";
    }

    public static String getUploadAudio() {
        return server + "uploadaudio";
    }

    public static String getUploadAudioReach() {
        return server + "uploadaudioreach";
    }
}
