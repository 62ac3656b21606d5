/*
 * Supplies the status_error layout as the view LoadSir shows for the error state.
 */
package com.solnetor.app.widget;

import com.kingja.loadsir.callback.Callback;
import com.solnetor.app.R;

public class ErrorCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.status_error;
    }
}
