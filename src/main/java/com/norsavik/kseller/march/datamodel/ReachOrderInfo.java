/*
 * Holds the reply to a reach-order request: an integer result code, a description and an inner
 * ReachOrderRtnData with the delivery and total amount texts. All accessors are plain reads and
 * writes with no checks, so fields stay null (or 0) until set.
 */
package com.norsavik.kseller.march.datamodel;

public class ReachOrderInfo
{
    private int RtnCode;
    private String RtnDes;

    private ReachOrderRtnData RtnData;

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

    public ReachOrderRtnData getRtnData()
    {
        return RtnData;
    }

    public void setRtnData(ReachOrderRtnData RtnData)
    {
        this.RtnData = RtnData;
    }

    /**
     * Inner, non-static class, so each instance needs an enclosing ReachOrderInfo.
     */
    public  class  ReachOrderRtnData
    {
        private String distribution;
        private String totalamount;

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
    }
}
