package com.norsavik.kseller.december.dataprovider.IFs;

/**
 * The shop keeper's phone number.
 */
public interface ShopKeeperReceiver {
    /**
     * The fail call gives no reason, only that no phone was obtained.
     */
    void onKeeperGetOk(String phone);
    void onKeeperGetFail();
}
