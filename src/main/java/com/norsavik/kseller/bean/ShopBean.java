/*
 * Read-only shop record with getters only, and every value held as text. Any key missing from the
 * reply leaves its field null, so callers should check before parsing.
 */
package com.norsavik.kseller.bean;

/**
 * The shop record of the "myshop" reply; type is the shop class number as text.
 */
public class ShopBean {

    private String title;
    private String type;
    private String address;
    private String phone;
    private String describes;
    private String distribution;
    private String freeamoung;
    /**
     * Latitude and longitude must be parsed before use as coordinates. Double.parseDouble throws
     * NullPointerException on null and NumberFormatException on non-numeric text.
     */
    private String latitude;
    private String longitude;
    private String mapimg;
    private String mid;
    private String thumb;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getDescribes() {
        return describes;
    }

    public String getDistribution() {
        return distribution;
    }

    public String getFreeamoung() {
        return freeamoung;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMapimg() {
        return mapimg;
    }

    public String getMid() {
        return mid;
    }

    public String getThumb() {
        return thumb;
    }
}
