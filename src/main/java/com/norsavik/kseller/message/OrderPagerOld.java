/*
 * Loads and pages the shop's order list through the "completedorder" endpoint. getOrderList and
 * getOrderMore build the parameters, and post() routes the reply: a reload replaces the list, and
 * load-more appends to it. The pull gestures, the tab callback and initData all trigger a reload,
 * while load-more sends the last row's oid. A reload also counts the orders still in payment or
 * waiting for delivery and reports that count to MessageFragment. list and adapter are shared by
 * the parse methods and showList.
 */
package com.norsavik.kseller.message;

import android.content.Context;
import android.widget.ListView;

import com.google.gson.Gson;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lidroid.xutils.exception.HttpException;
import com.norsavik.kseller.BaseMessagePager;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.bean.CompleteOrderBean;
import com.norsavik.kseller.bean.Rtn.CompleteOrderRtn;
import com.norsavik.kseller.fragment.MessageFragment;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.march.CompleteOrderAdapter;
import com.norsavik.kseller.utils.CloseCallBack;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.RtnUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单pager: the shop's orders ("completedorder"), pull down to reload, pull up for the orders
 * older than the last row. BaseMessagePager calls initData() from its constructor, before the
 * fields here are assigned, so no field has an initializer.
 */
public class OrderPagerOld extends BaseMessagePager {

    protected SpringView springView;
    private ListView listView;
    private List<CompleteOrderBean> list;
    private CompleteOrderAdapter adapter;
    private CallPagerSetprogressListener listener;
    private MessageFragment messageFragment;

    public OrderPagerOld(Context context, MessageFragment messageFragment) {
        super(context);
        this.messageFragment = messageFragment;
    }

    @Override
    public void initData() {
        springView = (SpringView) baseView.findViewById(R.id.spring_view);
        listView = (ListView) baseView.findViewById(R.id.order_listview);
        springView.setHeader(new DefaultHeader(mActivity));
        springView.setFooter(new DefaultFooter(mActivity));
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getOrderList(MainApp.sid, "0");
            }

            @Override
            public void onLoadmore() {
                // With nothing loaded there is no last oid to page from, so the footer is only
                // closed.
                if (list == null || list.size() == 0) {
                    springView.onFinishFreshAndLoad();
                    return;
                }
                // Disabling the view blocks another pull until a reply or failure re-enables it in
                // post() or parseOrderMore.
                springView.setEnable(false);
                getOrderMore(list.get(list.size() - 1).getOid(), "1");
            }
        });
        // 订单 tab in MessageFragment reloads the list
        CloseCallBack.setClickCallBack(new CloseCallBack.ClickCallBack() {
            @Override
            public void doSomeThing() {
                getOrderList(MainApp.sid, "0");
            }
        });
        // This runs during the base constructor, before messageFragment is assigned;
        // parseCompOrder reports the unsent count only when that field is non-null.
        getOrderList(MainApp.sid, "0");
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_order_pager;
    }

    public void setOnCallProgressListener(CallPagerSetprogressListener listener) {
        this.listener = listener;
        // The adapter may not exist yet; showList passes the stored listener to every adapter it
        // builds later.
        if (adapter != null) {
            adapter.setCallPagerProgress(listener);
        }
    }

    public void getOrderList(String sid, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("sid", sid);
        post(params, false);
    }

    protected void getOrderMore(String oid, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("sid", MainApp.sid);
        params.put("oid", oid);
        post(params, true);
    }

    private void post(Map<String, String> params, final boolean more) {
        MyXutils.post(mActivity, params, "completedorder", new Callback() {
            @Override
            public void success(String result) {
                // Any code other than 1 counts as a failure: both gestures are closed and the view
                // is re-enabled, and the list stays as it was.
                if (RtnUtil.getCode(result) != 1) {
                    springView.onFinishFreshAndLoad();
                    springView.setEnable(true);
                } else if (more) {
                    parseOrderMore(result);
                } else {
                    parseCompOrder(result);
                    // Only the reload path closes the gesture here; the load-more path closes it
                    // inside parseOrderMore.
                    springView.onFinishFreshAndLoad();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                springView.onFinishFreshAndLoad();
                springView.setEnable(true);
            }

            @Override
            public void onCancelled(String msg) {
                springView.onFinishFreshAndLoad();
                springView.setEnable(true);
            }
        });
    }

    /**
     * Shows the orders of a "completedorder" reply in place of the list.
     */
    public void parseCompOrder(String json) {
        CompleteOrderRtn rtn = new Gson().fromJson(json, CompleteOrderRtn.class);
        // A reply without data keeps the old list and the last reported unsent count.
        if (rtn.getRtnData() == null) {
            return;
        }
        list = rtn.getRtnData();
        // Position 0 means a reload scrolls back to the top.
        showList(0);
        int unsent = 0;
        // Counts the rows whose progress is orderstate_payment or orderstate_waitdelivery; rows in
        // payment, waitdelivery and any other state give 2.
        for (CompleteOrderBean bean : list) {
            if ("orderstate_payment".equals(bean.getProgress()) || "orderstate_waitdelivery".equals(bean.getProgress())) {
                unsent++;
            }
        }
        if (messageFragment != null) {
            messageFragment.setUnsendOrderCount(unsent);
        }
    }

    /**
     * Adds the older orders of a "completedorder" reply for the last row's oid to the list.
     */
    public void parseOrderMore(String json) {
        CompleteOrderRtn rtn = new Gson().fromJson(json, CompleteOrderRtn.class);
        // A null list means no reload has succeeded yet, so the older rows are dropped.
        if (rtn.getRtnData() != null && list != null) {
            // first is the old size, so with 20 rows plus 10 more the view lands on index 20, the
            // first new row.
            int first = list.size();
            list.addAll(rtn.getRtnData());
            showList(first);
        }
        springView.onFinishFreshAndLoad();
        springView.setEnable(true);
    }

    // CompleteOrderAdapter takes each row's progress once, when built, so every change of the
    // list gets a new adapter.
    private void showList(int position) {
        adapter = new CompleteOrderAdapter(mActivity, list);
        adapter.setCallPagerProgress(listener);
        adapter.setRefresh(this);
        listView.setAdapter(adapter);
        listView.setSelection(position);
    }
}
