/*
 * Shows a list of video posts in a WeiboList fed by a VideoWeiboAdapter, scrolls to a position
 * passed in the launching intent, and opens the post-creation screen from the right title button.
 * The list's header and footer refreshes are routed through this activity to the adapter.
 */
package com.melbeno.sociax.android.weibo;

import android.os.Bundle;
import android.view.View;

import com.pridezo.club.R;
import com.melbeno.sociax.adapter.VideoWeiboAdapter;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.WeiboList;
import com.melbeno.sociax.listener.OnTouchListListener;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;

/**
 * 
 * 类功能描述：显示收藏的数据
 * 
 */
public class UserVideoWeiboActivity extends ThinksnsAbscractActivity {
	private WeiboList favoriteList;
	private VideoWeiboAdapter videoWeiboAdapter;
	private Thinksns app;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);	
		app =(Thinksns)this.getApplicationContext();
		favoriteList = (WeiboList) this.findViewById(R.id.favorite);
		loadFavorite(true);	
		this.findViewById(R.id.grid_left_img).setOnClickListener(
				this.getLeftListener());
		this.findViewById(R.id.grid_right_img).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						app.startActivity(UserVideoWeiboActivity.this, WeiboCreateActivity.class, null);			
					}
			});
		}
	
	/**
	 * 加载收藏的数据
	 * 
	 * @param isLoadNew
	 *            是否重新获取数据
	 */
	private void loadFavorite(boolean isLoadNew) {
		// Each call builds a new empty ListData and adapter; the adapter fills itself through
		// loadInitData.
		ListData<SociaxItem> data = new ListData<SociaxItem>();
		videoWeiboAdapter = new VideoWeiboAdapter(this, data);
		favoriteList.setAdapter(videoWeiboAdapter, System.currentTimeMillis(),
				this);
		videoWeiboAdapter.loadInitData();
		this.showData();
	}
	
	private void showData() {
		// Stays 0 when the intent has no extras, and getInt also yields 0 when the key is absent.
		int position=0;
		Bundle temp = this.getIntent().getExtras();
		if (temp!=null) {
			position=temp.getInt("position");
		}
		// Puts the chosen item 20 pixels below the list top; for example, position 5 shows item 5
		// with a 20 pixel gap above it.
		favoriteList.setSelectionFromTop(position, 20);
	}

	@Override
	protected int getLayoutId() {

		return R.layout.user_video_favorite;
	}

	@Override
	protected CustomTitle setCustomTitle() {
		return null;
	}

	@Override
	public String getTitleCenter() {
		return null;
	}

	/**
	 * Exposes the list to the base activity, whose header and footer refresh callbacks below are
	 * forwarded to the adapter.
	 */
	@Override
	public OnTouchListListener getListView() {	
		return favoriteList;
	}

	@Override
	public void refreshHeader() {
		videoWeiboAdapter.doRefreshHeader();
	}

	@Override
	public void refreshFooter() {
		videoWeiboAdapter.doRefreshFooter();
	}
}
