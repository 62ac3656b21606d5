/*
 * Connects SearchActivity's view fields to views found by id under a source view, and routes
 * clicks on iv_close and go to onViewClicked. The constructor fills every field. unbind nulls them
 * all again, removes the two click listeners, and can succeed only once.
 */
package com.solnetor.app.videoshare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solnetor.app.R;
import com.solnetor.app.widget.LineEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A second unbind finds the null and throws.
   */
  private SearchActivity target;

  /**
   * The two click-bound views are kept so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View ivCloseView;
  private View goView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // With only an activity, lookups start from its window's decor view, so setContentView has to
    // run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if source lacks the id. castView fails if
    // the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so rapid taps
    // on close or go reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Fields without a click binding are found and type-checked in a single call.
    target.etCoin = Utils.findRequiredViewAsType(source, R.id.et_coin, "field 'etCoin'", LineEditText.class);
    view = Utils.findRequiredView(source, R.id.go, "field 'go' and method 'onViewClicked'");
    target.go = Utils.castView(view, R.id.go, "field 'go'", ImageView.class);
    goView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.recycler1 = Utils.findRequiredViewAsType(source, R.id.recycler1, "field 'recycler1'", RecyclerView.class);
    target.srl1 = Utils.findRequiredViewAsType(source, R.id.srl1, "field 'srl1'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.etCoin = null;
    target.go = null;
    target.idFlowlayout = null;
    target.recycler = null;
    target.ll = null;
    target.ll1 = null;
    target.srl = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rg = null;
    target.recycler1 = null;
    target.srl1 = null;

    // Removing the listeners drops their captured reference to the activity, along with the view
    // references held here.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    goView.setOnClickListener(null);
    goView = null;
  }
}
