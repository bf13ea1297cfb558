/*
 * Declares the callbacks PayDataProvider uses to report each payment request, along with the
 * record classes Gson fills from the replies. Each of the four requests has an OK method and a
 * fail method; a fail code is either the server's result code or -1 for network and parse errors.
 * Classes nested in an interface are implicitly public and static, so Gson can build them without
 * an outer instance, and their field names must match the JSON keys. UnbalancedInfo and
 * BalancedInfo also expose their fields through BillOfBalancing, so code written against that
 * interface can take either.
 */
package com.norsavik.kseller.payment;

import com.norsavik.kseller.payment.ui.Interfaces.BillOfBalancing;

import java.util.List;

/**
 * 支付管理相关数据接收者
 */
public interface PayDataReceiver {
    /**
     * 获取卖家开通收款状态成功时被调用
     * @param paymentInfoOfShop The Object of PaymentInfoOfShop.class
     */
    void onPaymentInfoOfShopGotOk(PayDataReceiver.PaymentInfoOfShop paymentInfoOfShop);

    /**
     * 获取卖家开通收款状态失败时被调用
     * @param failCode 错误码
     * @param s Text string like failInfo
     */
    void onPaymentInfoOfShopGotFail(int failCode, String s);

    /**
     * 申请开通卖家在线收款成功时被调用
     * @param s 返回成功的话 onlineCollectionState.equals("1");
     */
    void onApplyForOnlineCollectionOk(String s);

    /**
     * 申请开通卖家在线收款失败时被调用
     * @param failCode 错误码
     * @param s 附加信息，当前总为空字符串
     */
    void onApplyForOnlineCollectionFail(int failCode, String s);

    /**
     * 查看卖家未结算记录成功时调用
     * @param unbalancedInfos List of The Object UnbalancedInfo.class
     */
    void onUnbalancedRecordGotOk(List<PayDataReceiver.UnbalancedInfo> unbalancedInfos);

    /**
     * 查看卖家未结算记录失败时调用
     * @param failCode 错误码
     */
    void onUnbalancedRecordGotFail(int failCode);

    /**
     * 获取已结算记录成功时调用
     * @param balancedInfos The Object of BalancedInfo.class
     */
    void onBalancedRecordGotOk(List<PayDataReceiver.BalancedInfo> balancedInfos);


    /**
     * 获取已结算记录失败时调用
     * @param failCode 错误码
     */
    void onBalancedRecordGotFail(int failCode);

    /**
     * Holds one unsettled order from the "unsettledrecord" reply; Gson sets the package-private
     * fields directly by reflection, not through the setters.
     */
    class UnbalancedInfo implements BillOfBalancing {
        String ordernum;
        String totalamount;
        String brokerage;
        String brokeragev;
        /**
         * clearbalance is the only numeric field, so its JSON value must parse as a float; the
         * other amounts are kept as the server's strings.
         */
        float clearbalance;
        String tradetime;

        /**
         * getBrokeragev is the one interface method that shares its name with the plain getter
         * style; the capitalized ones below map fields under different names.
         */
        @Override
        public String getBrokeragev() {
            return brokeragev;
        }

        public void setBrokeragev(String brokeragev) {
            this.brokeragev = brokeragev;
        }

        public String getOrdernum() {
            return ordernum;
        }

        public void setOrdernum(String ordernum) {
            this.ordernum = ordernum;
        }

        public String getTotalamount() {
            return totalamount;
        }

        public void setTotalamount(String totalamount) {
            this.totalamount = totalamount;
        }

        public String getBrokerage() {
            return brokerage;
        }

        public void setBrokerage(String brokerage) {
            this.brokerage = brokerage;
        }

        public float getClearbalance() {
            return clearbalance;
        }

        public void setClearbalance(float clearbalance) {
            this.clearbalance = clearbalance;
        }

        public String getTradetime() {
            return tradetime;
        }

        public void setTradetime(String tradetime) {
            this.tradetime = tradetime;
        }

        /**
         * The capitalized methods implement BillOfBalancing by returning the same fields as the
         * getters above: GetPoundage is brokerage and GetChargeOfBalancing is clearbalance.
         */
        @Override
        public String GetOrderNumber() {
            return this.ordernum;
        }

        @Override
        public String GetAmount() {
            return this.totalamount;
        }

