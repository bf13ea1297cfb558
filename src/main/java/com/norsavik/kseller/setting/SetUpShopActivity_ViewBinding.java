/*
 * Connects SetUpShopActivity's shop form to the activity's fields. Each clickable row is looked up
 * as a required view, cast into its activity field, remembered in a private field here, and given
 * a debouncing listener that forwards to the activity's single onViewClicked. Display-only views,
 * such as the company picture, the text values, the progress bar, the map image and the root
 * layout, are only looked up by type. unbind first clears every activity field and then detaches
 * the listeners through the privately kept references. Lookups stop at the first missing or
 * mistyped view, and the exception describes that view.
 */
package com.norsavik.kseller.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsavik.kseller.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norsavik.kseller.view.CircleImageView;

/**
 * Binds the shop form's views onto SetUpShopActivity and routes taps on its rows and back arrow to
 * onViewClicked.
 */
public class SetUpShopActivity_ViewBinding implements Unbinder {
  /**
   * target is non-null from the constructor until unbind, and null afterwards marks the bindings
   * as cleared.
   */
  private SetUpShopActivity target;

  /**
   * The clickable views are held here as well as in the activity, because unbind nulls the
   * activity's fields before it removes the listeners.
   */
  private View setupShopIvBackView;

  private View llSetupShopPicView;

  private View llClassView;

  private View llTitleView;

  private View llDiscView;

  private View llPhoneView;

  private View llDispView;

  private View llFreeView;

  private View llAddressView;

  private View ll_sightView;

  private View llMapImgView;

  private View ll_shop_slideView;

  private View ll_product_manageView;

