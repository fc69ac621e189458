/*
 * Shows JPush's stopped state as one checkbox and forwards each toggle to stopPush or resumePush;
 * the screen keeps no state of its own.
 */
package com.pridezo.club;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.jpush.android.api.JPushInterface;

import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;

/**
 * 通知设置, the screen the settings' notification row opens: whether push notifications come.
 */
public class NotifyEditActivity extends ThinksnsAbscractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		findViewById(R.id.iv_left).setOnClickListener(getLeftListener());
		CheckBox push = (CheckBox) findViewById(R.id.cb_push);
		// Set before the listener is attached, so showing the current state doesn't call
		// resumePush or stopPush.
		push.setChecked(!JPushInterface.isPushStopped(this));
		push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				// Checked means pushes should come, matching the inverted isPushStopped used for
				// the initial state.
				if (checked) {
					JPushInterface.resumePush(getApplicationContext());
				} else {
					JPushInterface.stopPush(getApplicationContext());
				}
			}
		});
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
