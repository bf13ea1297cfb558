/*
 * Holds the reply to a queue poll: an integer result code, a description, and a data object with
 * the microphone text, the queue length, the online count and the list of queued customers. Each
 * queued customer is a PullListItemBean with an id, nickname, head image and phone. Every value
 * except the code is a String, so counts arrive as text. Both nested types are inner, not static,
 * classes, so each of their instances belongs to an enclosing PullListInfo object.
 */
package com.norsavik.kseller.march.datamodel;

import java.util.List;

public class PullListInfo
{
    private int RtnCode;
    private String RtnDes;

    private PullOrderRtnData RtnData;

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

    public PullOrderRtnData getRtnData()
    {
        return RtnData;
    }

    public void setRtnData(PullOrderRtnData RtnData)
    {
        this.RtnData = RtnData;
    }

    /**
     * Inner class, so creating one needs an existing PullListInfo instance, written as outer.new
     * PullListItemBean().
     */
    public  class  PullListItemBean
    {
        private String customer_uuid;
        private String nickname;
        private String headimage;
        private String phone;

        public String getCustomer_uuid()
        {
            return customer_uuid;
        }

        public void setCustomer_uuid(String customer_uuid)
        {
            this.customer_uuid = customer_uuid;
        }

        public String getNickname()
        {
            return nickname;
        }

        public void setNickname(String nickname)
        {
            this.nickname = nickname;
        }

        public String getHeadimage()
        {
            return headimage;
        }

        public void setHeadimage(String headimage)
        {
            this.headimage = headimage;
        }

        public String getPhone()
        {
            return phone;
        }

        public void setPhone(String phone)
        {
            this.phone = phone;
        }
    }

    public  class  PullOrderRtnData
    {
        private String microphone;
        /**
         * Kept as a String rather than a number, so nothing is parsed here and a non-numeric value
         * passes through unchanged.
         */
        private String lineup_num;
        private String onlinecount;
        /**
         * Null until set; the setter stores the given list itself, not a copy.
         */
        private List<PullListItemBean> lineup_list;

        public String getMicrophone()
        {
            return microphone;
        }

        public void setMicrophone(String microphone)
        {
            this.microphone = microphone;
        }

        public String getLineup_num()
        {
            return lineup_num;
        }

        public void setLineup_num(String lineup_num)
        {
            this.lineup_num = lineup_num;
        }

        public String getOnlinecount()
        {
            return onlinecount;
        }

        public void setOnlinecount(String onlinecount)
        {
            this.onlinecount = onlinecount;
        }

        public List<PullListItemBean> getLineup_list()
        {
            return lineup_list;
        }

        public void setLineup_list(List<PullListItemBean> lineup_list)
        {
            this.lineup_list = lineup_list;
        }


    }
}
