/*
 * Connects AboutActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up each id, stores the TextViews into the activity and routes clicks on five
 * views to onViewClicked, and unbind reverses all of it. The View fields held here exist so that
 * unbind can detach those listeners later.
 */
package com.solnetor.app.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnetor.app.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View tvKfView;

  private View tvGwView;

  private View topBackView;

  private View kfwxView;

  private View gwView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the search root, so this works only after setContentView has
    // installed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // The findRequiredView variants throw when the id is missing from the layout; the string names
    // the binding in that error message.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_kf, "field 'tvKf' and method 'onViewClicked'");
    target.tvKf = Utils.castView(view, R.id.tv_kf, "field 'tvKf'", TextView.class);
    tvKfView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession. It passes the
    // clicked view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gw, "field 'tvGw' and method 'onViewClicked'");
    target.tvGw = Utils.castView(view, R.id.tv_gw, "field 'tvGw'", TextView.class);
    tvGwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_back, "method 'onViewClicked'");
    topBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kfwx, "method 'onViewClicked'");
    kfwxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gw, "method 'onViewClicked'");
    gwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second call is rejected, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references into the layout.
    target.topTitle = null;
    target.tvKf = null;
    target.tvGw = null;
    target.tvVersion = null;

    // Listeners are detached before the View references are dropped, so these views stop calling
    // back into the activity.
    tvKfView.setOnClickListener(null);
    tvKfView = null;
    tvGwView.setOnClickListener(null);
    tvGwView = null;
    topBackView.setOnClickListener(null);
    topBackView = null;
    kfwxView.setOnClickListener(null);
    kfwxView = null;
    gwView.setOnClickListener(null);
    gwView = null;
  }
}
