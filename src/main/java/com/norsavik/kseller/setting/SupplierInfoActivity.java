/*
 * Shows one supplier's details and that supplier's purchase list, both looked up by the uuid
 * passed in the starting Intent. onCreate binds the views, reads the uuid, then starts two
 * independent posts, supplierinfo and purchaselist. Each success callback parses the JSON with
 * Gson and fills its views only when the reply carries code 1 and the description "success".
 * Failures and cancellations are ignored, so the views keep their layout contents.
 */
package com.norsavik.kseller.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norsavik.kseller.R;
import com.norsavik.kseller.adapter.PurchaseInfoAdapter;
import com.norsavik.kseller.bean.Rtn.TodayHasRtn;
import com.norsavik.kseller.bean.SupplierInfoBean;
import com.norsavik.kseller.bean.TodayHas;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.RtnUtil;
import com.norsavik.kseller.view.JMGridView;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupplierInfoActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_hang)
    TextView tv_hang;
    @BindView(R.id.tv_people)
    TextView tv_people;
    @BindView(R.id.tv_tel)
    TextView tv_tel;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_business)
    TextView tv_business;
    @BindView(R.id.gv)
    JMGridView gv;
    /**
     * Read from the "uuid" Intent extra in onCreate and sent by both requests; it is null when the
     * extra is absent.
     */
    private String uuid;
    private PurchaseInfoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_info);
        // Binding has to come before the two requests so that their success callbacks find
        // non-null view fields.
        ButterKnife.bind(this);
        Intent i = getIntent();
        uuid = i.getStringExtra("uuid");
        supplierInfo();
        getPurchaseList();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
    /**
     * Fills the seven text views from the rtnData object of the reply. The pairing does not follow
     * the view names alone: ind_name goes to tv_hang, primaryser to tv_business, mailbox to
     * tv_email and name to tv_people.
     */
    public void supplierInfo(){
        Map<String,String> params=new HashMap<>();
        params.put("uuid",uuid);
        MyXutils.post(this, params, "supplierinfo", new Callback() {
            @Override
            public void success(String result) {
                // Both conditions must hold; a code of 1 with any other description leaves every
                // view untouched.
                if (RtnUtil.getCode(result)==1 && RtnUtil.getDes(result).equals("success")) {
                Log.e("supplierinfo",result);
                    SupplierInfoBean bean=new Gson().fromJson(result,SupplierInfoBean.class);
                    tv_address.setText(bean.getRtnData().getAddress());
                    tv_business.setText(bean.getRtnData().getPrimaryser());
                    tv_email.setText(bean.getRtnData().getMailbox());
                    tv_hang.setText(bean.getRtnData().getInd_name());
                    tv_people.setText(bean.getRtnData().getName());
                    tv_tel.setText(bean.getRtnData().getPhone());
                    tv_name.setText(bean.getRtnData().getCompany_name());
                }
            }

            @Override
            public void onFailure(HttpException ex, String msg) {

            }

            @Override
            public void onCancelled(String result) {

            }
        });
    }
    /**
     * Replaced as a whole by each successful purchaselist reply, and the grid's adapter is built
     * over this list.
     */
    public List<TodayHas> rtnData=new ArrayList<>();
    public void getPurchaseList(){
        Map<String,String> params=new HashMap<>();
        params.put("uuid",uuid);
        MyXutils.post(this, params, "purchaselist", new Callback() {
            @Override
            public void success(String result) {
                if (RtnUtil.getCode(result)==1 && RtnUtil.getDes(result).equals("success")) {
                    TodayHasRtn rtn=new Gson().fromJson(result,TodayHasRtn.class);
                    rtnData=rtn.getRtnData();
                    Log.e("purchaselist",result);
                    // A new adapter is built on each success instead of refilling the old one, so
                    // adapter and rtnData are reassigned together from the same reply.
                    adapter=new PurchaseInfoAdapter(SupplierInfoActivity.this,rtnData);
                    gv.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(HttpException ex, String msg) {

            }

            @Override
            public void onCancelled(String result) {

            }
        });
    }

    /**
     * Left empty; this screen does nothing when text changes.
     */
    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Left empty; taps on iv_back reach onViewClicked through the view binding, not through this
     * method.
     */
    @Override
    public void onClick(View v) {

    }
}
