/*
 * Drives the seller's live call page: a three-second poll fetches the seller's order queue and the
 * online-customer count, treats the first order as the current buyer and lists the rest in a
 * bottom grid. The seller can dial the buyer, remove or hang up on them, enter an amount in a
 * popup, open the shop and hold a button to record voice; everything except dialling posts to a
 * named endpoint through MyXutils. The server's order progress ("0", "2", "3") is read on each
 * poll and, together with the fields buyer, mProgress, mOid, mSize, showed, hasBuyer and
 * isSellerHangup, decides which panels, dialogs and toasts appear. The amount flow runs
 * orderupdate step 1 from the popup, then step 2 after a cash-payment notice, then step 4 to
 * finish. A non-success queue reply resets the page to the visitor-record list.
 */
package com.norsavik.kseller.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gauss.writer.speex.SpeexWriter;
import com.google.gson.Gson;
import com.norsavik.kseller.BaseMessagePager;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.adapter.AudioAdapter;
import com.norsavik.kseller.bean.CompleteOrderBean;
import com.norsavik.kseller.bean.Rtn.CompleteOrderRtn;
import com.norsavik.kseller.bean.Rtn.OrderInfoRtn;
import com.norsavik.kseller.bean.order.AudioListBean;
import com.norsavik.kseller.bean.order.OrderListBean;
import com.norsavik.kseller.fragment.MessageFragment;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.utils.AudioTask;
import com.norsavik.kseller.utils.CloseCallBack;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.PrefUtils;
import com.norsavik.kseller.utils.RegexCheck;
import com.norsavik.kseller.utils.RtnUtil;
import com.norsavik.kseller.utils.ToastUtils;
import com.norsavik.kseller.utils.UrlFactory;
import com.norsavik.kseller.view.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.exception.HttpException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

/**
 * Implements the click, progress, record-finish and shop-close callbacks itself, so one instance
 * is handed to each listener; views are bound in initData and must exist before the constructor
 * body uses them.
 */
