/*
 * Mutable holder with a setter per field, so a JSON library can fill each record; every value, the
 * time included, stays the text that was received.
 */
package com.norsavik.kseller.december.dataprovider.DataStructures;

/**
 * One inspection record of the "patrollist" reply (fastjson), with the values "patroladd" sent and its time.
 */
public class InspectionResult {

    /**
     * The per-label rows of InspectionResultForDisplay pair a name like this with a count.
     */
    private String labelname;
    private String img;
    private String remark;
    private String devicesn;
    /**
     * Kept as received text, so sorting or filtering by time needs parsing first.
     */
    private String time;

    public String getLabelname() {
        return labelname;
    }

    public void setLabelname(String labelname) {
        this.labelname = labelname;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDevicesn() {
        return devicesn;
    }

    public void setDevicesn(String devicesn) {
        this.devicesn = devicesn;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
