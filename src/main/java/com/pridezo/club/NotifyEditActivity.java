package com.pridezo.club;

import android.os.Bundle;

import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;

/**
 * 通知设置, the screen the settings' notification row opens.
 */
public class NotifyEditActivity extends ThinksnsAbscractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		findViewById(R.id.iv_left).setOnClickListener(getLeftListener());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_notify_edit;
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
