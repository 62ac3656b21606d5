/*
 * Attaches the views of the popup_code layout to CodePopupWindow's fields and detaches them again;
 * ButterKnife.bind(this, contentView) in CodePopupWindow reaches this class. Each lookup is
 * required: a missing id or a view of another type makes findRequiredViewAsType throw, with the
 * field name in the message.
 */
package com.solnetor.app.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnetor.app.R;

/**
 * 推广弹窗
 */
public class CodePopupWindow_ViewBinding implements Unbinder {
    private CodePopupWindow target;

    @UiThread
    public CodePopupWindow_ViewBinding(CodePopupWindow target, View source) {
        this.target = target;

        target.popClose = Utils.findRequiredViewAsType(source, R.id.pop_close, "field 'popClose'", ImageView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvNc = Utils.findRequiredViewAsType(source, R.id.tv_nc, "field 'tvNc'", TextView.class);
        target.userid = Utils.findRequiredViewAsType(source, R.id.userid, "field 'userid'", TextView.class);
        target.ivEwm = Utils.findRequiredViewAsType(source, R.id.iv_ewm, "field 'ivEwm'", ImageView.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CodePopupWindow target = this.target;
        // unbind works once; a second call finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields are nulled, so this binding keeps no reference
        // to the popup.
        this.target = null;

        target.popClose = null;
        target.ivHead = null;
        target.tvNc = null;
        target.userid = null;
        target.ivEwm = null;
        target.tvText = null;
    }
}
