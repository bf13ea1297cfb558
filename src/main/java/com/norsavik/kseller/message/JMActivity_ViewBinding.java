/*
 * ButterKnife binding for JMActivity. The constructor looks up iv_back and jmListview in the given
 * view, which by default is the window's decor view, stores them in the activity's fields, and
 * routes debounced clicks on iv_back to onViewClicked. unbind clears those fields and the click
 * listener, and throws if it is called a second time.
 */
package com.norsavik.kseller.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsavik.kseller.R;

public class JMActivity_ViewBinding implements Unbinder {
  private JMActivity target;

  private View view2131296615;

  @UiThread
  public JMActivity_ViewBinding(JMActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JMActivity_ViewBinding(final JMActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Keeps the clicked view so that unbind can detach its listener after the activity fields are
    // cleared.
    view2131296615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.jmListview = Utils.findRequiredViewAsType(source, R.id.jmListview, "field 'jmListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JMActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.jmListview = null;

    view2131296615.setOnClickListener(null);
    view2131296615 = null;
  }
}
