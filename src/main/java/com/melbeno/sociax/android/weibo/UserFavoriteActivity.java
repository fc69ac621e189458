/*
 * Shows the favorited posts list and offers a button to write a new post. onCreate calls
 * loadFavorite, which builds a FavoriteAdapter, attaches it to the WeiboList, starts its first
 * load and then scrolls the list through showData. The refresh callbacks use that same adapter.
 */
package com.melbeno.sociax.android.weibo;

import android.os.Bundle;
import android.view.View;

import com.pridezo.club.R;
import com.melbeno.sociax.adapter.FavoriteAdapter;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.WeiboList;
import com.melbeno.sociax.listener.OnTouchListListener;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;

public class UserFavoriteActivity extends ThinksnsAbscractActivity{
	private Thinksns app;
	private WeiboList favoriteList;
	private FavoriteAdapter favoriteAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		
		app =(Thinksns) getApplicationContext();
		favoriteList = (WeiboList) findViewById(R.id.favorite);
		// Passing true skips the stored favorites, so the adapter starts empty and loadInitData
		// fills it.
		loadFavorite(true);
		
		findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());
		findViewById(R.id.grid_right_img).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the post composer with no extras, through the application object's
				// startActivity helper.
				app.startActivity(UserFavoriteActivity.this, WeiboCreateActivity.class, null);
			}
		});
	}
	
	private void loadFavorite(boolean isLoadNew) {
		ListData<SociaxItem> tempAtMeDatas = app.getFavoritWeiboSql().getWeiboList();

		// The stored list is used only when it has items and isLoadNew is false.
		if (tempAtMeDatas.size() != 0 && !isLoadNew) {
			favoriteAdapter = new FavoriteAdapter(this, tempAtMeDatas);

		} else {
			ListData<SociaxItem> data = new ListData<SociaxItem>();
			favoriteAdapter = new FavoriteAdapter(this, data);
		}
		favoriteList.setAdapter(favoriteAdapter, System.currentTimeMillis(), this);
		favoriteAdapter.loadInitData();
		
		showData();
	}
	
	private void showData() {
		int position = 0;
		Bundle temp = getIntent().getExtras();
		if (temp != null) {
			position = temp.getInt("position");
		}
		// Scrolls to the "position" extra, or to 0 when there are no extras, with that row placed
		// 20 pixels below the top.
		favoriteList.setSelectionFromTop(position, 20);
	}
	
	@Override
	public OnTouchListListener getListView() {
		return favoriteList;
	}
	
	@Override
	public String getTitleCenter() {
		return null;
	}

	@Override
	protected CustomTitle setCustomTitle() {
		return null;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.user_favorite;
	}

	@Override
	public void refreshHeader() {
		favoriteAdapter.doRefreshHeader();
	}

	@Override
	public void refreshFooter() {
		favoriteAdapter.doRefreshFooter();
	}

}
