/*
 * Fills VideoClassFragment's tab strip and pager from its inflated layout on creation and sets
 * both back to null in unbind.
 */
package com.solnetor.app.videoshare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnetor.app.R;
import com.solnetor.app.widget.tablayout.TabLayout;

/**
 * Binds and clears the tab strip and pager of VideoClassFragment.
 */
public class VideoClassFragment_ViewBinding implements Unbinder {
  private VideoClassFragment target;

  @UiThread
  public VideoClassFragment_ViewBinding(VideoClassFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or holds another view type, putting the
    // quoted field text in the message.
    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoClassFragment target = this.target;
    // Because target is cleared first, a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.table = null;
    target.vp = null;
  }
}
