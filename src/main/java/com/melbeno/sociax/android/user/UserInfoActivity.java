/*
 * Fills the profile screen once, in onCreate, from the user the application holds through
 * Thinksns.getMy(); nothing is fetched from the network here, and the views are not updated again
 * if that user changes later.
 */
package com.melbeno.sociax.android.user;

import android.os.Bundle;
import android.widget.TextView;

import com.loopj.android.image.CircleSmartImageView;
import com.pridezo.club.R;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.modle.User;

/**
 * My profile as the app keeps it: picture, name, phone and introduction.
 */
public class UserInfoActivity extends ThinksnsAbscractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());
		User my = Thinksns.getMy();
		// With no user in hand, all four views keep what the layout gives them; the picture passes
		// the header drawable for both of its image arguments.
		if (my != null) {
			((CircleSmartImageView) findViewById(R.id.iv_user_info_head)).setImageUrl(my.getFace(), R.drawable.header,
					R.drawable.header);
			((TextView) findViewById(R.id.tv_user_info_name)).setText(my.getUserName());
			((TextView) findViewById(R.id.tv_user_info_tel)).setText(my.getTel());
			((TextView) findViewById(R.id.tv_user_info_intro)).setText(my.getIntro());
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.user_info;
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
