/*
 * Binds MessageFragment's view fields to views found by id in the source view. It throws with the
 * quoted field or method description when a required view is absent or of the wrong type. Five
 * views (the close-shop button, the three tab labels and the official tab) get a click listener
 * that passes the clicked view to onViewClicked. Those views are kept in fields so unbind can
 * detach their listeners, and unbind also nulls every bound field and may run only once.
 */
package com.norsavik.kseller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsavik.kseller.R;
import com.norsavik.kseller.view.CircleImageView;
import com.norsavik.kseller.view.ViewpagerIndicator;

public class MessageFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private MessageFragment target;

  /**
   * Each numbered field keeps one view that has a listener, so unbind can remove it later.
   */
  private View view2131296775;

  private View view2131297065;

  private View view2131296776;

  private View view2131296778;

  private View view2131296777;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    target.btnOpen = Utils.findRequiredViewAsType(source, R.id.tab_message_btn_open, "field 'btnOpen'", Button.class);
    target.unOpenCount = Utils.findRequiredViewAsType(source, R.id.unopen_tv_official_count, "field 'unOpenCount'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ViewpagerIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.unOpenContent = Utils.findRequiredViewAsType(source, R.id.unopen_content, "field 'unOpenContent'", LinearLayout.class);
    target.openContent = Utils.findRequiredViewAsType(source, R.id.open_content, "field 'openContent'", LinearLayout.class);
    target.privilegeIvHead = Utils.findRequiredViewAsType(source, R.id.privilege_iv_head, "field 'privilegeIvHead'", CircleImageView.class);
    target.privilegeTvCompanyName = Utils.findRequiredViewAsType(source, R.id.privilege_tv_company_name, "field 'privilegeTvCompanyName'", TextView.class);
    // The close-shop view is found once and serves as both the messageCloseShop field and the
    // click target. castView checks it against LinearLayout.
    view = Utils.findRequiredView(source, R.id.message_close_shop, "field 'messageCloseShop' and method 'onViewClicked'");
    target.messageCloseShop = Utils.castView(view, R.id.message_close_shop, "field 'messageCloseShop'", LinearLayout.class);
    view2131296775 = view;
    // DebouncingOnClickListener ignores repeat clicks made before the previous one has been
    // handled, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern for the call tab label, which is cast to TextView.
    view = Utils.findRequiredView(source, R.id.message_tv_call, "field 'messageTvCall' and method 'onViewClicked'");
    target.messageTvCall = Utils.castView(view, R.id.message_tv_call, "field 'messageTvCall'", TextView.class);
    view2131296776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_tv_order, "field 'messageTvOrder' and method 'onViewClicked'");
    target.messageTvOrder = Utils.castView(view, R.id.message_tv_order, "field 'messageTvOrder'", TextView.class);
    view2131296778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_tv_comment, "field 'messageTvComment' and method 'onViewClicked'");
    target.messageTvComment = Utils.castView(view, R.id.message_tv_comment, "field 'messageTvComment'", TextView.class);
    view2131296777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The official tab has no field; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.tab_message_official, "method 'onViewClicked'");
    view2131297065 = view;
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
    MessageFragment target = this.target;
    // A second unbind throws instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view hierarchy.
    target.btnOpen = null;
    target.unOpenCount = null;
    target.tv_num = null;
    target.indicator = null;
    target.viewpager = null;
    target.unOpenContent = null;
    target.openContent = null;
    target.privilegeIvHead = null;
    target.privilegeTvCompanyName = null;
    target.messageCloseShop = null;
    target.messageTvCall = null;
    target.messageTvOrder = null;
    target.messageTvComment = null;

    // Each listener holds the target fragment, so detaching it removes the view's reference to the
    // fragment.
    view2131296775.setOnClickListener(null);
    view2131296775 = null;
    view2131296776.setOnClickListener(null);
    view2131296776 = null;
    view2131296778.setOnClickListener(null);
    view2131296778 = null;
    view2131296777.setOnClickListener(null);
    view2131296777 = null;
    view2131297065.setOnClickListener(null);
    view2131297065 = null;
  }
}
