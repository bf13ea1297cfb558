/*
 * Holds the reply to a heartbeat: an integer result code, a description text and a nested data
 * object that describes the current order. The outer class only carries these three values through
 * plain getters and setters. RtnDataBean carries the order's state, payment choice, delivery and
 * amount texts and a list of AudioListBean entries. Every order value, the amount included, is a
 * String, so callers compare or parse it themselves. No method checks or converts anything, and
 * fields stay null (or 0 for the code) until a setter fills them.
 */
package com.norsavik.kseller.march.datamodel;

import com.norsavik.kseller.bean.order.AudioListBean;

import java.util.List;

public class MarchHeartBeatRtn
{
    private int RtnCode;
    private String RtnDes;
    /**
     * Null until setRtnData is called, so readers of the order details must allow for null.
     */
    private RtnDataBean RtnData;

    public int getRtnCode()
    {
        return RtnCode;
    }

    public void setRtnCode(int RtnCode)
    {
        this.RtnCode = RtnCode;
    }

    public String getRtnDes()
    {
        return RtnDes;
    }

    public void setRtnDes(String RtnDes)
    {
        this.RtnDes = RtnDes;
    }

    public RtnDataBean getRtnData()
    {
        return RtnData;
    }

    public void setRtnData(RtnDataBean RtnData)
    {
        this.RtnData = RtnData;
    }

    /**
     * Static nested, so instances can be built without an outer MarchHeartBeatRtn.
     */
    public static class RtnDataBean
    {
        private String orderprogress;
        private String payment_type;
        private String progress;
        private String distribution;
        private String totalamount;
        private String remark_type;
        private String productinfo;
        /**
         * Stored by reference, so getAudiolist hands back the very list that was set and changes
         * to it show on both sides.
         */
        private List<AudioListBean> audiolist;

        public String getOrderprogress()
        {

            return orderprogress;
        }

        public void setOrderprogress(String orderprogress)
        {
            this.orderprogress = orderprogress;
        }

        public String getPayment_type()
        {
            return payment_type;
        }

        public void setPayment_type(String payment_type)
        {
            this.payment_type = payment_type;
        }

        public String getProgress()
        {
            return progress;
        }

        public void setProgress(String progress)
        {
            this.progress = progress;
        }

        public List<AudioListBean> getAudiolist()
        {
            return audiolist;
        }

        public void setAudiolist(List<AudioListBean> audiolist)
        {
            this.audiolist = audiolist;
        }

        public String getDistribution()
        {
            return distribution;
        }

        public void setDistribution(String distribution)
        {
            this.distribution = distribution;
        }

        public String getTotalamount()
        {
            return totalamount;
        }

        public void setTotalamount(String totalamount)
        {
            this.totalamount = totalamount;
        }

        public String getRemark_type()
        {
            return remark_type;
        }

        public void setRemark_type(String remark_type)
        {
            this.remark_type = remark_type;
        }

        public String getProductinfo()
        {
            return productinfo;
        }

        public void setProductinfo(String productinfo)
        {
            this.productinfo = productinfo;
        }

    }
}
