/*
 * Shows the shop's message tab, which is either a closed panel with an open button or an open
 * panel. The open panel's ViewPager holds call, order and comment pagers, and the indicator and
 * three tab labels switch between them by index 0, 1 and 2. A Timer tick every 2 s goes to a
 * Handler that copies MainApp.num onto the tv_num badge and the launcher icon badge. Opening the
 * shop posts "shopstate"; closing it, after a confirm dialog, posts "dologout", and both update
 * MainApp.shopState. The fragment registers as CloseCallBack's open callback, whose doSomeThing
 * shows the close-shop button again, and pausing or hiding the fragment stops and drops the shared
 * MainApp.speexPlayer.
 */
package com.norsavik.kseller.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsavik.kseller.BaseMessagePager;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.march.ui.CallPager;
import com.norsavik.kseller.march.ui.OrderPager;
import com.norsavik.kseller.message.CommentPager;
import com.norsavik.kseller.message.JMActivity;
import com.norsavik.kseller.shortcutbadger.ShortcutBadger;
import com.norsavik.kseller.utils.CloseCallBack;
import com.norsavik.kseller.utils.FileUtils;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.PrefUtils;
import com.norsavik.kseller.utils.RtnUtil;
import com.norsavik.kseller.utils.ToastUtils;
import com.norsavik.kseller.view.CircleImageView;
import com.norsavik.kseller.view.ViewpagerIndicator;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class MessageFragment extends BaseFragment implements CloseCallBack.OpenCallBack {
    @BindView(R.id.tab_message_btn_open)
    Button btnOpen;
    @BindView(R.id.unopen_tv_official_count)
    TextView unOpenCount;
    @BindView(R.id.tv_num)
    public TextView tv_num;
    @BindView(R.id.indicator)
    ViewpagerIndicator indicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.unopen_content)
    LinearLayout unOpenContent;
    @BindView(R.id.open_content)
    LinearLayout openContent;
    @BindView(R.id.privilege_iv_head)
    CircleImageView privilegeIvHead;
    @BindView(R.id.privilege_tv_company_name)
    TextView privilegeTvCompanyName;
    @BindView(R.id.message_close_shop)
    LinearLayout messageCloseShop;
    @BindView(R.id.message_tv_call)
    TextView messageTvCall;
    @BindView(R.id.message_tv_order)
    TextView messageTvOrder;
    @BindView(R.id.message_tv_comment)
    TextView messageTvComment;

    /**
     * Stays null until initPager runs, and the adapter reports zero pages until then. The position
     * of each pager in this list is the page index used by the tab clicks and switchToOrder.
     */
    public ArrayList<BaseMessagePager> pagers;
    public CallPager callPager;
    private OrderPager orderPager;
    public CommentPager commentPager;

    private ContentAdapter contentAdapter;
    private final Timer timer = new Timer();
    private TimerTask task;
    /**
     * The no-argument Handler is bound to the Looper of the thread that builds the fragment, so
     * ticks sent from the Timer's own thread update the views on that thread. MainApp.num must be
     * a decimal integer string: "0" hides tv_num and clears the launcher badge, while "3" shows 3
     * on both.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            if (MainApp.num.equals("0")) {
                tv_num.setVisibility(View.GONE);
                ShortcutBadger.removeCount(getActivity());
            } else {
                ShortcutBadger.applyCount(getActivity(), Integer.valueOf(MainApp.num));
                tv_num.setVisibility(View.VISIBLE);
                tv_num.setText(MainApp.num);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void initView() {
        ButterKnife.bind(this, view);
        initData();
        // A new task is made on each call because a cancelled TimerTask cannot be scheduled again,
        // so the same Timer carries the new task when the view is rebuilt.
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                // what is 1 so that onDestroyView can drop any pending ticks with
                // removeMessages(1).
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        // The first tick comes after 500 ms, then one every 2000 ms. The task is cancelled when the
        // view is destroyed, and the Timer when the fragment is destroyed.
        timer.schedule(task, 500, 2000);
    }

    /**
     * This forwards photo results to the call pager: code 1 carries a content Uri, code 3 passes no
     * data. A cancelled pick is dropped. Other codes are ignored, and callPager is null if initPager
     * never ran.
     */
    public void onDataResult(int i, int resultCode, Intent data) {
        // The second test keeps data.getData() below from running on a null Intent. With i == 3 a
        // null data is accepted, because nothing is read from it.
        if (resultCode != Activity.RESULT_OK || (i == 1 && data == null)) return;
        switch (i) {
            case 1:
                callPager.onPhotoResultGot(1, data.getData());
                break;
            case 3:
                callPager.onPhotoResultGot(3);
                break;
        }
    }

    private void initData() {
        // Registers this fragment so CloseCallBack can reach doSomeThing.
        CloseCallBack.setCallBack(this);
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The open content is shown before the server replies. A failed request restores
                // the closed content; a cancelled one does not.
                unOpenContent.setVisibility(View.GONE);
                openContent.setVisibility(View.VISIBLE);
                setShopState("1");
            }
        });
    }

    /**
     * Posts the sid (empty when none is stored) and the given state to the "shopstate" endpoint.
     * The success branch stores "1" whatever state was passed. The value from RtnUtil.getCode is
     * not used, so any reply that reaches success marks the shop as open.
     */
    private void setShopState(final String state) {
        SharedPreferences sp = PrefUtils.getSid(mActivity);
        final String sid = sp.getString("sid", "");
        Map<String, String> map = new HashMap<>();
        map.put("sid", sid);
        map.put("shopstate", state);
        MyXutils.post(mActivity, map, "shopstate", new com.norsavik.kseller.login.model.Callback() {
            @Override
            public void onCancelled(String response) {
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                unOpenContent.setVisibility(View.VISIBLE);
                openContent.setVisibility(View.GONE);
            }

            @Override
            public void success(String result) {
                Log.i("shop", result + "上传店铺状态" + sid);
                MainApp.shopState = "1";
                RtnUtil.getCode(result);
            }
        });
    }

    /**
     * The pagers are added in the order call, order, comment, so indices 0, 1 and 2 in
     * onViewClicked, switchToOrder and the page listener refer to them. The order pager reports
     * call progress to the call pager. When the stored state is "0", the closed-shop callback runs
     * and the close button is hidden, the same steps that a successful close takes.
     */
    private void initPager() {
        pagers = new ArrayList<>();

        callPager = new CallPager(mActivity, this);

        orderPager = new OrderPager(mActivity, this);


        commentPager = new CommentPager(mActivity);
        orderPager.setOnCallProgressListener(callPager);
        pagers.add(callPager);
        pagers.add(orderPager);
        pagers.add(commentPager);
        contentAdapter = new ContentAdapter();

        viewpager.setAdapter(contentAdapter);
        indicator.setViewPager(viewpager, 0);
        if (MainApp.shopState.equals("0")) {
            CloseCallBack.doCallBackMethod();
            messageCloseShop.setVisibility(View.GONE);
        }
    }

    /**
     * Index 1 is the order pager, added second in initPager.
     */
    public void switchToOrder() {
        indicator.setViewPager(viewpager, 1);
    }


    private Badge orderBadge;

    /**
     * One QBadgeView is bound to the order tab and reused while the tab view stays the same.
     */
    public void setUnsendOrderCount(int count) {
        // A rebuilt view brings a new messageTvOrder, so the old badge, still bound to the
        // previous view, is replaced.
        if (orderBadge == null || orderBadge.getTargetView() != messageTvOrder) {
            orderBadge = new QBadgeView(mActivity)
                    .bindTarget(messageTvOrder);
        }
        orderBadge.setBadgeNumber(count);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fields are bound here because the page listener and initPager need them before the
        // view is returned.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        viewpager.addOnPageChangeListener(new PagerChangeListener());
        // Without saved shop-state info, the pagers, the adapter and callPager stay unset, and the
        // ViewPager shows no pages.
        if (FileUtils.readShopStateInfo(mActivity) != null) {
            initPager();
        }

        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void onDestroyView() {
        // task is null if initView never ran.
        if (task != null) {
            task.cancel();
        }
        // Cancelling the task stops new ticks, but a tick already queued could still run. Removing
        // the what == 1 messages keeps handleMessage from touching the torn-down view.
        handler.removeMessages(1);
        super.onDestroyView();
    }

    @OnClick({R.id.message_close_shop, R.id.tab_message_official, R.id.message_tv_call, R.id.message_tv_order, R.id.message_tv_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.message_close_shop:
                showCloseDialog();
                break;
            case R.id.tab_message_official:
                startPage(JMActivity.class);
                break;
            case R.id.message_tv_call:
                indicator.setViewPager(viewpager, 0);
                break;
            case R.id.message_tv_order:
                // The order tab first notifies CloseCallBack's click callback, then switches to
                // page 1.
                CloseCallBack.doClickCallBackMethod();
                indicator.setViewPager(viewpager, 1);
                break;
            case R.id.message_tv_comment:
                indicator.setViewPager(viewpager, 2);
                break;
        }
    }

    private void showCloseDialog() {
        // The cancel action only hides the dialog. The red confirm action hides it and then calls
        // closeShopState.
        LemonHello.getWarningHello("确定打烊?", "")
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView lemonHelloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                        lemonHelloView.hide();
                    }
                })).addAction(new LemonHelloAction("确定", Color.RED, new LemonHelloActionDelegate() {
            @Override
            public void onClick(LemonHelloView lemonHelloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                lemonHelloView.hide();
                closeShopState();
            }
        })).show(mActivity);
    }

    /**
     * Posts only the sid to "dologout". Code 1 marks the shop closed in MainApp, runs the
     * closed-shop callback, hides the close button and shows a success toast. Code 406 shows a
     * toast saying closing is blocked during a call, and the state is left open. Any other code
     * shows a failure toast, while a network failure or a cancellation shows nothing.
     */
    private void closeShopState() {
        SharedPreferences sp = PrefUtils.getSid(mActivity);
        String sid = sp.getString("sid", "");
        Map<String, String> map = new HashMap<>();
        map.put("sid", sid);
        MyXutils.post(mActivity, map, "dologout", new com.norsavik.kseller.login.model.Callback() {
            @Override
            public void onCancelled(String response) {
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }

            @Override
            public void success(String response) {
                System.out.println("打烊:" + response);
                if (RtnUtil.getCode(response) == 1) {
                    MainApp.shopState = "0";
                    CloseCallBack.doCallBackMethod();
                    messageCloseShop.setVisibility(View.GONE);
                    ToastUtils.showToast(mActivity, "打烊成功");
                } else if (RtnUtil.getCode(response) == 406) {
                    ToastUtils.showToast(mActivity, "您正在通话中,无法打烊");
                } else {
                    ToastUtils.showToast(mActivity, "打烊失败");
                }
            }
        });
    }

    @Override
    public void doSomeThing() {
        // Makes the close-shop button visible again.
        messageCloseShop.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding acts here; showing the fragment again does not restart playback.
        if (hidden) {
            // Stops playback if it is running, then drops the shared player and sets
            // curPlayerIndex to -1.
            if (MainApp.speexPlayer != null) {
                if (MainApp.speexPlayer.IsPlaying()) {
                    MainApp.speexPlayer.stopPlay();
                }
                MainApp.speexPlayer = null;
                MainApp.curPlayerIndex = -1;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same reset as in onHiddenChanged, so leaving the screen always ends audio.
        if (MainApp.speexPlayer != null) {
            if (MainApp.speexPlayer.IsPlaying()) {
                MainApp.speexPlayer.stopPlay();
            }
            MainApp.speexPlayer = null;
            MainApp.curPlayerIndex = -1;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores MainApp.sid from preferences when it is empty.
        if (MainApp.sid.equals("")) {
            SharedPreferences sp = PrefUtils.getSid(mActivity);
            MainApp.sid = sp.getString("sid", "");
        }
    }

    public class PagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    break;
                case 1://滚到第二个 待办订单
                    Log.i("msg", "滑到1");

                    break;
                case 2://滑到第三个 点评
                    Log.i("msg", "滑到2");

                    break;
            }
            // Recorded for every selected page; the logging cases do nothing else.
            mCurrentPosi = position;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    /**
     * Each page is the pager's prebuilt baseView, added on instantiate and removed on destroy. The
     * view itself is the page key, which isViewFromObject compares by identity.
     */
    class ContentAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Returning zero while pagers is null keeps the ViewPager from asking for items before
            // initPager runs.
            return pagers != null ? pagers.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pagers.get(position).baseView;

            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object object) {
            return arg0 == object;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

    }

    /**
     * Index of the last selected page, 0 at start and updated only by PagerChangeListener.
     */
    public int mCurrentPosi = 0;
}
