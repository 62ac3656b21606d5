/*
 * Shows a web page inside the activity, with a back control and a progress bar. onCreate sets the
 * layout and the status-bar color through ImmersionBar, then turns on JavaScript in the WebView.
 * It attaches a progress listener that shows and fills the bar until loading reaches 100, and a
 * client that keeps followed links inside the same WebView. Only then does it load the address
 * from Path.shareParams(). onDestroy releases the ImmersionBar set up here.
 */
package com.solnetor.app.newshare;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.gyf.barlibrary.ImmersionBar;
import com.solnetor.app.R;
import com.solnetor.app.url.Path;

public class InviteFriendActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitefriend);
        ImmersionBar.with(this)
                .statusBarColor(R.color.them)
                .fitsSystemWindows(true)
                .init();
        findViewById(R.id.backarea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final WebView webView = (WebView) findViewById(R.id.web);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        WebSettings settings = webView.getSettings();
        // With no settings, the clients are never attached and no page is loaded.
        if (settings == null) return;
        settings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //newProgress：0-100
                if (newProgress == 100) {
                    // At 100 the bar is hidden; any lower value, e.g. 40, shows it filled to 40 of
                    // its range.
                    progressBar.setVisibility(View.GONE);
                } else {
                    // 显示进度加载进度
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在当前 WebView 中打开链接
                view.loadUrl(url);
                // Returning true after loading the url here stops the system from handing the link
                // to another app.
                return true;
            }
        });
        webView.loadUrl(Path.shareParams());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
