package com.norsavik.kseller.december.dataprovider.IFs;

/**
 * Results of adding and deleting a product.
 */
public interface ShopProductReceiver {
    /**
     * Adding and editing both report here, because an edit is sent as an add carrying the
     * product's pid.
     */
    void onProductAddOk();
    void onProductAddFail();
    void onProductDeleteOk();
    void onProductDeleteFail();
}
