/*
 * Shows the app name with its version and opens UserXieYiActivity when the agreement row is
 * tapped.
 */
package com.melbeno.sociax.android.weibo;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;
import com.pridezo.club.R;

/**
 * 关于: the app's name and version, and the user agreement.
 */
public class AboutActivity extends ThinksnsAbscractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());
		// Starts empty, so if the package lookup fails the line still shows the app name, followed
		// by a space.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.app_name) + " " + version);
		// The agreement screen is started with no extras, hence the null Bundle.
		findViewById(R.id.ll_xieyi).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Thinksns) getApplicationContext()).startActivity(AboutActivity.this, UserXieYiActivity.class, null);
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.gb_about;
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
