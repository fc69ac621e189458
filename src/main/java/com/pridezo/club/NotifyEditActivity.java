package com.pridezo.club;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;

/**
 * 通知设置: whether new messages ring and vibrate, kept in the app's "setting" preferences.
 */
public class NotifyEditActivity extends ThinksnsAbscractActivity {

	public static final String NOTIFY_SOUND = "notify_sound";
	public static final String NOTIFY_VIBRATE = "notify_vibrate";

	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		preferences = getSharedPreferences("setting", MODE_PRIVATE);
		findViewById(R.id.iv_left).setOnClickListener(getLeftListener());
		bind((CheckBox) findViewById(R.id.cb_notify_sound), NOTIFY_SOUND);
		bind((CheckBox) findViewById(R.id.cb_notify_vibrate), NOTIFY_VIBRATE);
	}

	private void bind(CheckBox box, final String key) {
		box.setChecked(preferences.getBoolean(key, true));
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				preferences.edit().putBoolean(key, isChecked).commit();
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
