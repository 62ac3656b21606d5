/*
 * Binds InviteActivity's annotated view fields to the views in its layout and routes clicks on
 * four views to onViewClicked. The constructor looks each id up in the source view, checks its
 * type and assigns the field, keeping the four clickable views so their listeners can be removed
 * later. unbind clears every field and listener and may run only once per binding.
 */
package com.solnetor.app.invite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solnetor.app.R;

/**
 * Holds the target activity until unbind, plus the four views whose click listeners it owns.
 */
public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;

  private View viewInviteBtn;

  private View viewInviteWx;

  private View viewInviteEwm;

  private View viewInvitePyq;

  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteActivity_ViewBinding(final InviteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type, naming the field in the message.
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.invite1 = Utils.findRequiredViewAsType(source, R.id.invite_1, "field 'invite1'", RelativeLayout.class);
    target.invite2 = Utils.findRequiredViewAsType(source, R.id.invite_2, "field 'invite2'", RelativeLayout.class);
    target.ivEwm = Utils.findRequiredViewAsType(source, R.id.iv_ewm, "field 'ivEwm'", ImageView.class);
    target.llEwm = Utils.findRequiredViewAsType(source, R.id.ll_ewm, "field 'llEwm'", RelativeLayout.class);
    target.topBack = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'topBack'", ImageView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", ImageView.class);
    target.tvTdzs = Utils.findRequiredViewAsType(source, R.id.tv_tdzs, "field 'tvTdzs'", TextView.class);
    target.tvYxtd = Utils.findRequiredViewAsType(source, R.id.tv_yxtd, "field 'tvYxtd'", TextView.class);
    target.tvCs = Utils.findRequiredViewAsType(source, R.id.tv_cs, "field 'tvCs'", TextView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.recycler2 = Utils.findRequiredViewAsType(source, R.id.recycler2, "field 'recycler2'", RecyclerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", ImageView.class);
    target.regular = Utils.findRequiredViewAsType(source, R.id.regular, "field 'regular'", LinearLayout.class);
    // invite_btn is both a field and a click source, so it is found once, cast for the field and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.invite_btn, "field 'invite_btn' and method 'onViewClicked'");
    target.invite_btn = Utils.castView(view, R.id.invite_btn, "field 'invite_btn'", TextView.class);
    viewInviteBtn = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCashRegular = Utils.findRequiredViewAsType(source, R.id.tv_cash_regular, "field 'tvCashRegular'", TextView.class);
    // Views bound only for clicks are stored just so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.invite_wx, "method 'onViewClicked'");
    viewInviteWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_ewm, "method 'onViewClicked'");
    viewInviteEwm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_pyq, "method 'onViewClicked'");
    viewInvitePyq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteActivity target = this.target;
    // Clearing target first makes any second call to unbind throw here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb1 = null;
    target.rb2 = null;
    target.rg = null;
    target.tvMoney = null;
    target.invite1 = null;
    target.invite2 = null;
    target.ivEwm = null;
    target.llEwm = null;
    target.topBack = null;
    target.recycler = null;
    target.nodata = null;
    target.tvTdzs = null;
    target.tvYxtd = null;
    target.tvCs = null;
    target.srl = null;
    target.recycler2 = null;
    target.noData = null;
    target.regular = null;
    target.invite_btn = null;
    target.tvCashRegular = null;

    // Removing each listener releases its reference to the activity before the stored view is
    // dropped.
    viewInviteBtn.setOnClickListener(null);
    viewInviteBtn = null;
    viewInviteWx.setOnClickListener(null);
    viewInviteWx = null;
    viewInviteEwm.setOnClickListener(null);
    viewInviteEwm = null;
    viewInvitePyq.setOnClickListener(null);
    viewInvitePyq = null;
  }
}
