/*
 * Connects TodayRecordActivity's title, list and refresh layout fields to views under a root view.
 * It forwards back-view clicks to the activity's onViewClicked, which closes the screen. The back
 * view is kept so that unbind, which may run only once, can remove the listener and null the
 * activity's fields.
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

public class TodayRecordActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private TodayRecordActivity target;

  private View topBackView;

  @UiThread
  public TodayRecordActivity_ViewBinding(TodayRecordActivity target) {
    // Uses the decor view as the search root, so setContentView has to have inflated the layout
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TodayRecordActivity_ViewBinding(final TodayRecordActivity target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    // A missing top_back view makes this lookup fail instead of leaving the click unbound.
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
    TodayRecordActivity target = this.target;
    // Calling unbind twice is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.recycler = null;
    target.srl = null;

    // Removing the listener drops its reference to the activity.
    topBackView.setOnClickListener(null);
    topBackView = null;
  }
}
