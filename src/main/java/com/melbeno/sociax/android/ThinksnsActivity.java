package com.melbeno.sociax.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.melbeno.sociax.android.regist.ThinksnsLoginActivity;
import com.melbeno.sociax.android.weibo.HomeActivity;

/**
 * The launcher: home when a user is stored, else the log-in screen.
 */
public class ThinksnsActivity extends Activity {

	public static SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = getSharedPreferences("setting", MODE_PRIVATE);
		Intent intent;
		if (Thinksns.getMy() != null) {
			intent = new Intent(this, HomeActivity.class);
			intent.putExtra("select_fragment", getIntent().getIntExtra("select_fragment", 0));
		} else {
			intent = new Intent(this, ThinksnsLoginActivity.class);
		}
		startActivity(intent);
		finish();
	}
}
