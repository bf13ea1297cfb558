/*
 * Holds an int code, a description and a list of ActivityCommentBean items, a type imported from
 * the January.ui package rather than this bean package. The accessors only store and return
 * fields.
 */
package com.norsavik.kseller.bean.Rtn;

import com.norsavik.kseller.January.ui.ActivityCommentBean;

import java.util.List;

public class SpecialCommentRtn {

    private int RtnCode;
    private String RtnDes;
    private List<ActivityCommentBean> RtnData;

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

    public List<ActivityCommentBean> getRtnData() {
        return RtnData;
    }

    public void setRtnData(List<ActivityCommentBean> RtnData) {
        this.RtnData = RtnData;
    }
}
