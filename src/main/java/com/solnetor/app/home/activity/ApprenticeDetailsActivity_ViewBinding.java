/*
 * Fills ApprenticeDetailsActivity's seven view fields from its layout and sends taps on top_back
 * to onViewClicked. unbind nulls those fields and removes the listener.
 */
package com.solnetor.app.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solnetor.app.R;

/**
 * Butter Knife binding for ApprenticeDetailsActivity. The constructor assigns the fields and wires
 * the back button. unbind may be called only once.
 */
public class ApprenticeDetailsActivity_ViewBinding implements Unbinder {
  private ApprenticeDetailsActivity target;

  private View topBackView;

  @UiThread
  public ApprenticeDetailsActivity_ViewBinding(ApprenticeDetailsActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApprenticeDetailsActivity_ViewBinding(final ApprenticeDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type. The
    // quoted string names the field in that error.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvEffective = Utils.findRequiredViewAsType(source, R.id.tv_effective, "field 'tvEffective'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", ImageView.class);
    // The top_back view is kept in a field so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.top_back, "method 'onViewClicked'");
    topBackView = view;
    // Butter Knife's debouncing listener ignores further taps until the first one has been
    // handled, so one quick double tap calls onViewClicked once.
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
    ApprenticeDetailsActivity target = this.target;
    // A second unbind throws instead of failing silently, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.tvTotal = null;
    target.tvEffective = null;
    target.recycler = null;
    target.srl = null;
    target.tablayout = null;
    target.noData = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    topBackView.setOnClickListener(null);
    topBackView = null;
  }
}
