/*
 * Connects clicks on the wx_login view to WXLoginActivity.onViewClicked through a debouncing
 * listener, and unbind detaches that listener and drops the activity reference.
 */
package com.solnetor.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WXLoginActivity_ViewBinding implements Unbinder {
  private WXLoginActivity target;

  private View view2131296852;

  @UiThread
  public WXLoginActivity_ViewBinding(WXLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXLoginActivity_ViewBinding(final WXLoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.wx_login, "method 'onViewClicked'");
    view2131296852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind fails because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view2131296852.setOnClickListener(null);
    view2131296852 = null;
  }
}