  @UiThread
  public SetUpShopActivity_ViewBinding(SetUpShopActivity target) {
    // The lookup root is the window's decor view, so setContentView must have run before this
    // constructor, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetUpShopActivity_ViewBinding(final SetUpShopActivity target, View source) {
    this.target = target;

    View view;
    // Every clickable row below repeats these steps: a required lookup that throws with this
    // description if the id is absent, a typed cast into the activity field, and a listener
    // calling the same onViewClicked, which must tell the rows apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.setup_shop_iv_back, "field 'setupShopIvBack' and method 'onViewClicked'");
    target.setupShopIvBack = Utils.castView(view, R.id.setup_shop_iv_back, "field 'setupShopIvBack'", ImageView.class);
    setupShopIvBackView = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so a quick double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call and sets no listener, so
    // taps on the company picture are not routed by this binding.
    target.setupShopIvCompany = Utils.findRequiredViewAsType(source, R.id.setup_shop_iv_company, "field 'setupShopIvCompany'", CircleImageView.class);
    // The picture row, not the picture itself, carries the click listener.
    view = Utils.findRequiredView(source, R.id.ll_setup_shop_pic, "field 'llSetupShopPic' and method 'onViewClicked'");
    target.llSetupShopPic = Utils.castView(view, R.id.ll_setup_shop_pic, "field 'llSetupShopPic'", LinearLayout.class);
    llSetupShopPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_class, "field 'llClass' and method 'onViewClicked'");
    target.llClass = Utils.castView(view, R.id.ll_class, "field 'llClass'", LinearLayout.class);
    llClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_title, "field 'llTitle' and method 'onViewClicked'");
    target.llTitle = Utils.castView(view, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    llTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_disc, "field 'llDisc' and method 'onViewClicked'");
    target.llDisc = Utils.castView(view, R.id.ll_disc, "field 'llDisc'", LinearLayout.class);
    llDiscView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onViewClicked'");
    target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    llPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_disp, "field 'llDisp' and method 'onViewClicked'");
    target.llDisp = Utils.castView(view, R.id.ll_disp, "field 'llDisp'", LinearLayout.class);
    llDispView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_free, "field 'llFree' and method 'onViewClicked'");
    target.llFree = Utils.castView(view, R.id.ll_free, "field 'llFree'", LinearLayout.class);
    llFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The et_ ids are cast to TextView; an EditText in the layout also passes because EditText
    // extends TextView.
    target.tvShopClassify = Utils.findRequiredViewAsType(source, R.id.et_shop_classify, "field 'tvShopClassify'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.et_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopDescribe = Utils.findRequiredViewAsType(source, R.id.et_shop_describe, "field 'tvShopDescribe'", TextView.class);
    // Unlike the other text values, the address uses a tv_ id; the field names differ from the id
    // names throughout, so the id is what ties each field to the layout.
    target.tvShopAddr = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvShopAddr'", TextView.class);
    target.tvShopCall = Utils.findRequiredViewAsType(source, R.id.et_shop_call, "field 'tvShopCall'", TextView.class);
    target.tvShopDispatch = Utils.findRequiredViewAsType(source, R.id.et_shop_dispatch, "field 'tvShopDispatch'", TextView.class);
    target.tvShopFree = Utils.findRequiredViewAsType(source, R.id.et_shop_free, "field 'tvShopFree'", TextView.class);
    // The progress bar is only looked up; nothing in this binding changes its visibility.
    target.shopinfoPbConfirm = Utils.findRequiredViewAsType(source, R.id.pb_confirm, "field 'shopinfoPbConfirm'", ProgressBar.class);
    // The sight row and the two rows at the end use underscore field names in the activity; the
    // description strings repeat those names exactly.
    view = Utils.findRequiredView(source, R.id.ll_sight, "field 'll_sight' and method 'onViewClicked'");
    target.ll_sight = Utils.castView(view, R.id.ll_sight, "field 'll_sight'", LinearLayout.class);
    ll_sightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivMap must be a SimpleDraweeView in the layout; castView turns any other class into an
    // IllegalStateException naming 'ivMap'.
    target.ivMap = Utils.findRequiredViewAsType(source, R.id.iv_map, "field 'ivMap'", SimpleDraweeView.class);
    // The root layout is bound without a listener, which gives the activity a handle on the whole
    // form.
    target.setUpRoot = Utils.findRequiredViewAsType(source, R.id.set_up_root, "field 'setUpRoot'", LinearLayout.class);
    // The map image row is clickable, while the SimpleDraweeView inside it is display-only.
    view = Utils.findRequiredView(source, R.id.ll_map_img, "field 'llMapImg' and method 'onViewClicked'");
    target.llMapImg = Utils.castView(view, R.id.ll_map_img, "field 'llMapImg'", LinearLayout.class);
    llMapImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The slide row uses the same onViewClicked handler as every other row.
    view = Utils.findRequiredView(source, R.id.ll_shop_slide, "field 'll_shop_slide' and method 'onViewClicked'");
    target.ll_shop_slide = Utils.castView(view, R.id.ll_shop_slide, "field 'll_shop_slide'", LinearLayout.class);
    ll_shop_slideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The product row is the last clickable view bound, and unbind detaches it last.
    view = Utils.findRequiredView(source, R.id.ll_product_manage, "field 'll_product_manage' and method 'onViewClicked'");
    target.ll_product_manage = Utils.castView(view, R.id.ll_product_manage, "field 'll_product_manage'", LinearLayout.class);
    ll_product_manageView = view;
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
    SetUpShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any field is touched, so a repeated call fails at the check above
    // even if this call stops partway.
    this.target = null;

    // After this block the activity's view fields read null, so any activity code that runs after
    // unbind must not use them.
    target.setupShopIvBack = null;
    target.setupShopIvCompany = null;
    target.llSetupShopPic = null;
    target.llClass = null;
    target.llTitle = null;
    target.llDisc = null;
    target.llPhone = null;
    target.llDisp = null;
    target.llFree = null;
    target.llAddress = null;
    target.tvShopClassify = null;
    target.tvShopName = null;
    target.tvShopDescribe = null;
    target.tvShopAddr = null;
    target.tvShopCall = null;
    target.tvShopDispatch = null;
    target.tvShopFree = null;
    target.shopinfoPbConfirm = null;
    target.ll_sight = null;
    target.ivMap = null;
    target.setUpRoot = null;
    target.llMapImg = null;
    target.ll_shop_slide = null;
    target.ll_product_manage = null;

    // Each listener is an anonymous class holding the final target, so clearing them drops the
    // views' last reference to the activity through this binding.
    setupShopIvBackView.setOnClickListener(null);
    setupShopIvBackView = null;
    llSetupShopPicView.setOnClickListener(null);
    llSetupShopPicView = null;
    llClassView.setOnClickListener(null);
    llClassView = null;
    llTitleView.setOnClickListener(null);
    llTitleView = null;
    llDiscView.setOnClickListener(null);
    llDiscView = null;
    llPhoneView.setOnClickListener(null);
    llPhoneView = null;
    llDispView.setOnClickListener(null);
    llDispView = null;
    llFreeView.setOnClickListener(null);
    llFreeView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    ll_sightView.setOnClickListener(null);
    ll_sightView = null;
    llMapImgView.setOnClickListener(null);
    llMapImgView = null;
    ll_shop_slideView.setOnClickListener(null);
    ll_shop_slideView = null;
    ll_product_manageView.setOnClickListener(null);
    ll_product_manageView = null;
  }
}