        @Override
        public String GetPoundage() {
            return this.brokerage;
        }

        @Override
        public float GetChargeOfBalancing() {
            return this.clearbalance;
        }

        @Override
        public String GettimeOfTrade() {
            return this.tradetime;
        }

        /**
         * Always null here, because this type has no settlement time field; callers of
         * GettimeOfBalancing must allow for null.
         */
        @Override
        public String GettimeOfBalancing() {
            return null;
        }
    }

    /**
     * Holds one settled order from the "alreadyrecord" reply, with the same fields as
     * UnbalancedInfo plus cleartime.
     */
    class BalancedInfo implements BillOfBalancing {
        String ordernum;
        String totalamount;
        String brokerage;
        String brokeragev;
        float clearbalance;
        String tradetime;
        /**
         * cleartime is what GettimeOfBalancing returns for settled records.
         */
        String cleartime;

        @Override
        public String getBrokeragev() {
            return brokeragev;
        }

        public void setBrokeragev(String brokeragev) {
            this.brokeragev = brokeragev;
        }

        public String getOrdernum() {
            return ordernum;
        }

        public void setOrdernum(String ordernum) {
            this.ordernum = ordernum;
        }

        public String getTotalamount() {
            return totalamount;
        }

        public void setTotalamount(String totalamount) {
            this.totalamount = totalamount;
        }

        public String getBrokerage() {
            return brokerage;
        }

        public void setBrokerage(String brokerage) {
            this.brokerage = brokerage;
        }

        public float getClearbalance() {
            return clearbalance;
        }

        public void setClearbalance(float clearbalance) {
            this.clearbalance = clearbalance;
        }

        public String getTradetime() {
            return tradetime;
        }

        public void setTradetime(String tradetime) {
            this.tradetime = tradetime;
        }

        public String getCleartime() {
            return cleartime;
        }

        public void setCleartime(String cleartime) {
            this.cleartime = cleartime;
        }

        @Override
        public String GetOrderNumber() {
            return this.ordernum;
        }

        @Override
        public String GetAmount() {
            return this.totalamount;
        }

        @Override
        public String GetPoundage() {
            return this.brokerage;
        }

        @Override
        public float GetChargeOfBalancing() {
            return this.clearbalance;
        }

        @Override
        public String GettimeOfTrade() {
            return this.tradetime;
        }

        @Override
        public String GettimeOfBalancing() {
            return this.cleartime;
        }
    }

    /**
     * Holds one entry of openlist in the shop-state reply; all three values stay as the server's
     * strings.
     */
    class OpenState {
        String openstate;
        String audittime;
        String remark;

        public String getOpenstate() {
            return openstate;
        }

        public void setOpenstate(String openstate) {
            this.openstate = openstate;
        }

        public String getAudittime() {
            return audittime;
        }

        public void setAudittime(String audittime) {
            this.audittime = audittime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * Holds the RtnData of the "openreceivables" reply: the shop title and thumb, the money
     * amounts as strings, and the list of OpenState entries.
     */
    class PaymentInfoOfShop {
        /**
         * openlist stays null when the reply has no such key, since Gson leaves absent fields at
         * their defaults.
         */
        List<OpenState> openlist;
        String title;
        String thumb;
        String totalmoney;
        String clearmoney;
        String onclearmoney;
        String outmoney;
        String audittime;
        String remark;

        public List<OpenState> getOpenlist() {
            return openlist;
        }

        public void setOpenlist(List<PayDataReceiver.OpenState> openlist) {
            this.openlist = openlist;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getTotalmoney() {
            return totalmoney;
        }

        public void setTotalmoney(String totalmoney) {
            this.totalmoney = totalmoney;
        }

        public String getClearmoney() {
            return clearmoney;
        }

        public void setClearmoney(String clearmoney) {
            this.clearmoney = clearmoney;
        }

        public String getOnclearmoney() {
            return onclearmoney;
        }

        public void setOnclearmoney(String onclearmoney) {
            this.onclearmoney = onclearmoney;
        }

        public String getOutmoney() {
            return outmoney;
        }

        public void setOutmoney(String outmoney) {
            this.outmoney = outmoney;
        }

        public String getAudittime() {
            return audittime;
        }

        public void setAudittime(String audittime) {
            this.audittime = audittime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
