/*
 * Shows the page from the intent's "url" extra in an in-app WebView with JavaScript on and file
 * access off, titled by the integer "type" extra, with a progress bar that follows loading. Only
 * http and https addresses are loaded, whether they come from the intent or from links tapped in
 * the page.
 */
package com.solnetor.app.newshare;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solnetor.app.R;

public class Webview extends Activity {
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		WebView webView = (WebView) findViewById(R.id.web);
		TextView title = (TextView) findViewById(R.id.web_title);
		// A missing extra reads as 0, and 0 or any value other than 1, 2 or 3 leaves the title as
		// the layout sets it.
		int type = getIntent().getIntExtra("type", 0);
		if (type == 1) {
			title.setText("广告");
		} else if (type == 2) {
			title.setText("幸运大转盘");
		} else if (type == 3) {
			title.setText("赚钱攻略");
		}
		findViewById(R.id.backarea).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
		WebSettings settings = webView.getSettings();
		// Returning here leaves the page blank, because no clients are set and no URL is loaded.
		if (settings == null) {
			return;
		}
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(false);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);//加载完网页进度条消失
				} else {
					progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
					progressBar.setProgress(newProgress);//设置进度值
				}
			}
		});

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (isWebUrl(url)) {
					view.loadUrl(url);
				}
				// Returning true on every link keeps the WebView from navigating by itself, so a
				// tapped link whose scheme is not http or https does nothing.
				return true;
			}
		});
		String url = getIntent().getStringExtra("url");
		if (isWebUrl(url)) {
			webView.loadUrl(url);
		}
	}

	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}
}
