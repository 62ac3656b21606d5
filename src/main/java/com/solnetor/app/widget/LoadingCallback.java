/*
 * A LoadSir loading state whose view is the status_loading layout.
 */
package com.solnetor.app.widget;

import com.kingja.loadsir.callback.Callback;
import com.solnetor.app.R;

public class LoadingCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.status_loading;

    }
}
