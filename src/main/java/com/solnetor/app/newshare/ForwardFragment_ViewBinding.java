/*
 * Wires a ForwardFragment's views to its fields and click handler, and later undoes that wiring.
 * The constructor looks up the tab layout, pager, plain view and image by id inside source and
 * stores each on the target. It also attaches a debouncing click listener to four views, all
 * forwarding to target.onViewClicked, so that method must tell them apart by the clicked view.
 * Each clickable view is kept in a field here so unbind can detach its listener, and unbind may
 * run only once.
 */
package com.solnetor.app.newshare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnetor.app.R;
import com.solnetor.app.widget.tablayout.TabLayout;

public class ForwardFragment_ViewBinding implements Unbinder {
  private ForwardFragment target;

  /**
   * Held only so unbind can clear this view's listener; the other three view fields serve the same
   * purpose for their ids.
   */
  private View view7d4;

  private View view798;

  private View viewd51;

  private View viewf62;

  @UiThread
  public ForwardFragment_ViewBinding(final ForwardFragment target, View source) {
    this.target = target;

    View view;
    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    // One lookup serves both the newfuli field and its click binding; findRequiredView throws if
    // the id is absent from source, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.newfuli, "field 'newfuli' and method 'onViewClicked'");
    target.newfuli = Utils.castView(view, R.id.newfuli, "field 'newfuli'", ImageView.class);
    view7d4 = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a rapid double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onViewClicked'");
    view798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tv, "method 'onViewClicked'");
    viewd51 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_limit, "method 'onViewClicked'");
    viewf62 = view;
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
    ForwardFragment target = this.target;
    // A second unbind call ends here with an exception, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.table = null;
    target.vp = null;
    target.view1 = null;
    target.newfuli = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners, which reference the target.
    view7d4.setOnClickListener(null);
    view7d4 = null;
    view798.setOnClickListener(null);
    view798 = null;
    viewd51.setOnClickListener(null);
    viewd51 = null;
    viewf62.setOnClickListener(null);
    viewf62 = null;
  }
}
