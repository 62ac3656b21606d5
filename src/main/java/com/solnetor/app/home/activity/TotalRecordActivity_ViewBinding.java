/*
 * Connects TotalRecordActivity's title, list and refresh layout fields to views under a root view.
 * Back-view clicks go to the activity's onViewClicked, which finishes the screen. The back view is
 * stored so unbind can take off its listener and clear the activity's fields; unbind is allowed
 * once only.
 */
package com.solnetor.app.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solnetor.app.R;

public class TotalRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings were already released.
   */
  private TotalRecordActivity target;

  private View topBackView;

  @UiThread
  public TotalRecordActivity_ViewBinding(TotalRecordActivity target) {
    // Looks up views under the decor view, which needs the layout already set with setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TotalRecordActivity_ViewBinding(final TotalRecordActivity target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    // Lookup fails if the layout has no top_back view, rather than skipping the click binding.
    view = Utils.findRequiredView(source, R.id.top_back, "method 'onViewClicked'");
    topBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TotalRecordActivity target = this.target;
    // A repeated unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.recycler = null;
    target.srl = null;

    // Detaching the listener releases its hold on the activity.
    topBackView.setOnClickListener(null);
    topBackView = null;
  }
}
