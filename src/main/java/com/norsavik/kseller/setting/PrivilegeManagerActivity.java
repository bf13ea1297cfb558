/*
 * Shows the shop's icon and name with three subscription plans, and forwards the chosen plan to
 * the payment confirmation screen. ButterKnife binds the views in onCreate and routes taps to
 * onClick. Tapping a plan writes the total into tvTotalMoney and calls setIntentValues, which
 * fills DUETIME and MONEY. The confirm button then passes both values to ConfirmDealActivity as
 * the "duetime" and "money" extras. If confirm is tapped before any plan, both extras are sent as
 * null.
 */
package com.norsavik.kseller.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.utils.ToastUtils;

public class PrivilegeManagerActivity extends BaseActivity {
    @BindView(R.id.privilege_iv_back)
    ImageView privilegeIvBack;
    @BindView(R.id.privilege_iv_head)
    ImageView privilegeIvHead;
    @BindView(R.id.privilege_tv_company_name)
    TextView privilegeTvCompanyName;
    @BindView(R.id.privilege_tv_duedate)
    TextView privilegeTvDuedate;
    @BindView(R.id.money_month)
    LinearLayout moneyMonth;
    @BindView(R.id.money_season)
    LinearLayout moneySeason;
    @BindView(R.id.money_year)
    LinearLayout moneyYear;
    @BindView(R.id.privilege_layout_wx)
    LinearLayout privilegeLayoutWx;
    @BindView(R.id.iv_honour)
    ImageView ivHonour;
    @BindView(R.id.layout_honour)
    RelativeLayout layoutHonour;
    @BindView(R.id.iv_new)
    ImageView ivNew;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_confirm_pay)
    TextView tvConfirmPay;

    /**
     * Both values stay null until a plan tile is tapped, and only setIntentValues writes them.
     */
    private String DUETIME=null;
    private String MONEY=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privilege_manager);
        // Binding has to come after setContentView, because the views are looked up in the
        // inflated layout, and init reads those bound fields right after.
        ButterKnife.bind(this);
        init();
    }

    private void init () {
        // The shop name is set only when an icon exists, so with no icon both views keep their
        // layout defaults.
        if (MainApp.shopIcon != null) {
            privilegeIvHead.setImageBitmap(MainApp.shopIcon);
            privilegeTvCompanyName.setText(MainApp.shopName);
        }
    }

    /**
     * tv_total_money is wired here but has no case below, so tapping it does nothing.
     */
    @OnClick({R.id.privilege_iv_back,R.id.money_month,R.id.money_season,R.id.money_year,R.id.privilege_layout_wx,R.id.tv_total_money,R.id.tv_confirm_pay})
    @Override
    public void onClick(View view) {
        Intent intent=null;
        switch (view.getId()) {
            case R.id.privilege_iv_back:
                PrivilegeManagerActivity.this.finish();
                // The exit animation is applied after finish so the back transition slides the
                // opposite way to the confirm path.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.tv_confirm_pay:
                intent=new Intent(PrivilegeManagerActivity.this,ConfirmDealActivity.class);
                intent.putExtra("duetime",DUETIME);
                intent.putExtra("money",MONEY);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.privilege_layout_wx:
                ToastUtils.showToast(PrivilegeManagerActivity.this,"暂未开通");
                break;
            // For example, tapping the monthly tile shows "总计:$ 8", and setIntentValues(1) sets
            // MONEY to "$8.00" and puts 1 in DUETIME.
            case R.id.money_month:
                tvTotalMoney.setText("总计:$ 8");
                setIntentValues(1);
                break;
            case R.id.money_season:
                tvTotalMoney.setText("总计:$20");
                setIntentValues(3);
                break;
            case R.id.money_year:
                tvTotalMoney.setText("总计:$40");
                setIntentValues(12);
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
    /**
     * Only 1, 3 and 12 set MONEY; any other count updates DUETIME but keeps the previous MONEY, or
     * null if none was picked.
     */
    private void setIntentValues(int count) {
        // The count is concatenated into the label, so count 3 yields "看哪儿续费3个月".
        DUETIME="看哪儿续费"+count+"个月";
        switch (count){
            default:
                break;
            case 1:
                MONEY="$8.00";
                break;
            case 3:
                MONEY="$20.00";
                break;
            case 12:
                MONEY="$40.00";
                break;
        }
    }
}
