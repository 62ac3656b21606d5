/*
 * Binds TiXianActivity's annotated view fields when ButterKnife.bind(this) runs. The constructor
 * looks up each id under the given root view and assigns the result to the activity's
 * package-visible field. unbind() later clears every field and drops the activity reference. The
 * field names in the strings are used only in error messages.
 */
package com.solnetor.app.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnetor.app.R;
import com.solnetor.app.widget.MyGridView;

public class TiXianActivity_ViewBinding implements Unbinder {
  private TiXianActivity target;

  @UiThread
  public TiXianActivity_ViewBinding(TiXianActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's content are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TiXianActivity_ViewBinding(TiXianActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class, so
    // a layout change fails here at bind time rather than later.
    target.tvTiRecord = Utils.findRequiredViewAsType(source, R.id.tv_ti_record, "field 'tvTiRecord'", TextView.class);
    target.topBack = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'topBack'", ImageButton.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.ivCommit = Utils.findRequiredViewAsType(source, R.id.iv_commit, "field 'ivCommit'", ImageView.class);
    target.etZfb = Utils.findRequiredViewAsType(source, R.id.et_zfb, "field 'etZfb'", EditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    target.alipay = Utils.findRequiredViewAsType(source, R.id.alipay, "field 'alipay'", RadioButton.class);
    target.wx = Utils.findRequiredViewAsType(source, R.id.wx, "field 'wx'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    // Layout id bangding is bound to the field named bd.
    target.bd = Utils.findRequiredViewAsType(source, R.id.bangding, "field 'bd'", LinearLayout.class);
    target.tv_bd = Utils.findRequiredViewAsType(source, R.id.tv_bd, "field 'tv_bd'", TextView.class);
    target.ts = Utils.findRequiredViewAsType(source, R.id.ts, "field 'ts'", TextView.class);
    target.tvKf = Utils.findRequiredViewAsType(source, R.id.tv_kf, "field 'tvKf'", TextView.class);
    target.kfwx = Utils.findRequiredViewAsType(source, R.id.kfwx, "field 'kfwx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TiXianActivity target = this.target;
    // A second unbind call throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, which makes any repeat call fail at
    // the check above.
    this.target = null;

    target.tvTiRecord = null;
    target.topBack = null;
    target.topTitle = null;
    target.tvMoney = null;
    target.ivCommit = null;
    target.etZfb = null;
    target.gridView = null;
    target.alipay = null;
    target.wx = null;
    target.rg = null;
    target.bd = null;
    target.tv_bd = null;
    target.ts = null;
    target.tvKf = null;
    target.kfwx = null;
  }
}
