/*
 * Wires PrivilegeManagerActivity's fields and click handling to its views, in the ButterKnife
 * binding pattern. The constructor looks up each required view by id under source, casts it, and
 * stores it in the activity's field. The seven clickable views also get a debouncing listener that
 * forwards to target.onClick, and each is kept in its own field here. unbind nulls the activity's
 * fields and detaches those listeners. It works once per binding: a second call throws
 * IllegalStateException.
 */
package com.norsavik.kseller.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsavik.kseller.R;

public class PrivilegeManagerActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null serves as the "already unbound" guard.
     */
    private PrivilegeManagerActivity target;

    /**
     * Each of these fields holds one click-wired view so that unbind can remove its listener
     * later.
     */
    private View view2131296861;
    private View view2131296785;
    private View view2131296786;
    private View view2131296787;
    private View view2131296864;
    private View view2131297221;
    private View view2131297156;

    @UiThread
    public PrivilegeManagerActivity_ViewBinding(PrivilegeManagerActivity target) {
        // The window's decor view is used as the lookup root, so any id in the activity's content
        // layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrivilegeManagerActivity_ViewBinding(final PrivilegeManagerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error built from the description string if the id is
        // absent, so a layout missing any of these ids breaks binding at startup.
        view = Utils.findRequiredView(source, R.id.privilege_iv_back, "field 'privilegeIvBack' and method 'onClick'");
        target.privilegeIvBack = Utils.castView(view, R.id.privilege_iv_back, "field 'privilegeIvBack'", ImageView.class);
        view2131296861 = view;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession before
        // passing a click through to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views not listed in the activity's @OnClick are fetched with their type checked and get
        // no listener.
        target.privilegeIvHead = Utils.findRequiredViewAsType(source, R.id.privilege_iv_head, "field 'privilegeIvHead'", ImageView.class);
        target.privilegeTvCompanyName = Utils.findRequiredViewAsType(source, R.id.privilege_tv_company_name, "field 'privilegeTvCompanyName'", TextView.class);
        target.privilegeTvDuedate = Utils.findRequiredViewAsType(source, R.id.privilege_tv_duedate, "field 'privilegeTvDuedate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.money_month, "field 'moneyMonth' and method 'onClick'");
        target.moneyMonth = Utils.castView(view, R.id.money_month, "field 'moneyMonth'", LinearLayout.class);
        view2131296785 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.money_season, "field 'moneySeason' and method 'onClick'");
        target.moneySeason = Utils.castView(view, R.id.money_season, "field 'moneySeason'", LinearLayout.class);
        view2131296786 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.money_year, "field 'moneyYear' and method 'onClick'");
        target.moneyYear = Utils.castView(view, R.id.money_year, "field 'moneyYear'", LinearLayout.class);
        view2131296787 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.privilege_layout_wx, "field 'privilegeLayoutWx' and method 'onClick'");
        target.privilegeLayoutWx = Utils.castView(view, R.id.privilege_layout_wx, "field 'privilegeLayoutWx'", LinearLayout.class);
        view2131296864 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivHonour = Utils.findRequiredViewAsType(source, R.id.iv_honour, "field 'ivHonour'", ImageView.class);
        target.layoutHonour = Utils.findRequiredViewAsType(source, R.id.layout_honour, "field 'layoutHonour'", RelativeLayout.class);
        target.ivNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'ivNew'", ImageView.class);
        // tv_total_money is given a listener because it appears in the @OnClick list, even though
        // the activity's switch has no case for it.
        view = Utils.findRequiredView(source, R.id.tv_total_money, "field 'tvTotalMoney' and method 'onClick'");
        target.tvTotalMoney = Utils.castView(view, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
        view2131297221 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm_pay, "field 'tvConfirmPay' and method 'onClick'");
        target.tvConfirmPay = Utils.castView(view, R.id.tv_confirm_pay, "field 'tvConfirmPay'", TextView.class);
        view2131297156 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivilegeManagerActivity target = this.target;
        // Reading target into a local and clearing the field first makes any second unbind fail
        // here rather than touch stale views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to views that belong to a layout
        // being torn down.
        target.privilegeIvBack = null;
        target.privilegeIvHead = null;
        target.privilegeTvCompanyName = null;
        target.privilegeTvDuedate = null;
        target.moneyMonth = null;
        target.moneySeason = null;
        target.moneyYear = null;
        target.privilegeLayoutWx = null;
        target.ivHonour = null;
        target.layoutHonour = null;
        target.ivNew = null;
        target.tvTotalMoney = null;
        target.tvConfirmPay = null;

        // Listeners are cleared so the views no longer hold anonymous classes that capture the
        // activity.
        view2131296861.setOnClickListener(null);
        view2131296861 = null;
        view2131296785.setOnClickListener(null);
        view2131296785 = null;
        view2131296786.setOnClickListener(null);
        view2131296786 = null;
        view2131296787.setOnClickListener(null);
        view2131296787 = null;
        view2131296864.setOnClickListener(null);
        view2131296864 = null;
        view2131297221.setOnClickListener(null);
        view2131297221 = null;
        view2131297156.setOnClickListener(null);
        view2131297156 = null;
    }
}
