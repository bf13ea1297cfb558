/*
 * Shows a shop's comments in a ListView inside a pull-to-refresh SpringView. initData finds the
 * views and fetches from "shopcommentlist" when MainApp.sid is non-empty. It also installs the
 * header, the footer and a listener: pull-to-refresh fetches again, and load-more only closes the
 * footer, because the whole list comes in one request. A reply with code 1 and des "success" is
 * parsed with Gson, and a new adapter replaces the list's contents. Other replies and network
 * failures toast only while the fragment's mCurrentPosi is 2.
 */
package com.norsavik.kseller.message;

import android.content.Context;
import android.util.Log;
import android.widget.ListView;

import com.google.gson.Gson;
import com.norsavik.kseller.BaseMessagePager;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.adapter.MsgCommentAdapter;
import com.norsavik.kseller.bean.CommentBean;
import com.norsavik.kseller.bean.Rtn.MsgCommentRtn;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.RtnUtil;
import com.norsavik.kseller.utils.ToastUtils;
import com.norsavik.kseller.view.MyDefaultHeader;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.widget.SpringView;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
店铺评论页
 */

public class CommentPager  extends BaseMessagePager {
    /**
     * Starts empty and is replaced as a whole on each successful parse, never appended to.
     */
    public List<CommentBean> list = new ArrayList<>();

    ListView msgCommentListview;
    SpringView springView;
    public CommentPager(Context mActivity) {
        super(mActivity);
    }

    @Override
    public void initData() {
        msgCommentListview = (ListView) baseView.findViewById(R.id.msg_comment_listview);

        springView = (SpringView) baseView.findViewById(R.id.spring_view);
        // An empty shop id only skips this first fetch; a later pull-to-refresh still sends the
        // request.
        if (!MainApp.sid.equals("")) {
            getCommentFromServer();
        }

       // setting footer and header
        springView.setFooter(new DefaultFooter(mActivity));
        springView.setHeader(new MyDefaultHeader(mActivity));
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getCommentFromServer();

            }

            @Override
            public void onLoadmore() {
                // There is no paging, so load-more just closes the footer.
                springView.onFinishFreshAndLoad();
            }
        });
    }



    public void getCommentFromServer() {
        Map<String, String> params = new HashMap<>();
        params.put("sid", MainApp.sid);
        MyXutils.post(mActivity, params, "shopcommentlist", new Callback() {
            @Override
            public void success(String result) {
                Log.i("shop",result);
                int code = RtnUtil.getCode(result);
                if(code==1 && RtnUtil.getDes(result).equals("success")){
                    parseComment(result);
                }else{
                    // The toast shows only while the fragment's mCurrentPosi is 2, so nothing
                    // appears when another position is current.
                    if(mActivity.messageFragment.mCurrentPosi == 2) {
                        ToastUtils.showToast(mActivity, "当前没有评论");
                    }
                }
                // Finished on every server reply; failure and cancel finish it too.
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if(mActivity.messageFragment.mCurrentPosi == 2) {
                    ToastUtils.showToast(mActivity, "网络请求失败");
                }
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onCancelled(String msg) {
                springView.onFinishFreshAndLoad();
            }
        });

    }



    /**
     * An empty result toasts "no comment info" but still sets an adapter, so rows from an earlier
     * load are cleared.
     */
    private void parseComment(String result) {
        Gson gson=new Gson();
        MsgCommentRtn msgCommentRtn = gson.fromJson(result, MsgCommentRtn.class);
        list = msgCommentRtn.getRtnData();
        if(list.size()==0){
            ToastUtils.showToast(mActivity,"没有评论信息");
        }
        MsgCommentAdapter msgCommentAdapter = new MsgCommentAdapter(list, mActivity);
        msgCommentListview.setAdapter(msgCommentAdapter);

    }

    @Override
    public int getLayoutId() {
        return R.layout.message_comment_pager;
    }
}
