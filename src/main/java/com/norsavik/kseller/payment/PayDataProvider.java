/*
 * Sends the seller's payment requests to one server endpoint and turns each JSON reply into a
 * single call on a PayDataReceiver. Each public method puts its arguments into a map and hands it
 * to basicPost with an operation name. The callbacks keep that same name, and it later picks both
 * the fail callback on a network error and the parser in parseResult. Each parser checks the
 * result code; on code 1 it decodes the full reply with Gson into the matching datamodel class,
 * and otherwise it reports the code. Calls return at once, and results arrive later through the
 * OkHttpUtils callback.
 */
package com.norsavik.kseller.payment;

import android.content.Context;

import com.google.gson.Gson;
import com.norsavik.kseller.march.MarchUtil;
import com.norsavik.kseller.payment.datamodel.PayDataRtnOfBalancedRecord;
import com.norsavik.kseller.payment.datamodel.PayDataRtnOfPaymentInfo;
import com.norsavik.kseller.payment.datamodel.PayDataRtnOfUnBalancedRecord;
import com.norsavik.kseller.utils.PostJsonUtil;
import com.norsavik.kseller.utils.RtnUtil;
import com.norsavik.kseller.utils.UrlFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 支付管理相关数据提供者
 */
public class PayDataProvider {
    /**
     * One Gson instance is reused by every parser; it maps JSON keys onto the datamodel fields by
     * field name.
     */
    private static Gson gson = new Gson();

    /**
     * Code 1 decodes the reply as PayDataRtnOfPaymentInfo and passes its RtnData on. Any other
     * code is passed along with the text RtnUtil.getData returns, so code 3 gives
     * onPaymentInfoOfShopGotFail(3, that text).
     */
    private static void whenGetShopStateOfPayment(String jsonString, PayDataReceiver receiver) {
        int code = -1;

        try {
            if (RtnUtil.getCode(jsonString) == 1) {
                PayDataRtnOfPaymentInfo rtn = gson.fromJson(jsonString, PayDataRtnOfPaymentInfo.class);
                receiver.onPaymentInfoOfShopGotOk(rtn.getRtnData());
                return;
            } else {
                code = RtnUtil.getCode(jsonString);
                String message = RtnUtil.getData(jsonString);
                receiver.onPaymentInfoOfShopGotFail(code, message);
            }
        } catch (Exception e) {
            // Any exception while reading or decoding ends here as code -1 with an empty message.
            // So does an exception thrown by the receiver's OK callback, since that call is inside
            // the try.
            receiver.onPaymentInfoOfShopGotFail(-1, "");
        }
    }

    /**
     * No body is decoded here: code 1 always reports "1" as the new state, and a failure passes
     * the server code with an empty message.
     */
    private static void whenApplyForPayment(String jsonString, PayDataReceiver receiver) {
        try {
            if (RtnUtil.getCode(jsonString) == 1) {
                receiver.onApplyForOnlineCollectionOk("1");
                return;
            } else {
                receiver.onApplyForOnlineCollectionFail(RtnUtil.getCode(jsonString), "");
            }
        } catch (Exception e) {

            receiver.onApplyForOnlineCollectionFail(-1, "");
        }
    }

    /**
     * Follows the same pattern as the shop-state parser, but the fail callback carries only the
     * code; code 1 yields the list from PayDataRtnOfUnBalancedRecord.
     */
    private static void whenGetUnbalancedRecord(String jsonString, PayDataReceiver receiver) {
        int code = -1;

        try {
            if (RtnUtil.getCode(jsonString) == 1) {
                PayDataRtnOfUnBalancedRecord rtn = gson.fromJson(jsonString, PayDataRtnOfUnBalancedRecord.class);
                receiver.onUnbalancedRecordGotOk(rtn.getRtnData());
                return;
            } else {
                receiver.onUnbalancedRecordGotFail(RtnUtil.getCode(jsonString));
            }
        } catch (Exception e) {
            code = -1;
            receiver.onUnbalancedRecordGotFail(code);
        }
    }

    /**
     * On code 1 the settled records are decoded into PayDataRtnOfBalancedRecord; other codes go to
     * onBalancedRecordGotFail unchanged, and exceptions become -1.
     */
    private static void whenGetBalancedRecord(String jsonString, PayDataReceiver receiver) {
        int code = -1;

        try {
            if (RtnUtil.getCode(jsonString) == 1) {
                PayDataRtnOfBalancedRecord rtn = gson.fromJson(jsonString, PayDataRtnOfBalancedRecord.class);
                receiver.onBalancedRecordGotOk(rtn.getRtnData());
                return;
            } else {
                code = RtnUtil.getCode(jsonString);
                receiver.onBalancedRecordGotFail(code);
            }
        } catch (Exception e) {
            receiver.onBalancedRecordGotFail(-1);
        }
    }

