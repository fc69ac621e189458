package com.melbeno.sociax.android;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pridezo.club.R;
import com.melbeno.sociax.component.CustomTitle;

/**
 * An in-app web page: the "url" extra, under the "title" extra.
 */
public class SociaxWebView extends ThinksnsAbscractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());
		if (getIntentData().getString("title") != null) {
			((TextView) findViewById(R.id.grid_title_name)).setText(getIntentData().getString("title"));
		}
		WebView webView = (WebView) findViewById(R.id.sociax_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		String url = getIntentData().getString("url");
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.sociax_web;
	}

	@Override
	public String getTitleCenter() {
		return null;
	}

	@Override
	protected CustomTitle setCustomTitle() {
		return null;
	}
}
