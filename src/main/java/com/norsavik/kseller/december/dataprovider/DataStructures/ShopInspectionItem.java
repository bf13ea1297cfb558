/*
 * A label's lid and name as strings, with a setter per field so a JSON library can fill it.
 */
package com.norsavik.kseller.december.dataprovider.DataStructures;

/**
 * An inspection label of the "labellist" reply (fastjson).
 */
public class ShopInspectionItem {

    private String lid;
    private String labelname;

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public String getLabelname() {
        return labelname;
    }

    public void setLabelname(String labelname) {
        this.labelname = labelname;
    }
}
