/*
 * Two independent success and failure pairs, one delivering the raw records and the other the
 * per-label counts, so an implementer handles the outcome of each pair separately.
 */
package com.norsavik.kseller.december.dataprovider.IFs;

import com.norsavik.kseller.december.dataprovider.DataStructures.InspectionResult;
import com.norsavik.kseller.december.dataprovider.DataStructures.InspectionResultForDisplay;

import java.util.List;

/**
 * Inspection records of a period, raw and counted per label.
 */
public interface ShopInspectionResultReceiver {
    void onGetShopInspectionResultOk(List<InspectionResult> results);
    void onGetShopInspectionResultFail();
    void onGetShopInspectionDisplayResultOk(List<InspectionResultForDisplay> results);
    void onGetShopInspectionDisplayResultFail();
}
