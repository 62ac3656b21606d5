/*
 * Connects the five fields of ApprenticeAdapter.ViewHolder to the views of one inflated row, and
 * later lets go of them. The constructor looks up each id in the source view and assigns the
 * result straight into the holder's package-private fields. unbind drops those references and its
 * own pointer to the holder, so it can run only once.
 */
package com.solnetor.app.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnetor.app.R;

public class ApprenticeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApprenticeAdapter.ViewHolder target;

  @UiThread
  public ApprenticeAdapter$ViewHolder_ViewBinding(ApprenticeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the row has no view with that id or the view
    // is not a TextView, so a broken layout fails when the row is bound.
    target.xuhao = Utils.findRequiredViewAsType(source, R.id.xuhao, "field 'xuhao'", TextView.class);
    target.nicknam = Utils.findRequiredViewAsType(source, R.id.nicknam, "field 'nicknam'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    // This field is a plain View, so only its presence is checked, not its type.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprenticeAdapter.ViewHolder target = this.target;
    // Nulling this.target before the fields makes a second call fail here, instead of clearing a
    // holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xuhao = null;
    target.nicknam = null;
    target.status = null;
    target.money = null;
    target.view = null;
  }
}
