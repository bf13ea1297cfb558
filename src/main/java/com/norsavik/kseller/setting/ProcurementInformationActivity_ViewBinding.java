/*
 * Wires ProcurementInformationActivity's view fields and its two click targets, in the ButterKnife
 * binding pattern. The constructor fills five fields and attaches debouncing listeners on iv_back
 * and linear_phone that forward to target.onViewClicked. unbind clears those fields and listeners,
 * and a second call throws IllegalStateException.
 */
package com.norsavik.kseller.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsavik.kseller.R;
import com.norsavik.kseller.view.JMGridView;

public class ProcurementInformationActivity_ViewBinding implements Unbinder {
    private ProcurementInformationActivity target;

    private View view2131296655;
    private View view2131296615;

    @UiThread
    public ProcurementInformationActivity_ViewBinding(ProcurementInformationActivity target) {
        // The decor view is the lookup root, covering every id in the activity's content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProcurementInformationActivity_ViewBinding(final ProcurementInformationActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        view2131296615 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", JMGridView.class);
        // linear_phone is bound only for its click, since the activity declares no field for it.
        view = Utils.findRequiredView(source, R.id.linear_phone, "method 'onViewClicked'");
        view2131296655 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProcurementInformationActivity target = this.target;
        // Clearing target right after this check makes unbind a one-time operation.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tv_title = null;
        target.tv_content = null;
        target.tv_time = null;
        target.gv = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // anonymous classes.
        view2131296615.setOnClickListener(null);
        view2131296615 = null;
        view2131296655.setOnClickListener(null);
        view2131296655 = null;
    }
}
