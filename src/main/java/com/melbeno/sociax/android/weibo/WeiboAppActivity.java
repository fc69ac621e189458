/*
 * A menu of seven rows, each opening its own list screen through the application's startActivity
 * with no extras; open binds one row id to one screen class.
 */
package com.melbeno.sociax.android.weibo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.pridezo.club.R;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;

/**
 * The weibo app: its lists, one row each (hot, square, favourites, my video posts, videos,
 * the video wall, care).
 */
public class WeiboAppActivity extends ThinksnsAbscractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());
		open(R.id.tv_app_hot, WeiboHotActivity.class);
		open(R.id.tv_app_square, SquareWeiboActivity.class);
		open(R.id.tv_app_favorite, UserFavoriteActivity.class);
		open(R.id.tv_app_video_weibo, UserVideoWeiboActivity.class);
		open(R.id.tv_app_video, WeiboVideoActivity.class);
		open(R.id.tv_app_video_wall, VideoListActivity.class);
		open(R.id.tv_app_care, UserGuanHuaiActivity.class);
	}

	/**
	 * The listener keeps the screen class it was given. The id must exist in weibo_app3, because
	 * findViewById returns null otherwise.
	 */
	private void open(int id, final Class<? extends Activity> screen) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Thinksns) getApplicationContext()).startActivity(WeiboAppActivity.this, screen, null);
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.weibo_app3;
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