public class CallPagerOld extends BaseMessagePager implements
        View.OnClickListener,
        CallPagerSetprogressListener,
        SpeexWriter.RecordFinishCallback,
        CloseCallBack.CallBack {
    /**
     * Parsed from the buyer's distribution field after step 1 succeeds; 0 when that field is null
     * or empty.
     */
    private double fileDist; //运费
    /**
     * Parsed from the buyer's freeamoung field after step 1 succeeds; 0 when that field is null or
     * empty.
     */
    private double fileFree;//免运费额度
    protected TextView tvLineCount;
    protected GridView gvBuyer;
    protected TextView callBuyerMsg;
    protected TextView callBuyerName;
    public TextView callBuyerPhone;//拨号
    protected TextView callBuyerTel;
    protected CircleImageView callBuyerIcon;
    protected ListView audioListview;
    protected TextView tvOnLineCount;
    protected RelativeLayout rlAudioLayout;
    protected RelativeLayout rlWaitLayout;
    public TextView tvWaitMoney;
    protected FrameLayout pb;//加载框
    protected RelativeLayout callHangUp;
    public TextView tvWaitDist;
    protected RelativeLayout callPagerBuyer;//录音列表+挂断
    protected RelativeLayout tabMessageOfficial;
    TextView officialCount;//业务数量
    /**
     * Rebuilt by setLineAdapter only when the queue size changes; whenever it is non-null,
     * bottomLine has already been assigned.
     */
    protected gvLineAdapter adapter;
    CompleteOrderRtn completeOrderRtn;
    /**
     * Replaced wholesale by each successful poll, so an AudioAdapter built earlier may still hold
     * the previous list object.
     */
    protected List<AudioListBean> audiolist = new ArrayList<AudioListBean>();//当前用户的录音
    protected AudioAdapter audioAdapter = null;
    /**
     * Copy of the queue without its first order; gvLineAdapter reads it live on every refresh.
     */
    protected List<OrderListBean> bottomLine = null;//底部排队用户
    protected List<OrderListBean> cordList = null;
    /**
     * Read by SellerrecordAdapter; getSellerrecord replaces it and may leave it null when the
     * reply has no data, which getCount treats as zero rows.
     */
    public List<CompleteOrderBean> list = new ArrayList<>();
    /*************************任务调度**************************/
    public Timer lineTimer = new Timer();//定时任务
    public Timer orderTimer = new Timer();
    public TimerTask taskLine;
    public TimerTask taskOrder;
    public boolean taskOrderWorking = true;

    public int count;
    public RelativeLayout ry_close;
    public LinearLayout ly_open;
    public ListView cord_list;//中间消息列表
    public LinearLayout linear_cord;
    public Intent intent;

    SellerrecordAdapter sellerrecordAdapter = new SellerrecordAdapter();

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the pager and every delayed repost runs there.
     */
    public Handler mHanlder = new Handler();
    /**
     * Main poll: fetches the queue and the online count, then reposts itself every 3000 ms. The
     * first run happens on a pool thread started by the constructor; later runs come from
     * mHanlder.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // An empty session id ends the loop for good, because the method returns before
            // postDelayed and nothing shown here restarts it.
            if (MainApp.sid.equals("")) {
                return;
            }

            getOrderList();
            getUserOnline();
            // MAJOR_STATE only triggers a log line here and is cleared so the line appears once
            // per raise.
            if (MainApp.MAJOR_STATE == 1) {
                Log.e("gtdata", "call page in reload");
                MainApp.MAJOR_STATE = 0;
            }
            mHanlder.postDelayed(runnable, 3000);
        }
    };
    /**
     * Same three-second order poll without the online count; it also sends an empty message with
     * what set to 1 to mHanlder before each repost.
     */
    public Runnable task = new Runnable() {
        @Override
        public void run() {
            if (MainApp.sid.equals("")) {
                return;
            }
            getOrderList();
            if (MainApp.MAJOR_STATE == 1) {
                Log.e("gtdata", "call page in reload");
                MainApp.MAJOR_STATE = 0;
            }

            mHanlder.sendEmptyMessage(1);
            mHanlder.postDelayed(task, 3000);
        }
    };
    /**
     * 订单列表
     **/
    private List<OrderListBean> shoporderlist;
    /**
     * Always the first order of the latest successful poll; steps 1 and 2 of postDealProgress
     * dereference it without a null check, so they require a poll to have filled it.
     */
    private OrderListBean buyer = null;//录音,列表信息
    /**
     * Set by a successful poll and cleared by setDefault or an empty-queue reply; it decides
     * whether an empty-queue reply shows a hang-up toast.
     */
    private boolean hasBuyer = false;//是否有当前客户
    /**
     * Guards the cash-payment dialog so it opens once per buyer; reset to true whenever the page
     * returns to its default state.
     */
    private boolean showed = true;
    /**
     * Set when the step 4 update succeeds, so the next empty-queue reply reports the seller's own
     * hang-up rather than the buyer's.
     */
    private boolean isSellerHangup = false;//商家是否主动挂断
    /*****************弹出popWindow得到金额页面*********************/
    private ImageView ivClose;
    private PopupWindow mPopwin;
    private Button btnMoney;
    private EditText etMoney;
    /**
     * Trimmed text from the amount popup, checked with isAmount before step 1 sends it; step 2
     * sends the same value again.
     */
    private String money = "";
    List<OrderListBean> mid;
    /*****************处理录音上传*********************/
    protected BitmapUtils bitmapUtil;
    private ImageView ivToTalk;
    private TextView tvToTalk;
    /**
     * Local order stage: 2 after a poll reports progress "2" with a payment type, otherwise 0 or
     * whatever setProgress receives; showHangUpDialog branches on it.
     */
    private float mProgress = 0;
    private AudioTask timerTask;

    /**
     * Order id of the buyer now shown; setLineAdapter compares it with the newest first order to
     * detect a new buyer, and setDefault puts back this initial value.
     */
    private String mOid = "-11";
    /**
     * Queue size at the last grid rebuild; zeroed on reset so the next multi-order poll rebuilds
     * the grid.
     */
    private int mSize = 0;
    /**
     * Audio count at the last AudioAdapter rebuild; parseBuyerAudio rebuilds only when the count
     * differs.
     */
    private int mAudioSize = 0;
    // 录音传递订单号
    private String oid;

    //软件是否关闭提醒
    public boolean is_over_dialog = true;
    /**
     * Used once, to start the first poll off the constructing thread.
     */
    public ExecutorService cachedThreadExecutor;
    /**
     * Owning fragment; switched to its order view after a cash-payment notice is acknowledged.
     */
    private final MessageFragment bf;
    private LinearLayout llHangup;
    protected RelativeLayout rlTalk;
    public TextView tvSuccess;
    protected TextView tvPlay;
    private TextView tvWait;
    private ProgressBar pbWait;

    /**
     * Order matters: the views touched below are assigned only in initData, so they must already
     * be bound when super returns. The first getOrderList runs here and again from the poll
     * started on the executor; the panels start hidden with the visitor list shown, and onResume
     * then sizes the talk and hang-up row.
     */
    public CallPagerOld(Context activity, MessageFragment fragment) {
        super(activity);
        bf = fragment;
        getOrderList();
        bitmapUtil = new BitmapUtils(mActivity);
        cachedThreadExecutor = Executors.newCachedThreadPool();
        cachedThreadExecutor.execute(runnable);
        rlAudioLayout.setVisibility(View.GONE);
        rlWaitLayout.setVisibility(View.GONE);
        callPagerBuyer.setVisibility(View.GONE);
        linear_cord.setVisibility(View.VISIBLE);
        onResume();
    }

    /**
     * Shows the hold-to-talk button only when MainApp.microphone is a non-zero integer; an empty
     * value or "0" hides it and stretches the hang-up row to full width. A non-numeric value makes
     * parseInt throw NumberFormatException.
     */
    public void onResume() {
        if (TextUtils.isEmpty(MainApp.microphone)) {
            rlTalk.setClickable(false);
            rlTalk.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = llHangup.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            llHangup.setLayoutParams(params);
        } else {
            if (Integer.parseInt(MainApp.microphone) == 0) {
                rlTalk.setClickable(false);
                rlTalk.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = llHangup.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                llHangup.setLayoutParams(params);
            } else {
                rlTalk.setClickable(true);
                rlTalk.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = llHangup.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                llHangup.setLayoutParams(params);
            }
        }
    }

    /**
     * Posts isonline with no parameters and only logs the reply.
     */
    private void postOnline() {
        MyXutils.post(mActivity, null, "isonline", new Callback() {
            @Override
            public void success(String result) {
                Log.e("isonline", result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onCancelled(String Cancelled) {

            }
        });
    }

    /***************************轮询******************************/
    private void getUserOnline() {
        // Fetches the number of customers online; a network failure or cancellation leaves the
        // label as it was.
        Map<String, String> map = new HashMap<String, String>();
        map.put("sid", MainApp.sid);
        MyXutils.post(mActivity, map, "useronline", new Callback() {
            @Override
            public void success(String result) {
                System.out.println("在线人数" + result);
                // The label changes only when code is 1 and des is "success": data "3" gives
                // 共3位客户在线, while "0" gives the no-one-online text. Non-numeric data makes parseInt
                // throw.
                if (RtnUtil.getCode(result) == 1) {
                    if (RtnUtil.getDes(result).equals("success")) {
                        count = Integer.parseInt(RtnUtil.getData(result));
                        if (count > 0) {
                            tvOnLineCount.setText("共" + count + "位客户在线");
                        } else {
                            tvOnLineCount.setText("没有用户在线");
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onCancelled(String Cancelled) {

            }
        });
    }

    /**
     * Fetches the seller's order queue. A success reply goes to getOnLineCount, and any other
     * reply is treated as an empty queue that puts the page back to its idle layout. A network
     * failure or cancellation leaves the page unchanged until the next poll.
     */
    protected void getOrderList() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("sid", MainApp.sid);
        MyXutils.post(mActivity, map, "shoporderlist", new Callback() {
            @Override
            public void success(String result) {
                int code = RtnUtil.getCode(result);
                String des = RtnUtil.getDes(result);
                if (code == 1 && des.equals("success")) {
                    getOnLineCount(result);
                } else {
                    //当没有用户在排队的时候，列表为空，所以状态重置
                    pb.setVisibility(View.INVISIBLE);  //加载圈
                    rlAudioLayout.setVisibility(View.GONE);
                    rlWaitLayout.setVisibility(View.GONE);
                    callPagerBuyer.setVisibility(View.GONE);
                    linear_cord.setVisibility(View.VISIBLE);
                    tvSuccess.setClickable(true);
                    tvSuccess.setTextColor(Color.parseColor("#ffffff"));
                    tvLineCount.setText("没有用户排队");
                    // Only a buyer seen on an earlier poll produces a toast: isSellerHangup picks
                    // between the seller's own hang-up and the buyer leaving, and mProgress goes
                    // back to 0 either way.
                    if (hasBuyer) {
                        if (isSellerHangup) {
                            ToastUtils.showToast(mActivity, "已挂断");
                            isSellerHangup = false;
                            setProgress(0);
                        } else {
                            ToastUtils.showToast(mActivity, "用户已挂断");
                            setProgress(0);
                        }
                        hasBuyer = false;
                    }
                    // These resets match the ones in setDefault, so the next buyer starts with a
                    // fresh dialog guard, an empty audio list and a zero queue size.
                    showed = true;
                    audiolist.clear();
                    callBuyerMsg.setText("客户什么都没说...");
                    callBuyerName.setText("匿名");
                    isSellerHangup = false;
                    callBuyerIcon.setImageResource(R.mipmap.icon_pic_default);
                    pbWait.setVisibility(View.VISIBLE);
                    tvWait.setText("等待客户确认订单");
                    mSize = 0;
                }
                System.out.println("订单详情:" + result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onCancelled(String Cancelled) {

            }
        });
    }

    /**
     * Parses the success reply, makes its first order the current buyer and reacts to that order's
     * progress. A success reply must carry at least one order, since element 0 is read
     * unconditionally.
     */
    private void getOnLineCount(String json) {
        Gson gson = new Gson();
        OrderInfoRtn rtn = gson.fromJson(json, OrderInfoRtn.class);
        //当前排队订单
        shoporderlist = rtn.getRtnData().getShoporderlist();
        System.out.println("订单列表" + shoporderlist.size());
        //当前录音信息
        audiolist = rtn.getRtnData().getAudiolist();
        /**获取当前客户**/
        buyer = shoporderlist.get(0);
        hasBuyer = true;
        /*********************录音/录音状态/客户信息**********************/
        /***有录音***/
        if (audiolist.size() > 0) {
            //解析录音
            parseBuyerAudio();
        }

        // Progress "2" with a payment type records stage 2 locally. Progress "3" sends the
        // finishing step 4 again on every poll while the server still reports "3". Progress "0"
        // re-enables the success button and hides the loading overlay.
        String progress = shoporderlist.get(0).getProgress();
        String payment_type = shoporderlist.get(0).getPayment_type();
        if (progress.equals("2") && !TextUtils.isEmpty(payment_type)) {
            mProgress = 2;
            System.out.println("进程2");
            // Payment type 0 opens the cash-payment notice once, since showed is then cleared.
            // parseInt throws for a non-numeric payment type; the TextUtils check above rules out
            // only null or empty.
            if (Integer.parseInt(payment_type) == 0 && showed) {
                showPreHangUpDialog("现金支付");
                showed = false;
                tvWait.setText("客户选择 货到付款");
                pbWait.setVisibility(View.INVISIBLE);
            }
        } else if (progress.equals("3")) {
            postDealProgress(4, false);
        } else if (progress.equals("0")) {
            pb.setVisibility(View.INVISIBLE);
            tvSuccess.setClickable(true);
            tvSuccess.setTextColor(Color.parseColor("#ffffff"));
        }
        // Runs for every success reply, after the progress handling, to refresh the buyer panel
        // and the grid.
        setLineAdapter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_call_pager;
    }

    @Override
    public void setUrl(int url) {
    }

    @Override
    public void initData() {
        // Binds every view by id from baseView and then wires listeners; the constructor depends
        // on these assignments.
        rlTalk = (RelativeLayout) baseView.findViewById(R.id.rl_talk);
        tvToTalk = (TextView) baseView.findViewById(R.id.tv_to_talk);
        ivToTalk = (ImageView) baseView.findViewById(R.id.iv_to_talk);
        gvBuyer = (GridView) baseView.findViewById(R.id.gv_buyer);//底部排队客户GridView
        llHangup = (LinearLayout) baseView.findViewById(R.id.ll_hangup);
        callHangUp = (RelativeLayout) baseView.findViewById(R.id.call_hangUp);
        callPagerBuyer = (RelativeLayout) baseView.findViewById(R.id.call_pager_buyer);
        tvSuccess = (TextView) baseView.findViewById(R.id.tv_success);

        callBuyerMsg = (TextView) baseView.findViewById(R.id.call_buyer_msg);
        callBuyerName = (TextView) baseView.findViewById(R.id.call_buyer_name);
        callBuyerTel = (TextView) baseView.findViewById(R.id.call_buyer_tel);
        callBuyerPhone = (TextView) baseView.findViewById(R.id.call_buyer_phone);
        callBuyerIcon = (CircleImageView) baseView.findViewById(R.id.call_buyer_icon);
        tvOnLineCount = (TextView) baseView.findViewById(R.id.tv_onLine_count);
        tvLineCount = (TextView) baseView.findViewById(R.id.tv_line_count);//底部排队Tv
        officialCount = (TextView) baseView.findViewById(R.id.open_tv_official_count);
        tabMessageOfficial = (RelativeLayout) baseView.findViewById(R.id.tab_message_official);

        audioListview = (ListView) baseView.findViewById(R.id.audio_listview);
        rlAudioLayout = (RelativeLayout) baseView.findViewById(R.id.rl_audio_layout);
        rlWaitLayout = (RelativeLayout) baseView.findViewById(R.id.rl_wait_layout);
        tvWaitMoney = (TextView) baseView.findViewById(R.id.tv_wait_money);//实际获取额度

        pb = (FrameLayout) baseView.findViewById(R.id.pb);
        pbWait = (ProgressBar) baseView.findViewById(R.id.pb_wait);
        tvWait = (TextView) baseView.findViewById(R.id.tv_wait);
        tvWaitDist = (TextView) baseView.findViewById(R.id.tv_dist);
        tvPlay = (TextView) baseView.findViewById(R.id.tv_play);

        ry_close = (RelativeLayout) baseView.findViewById(R.id.ry_close);
        ly_open = (LinearLayout) baseView.findViewById(R.id.ly_open);
        cord_list = (ListView) baseView.findViewById(R.id.cord_list);//访客记录列表
        linear_cord = (LinearLayout) baseView.findViewById(R.id.linear_cord);
        tab_message_btn_open = (Button) baseView.findViewById(R.id.tab_message_btn_open);
        initListener();
    }

    public Button tab_message_btn_open;

    protected void initListener() {
        // Registers this pager with CloseCallBack so that doSomeThing can be called back, sets the
        // click targets handled by onClick, loads the visitor records once and installs the
        // hold-to-talk handler.
        CloseCallBack.setCallBack(this);
        tabMessageOfficial.setOnClickListener(this);
        callHangUp.setOnClickListener(this);
        callBuyerPhone.setOnClickListener(this);
        tvSuccess.setOnClickListener(this);
        tab_message_btn_open.setOnClickListener(this);
        getSellerrecord();

        // ACTION_DOWN stops any running AudioTask and starts a new one for MainApp.oid with this
        // pager as its listener; ACTION_UP or ACTION_CANCEL stops it. Returning true for every
        // event keeps the gesture on this view, so the release is delivered here.
        rlTalk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tvToTalk.setText("松开 发送语音");
                        ivToTalk.setImageResource(R.mipmap.icon_red_talk);
                        tvToTalk.setTextColor(Color.parseColor("#008B45"));
                        // Stopping the old task first means at most one recording started from
                        // this handler is running.
                        if (timerTask != null) {
                            timerTask.stop();
                        }
                        timerTask = new AudioTask(MainApp.oid, CallPagerOld.this);
                        timerTask.start();
                        break;
                    case MotionEvent.ACTION_UP:
                        tvToTalk.setText("按住说话");
                        ivToTalk.setImageResource(R.mipmap.icon_green_talk);
                        tvToTalk.setTextColor(Color.parseColor("#080808"));
                        if (timerTask != null) {
                            timerTask.stop();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        tvToTalk.setText("松开 发送语音");
                        ivToTalk.setImageResource(R.mipmap.icon_green_talk);
                        tvToTalk.setTextColor(Color.parseColor("#080808"));
                        if (timerTask != null) {
                            timerTask.stop();
                        }
                        break;
                }
                return true;
            }
        });
        tvPlay.setOnClickListener(this);
    }

    public void onRecordLittleTime() {
        // Reached only from onRecordFinish when a recording is shorter than one second.
        ToastUtils.showToast(mActivity, "时间太短了");
    }

    /**
     * time is in milliseconds: 2700 ms uploads as 2 seconds after integer division, while 999 ms
     * or less uploads nothing and shows the too-short toast. runOnUiThread lets the toast work
     * whichever thread delivers this callback.
     */
    @Override
    public void onRecordFinish(String filePath, String fileName, final long time) {
        if (time >= 1000) {
            MyXutils.postAudio(filePath, fileName, (int) (time / 1000));
        } else {
            mActivity.runOnUiThread(() -> onRecordLittleTime());//ui线程onRecordLittleTime()
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the page views and also the popup's button and close icon, because
        // showPopDealMoney registers this pager on them.
        switch (v.getId()) {
            case R.id.call_buyer_phone://拨打电话
                if (buyer != null) {
                    // The buyer's user field is dialled as the phone number; with no buyer the tap
                    // does nothing.
                    if (buyer.getUser() != null && !buyer.getUser().equals("")) {
                        callBuyer(buyer.getUser());
                    } else {
                        ToastUtils.showToast(mActivity, "没有用户的电话信息...");
                    }
                }
                break;
            case R.id.call_hangUp: //挂断
                showHangUpDialog();
                break;
            case R.id.pop_btn_money: //填写金额
                money = etMoney.getText().toString().trim();
                // Empty and non-numeric input get the same prompt; only a value Double.parseDouble
                // accepts reaches step 1.
                if (money == null || money.equals("")) {
                    ToastUtils.showToast(mActivity, "请输入金额");
                } else if (!isAmount(money)) {
                    ToastUtils.showToast(mActivity, "请输入金额");
                } else {
                    chectShop();
                    postDealProgress(1, false);
                }
                break;
            case R.id.pop_iv_close:
                mPopwin.dismiss();
                break;
            case R.id.tab_message_btn_open:
                // The open button always requests shop state "1".
                setShopState("1");
                break;
            case R.id.tab_message_official://业务跳转
                Intent intent = new Intent(mActivity, JMActivity.class);
                mActivity.startActivity(intent);
                mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.tv_success:
                showPopDealMoney();//显示填写金额页面
                break;
        }
    }

    /**
     * 设置当前店铺状态
     */

    private void setShopState(String shopState) {
        // Reads the session id from preferences rather than MainApp.sid. On code 1 it stores "1"
        // in MainApp.shopState, runs the open callback and swaps the closed panel for the open
        // layout and visitor list. The stored value is "1" whatever was sent; the only caller here
        // passes "1".
        String sid = PrefUtils.getSid(mActivity).getString("sid", ""); //登陆商家
        Map<String, String> map = new HashMap<String, String>();
        map.put("sid", sid);
        map.put("shopstate", shopState);

        MyXutils.post(mActivity, map, "shopstate", new Callback() {
            @Override
            public void success(String result) {
                Log.i("shop", result + "上传店铺状态" + sid);
                if (RtnUtil.getCode(result) == 1) {
                    MainApp.shopState = "1";
                    CloseCallBack.doOpenCallBackMethod();
                    ry_close.setVisibility(View.GONE);
                    linear_cord.setVisibility(View.VISIBLE);
                    ly_open.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onCancelled(String Cancelled) {

            }
        });

    }

    /**
     * 获取访客记录
     */
    private void getSellerrecord() {
        // list is assigned before the null check, so a reply without data leaves list null, which
        // the adapter counts as zero rows, and the visitor list is hidden instead of bound.
        String sid = PrefUtils.getSid(mActivity).getString("sid", ""); //登陆商家
        Map<String, String> map = new HashMap<>();
        map.put("sid", sid);
        MyXutils.post(mActivity, map, "sellerrecord", new Callback() {
            @Override
            public void success(String result) {
                if (RtnUtil.getCode(result) == 1) {
                    Gson gson = new Gson();
                    completeOrderRtn = gson.fromJson(result, CompleteOrderRtn.class);
                    list = completeOrderRtn.getRtnData();
                    if (completeOrderRtn.getRtnData() == null) {
                        ToastUtils.showToast(mActivity, "最近没有访客!");
                        linear_cord.setVisibility(View.GONE);
                        return;
                    }
                    cord_list.setAdapter(sellerrecordAdapter);
                    sellerrecordAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onCancelled(String Cancelled) {

            }
        });
    }

    /**
     * 访客记录适配器
     */
    protected class SellerrecordAdapter extends BaseAdapter {
        public SellerrecordAdapter() {
        }

        /**
         * Returns zero while list is null, so the adapter can be attached before or after records
         * arrive.
         */
        @Override
        public int getCount() {
            if (list != null) {
                return list.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.item_sellerrecord, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final CompleteOrderBean orderListBean = list.get(position);
            final String uuid = orderListBean.getUuid();
            BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();
            // RGB_565 uses two bytes per pixel instead of the four of ARGB_8888, which halves
            // avatar memory; the default avatar is shown while loading and on failure.
            displayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
            displayConfig.setLoadFailedDrawable(mActivity.getResources().getDrawable(R.mipmap.icon_pic_default));
            displayConfig.setLoadingDrawable(mActivity.getResources().getDrawable(R.mipmap.icon_pic_default));
            //设置硬盘缓存
            bitmapUtil.configDiskCacheEnabled(true);
            //设置内存缓存
            bitmapUtil.configMemoryCacheEnabled(true);
            // Record time is a Unix timestamp in seconds; times does the conversion.
            holder.tv_time.setText(CallPagerOld.times(orderListBean.getTime()));
            if (!uuid.equals("0")) {
                if (!TextUtils.isEmpty(orderListBean.getHeadimage())) {
                    holder.ivPic.setTag(orderListBean.getHeadimage());
                }
                holder.tvName.setText(orderListBean.getNickname());
                holder.linear_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dialling goes through a confirm dialog: 呼叫 opens the dialer with the
                        // row's user field, and 取消 only hides the dialog.
                        LemonHello.getInformationHello("您确定要拨打电话吗？", "")
                                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                                    @Override
                                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                        helloView.hide();
                                    }
                                }))
                                .addAction(new LemonHelloAction("呼叫", new LemonHelloActionDelegate() {
                                    @Override
                                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                        helloView.hide();
                                        Intent intent;
                                        intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderListBean.getUser()));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mActivity.startActivity(intent);

                                    }
                                }))
                                .show(mActivity);
                    }
                });
            } else {
                holder.tvName.setText("游客");
                holder.linear_phone.setOnClickListener(null);
            }

            // Any non-null avatar path is fetched as UrlFactory.img plus that path, for guest rows
            // too.
            if (orderListBean.getHeadimage() != null) {
                bitmapUtil.display(holder.ivPic, UrlFactory.img + orderListBean.getHeadimage(), displayConfig);
            }
            return convertView;
        }

        /**
         * Filled by ButterKnife from the row layout ids when the holder is created.
         */
        class ViewHolder {
            @BindView(R.id.iv_pic)
            ImageView ivPic;
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_time)
            TextView tv_time;
            @BindView(R.id.linear_phone)
            LinearLayout linear_phone;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * 显示填写金额页面
     */
    protected void showPopDealMoney() {
        // Each call inflates a fresh popup and reassigns ivClose, btnMoney, etEditMoney's field
        // etMoney and mPopwin, so onClick and step 1 always act on the most recent popup.
        View view = View.inflate(mActivity, R.layout.popwindow_money, null);
        ivClose = (ImageView) view.findViewById(R.id.pop_iv_close);
        btnMoney = (Button) view.findViewById(R.id.pop_btn_money);
        etMoney = (EditText) view.findViewById(R.id.pop_et_money);
        btnMoney.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        mPopwin = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the amount EditText receive the keyboard; with outside touches disabled,
        // the popup closes through the close icon or a successful step 1.
        mPopwin.setFocusable(true);
        mPopwin.setOutsideTouchable(false);
        // A throwaway copy of the page layout is inflated, but the attached page view is the
        // window anchor for showAtLocation. The popup is centred regardless.
        LinearLayout layout = (LinearLayout) View.inflate(mActivity, R.layout.message_call_pager, null);
        mPopwin.showAtLocation(baseView, Gravity.CENTER, 0, 0);
    }

    private void showPreHangUpDialog(String pay) {
        // Tells the seller which payment the buyer chose. Acknowledging clears the waiting amount,
        // posts step 2, which on success chains step 4, and switches the fragment to its order
        // view.
        LemonHello.getInformationHello("集目小助手", "对方已选择<" + pay + ">方式交易")
                .addAction(new LemonHelloAction("知道了", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                        rlWaitLayout.setVisibility(View.GONE);
                        tvWaitMoney.setText("");
                        postDealProgress(2, false);
                        bf.switchToOrder();
                    }
                })).show(mActivity);
    }

    /**
     * 显示挂断
     */
    protected void showHangUpDialog() {
        //提交金额
        if (mProgress < 2) {
            // Below stage 2 the action removes the buyer: confirming shows the loading overlay and
            // deletes the order through hangUpBuyer.
            LemonHello.getWarningHello("移除当前用户?", "")
                    .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                        @Override
                        public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                            helloView.hide();
                        }
                    }))
                    .addAction(new LemonHelloAction("确定", Color.RED, new LemonHelloActionDelegate() {
                        @Override
                        public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                            helloView.hide();
                            pb.setVisibility(View.VISIBLE);
                            if (buyer != null) {
                                buyer.getOid();
                                hangUpBuyer(buyer.getOid());
                            }
                        }
                    }))
                    .show(mActivity);
        }
        //提交订单挂断
        else if (mProgress == 2) {
            // At stage 2 confirming sends the final step 4 instead of deleting the order.
            LemonHello.getWarningHello("挂断当前用户?", "")
                    .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                        @Override
                        public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                            helloView.hide();
                        }
                    }))
                    .addAction(new LemonHelloAction("确定", Color.RED, new LemonHelloActionDelegate() {
                        @Override
                        public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                            helloView.hide();
                            pb.setVisibility(View.VISIBLE);
                            postDealProgress(4, true);
                        }
                    }))
                    .show(mActivity);
        }
        // Runs as soon as a dialog is shown, not when it is answered; the next poll that reports
        // "2" sets stage 2 again. A stage above 2 shows no dialog at all.
        mProgress = 0;
    }

    /**
     * 上传进度数据
     */
    public void postDealProgress(int step, boolean isLast) {
        // Sends one orderupdate step for the current buyer; any step other than 1, 2 or 4 sends
        // nothing. Steps 1 and 2 forward the popup amount, while step 4 sends the amount stored on
        // the buyer.
        Map<String, String> map;
        switch (step) {
            case 1: //发送
                map = new HashMap<String, String>();
                map.put("oid", buyer.getOid());
                map.put("progress", "1");
                map.put("amount", money);
                map.put("totalamount", buyer.getTotalamount());
                map.put("payment_type", buyer.getPayment_type());
                map.put("daid", buyer.getDaid());
                map.put("freeamoung", buyer.getFreeamoung());
                map.put("distribution", buyer.getDistribution());

                MyXutils.post(mActivity, map, "orderupdate", new Callback() {
                    @Override
                    public void success(String result) {
                        if (RtnUtil.getCode(result) == 1) {
                            rlWaitLayout.setVisibility(View.VISIBLE);
                            // Null or empty fields count as 0, so with no threshold a non-negative
                            // amount is never below it and no fee is added.
                            if (buyer.getFreeamoung() != null && !buyer.getFreeamoung().equals("")) {
                                fileFree = Double.parseDouble(buyer.getFreeamoung());
                            } else {
                                fileFree = 0;
                            }
                            if (buyer.getDistribution() != null && !buyer.getDistribution().equals("")) {
                                fileDist = Double.parseDouble(buyer.getDistribution());
                            } else {
                                fileDist = 0;
                            }
                            // "money" comes from the amount popup and was checked to parse as a
                            // number before it was sent.
                            double getMoney = Double.parseDouble(money);
                            // Below the free-delivery threshold the fee is added: amount 20,
                            // threshold 30 and fee 5 show 25.0 with a 5.0 fee note, while amount
                            // 40 shows 40.0 with a 0.0 fee. An amount equal to the threshold
                            // counts as free.
                            if (getMoney < fileFree) {
                                tvWaitMoney.setText((getMoney + fileDist) + "");
                                tvWaitDist.setText("含" + fileDist + "元配送费");
                            } else {
                                tvWaitMoney.setText(getMoney + "");
                                tvWaitDist.setText("含0.0元配送费");
                            }
                            // The popup closes and the success button is locked only after the
                            // server accepts the amount; a rejected update keeps the popup open
                            // for another try.
                            mPopwin.dismiss();
                            tvSuccess.setClickable(false);
                            tvSuccess.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.btn_shape_pressed1));
                        } else {
                            Log.i("error", result + ":" + buyer.getOid());
                            ToastUtils.showToast(mActivity, "发送失败,重新发送");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }

                    @Override
                    public void onCancelled(String Cancelled) {
                    }
                });
                break;
            case 2: //支付方式
                map = new HashMap<>();
                map.put("oid", buyer.getOid());
                map.put("progress", "2");
                map.put("amount", money);
                map.put("totalamount", buyer.getTotalamount());
                map.put("payment_type", buyer.getPayment_type());
                map.put("daid", buyer.getDaid());
                map.put("freeamoung", buyer.getFreeamoung());
                map.put("distribution", buyer.getDistribution());
                map.put("ordersure", "2.1");
                MyXutils.post(mActivity, map, "orderupdate", new Callback() {
                    @Override
                    public void success(String result) {
                        // The reply code is not checked here; any success callback moves on to
                        // step 4.
                        mProgress = 0;
                        pb.setVisibility(View.VISIBLE);
                        postDealProgress(4, true);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }

                    @Override
                    public void onCancelled(String Cancelled) {

                    }
                });
                break;
            case 4://最后一步支付成功
                // Step 4 is reached from a poll, a dialog or step 2, so it returns quietly when no
                // buyer is set.
                if (buyer == null) return;
                map = new HashMap<>();
                map.put("oid", buyer.getOid());
                map.put("progress", "4");
                map.put("payment_type", buyer.getPayment_type());
                map.put("amount", buyer.getAmount());
                map.put("totalamount", buyer.getTotalamount());
                map.put("freeamoung", buyer.getFreeamoung());
                map.put("daid", buyer.getDaid());
                // A null delivery fee is sent as an empty string in this step only.
                map.put("distribution", buyer.getDistribution() != null ? buyer.getDistribution() : "");
                MyXutils.post(mActivity, map, "orderupdate", new Callback() {
                    @Override
                    public void success(String result) {
                        // Marks the hang-up as the seller's, so the following empty-queue reply
                        // toasts 已挂断.
                        isSellerHangup = true;
                        tvSuccess.setClickable(true);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }

                    @Override
                    public void onCancelled(String Cancelled) {

                    }
                });
                break;
        }
    }

    /********************************************************/
    private void hangUpBuyer(final String oid) {
        // Deletes the order on the server. setDefault(true) below runs right after the request is
        // queued, so the page resets without waiting for the reply; success only clears the audio
        // and hides the overlay and waiting panel.
        Map<String, String> map = new HashMap<String, String>();
        map.put("oid", oid);
        MyXutils.post(mActivity, map, "orderdel", new Callback() {
            @Override
            public void success(String result) {
                Log.i("1206oid", "订单删除：" + result + " oid:" + oid);
                if (RtnUtil.getCode(result) == 1) {
                    ToastUtils.showToast(mActivity, "已挂断该用户");
                    audiolist.clear();
                    // This adapter is not attached to any list; audioListview keeps the one set by
                    // setDefault.
                    audioAdapter = new AudioAdapter(mActivity, buyer, audiolist);
                    pb.setVisibility(View.INVISIBLE);
                    rlWaitLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onCancelled(String Cancelled) {

            }
        });
        // If the request fails, the overlay shown by the confirm dialog stays until a later poll
        // hides it.
        setDefault(true);
    }

    protected void callBuyer(String tel) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }

    private void setLineAdapter() {
        // More than one order: the first is the current buyer and the rest fill the grid. Exactly
        // one: the buyer panel only. None: back to the visitor list.
        final int size = shoporderlist.size();//排队人数
        if (size > 1) {
            tvLineCount.setText("目前有" + (size - 1) + "位客户排" +
                    "队");
            mid = new ArrayList<>();
            mid.addAll(shoporderlist);
            // Reveals the buyer panels only when either is hidden, so repeated polls do not set
            // visibility again.
            if (callPagerBuyer.getVisibility() != View.VISIBLE || rlAudioLayout.getVisibility() != View.VISIBLE) {
                linear_cord.setVisibility(View.GONE);
                callPagerBuyer.setVisibility(View.VISIBLE);
                rlAudioLayout.setVisibility(View.VISIBLE);
                rlWaitLayout.setVisibility(View.VISIBLE);
            }
            oid = buyer.getOid();
            // A different first order id means a new buyer: setDefault(false) clears the previous
            // buyer's state, mSize included, before mOid takes the new id.
            boolean newBuyer = !mOid.equals(oid);
            if (newBuyer) {
                setDefault(false);
                mOid = oid;
            }
            if (buyer.getHeadimage() != null && !buyer.getHeadimage().equals("")) {
                // The avatar is loaded only for a new buyer, so the three-second poll does not
                // fetch it again.
                if (newBuyer) {
                    bitmapUtil.display(callBuyerIcon, UrlFactory.img + buyer.getHeadimage());
                }
            } else {
                callBuyerIcon.setImageResource(R.mipmap.jimu_logo);
            }
            if (buyer.getUser() != null && !buyer.getUser().equals("")) {
                // A phone number takes precedence over the nickname and is shown through
                // RegexCheck.phoneMob.
                callBuyerName.setText(RegexCheck.phoneMob(buyer.getUser()));
            } else if (buyer.getNickname() != null && !buyer.getNickname().equals("")) {
                callBuyerName.setText(buyer.getNickname());
            } else {
                callBuyerName.setText("匿名");
            }
            if (buyer.getUsersign() != null) {
                callBuyerMsg.setText(buyer.getUsersign());
            } else {
                callBuyerMsg.setText("客户什么都没说...");
            }
            /*****移除第一个当前客户*******/
            mid.remove(0);
            bottomLine = new ArrayList<>();
            bottomLine.addAll(mid);
            // mOid already equals oid here, so mSize drives the rebuild: with the same buyer and
            // mSize 3, a fourth order gives size 4 and a rebuild, while an unchanged size keeps
            // the adapter. A new buyer always rebuilds because setDefault zeroed mSize.
            if (!mOid.equals(oid) || mSize != size) {
                mSize = size;
                adapter = new gvLineAdapter();
                gvBuyer.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } else if (size == 1) {
            // Setting 1 makes the next multi-order poll see a different size and rebuild the grid.
            mSize = 1;
            tvLineCount.setText("没有用户排队");
            if (callPagerBuyer.getVisibility() != View.VISIBLE || rlAudioLayout.getVisibility() != View.VISIBLE) {
                linear_cord.setVisibility(View.GONE);
                callPagerBuyer.setVisibility(View.VISIBLE);
                rlAudioLayout.setVisibility(View.VISIBLE);
                rlWaitLayout.setVisibility(View.VISIBLE);
            }
            String orderid = buyer.getOid();
            boolean newBuyer = !mOid.equals(orderid);
            if (newBuyer) {
                setDefault(false);
                mOid = orderid;
            }
            if (buyer.getHeadimage() != null && !buyer.getHeadimage().equals("")) {
                if (newBuyer) {
                    bitmapUtil.display(callBuyerIcon, buyer.getHeadimage());
                }
            } else {
                callBuyerIcon.setImageResource(R.mipmap.jimu_logo);
            }
            if (buyer.getUser() != null && !buyer.getUser().equals("")) {
                callBuyerName.setText(RegexCheck.phoneMob(buyer.getUser()));
            } else if (buyer.getNickname() != null && !buyer.getNickname().equals("")) {
                callBuyerName.setText(buyer.getNickname());
            } else {
                callBuyerName.setText("匿名");
            }
            if (buyer.getUsersign() != null) {
                callBuyerMsg.setText(buyer.getUsersign());
            } else {
                callBuyerMsg.setText("客户什么都没说...");
            }
            // adapter is created only after bottomLine is assigned, so bottomLine is non-null
            // whenever this runs; the grid shows the emptied list on its next refresh.
            if (adapter != null)
                bottomLine.clear();
        } else {
            // Zero orders: hide the buyer panels and blank the labels.
            linear_cord.setVisibility(View.VISIBLE);
            callPagerBuyer.setVisibility(View.GONE);
            rlWaitLayout.setVisibility(View.GONE);
            rlAudioLayout.setVisibility(View.GONE);
            callBuyerIcon.setImageResource(R.mipmap.icon_pic_default);
            callBuyerName.setText("");
            callBuyerMsg.setText("");
            tvLineCount.setText("");
        }
    }

    private void setDefault(boolean isDefault) {
        // Resets per-buyer state: dialog guard, audio list and adapter, size counters, mOid,
        // labels and the success button. true also hides the buyer panels and shows the visitor
        // list; false keeps them for a new buyer about to be drawn.
        showed = true;
        audiolist.clear();
        // The list cleared above is whatever audiolist holds now; a fresh adapter is attached so
        // stale rows disappear at once.
        audioAdapter = new AudioAdapter(mActivity, buyer, audiolist);
        audioListview.setAdapter(audioAdapter);
        audioAdapter.notifyDataSetChanged();

        mSize = 0;
        // Zeroing mAudioSize lets parseBuyerAudio rebuild for the next buyer even when the count
        // matches the previous one.
        mAudioSize = 0;
        mOid = "-11";
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        callBuyerMsg.setText("客户什么都没说...");
        callBuyerName.setText("匿名");
        hasBuyer = false;
        isSellerHangup = false;
        callBuyerIcon.setImageResource(R.mipmap.icon_pic_default);
        tvSuccess.setClickable(true);
        tvSuccess.setTextColor(Color.parseColor("#ffffff"));

        pbWait.setVisibility(View.VISIBLE);
        tvWait.setText("等待客户确认订单");
        rlWaitLayout.setVisibility(View.GONE);
        if (isDefault) {
            linear_cord.setVisibility(View.VISIBLE);
            callPagerBuyer.setVisibility(View.GONE);
            rlAudioLayout.setVisibility(View.GONE);
        }
    }

    private void parseBuyerAudio() {
        // Rebuilds only when the count changes: 2 known and 3 received rebuilds, while an equal
        // count keeps the adapter built on the earlier list object.
        int size = audiolist.size();
        if (size != mAudioSize) {
            mAudioSize = size;
            System.out.println("语音信息列表" + audiolist.size() + ":buyer" + buyer.getOid());
            audioAdapter = new AudioAdapter(mActivity, buyer, audiolist);
            audioListview.setAdapter(audioAdapter);
        }
    }

    @Override
    public void setProgress(int m) {
        // Listener entry point that overwrites the local stage; getOrderList's empty-queue branch
        // also calls it with 0.
        mProgress = m;
    }

    @Override
    public void doSomeThing() {
        // Close callback: shows the closed-shop panel and hides the open layout and visitor list,
        // the reverse of setShopState's success branch.
        ry_close.setVisibility(View.VISIBLE);
        linear_cord.setVisibility(View.GONE);
        ly_open.setVisibility(View.GONE);
    }

    /**
     * 底部排队客户适配器
     **/
    public class gvLineAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads bottomLine at call time, so replacing or clearing it changes the grid on the
            // next refresh; null counts as empty.
            if (bottomLine != null) {
                return bottomLine.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Same holder reuse and avatar settings as the visitor adapter; the avatar path is
            // stored as the image tag before loading.
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.list_gv_buyer_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            OrderListBean orderListBean = bottomLine.get(position);
            //初始化用户头像
            BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();
            displayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
            displayConfig.setLoadFailedDrawable(mActivity.getResources().getDrawable(R.mipmap.icon_pic_default));
            displayConfig.setLoadingDrawable(mActivity.getResources().getDrawable(R.mipmap.icon_pic_default));
            //设置硬盘缓存
            bitmapUtil.configDiskCacheEnabled(true);
            bitmapUtil.configMemoryCacheEnabled(true);//设置内存缓存
            holder.ivPic.setTag(bottomLine.get(position).getHeadimage());
            if (orderListBean.getHeadimage() != null) {
                bitmapUtil.display(holder.ivPic, UrlFactory.img + orderListBean.getHeadimage(), displayConfig);
            }
            holder.tvName.setText(orderListBean.getNickname());
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.iv_pic)
            ImageView ivPic;
            @BindView(R.id.tv_name)
            TextView tvName;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /*************************时间戳转换为日期**********************/
    public static String times(String s) {
        // Converts a Unix time in seconds to yyyy-MM-dd HH:mm in the device's default time zone.
        // Long.valueOf only makes non-numeric input throw; parseInt then also needs the value to
        // fit an int. Multiplying by 1000L keeps the product in long arithmetic, so 1500000000
        // does not overflow, and "60" formats as one minute after the epoch in local time.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Long.valueOf(s);
        int i = Integer.parseInt(s);
        String times = sdr.format(new Date(i * 1000L));
        return times;
    }

    /**
     * 获取系统时间
     */
    private String getSystemTime() {
        // hh is the 12-hour field and the pattern has no AM/PM letter, so 09:00 and 21:00 both
        // format with 09.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        return str;
    }

    private void chectShop() {
    }

    private boolean isAmount(String s) {
        // Accepts anything Double.parseDouble accepts, including negative numbers, exponent forms
        // such as 1e2, and NaN or Infinity; empty input is rejected earlier in onClick.
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

}
