package com.norsavik.kseller.december.dataprovider.IFs;

/**
 * Results of adding and deleting a slide.
 */
public interface ShopSlideReceiver {
    /**
     * These calls carry no payload. A screen that shows slides must reload them to see the change.
     */
    void onAddSlideOk();
    void onAddSildeFail();
    void onDeleteSlideOk();
    void onDeleteSlideFail();
}
