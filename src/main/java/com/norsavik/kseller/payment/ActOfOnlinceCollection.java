/*
 * Drives the online-collection screen from PayDataProvider replies. onCreate asks for the shop's
 * payment state and for the current bill list, and the PayDataReceiver callbacks pass the data to
 * the UIController methods that fill the views. The state part reads openlist and picks the
 * not-active, reviewing, opened, refused or frozen display. showBalanced selects the tab, and a
 * bill reply for the other tab is ignored. A successful application from the form reloads the
 * state.
 */
package com.norsavik.kseller.payment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.norsavik.kseller.R;
import com.norsavik.kseller.payment.ui.BaseListAdapterOfBalancing;
import com.norsavik.kseller.payment.ui.Interfaces.BillOfBalancing;
import com.norsavik.kseller.payment.ui.Interfaces.UIController;
import com.norsavik.kseller.utils.PrefUtils;
import com.norsavik.kseller.utils.UrlFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Online collection of the shop: its totals, the state of its application (apply, review,
 * opened, frozen) and its unsettled and settled bills.
 * The last entry of openlist gives the state: "1".."5" are the review steps of
 * UIController.ReviewState in order ("5" = passed), "6" a refused application, "7" frozen.
 */
public class ActOfOnlinceCollection extends Activity implements PayDataReceiver, UIController, View.OnClickListener {

