/*
 * Read-only holder of a code, a description and a MapIconBean list. With no setters and no
 * constructor, its private fields change only through reflection.
 */
package com.norsavik.kseller.bean.Rtn;

import com.norsavik.kseller.bean.MapIconBean;

import java.util.List;

public class MapIconRtn {

    private int RtnCode;
    private String RtnDes;
    private List<MapIconBean> RtnData;

    public int getRtnCode() {
        return RtnCode;
    }

    public String getRtnDes() {
        return RtnDes;
    }

    public List<MapIconBean> getRtnData() {
        return RtnData;
    }
}
