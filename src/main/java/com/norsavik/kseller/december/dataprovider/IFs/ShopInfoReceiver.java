/*
 * Products and slides have separate success and failure callbacks, so each part is handled on its
 * own; ProductListAct leaves both slide callbacks empty.
 */
package com.norsavik.kseller.december.dataprovider.IFs;

import com.norsavik.kseller.december.dataprovider.DataStructures.ShopProduct;
import com.norsavik.kseller.december.dataprovider.DataStructures.ShopSlide;

import java.util.List;

/**
 * The shop's products and slides, from one "getshopinfo" reply.
 */
public interface ShopInfoReceiver {
    void onGetShopProduct(List<ShopProduct> products);
    void onGetShopProductFail();
    void onGetShopSlide(List<ShopSlide> slides);
    void onGetShopSlideFail();
}
