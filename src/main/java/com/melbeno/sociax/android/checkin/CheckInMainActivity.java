package com.melbeno.sociax.android.checkin;

import android.os.Bundle;

import com.pridezo.club.R;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;

/**
 * The 签到 app's screen: its title bar; the app has nothing more here.
 */
public class CheckInMainActivity extends ThinksnsAbscractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.checkin_main;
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
