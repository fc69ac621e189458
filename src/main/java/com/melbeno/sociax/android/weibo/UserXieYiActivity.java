/*
 * Shows the user agreement: onCreate wires the back button and loads an HTML page bundled in the
 * app's assets into the WebView of the user_xieyi_phone layout.
 */
package com.melbeno.sociax.android.weibo;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.pridezo.club.R;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;

/**
 * 用户协议,这是一个普通的文本页面，没功能 故转载一个html页面
 * 
 */
public class UserXieYiActivity extends ThinksnsAbscractActivity {

	private WebView webView;
	private Button btnOkPass;
	private Button btnAlter;
	private EditText etPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);

		findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());
		WebView wView = (WebView) findViewById(R.id.wb_xieyi);
		WebSettings wSet = wView.getSettings();
		// GBK is the fallback encoding for the page when it declares no charset of its own.
		wSet.setDefaultTextEncodingName("gbk");
		wSet.setJavaScriptEnabled(true);
		wView.loadUrl("file:///android_asset/uesrback_xieyi.html");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.user_xieyi_phone;
	}

	@Override
	protected CustomTitle setCustomTitle() {
		return null;
	}

	@Override
	public String getTitleCenter() {
		return null;
	}

}
