/*
 * Fills ApprenticeAwardActivity's six view fields from its layout and sends taps on top_back to
 * onViewClicked. unbind nulls those fields and removes the listener. Every lookup is required, so
 * a layout lacking any of these ids fails at bind time with an exception naming the field.
 */
package com.solnetor.app.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnetor.app.R;

public class ApprenticeAwardActivity_ViewBinding implements Unbinder {
  private ApprenticeAwardActivity target;

  private View topBackView;

  @UiThread
  public ApprenticeAwardActivity_ViewBinding(ApprenticeAwardActivity target) {
    // Searching the decor view requires the layout to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApprenticeAwardActivity_ViewBinding(final ApprenticeAwardActivity target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.dengji = Utils.findRequiredViewAsType(source, R.id.dengji, "field 'dengji'", TextView.class);
    target.youxiao = Utils.findRequiredViewAsType(source, R.id.youxiao, "field 'youxiao'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.top_back, "method 'onViewClicked'");
    topBackView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap calls finish once.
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
    ApprenticeAwardActivity target = this.target;
    // Rejects a second unbind, because the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.num = null;
    target.dengji = null;
    target.youxiao = null;
    target.recycler = null;
    target.noData = null;

    // Detaching the listener stops the view from calling back into the activity after unbinding.
    topBackView.setOnClickListener(null);
    topBackView = null;
  }
}
