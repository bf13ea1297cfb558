/*
 * Callbacks through which MarchProvider reports parsed seller replies: queue state, a pulled order
 * or none, buyer confirmation, audio lists, settlement results, rejection and stop.
 */
package com.norsavik.kseller.march;

import com.norsavik.kseller.bean.order.AudioListBean;
import com.norsavik.kseller.march.datamodel.PullListInfo;

import java.util.List;

public interface SellerDataReceiver {
    void onNoOrder();

    void onPostConfirmSoundOk(String result);

    void onPostConfirmSoundFail(String result);

    void onSellerHangup();

    void onBuyerHangup();

    void onQueuing(String position, String total, List<PullListInfo.PullListItemBean> whoInline);

    void onOrderGot(String oid, String buyerId, String avatarURL, String nickName,
                    String phone, String userSign);

    /**
     * Both onBuyerConfirmed overloads take only strings, so argument order matters: this form gets
     * progress first, the other payment type first.
     */
    void onBuyerConfirmed(String progress, String paymentType);

    void onAudioListGot(List<AudioListBean> list);

    /**
     * Called for "orderstate_reach" with real amounts, and with two empty strings when the
     * heartbeat has no progress.
     */
    void onBuyerConfirmed(String paymentType, String totalAmount, String distribution);

    void onReachOrder(boolean ok);

    void onOrderReject();

    void onStop();
}
