/*
 * ButterKnife view binding for OpenVipGoodActivity. The constructor looks up each required view by
 * id, assigns it to the activity's fields, and attaches debounced click listeners to the back area
 * and pay views, both forwarding to onViewClicked. unbind clears those fields and listeners, and
 * it can succeed only once.
 */
package com.solnetor.app.vip.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnetor.app.R;

public class OpenVipGoodActivity_ViewBinding implements Unbinder {
  private OpenVipGoodActivity target;

  /**
   * Kept so unbind can detach the click listener from the back area view.
   */
  private View view2131296303;

  /**
   * Kept so unbind can detach the click listener from the pay view.
   */
  private View view2131296789;

  @UiThread
  public OpenVipGoodActivity_ViewBinding(OpenVipGoodActivity target) {
    // Binding from the activity alone uses its window decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenVipGoodActivity_ViewBinding(final OpenVipGoodActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of another class. The
    // string names the field in that error.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.web = Utils.findRequiredViewAsType(source, R.id.webView, "field 'web'", WebView.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.grid, "field 'gv'", GridView.class);
    view = Utils.findRequiredView(source, R.id.backarea, "method 'onViewClicked'");
    view2131296303 = view;
    // Debouncing ignores a click that arrives before the main thread has handled the previous one,
    // so a double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onViewClicked'");
    view2131296789 = view;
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
    OpenVipGoodActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.img = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.web = null;
    target.gv = null;

    view2131296303.setOnClickListener(null);
    view2131296303 = null;
    view2131296789.setOnClickListener(null);
    view2131296789 = null;
  }
}
