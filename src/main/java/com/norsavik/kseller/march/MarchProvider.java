/*
 * Sends the seller's queue, order, heartbeat and settlement requests as JSON POSTs to a single URL
 * and routes each reply to a handler chosen by method name. Each public entry point builds a
 * parameter map and calls basicPost, which wraps it with PostJsonUtil and posts it through
 * OkHttpUtils. Code 401 logs the seller out and stops the receiver, 407 shows a toast, and any
 * other reply goes to parseResult. There the matching handler parses with Gson and calls the
 * SellerDataReceiver. Shared static state filters repeats: lastHearBeatResult skips identical
 * heartbeats, and MainApp.is_heart skips a repeated pulled order until a talkup reply clears it.
 * Exceptions inside handlers are swallowed.
 */
package com.norsavik.kseller.march;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.march.datamodel.MarchHeartBeatRtn;
import com.norsavik.kseller.march.datamodel.PullListInfo;
import com.norsavik.kseller.march.datamodel.PullOrderInfo;
import com.norsavik.kseller.march.datamodel.ReachOrderInfo;
import com.norsavik.kseller.utils.PostJsonUtil;
import com.norsavik.kseller.utils.RtnUtil;
import com.norsavik.kseller.utils.ToastUtils;
import com.norsavik.kseller.utils.UrlFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;

public class MarchProvider {
    /**
     * Last heartbeat body seen. A reply identical to it is skipped, so the receiver only hears
     * about changes.
     */
    private static String lastHearBeatResult = "";

    private static String lastPullResult = "";

    /**
     * Reset to "0" whenever a reachorder reply arrives.
     */
    public static String is_show_dialog = "0";
    private static Gson gson = new Gson();

    private static void whenTalkup(String result, SellerDataReceiver sdr) {
        // Clearing is_heart lets the next pullorder reply reach onOrderGot even if it matches the
        // last delivered one.
        MainApp.is_heart = "";
        //上麦
        try {
            RtnUtil.getCode(result);
        } catch (Exception e) {
        }
    }

    private static void whenPullList(String result, SellerDataReceiver sdr) {
        try {
            // Only code 1 is handled: it stores the microphone value in MainApp and passes queue
            // position, online count and the queue list to onQueuing.
            int code = RtnUtil.getCode(result);
            if (code == 1) {
                PullListInfo info = gson.fromJson(result, PullListInfo.class);
                MainApp.microphone = info.getRtnData().getMicrophone();
                sdr.onQueuing(info.getRtnData().getLineup_num(),
                        info.getRtnData().getOnlinecount(),
                        info.getRtnData().getLineup_list());
            }
        } catch (Exception e) {

        }
    }

    private static void stop(String result, SellerDataReceiver sdr) {
        try {
            sdr.onStop();
        } catch (Exception e) {

        }
    }

    private static void whenPullOrder(String result, SellerDataReceiver sellerDataReceiver) {
        try {
            int code = RtnUtil.getCode(result);
            if (code == 1) {
                PullOrderInfo info = gson.fromJson(result, PullOrderInfo.class);
                MainApp.num = info.getRtnData().getNum();
                // A null order id reports onNoOrder, but MainApp.num is still updated from the
                // same reply.
                if (info.getRtnData().getOid() == null) {
                    sellerDataReceiver.onNoOrder();
                } else {
                    // The whole reply string is compared with the last one delivered, so the same
                    // order is reported once. Any exception while parsing also reports onNoOrder.
                    if (!MainApp.is_heart.equals(result)) {
                        sellerDataReceiver.onOrderGot(
                                info.getRtnData().getOid(), info.getRtnData().getBuyers_id(),
                                info.getRtnData().getHeadimage(),
                                info.getRtnData().getNickname(), info.getRtnData().getPhone(),
                                info.getRtnData().getUsersign());
                        MainApp.is_heart = result;
                    }
                }
            }
        } catch (Exception e) {
            sellerDataReceiver.onNoOrder();
        }
    }

