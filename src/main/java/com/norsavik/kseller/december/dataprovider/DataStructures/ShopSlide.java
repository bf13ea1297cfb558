package com.norsavik.kseller.december.dataprovider.DataStructures;

/**
 * A slide of the shop's slide show: lbimg is a path under UrlFactory.img.
 */
public class ShopSlide {

    /**
     * There are no setters; the fields are filled only by deserialization.
     */
    private String id;
    private String lbimg;

    public String getId() {
        return id;
    }

    public String getLbimg() {
        return lbimg;
    }
}
