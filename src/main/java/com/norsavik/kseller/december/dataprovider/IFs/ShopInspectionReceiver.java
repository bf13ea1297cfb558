package com.norsavik.kseller.december.dataprovider.IFs;

import com.norsavik.kseller.december.dataprovider.DataStructures.ShopInspectionItem;

import java.util.List;

/**
 * Results of adding an inspection record and of reading, adding and deleting inspection labels.
 */
public interface ShopInspectionReceiver {
    /**
     * Four separate operations share this receiver. A screen that uses only some of them leaves
     * the rest empty, as ShopInspectionAct does for adding and deleting labels.
     */
    void onAddInspectionOk();
    void onAddInspectionFail();
    void onGetInspectionItemSuccess(List<ShopInspectionItem> items);
    void onGetInspectionItemFail();
    void onAddInspectionItemSuccess();
    void onAddInspectionItemFail();
    void onDelInspectionItemSuccess();
    void onDelInspectionItemFail();
}
