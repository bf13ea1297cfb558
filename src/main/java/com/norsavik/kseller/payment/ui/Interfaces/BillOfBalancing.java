/*
 * Read-only accessors for one bill record, mostly strings that a list row shows directly.
 */
package com.norsavik.kseller.payment.ui.Interfaces;

public interface BillOfBalancing {
    String GetOrderNumber();
    String GetAmount();
    float GetChargeOfBalancing();
    String getBrokeragev();
    String GetPoundage();
    String GettimeOfTrade();
    String GettimeOfBalancing();


}