    /**
     * Labels of the review steps, indexed by ReviewState ordinal, so they must follow
     * ReviewState's order.
     */
    private static final String[] STEP_NAMES = {"已提交", "已受理", "等待审核", "审核中", "审核通过"};
    private String sid, uuid;
    private TextView tvState, tvStateDetail, tvEmpty, tabUnbalanced, tabBalanced;
    private View btnApply, form;
    private EditText etCard, etBank, etName, etPhone;
    private ListView lv;
    /** Which list is shown: true for the settled bills. */
    private boolean showBalanced = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_collection);
        sid = PrefUtils.getSid(this).getString("sid", "");
        uuid = PrefUtils.getAccount(this).getString("UUID", "");
        tvState = (TextView) findViewById(R.id.col_tv_state);
        tvStateDetail = (TextView) findViewById(R.id.col_tv_state_detail);
        tvEmpty = (TextView) findViewById(R.id.col_tv_empty);
        tabUnbalanced = (TextView) findViewById(R.id.col_tab_unbalanced);
        tabBalanced = (TextView) findViewById(R.id.col_tab_balanced);
        btnApply = findViewById(R.id.col_tv_apply);
        form = findViewById(R.id.col_form);
        etCard = (EditText) findViewById(R.id.col_et_card);
        etBank = (EditText) findViewById(R.id.col_et_bank);
        etName = (EditText) findViewById(R.id.col_et_name);
        etPhone = (EditText) findViewById(R.id.col_et_phone);
        lv = (ListView) findViewById(R.id.col_lv);
        findViewById(R.id.col_iv_back).setOnClickListener(this);
        findViewById(R.id.col_tv_submit).setOnClickListener(this);
        btnApply.setOnClickListener(this);
        tabUnbalanced.setOnClickListener(this);
        tabBalanced.setOnClickListener(this);

        PayDataProvider.getShopStateOfPayment(getApplicationContext(), uuid, sid, this);
        loadBills();
    }

    private void loadBills() {
        // The chosen tab gets tab_checked and the other gets panel.
        tabUnbalanced.setBackgroundResource(showBalanced ? R.color.panel : R.color.tab_checked);
        tabBalanced.setBackgroundResource(showBalanced ? R.color.tab_checked : R.color.panel);
        if (showBalanced) {
            PayDataProvider.getBalancedRecord(getApplicationContext(), sid, this);
        } else {
            PayDataProvider.getUnbalancedRecord(getApplicationContext(), sid, this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.col_iv_back:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.col_tv_apply:
                // Each tap on apply toggles the form between shown and hidden.
                form.setVisibility(form.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.col_tv_submit:
                String card = etCard.getText().toString().trim();
                String bank = etBank.getText().toString().trim();
                String name = etName.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                // All four fields are required after trimming, so an entry of only spaces counts
                // as empty.
                if (card.isEmpty() || bank.isEmpty() || name.isEmpty() || phone.isEmpty()) {
                    Toast.makeText(this, "信息不完整!", Toast.LENGTH_SHORT).show();
                    return;
                }
                PayDataProvider.applyForPayment(getApplicationContext(), sid, uuid, card, bank, name, phone, this);
                break;
            case R.id.col_tab_unbalanced:
                showBalanced = false;
                loadBills();
                break;
            case R.id.col_tab_balanced:
                showBalanced = true;
                loadBills();
                break;
        }
    }

    private void showBills(List<? extends BillOfBalancing> bills) {
        tvEmpty.setVisibility(bills == null || bills.isEmpty() ? View.VISIBLE : View.GONE);
        // The bills are copied into a list of the interface type the adapter takes; a null list
        // passes null and shows the empty text.
        lv.setAdapter(new BaseListAdapterOfBalancing(bills == null ? null : new ArrayList<BillOfBalancing>(bills), this));
    }

    /** Times come as epoch seconds. */
    private static String time(String seconds) {
        try {
            // Seconds are multiplied by 1000 for Date's milliseconds, and the date is formatted in
            // the device's default time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(seconds) * 1000L));
        } catch (Exception e) {
            // A value that does not parse is returned unchanged, so a blank gives "" and null also
            // becomes "".
            return seconds == null ? "" : seconds;
        }
    }

    // ---- PayDataReceiver

    @Override
    public void onPaymentInfoOfShopGotOk(PaymentInfoOfShop info) {
        UI_SetShopName(info.getTitle());
        UI_SetShopIcon(info.getThumb());
        UI_SetOnlineTotal(info.getTotalmoney());
        UI_SetBalanced(info.getClearmoney());
        UI_SetUnBalanced(info.getOnclearmoney());
        UI_SetRefund(info.getOutmoney());
        List<OpenState> open = info.getOpenlist();
        // No open entries means the shop has not applied.
        if (open == null || open.isEmpty()) {
            UI_WhenNotActive();
            return;
        }
        // Only the last entry decides the state; earlier entries only list the review history.
        OpenState last = open.get(open.size() - 1);
        int state;
        try {
            state = Integer.parseInt(last.getOpenstate());
        } catch (NumberFormatException e) {
            // An unreadable state becomes 0, which falls through to the not-active display.
            state = 0;
        }
        // States 1 to 4 are still in review: every entry from "1" to "5" becomes a step, so
        // entries "1", "2" and "3" show three lines, each with its audit time.
        if (state >= 1 && state <= 4) {
            List<ReviewProgress> steps = new ArrayList<>();
            for (OpenState o : open) {
                try {
                    int s = Integer.parseInt(o.getOpenstate());
                    if (s >= 1 && s <= 5) {
                        // s - 1 turns the one-based state into the enum index, so "1" gives the
                        // first ReviewState.
                        steps.add(new ReviewProgress(ReviewState.values()[s - 1], time(o.getAudittime())));
                    }
                } catch (NumberFormatException e) {
                    // not a review step
                }
            }
            UI_WhenReviewing(steps);
        } else if (state == 5) {
            // A passed review shows 已开通 for all six items; none of them is read from the reply.
            UI_WhenReviewed("已开通", "已开通", "已开通", "已开通", "已开通", "已开通");
        } else if (state == 6) {
            UI_WhenReviewFail();
        } else if (state == 7) {
            // Frozen shows the remark and audit time of the last entry.
            UI_WhenFreezed(last.getRemark(), time(last.getAudittime()));
        } else {
            UI_WhenNotActive();
        }
    }

    @Override
    public void onPaymentInfoOfShopGotFail(int failCode, String s) {
        Toast.makeText(this, "获取收款信息失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onApplyForOnlineCollectionOk(String s) {
        Toast.makeText(this, "申请已提交", Toast.LENGTH_SHORT).show();
        form.setVisibility(View.GONE);
        PayDataProvider.getShopStateOfPayment(getApplicationContext(), uuid, sid, this);
    }

    @Override
    public void onApplyForOnlineCollectionFail(int failCode, String s) {
        Toast.makeText(this, "申请失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUnbalancedRecordGotOk(List<UnbalancedInfo> unbalancedInfos) {
        // The list is dropped when the settled tab was chosen after this request was sent.
        if (!showBalanced) {
            showBills(unbalancedInfos);
        }
    }

    @Override
    public void onUnbalancedRecordGotFail(int failCode) {
        Toast.makeText(this, "获取未结算记录失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBalancedRecordGotOk(List<BalancedInfo> balancedInfos) {
        // A settled-bill reply is shown only while the settled tab is still the chosen one.
        if (showBalanced) {
            showBills(balancedInfos);
        }
    }

    @Override
    public void onBalancedRecordGotFail(int failCode) {
        Toast.makeText(this, "获取已结算记录失败", Toast.LENGTH_SHORT).show();
    }

    // ---- UIController

    @Override
    public void UI_SetBalanced(String strBalanced) {
        ((TextView) findViewById(R.id.col_tv_balanced)).setText(strBalanced);
    }

    @Override
    public void UI_SetUnBalanced(String strUnBalanced) {
        ((TextView) findViewById(R.id.col_tv_unbalanced)).setText(strUnBalanced);
    }

    @Override
    public void UI_SetOnlineTotal(String strOnlineTotal) {
        ((TextView) findViewById(R.id.col_tv_total)).setText(strOnlineTotal);
    }

    @Override
    public void UI_SetRefund(String strRefund) {
        ((TextView) findViewById(R.id.col_tv_refund)).setText(strRefund);
    }

    @Override
    public void UI_SetShopName(String strName) {
        ((TextView) findViewById(R.id.col_tv_name)).setText(strName);
    }

    @Override
    public void UI_SetShopIcon(String strIconUrl) {
        ImageView iv = (ImageView) findViewById(R.id.col_iv_icon);
        if (strIconUrl == null || strIconUrl.isEmpty()) {
            // An empty or missing icon path shows the app logo.
            iv.setImageResource(R.mipmap.jimu_logo);
        } else {
            Glide.with(this).load(UrlFactory.img + strIconUrl).into(iv);
        }
    }

    @Override
    public void UI_WhenNotActive() {
        tvState.setText("未开通在线收款");
        tvStateDetail.setText("");
        btnApply.setVisibility(View.VISIBLE);
    }

    @Override
    public void UI_WhenReviewFail() {
        tvState.setText("审核未通过");
        tvStateDetail.setText("请核对信息后重新申请");
        btnApply.setVisibility(View.VISIBLE);
    }

    @Override
    public void UI_WhenReviewing(List<ReviewProgress> reviewProgresses) {
        tvState.setText("审核中");
        StringBuilder sb = new StringBuilder();
        for (ReviewProgress p : reviewProgresses) {
            // Each step goes on its own line, and trim removes the final newline.
            sb.append(STEP_NAMES[p.rs.ordinal()]).append("  ").append(p.time).append('\n');
        }
        tvStateDetail.setText(sb.toString().trim());
        btnApply.setVisibility(View.GONE);
        // Reviewing, opened and frozen hide both the button and the form; not-active and refused
        // show the button and leave the form as it was.
        form.setVisibility(View.GONE);
    }

    @Override
    public void UI_WhenReviewed(String homepage, String onlinePay, String KB, String USB, String KLock, String KLamp) {
        tvState.setText("已开通在线收款");
        tvStateDetail.setText("店铺主页:" + homepage + "  在线支付:" + onlinePay + "\nKB:" + KB + "  USB:" + USB
                + "\nK锁:" + KLock + "  K灯:" + KLamp);
        btnApply.setVisibility(View.GONE);
        form.setVisibility(View.GONE);
    }

    @Override
    public void UI_WhenFreezed(String reason, String time) {
        tvState.setText("在线收款已冻结");
        tvStateDetail.setText(reason + "  " + time);
        btnApply.setVisibility(View.GONE);
        form.setVisibility(View.GONE);
    }
}
