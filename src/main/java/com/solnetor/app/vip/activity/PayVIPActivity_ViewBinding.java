/*
 * Binds PayVIPActivity's money TextView through ButterKnife. The one-argument constructor looks
 * the view up under the activity's decor view. unbind clears the field and throws
 * IllegalStateException when it is called a second time.
 */
package com.solnetor.app.vip.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnetor.app.R;

public class PayVIPActivity_ViewBinding implements Unbinder {
  private PayVIPActivity target;

  @UiThread
  public PayVIPActivity_ViewBinding(PayVIPActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayVIPActivity_ViewBinding(PayVIPActivity target, View source) {
    this.target = target;

    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayVIPActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field, so a repeated unbind fails at the check above instead of
    // touching the activity.
    this.target = null;

    target.money = null;
  }
}
