/*
 * ButterKnife view binding for ShopVipActivity. It looks up each required view by id, assigns it
 * to the matching activity field, and connects a debounced click on the top back view to
 * onViewClicked. unbind reverses this once by nulling the fields and removing the listener.
 */
package com.solnetor.app.vip.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solnetor.app.R;
import com.solnetor.app.widget.MyGridView;

public class ShopVipActivity_ViewBinding implements Unbinder {
  private ShopVipActivity target;

  /**
   * Held so unbind can remove the click listener from the back view.
   */
  private View view2131296715;

  @UiThread
  public ShopVipActivity_ViewBinding(ShopVipActivity target) {
    // Uses the activity's window decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopVipActivity_ViewBinding(final ShopVipActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of another class throws, and the string
    // names the field in the message.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.lvShop = Utils.findRequiredViewAsType(source, R.id.lv_shop, "field 'lvShop'", MyGridView.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", ImageView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.ptZm = Utils.findRequiredViewAsType(source, R.id.pt_zm, "field 'ptZm'", TextView.class);
    target.vipZm = Utils.findRequiredViewAsType(source, R.id.vip_zm, "field 'vipZm'", TextView.class);
    target.ptZj = Utils.findRequiredViewAsType(source, R.id.pt_zj, "field 'ptZj'", TextView.class);
    target.vipZj = Utils.findRequiredViewAsType(source, R.id.vip_zj, "field 'vipZj'", TextView.class);
    target.ptJj = Utils.findRequiredViewAsType(source, R.id.pt_jj, "field 'ptJj'", TextView.class);
    target.vipJj = Utils.findRequiredViewAsType(source, R.id.vip_jj, "field 'vipJj'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.top_back, "method 'onViewClicked'");
    view2131296715 = view;
    // Debouncing ignores a click that arrives before the main thread has handled the previous one,
    // so a fast double tap does not call finish twice.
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
    ShopVipActivity target = this.target;
    // Throws on a second call, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.lvShop = null;
    target.nodata = null;
    target.refresh = null;
    target.ptZm = null;
    target.vipZm = null;
    target.ptZj = null;
    target.vipZj = null;
    target.ptJj = null;
    target.vipJj = null;
    target.ivVip = null;

    // Clearing the listener drops the anonymous listener, which holds a reference to the activity.
    view2131296715.setOnClickListener(null);
    view2131296715 = null;
  }
}
