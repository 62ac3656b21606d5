/*
 * Connects the four TextView fields of ApprenticeExplainAdapter.ViewHolder to the views of one
 * inflated row, and releases them again. The constructor assigns each view found by id into the
 * holder. unbind nulls those fields and its own holder reference, so it works once only.
 */
package com.solnetor.app.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnetor.app.R;

public class ApprenticeExplainAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApprenticeExplainAdapter.ViewHolder target;

  @UiThread
  public ApprenticeExplainAdapter$ViewHolder_ViewBinding(ApprenticeExplainAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", TextView.class);
    // The id is effective_num but the field is effectiveNum; the quoted name is only used in the
    // error thrown when the view is missing or of the wrong type.
    target.effectiveNum = Utils.findRequiredViewAsType(source, R.id.effective_num, "field 'effectiveNum'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.bonus = Utils.findRequiredViewAsType(source, R.id.bonus, "field 'bonus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprenticeExplainAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.level = null;
    target.effectiveNum = null;
    target.title = null;
    target.bonus = null;
  }
}
