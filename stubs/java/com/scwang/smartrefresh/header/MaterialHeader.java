// Stand-in for SmartRefreshHeader's MaterialHeader (com.scwang.smartrefresh.header): a spinning
// circle shown above the content while it is pulled down and while it refreshes.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends ProgressBar implements RefreshHeader {

    public MaterialHeader(Context context) {
        super(context);
        setIndeterminate(true);
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(boolean working) {
        // The circle spins for as long as it shows.
    }
}
