/*
 * A WebView whose horizontal scroll offset is reset to 0 after every scroll change, so only
 * vertical scrolling has an effect. All constructors pass straight through to WebView.
 */
package com.solnetor.app.widget;

import android.annotation.TargetApi;
import android.os.Build;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class NoScrollWebView extends WebView {

    public NoScrollWebView(Context context) {
        super(context);
    }

    public NoScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument WebView constructor with defStyleRes exists only from Lollipop on.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NoScrollWebView(Context context, AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public NoScrollWebView(Context context, AttributeSet attrs, int defStyleAttr,
                           boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    //水平方向保持在0，只保留垂直滚动位置
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs after the base handling. Keeps the new vertical offset t and forces x back to 0.
        scrollTo(0, t);
    }

}