    private static void whenHeartBeated(String result, SellerDataReceiver sdr) {
        try {
            if (result.equals(lastHearBeatResult)) {
                return;
            }
            // The body is stored before parsing, so an unparsable reply that repeats is not parsed
            // again.
            lastHearBeatResult = result;
            MarchHeartBeatRtn m = gson.fromJson(result, MarchHeartBeatRtn.class);
            MarchHeartBeatRtn.RtnDataBean r = m.getRtnData();
            // "orderstate_reject" calls onOrderReject. "orderstate_reach" calls the three-argument
            // onBuyerConfirmed with payment type, total and distribution. Any other progress calls
            // the two-argument form, and a null progress calls the three-argument form with two
            // empty strings.
            if (r.getProgress() != null) {
                if (r.getProgress().equals("orderstate_reject")) {
                    sdr.onOrderReject();
                } else if (r.getProgress().equals("orderstate_reach")) {
                    sdr.onBuyerConfirmed(
                            r.getPayment_type(), r.getTotalamount(),r.getDistribution());
                } else {
                    sdr.onBuyerConfirmed(r.getProgress(), r.getPayment_type());
                }
            } else {
                sdr.onBuyerConfirmed(r.getPayment_type(), "", "");
            }
            // The audio list is delivered separately, after the confirmation callback.
            if (r.getAudiolist() != null) {
                sdr.onAudioListGot(r.getAudiolist());
            }

        } catch (Exception e) {

        }
    }

    private static void whenReachOrder(String result, SellerDataReceiver sdr) {
        try {
            ReachOrderInfo info = gson.fromJson(result, ReachOrderInfo.class);
            // A reply without a total gives no callback at all. A parse exception reports
            // onReachOrder(false).
            if (info.getRtnData().getTotalamount() != null) {
                sdr.onReachOrder(true);
            }
        } catch (Exception e) {
            sdr.onReachOrder(false);
        }
    }

    public static void ReachOrder(Context context,
                                  String oid,
                                  String amount,
                                  String remark_type,
                                  String productinfo,
                                  SellerDataReceiver sdr) {
        HashMap<String, String> map = new HashMap<>();
        map.put("oid", oid);
        map.put("amount", amount);
        map.put("remark_type", remark_type);
        map.put("productinfo", productinfo);
        basicPost(map, "reachorder", context, sdr);
    }

    public static void PullOrder(Context context, String sid, SellerDataReceiver sdr) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", sid);
        basicPost(map, "pullorder", context, sdr);
    }

    public static void Talkup(Context context, String sid, String oid, SellerDataReceiver sdr) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", sid);
        map.put("oid", oid);
        basicPost(map, "talkup", context, sdr);
    }

    public static void SendHeartBeat(Context context, String sid, String oid,
                                     SellerDataReceiver sdr) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", sid);
        map.put("oid", oid);
        map.put("sellers_id",oid);
        basicPost(map, "heartBeat", context, sdr);
    }

    public static void PullingList(Context context, String sid, SellerDataReceiver sdr) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", sid);
        basicPost(map, "pollinglist", context, sdr);
    }

    private static void parseResult(String method, String result, SellerDataReceiver sdr) {
        try {
            // "stop" is only reached from basicPost's 401 branch; unknown names are ignored.
            switch (method) {
                case "talkup":
                    whenTalkup(result, sdr);
                    break;
                case "reachorder":
                    is_show_dialog = "0";
                    whenReachOrder(result, sdr);
                    break;
                case "pollinglist":
                    whenPullList(result, sdr);
                    break;
                case "pullorder":
                    whenPullOrder(result, sdr);
                    break;
                case "heartBeat":
                    whenHeartBeated(result, sdr);
                    break;
                case "stop":
                    stop(result, sdr);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {

        }
    }

    private static void basicPost(HashMap map, String method, Context context,
                                  SellerDataReceiver sdr) {
        // PostJsonUtil builds the body from the map and method name, and every request goes to
        // UrlFactory.getUrl().
        String s = PostJsonUtil.getPostJsonString(map, method).toString();
        OkHttpUtils.postString().url(UrlFactory.getUrl()).content(s)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("adasdad seller", "==" + method + "result=" + response);
                try {
                    // If getCode throws, the catch below still hands the raw reply to the normal
                    // handler.
                    if (RtnUtil.getCode(response) == 401) {
                        MarchUtil.tokenOutOfService();
                        parseResult("stop", response, sdr);
                    } else if (RtnUtil.getCode(response) == 407) {
                        ToastUtils.showToast(MainApp.getInstance().getCurrentActivity(), "!");
                    } else {
                        parseResult(method, response, sdr);
                    }
                } catch (Exception e) {
                    parseResult(method, response, sdr);
                }
            }
        });
    }
}
