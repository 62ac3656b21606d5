/*
 * A ButterKnife binder that looks up allprice, recycler and go by id in the inflated view and
 * assigns them to the MainPop fields. unbind nulls those fields and the target.
 */
package com.solnetor.app.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnetor.app.R;

public class MainPop_ViewBinding implements Unbinder {
  private MainPop target;

  @UiThread
  public MainPop_ViewBinding(MainPop target, View source) {
    this.target = target;

    // A required lookup, so a missing id or a view of the wrong type fails here instead of later.
    target.allprice = Utils.findRequiredViewAsType(source, R.id.allprice, "field 'allprice'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.go = Utils.findRequiredViewAsType(source, R.id.go, "field 'go'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainPop target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allprice = null;
    target.recycler = null;
    target.go = null;
  }
}
