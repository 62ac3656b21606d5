/*
 * Binds TiXianRecordActivity's title text, record list and refresh layout fields to views found
 * under a root view, and routes clicks on the back view to the activity's onViewClicked. The
 * constructor fills the fields and keeps the back view so unbind can detach its listener later.
 * unbind may run once only; afterwards the activity's bound fields are null.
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

public class TiXianRecordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private TiXianRecordActivity target;

  private View topBackView;

  @UiThread
  public TiXianRecordActivity_ViewBinding(TiXianRecordActivity target) {
    // Searches the window's decor view, so the activity must have inflated its layout with
    // setContentView before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TiXianRecordActivity_ViewBinding(final TiXianRecordActivity target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.top_back, "method 'onViewClicked'");
    topBackView = view;
    // The anonymous listener holds the activity until unbind removes it from the back view.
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
    TiXianRecordActivity target = this.target;
    // A second unbind call fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.recycler = null;
    target.srl = null;

    topBackView.setOnClickListener(null);
    topBackView = null;
  }
}
