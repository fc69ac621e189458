/*
 * Loads the "url" extra into one WebView with JavaScript enabled; the back button finishes the
 * screen.
 */
package com.pridezo.club;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melbeno.sociax.unit.Anim;

/**
 * 应用内浏览器: shows the page of the "url" extra; links open in the same view.
 */
public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web_view);
		findViewById(R.id.grid_left_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Anim.exit(WebViewActivity.this);
			}
		});
		WebView webView = (WebView) findViewById(R.id.wv_web);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps clicked links inside this view instead of handing them to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		// With no extra, nothing is loaded and the view stays blank.
		if (url != null) {
			webView.loadUrl(url);
		}
	}
}
