package com.norsavik.kseller.setting;

import static org.junit.Assert.assertEquals;

import com.norsavik.kseller.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Renewal plans: the yearly one goes to ConfirmDealActivity as 12 months, $40, and stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PrivilegeManagerActivityTest {

    @Test
    public void yearlyPlanIsConfirmedUnpaid() {
        PrivilegeManagerActivity plans = Robolectric.buildActivity(PrivilegeManagerActivity.class).setup().get();
        SettingTab.click(plans, R.id.money_month);
        assertEquals("总计:$ 8", SettingTab.text(plans, R.id.tv_total_money));
        SettingTab.click(plans, R.id.money_year);
        assertEquals("总计:$40", SettingTab.text(plans, R.id.tv_total_money));
        SettingTab.click(plans, R.id.tv_confirm_pay);

        ConfirmDealActivity deal = SettingTab.next(plans, ConfirmDealActivity.class);
        assertEquals("看哪儿续费12个月", SettingTab.text(deal, R.id.deal_tv_duetime));
        assertEquals("$40.00", SettingTab.text(deal, R.id.deal_tv_money));
        SettingTab.click(deal, R.id.deal_tv_pay);
        assertEquals("未支付", SettingTab.text(deal, R.id.deal_tv_state));
    }
}
