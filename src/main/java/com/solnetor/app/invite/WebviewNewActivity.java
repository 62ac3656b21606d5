package com.solnetor.app.invite;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solnetor.app.R;

/**
 * Invitation page offered when the user declines to exit: shows the "url" extra (the invitation
 * picture) and answers MainActivity's request 111 with 112 (go and invite: InviteActivity) or 113
 * (keep earning: the home tab). Back answers nothing.
 */
public class WebviewNewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_new);
        WebView webView = (WebView) findViewById(R.id.web);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            webView.loadUrl(url);
        }
        findViewById(R.id.backarea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(112);
                finish();
            }
        });
        findViewById(R.id.tv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(113);
                finish();
            }
        });
    }
}
