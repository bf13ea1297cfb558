/*
 * ButterKnife view binding for ShopInfoEditActivity. It finds each annotated view by id in the
 * given root and casts it into the activity's field. It also attaches debounced click listeners to
 * the back arrow and the confirm view that call onViewClicked. unbind reverses this by nulling the
 * fields and detaching both listeners.
 */
package com.norsavik.kseller.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsavik.kseller.R;
import com.norsavik.kseller.view.ClearEditText;

public class ShopInfoEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, where a null value means the bindings were already released.
   */
  private ShopInfoEditActivity target;

  /**
   * Kept so that unbind can remove the click listeners it set.
   */
  private View ivBackView;
  private View tvConfirmView;

  @UiThread
  public ShopInfoEditActivity_ViewBinding(ShopInfoEditActivity target) {
    // The activity form binds against the window's decor view, which contains the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopInfoEditActivity_ViewBinding(final ShopInfoEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etShop = Utils.findRequiredViewAsType(source, R.id.et_shop, "field 'etShop'", ClearEditText.class);
    target.etShopNumber = Utils.findRequiredViewAsType(source, R.id.et_shop_number, "field 'etShopNumber'", ClearEditText.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.pbConfirm = Utils.findRequiredViewAsType(source, R.id.pb_confirm, "field 'pbConfirm'", ProgressBar.class);
    target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gvMapIcon = Utils.findRequiredViewAsType(source, R.id.gv_map_icon, "field 'gvMapIcon'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopInfoEditActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etShop = null;
    target.etShopNumber = null;
    target.rg = null;
    target.pbConfirm = null;
    target.tvShop = null;
    target.tvConfirm = null;
    target.gvMapIcon = null;

    // Detaching the listeners drops their references to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
