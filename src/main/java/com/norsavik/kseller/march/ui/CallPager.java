/*
 * Runs the seller's call screen for one buyer at a time. It polls for orders and for the queue,
 * handles the callbacks that come back, and switches views, dialogs and the confirm button to
 * match the order's state. getOrderList also sends a heartbeat for the current order, between
 * onOrderGot and a hangup, no-order or stop. A change of order id resets the audio list and
 * creates a fresh ConfirmDealDialog. The inherited is_over_dialog flag lets a payment popup appear
 * once until it is dismissed or a new order resets the flag.
 */
package com.norsavik.kseller.march.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.adapter.AudioAdapter;
import com.norsavik.kseller.bean.order.AudioListBean;
import com.norsavik.kseller.bean.order.OrderListBean;
import com.norsavik.kseller.fragment.MessageFragment;
import com.norsavik.kseller.march.MarchProvider;
import com.norsavik.kseller.march.SellerDataReceiver;
import com.norsavik.kseller.march.datamodel.PullListInfo;
import com.norsavik.kseller.message.CallPagerOld;
import com.norsavik.kseller.utils.ToastUtils;
import com.norsavik.kseller.utils.UrlFactory;

import java.util.ArrayList;
import java.util.List;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class CallPager extends CallPagerOld implements SellerDataReceiver
{
    LemonHelloView HelloView;
    AlertDialog dialog;
    /**
     * True only while an order is active: set in onOrderGot, and cleared by both hangup callbacks,
     * onNoOrder and onStop.
     */
    private boolean processHeartBeat = false;
    /**
     * Order id sent with heartbeats and hang-up requests, updated on every onOrderGot call.
     */
    private String currentOid = "";
    /**
     * Last order state seen, e.g. "orderstate_waitpay"; only showHangUpDialog reads it, to pick
     * its message.
     */
    private String Progess = "";
    /**
     * Last order id, used to spot a change; it starts empty, so the first order with a non-empty
     * id counts as new.
     */
    private String Oid = "";
    private OrderListBean currentBuyer;
    private PopupWindow mHeadPopupclly;

    private View mPopupHeadViewy;
    private TextView tetle,textdz,textwzdl,textckxq;
    /**
     * Null until the first new order reaches onOrderGot; the photo callbacks and reachOrder
     * dereference it, so they rely on an order having arrived first.
     */
    private ConfirmDealDialog cdd = null;

    public CallPager(Context context, MessageFragment mFragment)
    {
        super(context, mFragment);
    }

    public void onPhotoResultGot(int resultCode, Uri imageUri)
    {
        cdd.onPhotoResultGot(resultCode, imageUri);
    }

    public void onPhotoResultGot(int resultCode)
    {
        cdd.onPhotoResultGot(resultCode);
    }

    @Override
    public void setUrl(int position)
    {

    }

    @Override
    protected void getOrderList()
    {
        // Both polls go out on every call, with this object passed as the receiver of their
        // results.
        MarchProvider.PullOrder(mActivity, MainApp.sid, this);
        MarchProvider.PullingList(mActivity, MainApp.sid, this);

        // The heartbeat is added only while processHeartBeat is true.
        if(processHeartBeat)
        {
            MarchProvider.SendHeartBeat(mActivity, MainApp.sid, currentOid, this);
        }
    }

    @Override
    public void onSellerHangup()
    {
        ToastUtils.showToast(mActivity, "已挂断该用户");
        // Same teardown as onBuyerHangup (hide the buyer panel, stop heartbeats, close any confirm
        // dialog); only the toast differs.
        closeShoppingUser();
        stopProcessingHeartBeat();
        if (null != cdd) cdd.dismiss();
    }

    @Override
    public void onBuyerHangup()
    {
        ToastUtils.showToast(mActivity, "用户已挂断");
        closeShoppingUser();
        stopProcessingHeartBeat();
        if (null != cdd) cdd.dismiss();
    }

    @Override
    public void onOrderGot(String oid, String customerId, String headimage, String nickName, String phone, String msg)
    {
        // A repeated notice for the same id skips this block, so the audio list, payment popup and
        // confirm dialog are kept; only a different id resets them.
        if (!Oid.equals(oid))
        {
            if (null != mHeadPopupclly)
            {
                mHeadPopupclly.dismiss();
                is_over_dialog = true;
            }

            audiolist.clear();
            // Built without a buyer, because currentBuyer for the new order is only created
            // further down.
            audioAdapter = new AudioAdapter(mActivity, null, audiolist);
            audioListview.setAdapter(audioAdapter);
            audioAdapter.notifyDataSetChanged();
            Oid = oid;
            is_over_dialog = true;
            // One confirm dialog per order, so a changed notice keeps the one that may be open.
            cdd = new ConfirmDealDialog(mActivity, oid);
        }

        // These steps run on every notice, even for the same id, so the buyer panel is redrawn and
        // the heartbeat flag is set each time.
        onResume();
        currentOid = oid;
        MainApp.oid = currentOid;
        showShoppingUser(headimage, nickName, msg, phone);

        // Only the head image is kept; onAudioListGot and closeShoppingUser hand this object to
        // AudioAdapter.
        currentBuyer = new OrderListBean();
        currentBuyer.setHeadimage(headimage);

        startProcessHeartBeat();
    }

    @Override
    public void onAudioListGot(List<AudioListBean> audiolist)
    {
        // A new adapter on each call; before any order, currentBuyer is still null here.
        audioAdapter = new AudioAdapter(mActivity, currentBuyer, audiolist);
        audioListview.setAdapter(audioAdapter);
    }

    @Override
    public void onBuyerConfirmed(String orderprogress, String payment_type, String price)
    {
        // Set to the reach state whatever orderprogress says; this overload never reads that
        // parameter.
        Progess = "orderstate_reach";
        if (!payment_type.equals(""))
        {
            rlWaitLayout.setVisibility(View.VISIBLE);
            tvWaitMoney.setText(payment_type);
            tvSuccess.setClickable(false);
            tvSuccess.setBackgroundDrawable(mActivity.getResources().getDrawable(
                    R.drawable.btn_shape_pressed1));
            // The price is compared as text: "0" shows the fixed free-delivery line, and any other
            // value, such as "5", is spliced into the fee line between the prefix and the unit.
            if (price.equals("0"))
            {
                tvWaitDist.setText("免配送费");
            } else
            {
                tvWaitDist.setText("含配送费" + price + "元");
            }

        }

    }

    @Override
    public void onBuyerConfirmed(String orderprogress, String payment_type)
    {
        Progess = orderprogress;
        // Covering and reject states re-enable the confirm button with the active drawable.
        if (orderprogress.equals("orderstate_covering")
                || orderprogress.equals("orderstate_reject"))
        {
            tvSuccess.setClickable(true);
            tvSuccess.setBackgroundDrawable(mActivity.getResources().getDrawable(
                    R.drawable.btn_shape_pressed));
        } else if (orderprogress.equals("orderstate_waitpay")
                || orderprogress.equals("orderstate_waitdelivery"))
        {
            // Once a payment popup has been shown, repeated waitpay or waitdelivery notices return
            // here until the popup is dismissed or a new order resets the flag.
            if (!is_over_dialog)
            {
                return;
            }
            is_over_dialog = false;
            // Codes "0", "1" and "2" each open a popup naming a payment method. Any other code
            // matches no case, but the flag is already false, so no popup shows until it is reset.
            switch (payment_type)
            {
                case "0":
                    popupHeadWindowcll("用户选择货到付款");
                    rlWaitLayout.setVisibility(View.GONE);
                    break;
                case "1":
                    popupHeadWindowcll("用户选择微信支付");
                    rlWaitLayout.setVisibility(View.GONE);
                    break;
                case "2":
                    rlWaitLayout.setVisibility(View.GONE);
                    popupHeadWindowcll("用户选择支付宝支付");
                    break;
            }
        } else
        {
            // Any other state hides the wait area and disables the confirm button with the
            // inactive drawable.
            rlWaitLayout.setVisibility(View.GONE);
            tvSuccess.setClickable(false);
            tvSuccess.setBackgroundDrawable(mActivity.getResources().getDrawable(
                    R.drawable.btn_shape_pressed1));
        }
    }

    @Override
    public void onReachOrder(boolean isSuccessReach)
    {

    }

    @Override
    public void onPostConfirmSoundFail(String msg)
    {

    }

    @Override
    public void onPostConfirmSoundOk(String msg)
    {

    }

    @Override
    public void onOrderReject()
    {
        Progess = "orderstate_reject";
        tvSuccess.setClickable(true);
        tvSuccess.setBackgroundDrawable(mActivity.getResources().getDrawable(
                R.drawable.btn_shape_pressed));
        // The shared flag limits the dialog: its OK button sets the flag to "1", so later rejects
        // skip the dialog until the flag reads "0" again.
        if (MarchProvider.is_show_dialog.equals("0"))
        {
            LemonHello.getErrorHello("此订单被驳回", "请重新发起订单！")
                    .addAction(new LemonHelloAction("确定", Color.RED, new LemonHelloActionDelegate()
                    {
                        @Override
                        public void onClick(LemonHelloView lemonHelloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction)
                        {
                            lemonHelloView.hide();
                            MarchProvider.is_show_dialog = "1";
                            rlWaitLayout.setVisibility(View.GONE);
                        }
                    }))
                    .show(mActivity);
            tvSuccess.setClickable(true);
            tvSuccess.setBackgroundDrawable(mActivity.getResources().getDrawable(
                    R.drawable.btn_shape_pressed));
        }
    }

    @Override
    public void onNoOrder()
    {
        // Also resets the popup gate, so the next order's payment notice can show.
        if (null != mHeadPopupclly)
        {
            mHeadPopupclly.dismiss();
            is_over_dialog = true;
        }
        closeShoppingUser();
        stopProcessingHeartBeat();
        if (null != cdd) cdd.dismiss();
    }

    @Override
    public void onQueuing(String lineupNum, String onlineNum, List<PullListInfo.PullListItemBean> list)
    {
        tvLineCount.setText("目前有" + lineupNum + "位客户在排队");
        tvOnLineCount.setText("共" + onlineNum + "位客户在线");
        // A null list keeps the previous avatars. Otherwise the grid is rebuilt from scratch,
        // keeping only each waiting customer's head image.
        if (list != null)
        {
            bottomLine = new ArrayList<>();
            for (PullListInfo.PullListItemBean bean : list)
            {
                OrderListBean waiting = new OrderListBean();
                waiting.setHeadimage(bean.getHeadimage());
                bottomLine.add(waiting);
            }
            adapter = new gvLineAdapter();
            gvBuyer.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop()
    {
        closeShoppingUser();
        stopProcessingHeartBeat();

        // Beyond the shared teardown, this removes the inherited handler callbacks, shuts down the
        // executor and cancels both tasks.
        mHanlder.removeCallbacks(task);
        mHanlder.removeCallbacks(runnable);
        cachedThreadExecutor.shutdown();
        taskOrder.cancel();
        taskLine.cancel();
    }

    @Override
    protected void showPopDealMoney()
    {
        // Any playing voice clip is stopped and the shared player released, with curPlayerIndex
        // reset to -1, before the confirm dialog opens.
        if (null != MainApp.speexPlayer)
        {
            if (MainApp.speexPlayer.IsPlaying())
            {
                MainApp.speexPlayer.stopPlay();
            }
            MainApp.speexPlayer = null;
            MainApp.curPlayerIndex = -1;
        }
        reachOrder();
    }

    @Override
    protected void showHangUpDialog()
    {
        String messag = "交易未完成,是否挂断";
        // Once the state is waitpay or waitdelivery, the prompt says the buyer has confirmed
        // instead of saying the deal is unfinished.
        if (Progess.equals("orderstate_waitpay") || Progess.equals("orderstate_waitdelivery"))
        {
            messag = "消费者已确认订单,是否结束当前通话";
        }

        LemonHello.getWarningHello(messag, "").addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate()
        {
            @Override
            public void onClick(LemonHelloView lemonHelloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction)
            {
                lemonHelloView.hide();
            }
        })).addAction(new LemonHelloAction("确定", Color.RED, new LemonHelloActionDelegate()
        {
            @Override
            public void onClick(LemonHelloView lemonHelloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction)
            {
                lemonHelloView.hide();
                // Only confirming sends the hang-up request for currentOid; cancel just closes the
                // prompt.
                MarchProvider.Talkup(mActivity, MainApp.sid, currentOid, CallPager.this);
            }
        })).show(mActivity);
    }

    void startProcessHeartBeat()
    {
        processHeartBeat = true;
    }

    void stopProcessingHeartBeat()
    {
        processHeartBeat = false;
    }

    void reachOrder()
    {
        // Anchors the confirm dialog to the confirm button.
        cdd.show(tvSuccess);
    }

    void showShoppingUser(String headimage, String nickName, String msg, final String phon)
    {
        // Clears the shared list and reattaches the current adapter, so old clips disappear before
        // the new buyer shows.
        audiolist.clear();
        audioListview.setAdapter(audioAdapter);
        audioAdapter.notifyDataSetChanged();
        linear_cord.setVisibility(View.GONE);
        callPagerBuyer.setVisibility(View.VISIBLE);
        Log.e("getVisibility", "" + callPagerBuyer.getVisibility());
        rlAudioLayout.setVisibility(View.VISIBLE);

        // A null or empty image falls back to the app logo; otherwise the image name is appended
        // to UrlFactory.img.
        if (headimage == null || headimage.equals(""))
        {
            callBuyerIcon.setImageResource(R.mipmap.jimu_logo);
        } else
        {
            bitmapUtil.display(callBuyerIcon, UrlFactory.img + headimage);
        }
        if (nickName == null || nickName.equals(""))
        {
            callBuyerName.setText("匿名");
        } else
        {
            callBuyerName.setText(nickName);
        }
        if (callBuyerTel == null || callBuyerTel.equals(""))
        {
            callBuyerTel.setText("");

        } else
        {
            callBuyerTel.setText(phon);
        }
        // Only null gets the placeholder text; an empty message is shown as empty.
        if (msg != null)
        {
            callBuyerMsg.setText(msg);
        } else
        {
            callBuyerMsg.setText("客户什么都没说...");
        }
        // The listener is replaced on each call, so a tap passes the latest phon to callBuyer.
        callBuyerPhone.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                callBuyer(phon);
            }
        });
    }

    void closeShoppingUser()
    {
        audiolist.clear();
        // The new adapter is only stored, not attached to the list view; showShoppingUser attaches
        // it later.
        audioAdapter = new AudioAdapter(mActivity, currentBuyer, audiolist);

        pb.setVisibility(View.INVISIBLE);
        // A shopState of "0" keeps linear_cord hidden; any other value shows it once the buyer
        // panel closes.
        if (MainApp.shopState.equals("0"))
        {
            linear_cord.setVisibility(View.GONE);
        } else
        {
            linear_cord.setVisibility(View.VISIBLE);
        }
        rlWaitLayout.setVisibility(View.GONE);
        callPagerBuyer.setVisibility(View.GONE);
        rlAudioLayout.setVisibility(View.GONE);
    }

    private void popupHeadWindowcll(String text)
    {
        mPopupHeadViewy = View.inflate(mActivity, R.layout.tankuang_layout, null);
        tetle = (TextView) mPopupHeadViewy.findViewById(R.id.tetle);
        textdz = (TextView) mPopupHeadViewy.findViewById(R.id.textdz);
        textwzdl = (TextView) mPopupHeadViewy.findViewById(R.id.textwzdl);
        textckxq = (TextView) mPopupHeadViewy.findViewById(R.id.textckxq);
        textdz.setText(text);
        mHeadPopupclly = new PopupWindow(mPopupHeadViewy, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);
        mHeadPopupclly.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mHeadPopupclly.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // dim the activity window while the popup is shown
        final WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 0.4f;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
        // The background drawable together with outside touch lets a tap outside close the popup,
        // which runs the dismiss listener below.
        mHeadPopupclly.setBackgroundDrawable(new BitmapDrawable());
        mHeadPopupclly.setOutsideTouchable(true);
        mHeadPopupclly.showAsDropDown(audioListview, 0, 0);
        mHeadPopupclly.setOnDismissListener(new PopupWindow.OnDismissListener()
        {

            @Override
            public void onDismiss()
            {
                // Restores full opacity, undoing the 0.4 dim.
                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                lp.alpha = 1f;
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                mActivity.getWindow().setAttributes(lp);
            }
        });
        textwzdl.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mHeadPopupclly.dismiss();
                // Reopens the gate, so a later payment notice can show a popup again.
                is_over_dialog = true;
            }
        });
        textckxq.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                mHeadPopupclly.dismiss();
                is_over_dialog = true;
                // Besides closing, this button also sends the hang-up request for currentOid, like
                // the confirm action of the hang-up prompt.
                MarchProvider.Talkup(mActivity, MainApp.sid, currentOid, CallPager.this);
            }
        });
    }

}
