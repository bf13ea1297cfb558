/*
 * Shows the renewal's due time and price from the launching intent and pays it through
 * RenewalPayment.pay when the pay button is tapped. onCreate reads both extras once into fields.
 * onClick checks those fields before the payment call, then sets the state label and the toast
 * from the boolean the call returns. The back arrow just finishes with a slide-out animation.
 */
package com.norsavik.kseller.setting;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.norsavik.kseller.R;
import com.norsavik.kseller.utils.ToastUtils;

import standin.pay.RenewalPayment;

/**
 * Confirms a renewal: shows the "duetime" and "money" extras PrivilegeManagerActivity sends and
 * asks the payment service to pay it. The renewal counts as paid only when the service says so.
 */
public class ConfirmDealActivity extends BaseActivity {

    private String duetime;
    private String money;
    private TextView tvState;
    /** Set only by a payment the service confirmed. */
    boolean paid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_deal);
        // Either extra is null when the activity is started without it; the pay branch checks this
        // before anything is sent.
        duetime = getIntent().getStringExtra("duetime");
        money = getIntent().getStringExtra("money");
        ((TextView) findViewById(R.id.deal_tv_duetime)).setText(duetime);
        ((TextView) findViewById(R.id.deal_tv_money)).setText(money);
        tvState = (TextView) findViewById(R.id.deal_tv_state);
        initListener(findViewById(R.id.deal_iv_back));
        initListener(findViewById(R.id.deal_tv_pay));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.deal_iv_back:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.deal_tv_pay:
                // A missing due time or price only shows a toast, so RenewalPayment.pay is never
                // called with null arguments.
                if (duetime == null || money == null) {
                    ToastUtils.showToast(this, "请先选择续费套餐!");
                    return;
                }
                // Each tap overwrites paid, so a later unsuccessful attempt sets it back to false
                // even after an earlier success.
                paid = RenewalPayment.pay(duetime, money);
                if (paid) {
                    tvState.setText("已支付");
                    ToastUtils.showToast(this, "支付成功!");
                } else {
                    tvState.setText("未支付");
                    ToastUtils.showToast(this, "支付未完成,续费未生效!");
                }
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
