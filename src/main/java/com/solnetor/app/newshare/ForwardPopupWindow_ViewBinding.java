/*
 * Finds the TagFlowLayout with id id_flowlayout inside the popup's content view and stores it on
 * ForwardPopupWindow.idFlowlayout, throwing if the id is absent. unbind sets that field to null,
 * and a second unbind call throws.
 */
package com.solnetor.app.newshare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnetor.app.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ForwardPopupWindow_ViewBinding implements Unbinder {
  private ForwardPopupWindow target;

  @UiThread
  public ForwardPopupWindow_ViewBinding(ForwardPopupWindow target, View source) {
    this.target = target;

    target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForwardPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idFlowlayout = null;
  }
}
