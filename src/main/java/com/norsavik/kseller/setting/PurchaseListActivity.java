/*
 * Shows the purchase posts fetched from the server in a pull-to-refresh list, and lets the user
 * delete an entry or ask the server to refresh one through adapter callbacks. onCreate picks which
 * panels are visible from MainApp.is_supplier, the "type" intent extra and whether MainApp.sid is
 * empty; for status "1" it also loads the list at once. Each load posts MainApp.UUID to
 * "purchaselist", parses the reply into rtnData and builds a new adapter over that same list, so
 * adapter row positions index rtnData directly, which deletePosition and refresh rely on. Clicks
 * go through onViewClicked to navigation, account removal, logout or a prompt to set up a shop.
 */
package com.norsavik.kseller.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.adapter.PurchaseListAdapter;
import com.norsavik.kseller.bean.Rtn.TodayHasRtn;
import com.norsavik.kseller.bean.TodayHas;
import com.norsavik.kseller.login.LoginActivity;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.utils.Cleaner;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.RtnUtil;
import com.norsavik.kseller.utils.ToastUtils;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

/**
 * Implements the adapter's delete and refresh callbacks so that row actions come back here
 * carrying a row position.
 */
public class PurchaseListActivity extends BaseActivity implements PurchaseListAdapter.DeleteCallback, PurchaseListAdapter.RefreshCallback{

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_fabu)
    ImageView iv_fabu;
    @BindView(R.id.spring_view)
    SpringView springView;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.new_listview)
    ListView newListview;
    @BindView(R.id.tv_because)
    TextView tv_because;
    @BindView(R.id.ly_fail)
    LinearLayout ly_fail;
    @BindView(R.id.relative)
    RelativeLayout relative;
    /**
     * Built anew on each successful parse; null until the first one, which the error branch of
     * getPurchaseList checks before clearing.
     */
    private PurchaseListAdapter adapter;
    /**
     * Replaced as a whole by each parse and handed to the adapter, so a position reported by the
     * adapter indexes this list.
     */
    public List<TodayHas> rtnData = new ArrayList<>();

    /**
     * Empty overrides of callbacks declared by BaseActivity; clicks on this screen go through
     * onViewClicked instead.
     */
    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_list);
        ButterKnife.bind(this);
        Intent intent = getIntent();

        // MainApp.is_supplier must be non-null, since equals is called on it. "1" shows and loads
        // the list, "2" shows the failure panel with MainApp.cause, "0" shows only textView; any
        // other value keeps the layout's own visibility.
        if (MainApp.is_supplier.equals("0")) {
            ly_fail.setVisibility(View.GONE);
            tv_right.setVisibility(View.GONE);
            springView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.GONE);
            iv_fabu.setVisibility(View.GONE);
            // For "0", relative is shown only when no sid is set; otherwise it keeps its layout
            // visibility.
            if(TextUtils.isEmpty(MainApp.sid)){
                relative.setVisibility(View.VISIBLE);
            }
        } else if (MainApp.is_supplier.equals("1")) {
            ly_fail.setVisibility(View.GONE);
            tv_right.setVisibility(View.VISIBLE);
            springView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            tv_no_data.setVisibility(View.GONE);
            iv_fabu.setVisibility(View.VISIBLE);
            getPurchaseList();
        } else if (MainApp.is_supplier.equals("2")) {
            tv_because.setText(MainApp.cause);
            ly_fail.setVisibility(View.VISIBLE);
            tv_right.setVisibility(View.GONE);
            springView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            tv_no_data.setVisibility(View.GONE);
            iv_fabu.setVisibility(View.GONE);

        }
        // A non-empty "type" extra hides the list and the publish button whatever branch ran
        // above; ly_fail is not touched, so for "2" the failure panel stays visible next to
        // textView.
        if (!TextUtils.isEmpty(intent.getStringExtra("type"))) {
            tv_right.setVisibility(View.GONE);
            springView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.GONE);
            iv_fabu.setVisibility(View.GONE);
        }
        // Runs last, so it decides tv_right in every case: with is_supplier "1" and sid "abc", the
        // branch above shows tv_right and this line hides it again; it stays visible only with an
        // empty sid and a status other than "0".
        if (TextUtils.isEmpty(MainApp.sid)&&!MainApp.is_supplier.equals("0")){
            tv_right.setVisibility(View.VISIBLE);
        }else{
            tv_right.setVisibility(View.GONE);
        }
        // Pull-down reloads the whole list; pull-up has no paging and just ends the animation at
        // once.
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getPurchaseList();
            }

            @Override
            public void onLoadmore() {
                springView.onFinishFreshAndLoad();
            }
        });
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));

    }


    @OnClick({R.id.iv_back, R.id.tv_reset,R.id.tv_sure, R.id.iv_fabu, R.id.tv_right,R.id.tv_exit,R.id.tv_set_shop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_fabu:
                startActivity(new Intent(this, ReleasePurchaseActivity.class));
                break;
            case R.id.tv_sure:
                // Leaves this screen only if the server confirms; see getSupplierDel.
                getSupplierDel();
                break;
            case R.id.tv_reset:
                startActivity(new Intent(this, ChooseActivity.class));
                // Finishing after the start keeps this list off the back stack, so Back does not
                // return to it.
                finish();
                break;
            case R.id.tv_exit:
                // Clears the login state, then opens LoginActivity from whichever activity MainApp
                // reports as current; this activity is not finished here.
                Cleaner.logoutClean(MainApp.getInstance());
                Intent intent=new Intent();
                intent.setClass(MainApp.getInstance().getCurrentActivity(), LoginActivity.class);
                MainApp.getInstance().getCurrentActivity().startActivity(intent);
                break;
            case R.id.tv_set_shop:
                // With a sid already set the click does nothing. finish() only schedules the
                // close, so the startActivity after it still runs.
                if (TextUtils.isEmpty(MainApp.sid)){
                    finish();
                    startActivity(new Intent(this,SetUpShopActivity.class));
                }
                break;
            case R.id.tv_right:
                // Shows a two-button prompt; only the confirm action opens SetUpShopActivity, and
                // this list stays on the back stack.
                if (TextUtils.isEmpty(MainApp.sid)){
                    LemonHello.getErrorHello("您还未开通此功能", "是否开通")
                            .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                                @Override
                                public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                    helloView.hide();

                                }
                            }))
                            .addAction(new LemonHelloAction("确定",Color.RED,new LemonHelloActionDelegate() {
                                @Override
                                public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                    helloView.hide();
                                    startActivity(new Intent(PurchaseListActivity.this,SetUpShopActivity.class));
                                }
                            }))
                            .show(this);
                }
                break;

        }
    }

    /**
     * Posts MainApp.UUID to "purchaselist" and sets the visible panels from the reply; called on
     * create for status "1", on pull-down, after a successful refreshinfo, and on resume while
     * MainApp.is_reflash is 1.
     */
    public void getPurchaseList() {
        Map<String, String> map = new HashMap<>();

        map.put("uuid", MainApp.UUID);
        MyXutils.post(this, map, "purchaselist", new Callback() {
            @Override
            public void success(String rtn) {
                // Parsing comes before the visibility calls below, so they override the empty-list
                // panels parseTodayHas sets, while its toast still shows.
                if (RtnUtil.getCode(rtn) == 1 && RtnUtil.getDes(rtn).equals("success")) {
                    parseTodayHas(rtn);
                    springView.setVisibility(View.VISIBLE);
                    tv_no_data.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                    tv_right.setVisibility(View.VISIBLE);
                    iv_fabu.setVisibility(View.VISIBLE);
                } else if (RtnUtil.getCode(rtn) == 1 && RtnUtil.getDes(rtn).equals("没有采购信息")) {
                    springView.setVisibility(View.GONE);
                    tv_no_data.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.GONE);
                    tv_right.setVisibility(View.VISIBLE);
                } else {
                    // Any other reply empties the shown list; with no adapter yet there is nothing
                    // to clear.
                    if (adapter != null) {
                        rtnData.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
                // Applied after every branch, so tv_right ends visible exactly when no sid is set.
                if (TextUtils.isEmpty(MainApp.sid)){
                    tv_right.setVisibility(View.VISIBLE);
                }else{
                    tv_right.setVisibility(View.GONE);
                }
                // Ends the pull-to-refresh animation started by onRefresh.
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onFailure(HttpException ex, String msg) {

            }

            @Override
            public void onCancelled(String rtn) {

            }


        });
    }

    private void parseTodayHas(String path) {
        // A reply whose data does not parse as a post list is skipped, leaving the previous list
        // in place.
        Gson gson = new Gson();
        try {
            rtnData = gson.fromJson(path, TodayHasRtn.class).getRtnData();
        } catch (JsonSyntaxException e) {
            return;
        }
        if (rtnData.size() == 0) {
            ToastUtils.showToast(this, "还没发布采购消息");
            springView.setVisibility(View.GONE);
            tv_no_data.setVisibility(View.VISIBLE);
        }
        // A new adapter over the new list keeps the adapter and rtnData on the same list object;
        // both callbacks are registered again on it.
        adapter = new PurchaseListAdapter(this, rtnData, 1);
        adapter.setDeleteCallback(this);
        adapter.setRefreshCallback(this);
        newListview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void deletePosition(int position) {
        // The id is read before removal, because removing first shifts the rows: deleting position
        // 2 of 5 would then send the id of the former position 3. The row disappears at once,
        // without waiting for the server reply.
        getPubinfoDel(rtnData.get(position).getId());
        rtnData.remove(position);
        adapter.setData(rtnData);
        adapter.notifyDataSetInvalidated();
    }

    /**
     * Only a success reply gives feedback; the row is already gone locally either way.
     */
    public void getPubinfoDel(String uid) {
        Map<String, String> map = new HashMap<>();

        map.put("id", uid);
        MyXutils.post(this, map, "pubinfodel", new Callback() {
            @Override
            public void success(String rtn) {
                if (RtnUtil.getCode(rtn) == 1 && RtnUtil.getDes(rtn).equals("success")) {
                    ToastUtils.showToast(PurchaseListActivity.this, "删除成功");

                }
            }

            @Override
            public void onFailure(HttpException ex, String msg) {

            }

            @Override
            public void onCancelled(String rtn) {

            }
        });
    }

    /**
     * Sends MainApp.supid to "supplierdel"; on success opens ChooseActivity and closes this
     * screen, otherwise nothing changes.
     */
    public void getSupplierDel() {
        Map<String, String> map = new HashMap<>();

        map.put("id", MainApp.supid);
        MyXutils.post(this, map, "supplierdel", new Callback() {
            @Override
            public void success(String rtn) {
                if (RtnUtil.getCode(rtn) == 1 && RtnUtil.getDes(rtn).equals("success")) {
                    startActivity(new Intent(PurchaseListActivity.this, ChooseActivity.class));
                    finish();
                }
            }

            @Override
            public void onFailure(HttpException ex, String msg) {

            }

            @Override
            public void onCancelled(String rtn) {

            }
        });
    }

    /**
     * A successful refreshinfo reloads the full list so the refreshed entry shows its new state.
     */
    public void getRefreshinfo(String uid) {
        Map<String, String> map = new HashMap<>();

        map.put("id", uid);
        MyXutils.post(this, map, "refreshinfo", new Callback() {
            @Override
            public void success(String rtn) {
                if (RtnUtil.getCode(rtn) == 1 && RtnUtil.getDes(rtn).equals("success")) {
                    ToastUtils.showToast(PurchaseListActivity.this, "刷新成功");
                    getPurchaseList();
                }
            }

            @Override
            public void onFailure(HttpException ex, String msg) {

            }

            @Override
            public void onCancelled(String rtn) {

            }
        });
    }

    @Override
    public void refresh(int position) {
        // position must index the current rtnData, which holds while the adapter is built over
        // that same list.
        getRefreshinfo(rtnData.get(position).getId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is never reset here, so while it stays 1 every return to this screen reloads
        // the list.
        if (MainApp.is_reflash == 1) {
            getPurchaseList();
        }
    }
}
