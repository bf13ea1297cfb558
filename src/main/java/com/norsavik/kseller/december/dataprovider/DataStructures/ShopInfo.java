package com.norsavik.kseller.december.dataprovider.DataStructures;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * RtnData of "getshopinfo". Both keys start with "d": the provider cuts the reply from the first {"d.
 */
public class ShopInfo {

    /**
     * Both names keep the leading "d". The provider cuts the reply at the first {"d, which relies
     * on it.
     */
    @SerializedName("dproduct")
    private List<ShopProduct> shopProducts;
    @SerializedName("dslide")
    private List<ShopSlide> shopSlides;

    /**
     * This is null when the key is missing. Receivers turn a null list into an empty one.
     */
    public List<ShopProduct> getShopProducts() {
        return shopProducts;
    }

    public List<ShopSlide> getShopSlides() {
        return shopSlides;
    }
}
