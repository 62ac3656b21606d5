/*
 * Binds ForWardItemFragment's refresh and lvShare fields to their views by id, and clears them
 * again on unbind.
 */
package com.solnetor.app.newshare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solnetor.app.R;

public class ForWardItemFragment_ViewBinding implements Unbinder {
  private ForWardItemFragment target;

  @UiThread
  public ForWardItemFragment_ViewBinding(ForWardItemFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so both
    // views must exist in the layout.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.lvShare = Utils.findRequiredViewAsType(source, R.id.lv_share, "field 'lvShare'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForWardItemFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.lvShare = null;
  }
}