    /**
     * Asks for the shop's payment state with operation "openreceivables"; the answer comes back
     * through onPaymentInfoOfShopGotOk or onPaymentInfoOfShopGotFail.
     */
    public static void getShopStateOfPayment(final Context applicationContext, String uuid, String sid, final PayDataReceiver receiver) {
        HashMap<String, Object> ht = new HashMap<>();
        ht.put("sid", sid);
        ht.put("uuid", uuid);

        basicPost(ht, "openreceivables", applicationContext, receiver);
    }

    /**
     * Sends the bank card and registration details with operation "openregisinfo"; each argument
     * goes in under its own key string, so renaming a key changes the request body.
     */
    public static void applyForPayment(final Context applicationContext, String sid, String uuid, String cardnumber, String registeredbank,
                                       String registeredname, String registeredphone, final PayDataReceiver receiver) {
        HashMap<String, Object> ht = new HashMap<>();
        ht.put("sid", sid);
        ht.put("uuid", uuid);
        ht.put("cardnumber", cardnumber);
        ht.put("registeredbank", registeredbank);
        ht.put("registeredname", registeredname);
        ht.put("registeredphone", registeredphone);

        basicPost(ht, "openregisinfo", applicationContext, receiver);
    }

    /**
     * Needs only the shop id; the reply is handled as a list of UnbalancedInfo.
     */
    public static void getUnbalancedRecord(Context applicationContext, String sid, PayDataReceiver receiver) {
        HashMap<String, Object> ht = new HashMap<>();
        ht.put("sid", sid);

        basicPost(ht, "unsettledrecord", applicationContext, receiver);
    }

    /**
     * Uses the same request shape as the unsettled query, under operation "alreadyrecord", and the
     * reply is parsed as BalancedInfo.
     */
    public static void getBalancedRecord(Context applicationContext, String sid, PayDataReceiver receiver) {
        HashMap<String, Object> ht = new HashMap<>();
        ht.put("sid", sid);

        basicPost(ht, "alreadyrecord", applicationContext, receiver);
    }


    /**
     * PostJsonUtil builds the body from the map and the operation name, and every operation posts
     * it as UTF-8 JSON to the single URL from UrlFactory, so the operation name in the body is
     * what tells requests apart. The method string must be one of the four names handled in
     * parseResult and onError; any other name still sends the request but never calls the
     * receiver.
     */
    private static void basicPost(HashMap ht, final String method, Context applicationContext, final PayDataReceiver receiver) {
        String jsonText = PostJsonUtil.getPostJsonString(ht, method).toString();
        OkHttpUtils
                .postString()
                .url((UrlFactory.getUrl()))
                .content(jsonText)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {

                    // Network errors go to the matching fail callback with code -1.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Uses the same operation names as parseResult, so a new operation has to
                        // be added to both switches.
                        switch (method) {
                            case "openreceivables":
                                receiver.onPaymentInfoOfShopGotFail(-1, "");
                                break;
                            case "openregisinfo":
                                receiver.onApplyForOnlineCollectionFail(-1, "");
                                break;
                            case "unsettledrecord":
                                receiver.onUnbalancedRecordGotFail(-1);
                                break;
                            case "alreadyrecord":
                                receiver.onBalancedRecordGotFail(-1);
                                break;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // 401: token expired
                            if (RtnUtil.getCode(response) == 401) {
                                // On 401 the receiver gets no callback at all; MarchUtil deals
                                // with the session instead.
                                MarchUtil.tokenOutOfService();
                            } else {
                                parseResult(method,response,receiver);
                            }

                        }catch (Exception e){
                            // If reading the code throws, the reply still goes to the parser,
                            // whose own catch reports it as a -1 failure.
                            parseResult(method,response,receiver);
                        }

                    }
                });
    }

    /**
     * Routes the reply by the operation name kept from basicPost; names outside the four cases are
     * ignored.
     */
    private static void parseResult(String method, String response, PayDataReceiver receiver) {
        switch (method) {
            case "openreceivables": {
                whenGetShopStateOfPayment(response, receiver);
                break;
            }
            case "openregisinfo": {
                whenApplyForPayment(response, receiver);
                break;
            }

            case "unsettledrecord": {
                whenGetUnbalancedRecord(response, receiver);
                break;
            }

            case "alreadyrecord": {
                whenGetBalancedRecord(response, receiver);
                break;
            }
        }
    }
}
