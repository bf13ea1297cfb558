/*
 * Carries one server reply: a return code, a description and a list of Equi entries, exposed
 * through plain getters and setters with no checks.
 */
package com.norsavik.kseller.bean;

import java.util.List;

public class EquipmentBean {
    /**
     * RtnCode : 0
     * RtnDes :
     * RtnData : [{"mtid":6,"mtype_name":"按摩保健"}]
     */

    private int RtnCode;
    private String RtnDes;
    private List<Equi> RtnData;

    public int getRtnCode() {
        return RtnCode;
    }

    public void setRtnCode(int RtnCode) {
        this.RtnCode = RtnCode;
    }

    public String getRtnDes() {
        return RtnDes;
    }

    public void setRtnDes(String RtnDes) {
        this.RtnDes = RtnDes;
    }

    public List<Equi> getRtnData() {
        return RtnData;
    }

    public void setRtnData(List<Equi> RtnData) {
        this.RtnData = RtnData;
    }
}
