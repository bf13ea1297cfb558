/*
 * Fetches a shop's completed orders from the server's "completedorder" method by overriding the
 * two fetch hooks of its parent pager. getOrderList sends the shop id to refresh the list, and
 * getOrderMore also sends an order id to request further orders. Both post through MyXutils and
 * pass code-1 replies to parse methods inherited from the parent. Failure and cancellation end the
 * SpringView's refresh or load animation and re-enable it, so the user can pull again.
 */
package com.norsavik.kseller.march.ui;

import android.content.Context;
import android.util.Log;

import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.fragment.MessageFragment;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.message.OrderPagerOld;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.RtnUtil;
import com.norsavik.kseller.utils.ToastUtils;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.Map;

public class OrderPager extends OrderPagerOld {

    public OrderPager(Context mActivity, MessageFragment messageFragment) {
        super(mActivity, messageFragment);
    }


    /**
     * Posts MainApp.sid together with o_id as "oid". A code-1 reply goes to parseOrderMore, and
     * this method leaves the spring view untouched in that case. The type argument is not read.
     */
    @Override
    protected void getOrderMore(String o_id, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("sid", MainApp.sid);
        params.put("oid", o_id);
        MyXutils.post(mActivity, params, "completedorder", new Callback() {
            @Override
            public void success(String result) {
                Log.i("seller", result + "更多");
                int code = RtnUtil.getCode(result);
                if (code == 1) {
                    parseOrderMore(result);
                } else {
                    // Any code other than 1 is taken to mean there are no more orders. The toast
                    // shows "no more", then the spring view is finished and re-enabled.
                    ToastUtils.showToast(mActivity, "没有更多了");
                    springView.onFinishFreshAndLoad();
                    springView.setEnable(true);
                }
            }


            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure shows no message; it only ends the animation and unlocks the
                // view.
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
     * Only MainApp.sid is sent; the sid and type arguments are not read.
     */
    @Override
    public void getOrderList(String sid, String type) {
        // An empty shop id shows a "no shop opened" toast and returns before any request is made.
        if (MainApp.sid.equals("")) {
            ToastUtils.showToast(mActivity, "您没有开店");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("sid", MainApp.sid);
        MyXutils.post(mActivity, params, "completedorder", new Callback() {
            @Override
            public void success(String result) {
                Log.i("orderinfo", result + "刷新");
                System.out.println("pager订单" + result);
                int code = RtnUtil.getCode(result);
                if (code == 1) {
                    String des = RtnUtil.getDes(result);
                    // Both code 1 and des "success" are required to show the list.
                    if (des.equals("success")) {
                        // New header and footer instances are attached on every successful
                        // refresh, before parseCompOrder fills the list.
                        springView.setHeader(new DefaultHeader(mActivity));  //setting header
                        springView.setFooter(new DefaultFooter(mActivity));
                        parseCompOrder(result);
                        // The "updated" toast appears only while the fragment's mCurrentPosi is 1.
                        if (mActivity.messageFragment.mCurrentPosi == 1) {
                            ToastUtils.showToast(mActivity, "已更新");
                        }
                    }
                }
                // This runs after every server reply, whatever its code, so a rejected refresh
                // still ends the animation.
                springView.setEnable(true);
                springView.onFinishFreshAndLoad();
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
}
