/*
 * Shows the web page named by the "url" extra inside the app and sets RESULT_OK as soon as it is
 * created, so the screen that started it sees success however the user leaves.
 */
package com.melbeno.sociax.android.weibo;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pridezo.club.R;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;

/**
 * 领取优惠券: the award page of the event at "url"; coming back tells the event screen to reload.
 */
public class EventAwardActivity extends ThinksnsAbscractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());
		WebView webView = (WebView) findViewById(R.id.wv_award);
		// A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
		// browser.
		webView.setWebViewClient(new WebViewClient());
		String url = getIntentData().getString("url");
		// With no "url" extra the page stays blank.
		if (url != null) {
			webView.loadUrl(url);
		}
		// Set up front, so both the back key and the title's left button return RESULT_OK.
		setResult(RESULT_OK);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.event_award;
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
