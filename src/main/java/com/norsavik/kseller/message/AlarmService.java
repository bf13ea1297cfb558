/*
 * A background Service that schedules a one-shot wakeup alarm on each start and, from the second
 * start on, asks the server for pending orders. Each onStartCommand sets an alarm one second ahead
 * that broadcasts to AlarmssReceiver. Later starts also post "pullorder" with the shop id.
 * basicPost sends the JSON request with OkHttp: a 401 reply calls MarchUtil.tokenOutOfService, and
 * any other reply goes to parseResult, which routes by method name. A code-1 pullorder reply
 * stores the order count in MainApp.num and posts "heartBeat" when it carries an order id. The
 * service passes itself as the SellerDataReceiver, and all of its callbacks are empty except
 * onOrderGot.
 */
package com.norsavik.kseller.message;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.bean.order.AudioListBean;
import com.norsavik.kseller.bean.order.OrderListBean;
import com.norsavik.kseller.march.MarchUtil;
import com.norsavik.kseller.march.SellerDataReceiver;
import com.norsavik.kseller.march.datamodel.PullListInfo;
import com.norsavik.kseller.march.datamodel.PullOrderInfo;
import com.norsavik.kseller.march.ui.ConfirmDealDialog;
import com.norsavik.kseller.utils.PostJsonUtil;
import com.norsavik.kseller.utils.RtnUtil;
import com.norsavik.kseller.utils.UrlFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class AlarmService extends Service implements SellerDataReceiver {

    /**
     * Reassigned on every start; onDestroy cancels the most recent mPi through it.
     */
    private AlarmManager mManager;
    private PendingIntent mPi;
    public  static final String TAG = "AlarmService" ;
    /**
     * False until the first onStartCommand. The first start only schedules the alarm, and every
     * later start also pulls orders.
     */
    private boolean control = false;
    /**
     * Static because the static helpers basicPost, parseResult and whenPullOrder share it.
     */
    private static Gson gson = new Gson();
    /**
     * Switched on by startProcessHeartBeat and off by stopProcessingHeartBeat.
     */
    private boolean processHeartBeat = false;
    /**
     * Holds the last order id given to onOrderGot; it starts empty.
     */
    private String currentOid = "";
    private OrderListBean currentBuyer;

    private ConfirmDealDialog cdd = null;

    public AlarmService() {
    }

    @Override
    public void onCreate() {
        Log.e(TAG, "onCreate: " );
        super.onCreate();

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        mManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // 在Manager设置时需要把时间转换成毫秒值，一秒后触发
        long time = SystemClock.elapsedRealtime() + 1000;
        Log.e(TAG, "onStartCommand: "+time );
        Intent i = new Intent(this, AlarmssReceiver.class);


        // The intent, request code and flags are the same on every start, so the same
        // PendingIntent is matched and set() replaces the earlier alarm instead of adding one.
        mPi = PendingIntent.getBroadcast(this, 0, i, 0);
        mManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, time, mPi);
        if (!control) {

            control = true;
            Log.e(TAG, "第一次进来" );
        } else {
            Log.e(TAG, "第二次进来" );
            Log.e(TAG, "隔多久请求3000" );
            HashMap<String, String> map = new HashMap<>();
            map.put("sid", MainApp.sid);
            // The service passes itself as the receiver, so pull results come back to its own
            // callbacks.
            basicPost(map, "pullorder", getApplication(), AlarmService.this);


        }



        return super.onStartCommand(intent, flags, startId);
    }
    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy: 关闭广播注册者" );
        // 取消定时器中的任务
        mManager.cancel(mPi);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Wraps map and method into a JSON body with PostJsonUtil and posts it to UrlFactory.getUrl()
     * as UTF-8 JSON. onError is empty, so a failed request reaches no receiver. The context
     * argument is not read here.
     */
    private static   void basicPost(HashMap map, final String method, final Context context, final SellerDataReceiver receiver) {


        String json = PostJsonUtil
                .getPostJsonString(map, method).toString();
        OkHttpUtils
                .postString()
                .url(UrlFactory.getUrl())

                .content(json)
                .mediaType(MediaType.parse(
                        "application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.e("adasdad sever", "==" + method + "result=" + response);
                        // A reply whose code cannot be read still goes to parseResult. Only a
                        // readable 401 is diverted to tokenOutOfService.
                        try {
                            int code = RtnUtil.getCode(response);
                            if (code == 401) {
                                MarchUtil.tokenOutOfService();
                            } else {
                                parseResult(method, response, receiver);
                            }
                        } catch (Exception e) {
                            parseResult(method, response, receiver);
                        }
                    }
                });

    }

    /**
     * Only "pullorder" replies are handled. "heartBeat" replies and any other method fall through
     * with no effect, and any exception is swallowed.
     */
    private static void parseResult(String method, String response, SellerDataReceiver receiver) {
        try {
            switch (method) {
                case "pullorder":  //收到拉取订单

                    whenPullOrder(response, receiver);
                    break;
            }

        } catch (Exception e) {

        }
    }

    /**
     * A code other than 1 does nothing, not even onNoOrder. A code-1 reply without an oid calls
     * onNoOrder, and so does any exception from parsing or from a missing rtnData.
     */
    private static void whenPullOrder(String response, SellerDataReceiver receiver) {
        try {
            int code = RtnUtil.getCode(response);

            if (code == 1) {
                PullOrderInfo info = gson.fromJson(response, PullOrderInfo.class);
                MainApp.num = info.getRtnData().getNum();
                if (info.getRtnData().getOid() == null) {
                    receiver.onNoOrder();
                } else {
                    // 处理心跳
                    HashMap<String, String> map = new HashMap<>();
                    map.put("sid", MainApp.sid);
                    map.put("oid", info.getRtnData().getOid());
                    map.put("sellers_id", info.getRtnData().getOid());


                    // The heartbeat post passes the app's current activity as its context instead
                    // of the service.
                    basicPost(map, "heartBeat", MainApp.getInstance().getCurrentActivity(), receiver);
                }

            }
        } catch (Exception e) {
            receiver.onNoOrder();
        }
    }


    @Override
    public void onPostConfirmSoundOk(String info) {

    }

    @Override
    public void onPostConfirmSoundFail(String info) {

    }

    @Override
    public void onQueuing(String self_num, String all_num, List<PullListInfo.PullListItemBean> list) {

    }

    @Override
    public void onNoOrder() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onReachOrder(boolean b) {

    }

    @Override
    public void onBuyerConfirmed(String buyer_name, String buyer_id) {

    }

    @Override
    public void onOrderReject() {

    }

    @Override
    public void onAudioListGot(List<AudioListBean> audioList) {

    }

    /**
     * Stores the order id both in currentOid and in the app-wide MainApp.oid, then raises the
     * heartbeat flag.
     */
    @Override
    public void onOrderGot(String oid, String contact, String address, String dispatch_status, String buyer_name, String service_price) {
        currentOid = oid;
       MainApp.oid=oid;
        startProcessHeartBeat();
    }

    void startProcessHeartBeat() {
        processHeartBeat = true;

    }

    void stopProcessingHeartBeat() {
        processHeartBeat = false;
    }

    @Override
    public void onBuyerConfirmed(String order_desc, String buyer_name, String buyer_id) {

    }

    @Override
    public void onSellerHangup() {

    }

    @Override
    public void onBuyerHangup() {

    }
}
