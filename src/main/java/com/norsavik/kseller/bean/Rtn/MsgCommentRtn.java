/*
 * Holds an int code, a description and a list of CommentBean items. Each setter stores the given
 * value as is, so a list passed in is shared, not copied.
 */
package com.norsavik.kseller.bean.Rtn;

import com.norsavik.kseller.bean.CommentBean;

import java.util.List;

public class MsgCommentRtn {

    private int RtnCode;
    private String RtnDes;
    private List<CommentBean> RtnData;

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

    public List<CommentBean> getRtnData() {
        return RtnData;
    }

    public void setRtnData(List<CommentBean> RtnData) {
        this.RtnData = RtnData;
    }

}
