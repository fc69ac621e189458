/*
 * Shows the board list and sends three buttons on to PostsListActivity. The WeibaList and its
 * WeibaListAdapter share one ListData, which the adapter fills with loadInitData; the base class's
 * pull gestures reach the adapter through refreshHeader and refreshFooter. The three buttons share
 * one listener that tells them apart by view id and packs the choice into a Bundle.
 */
package com.melbeno.sociax.android.weiba;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pridezo.club.R;
import com.melbeno.sociax.adapter.WeibaListAdapter;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.WeibaList;
import com.melbeno.sociax.listener.OnTouchListListener;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;

/**
 * 微吧: the forum boards; a board opens its threads (WeibaList). My threads, the threads I keep
 * and a search by key open in PostsListActivity.
 */
public class MainWeibaActivity extends ThinksnsAbscractActivity {

	private WeibaList weibaList;
	private WeibaListAdapter weibaAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());
		weibaList = (WeibaList) findViewById(R.id.weiba_list);
		weibaAdapter = new WeibaListAdapter(this, new ListData<SociaxItem>());
		// The adapter is attached first and loaded after, so the first rows land in a list already
		// on screen.
		weibaList.setAdapter(weibaAdapter, System.currentTimeMillis(), this);
		weibaAdapter.loadInitData();
		View.OnClickListener open = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle data = new Bundle();
				// weiba_post maps to 1 (my threads), weiba_mine to 2 (kept threads) and any other
				// id, here weiba_search, to 3 (search), the list codes PostsListActivity switches
				// on.
				data.putInt("list", v.getId() == R.id.weiba_post ? 1 : v.getId() == R.id.weiba_mine ? 2 : 3);
				// The tapped button's own text becomes weibaName, which PostsListActivity shows as
				// its title.
				data.putString("weibaName", ((TextView) v).getText().toString());
				// The search box is read and trimmed on every button, but only list 3 uses key.
				data.putString("key", ((EditText) findViewById(R.id.et_search)).getText().toString().trim());
				((Thinksns) getApplicationContext()).startActivity(MainWeibaActivity.this, PostsListActivity.class, data);
			}
		};
		findViewById(R.id.weiba_post).setOnClickListener(open);
		findViewById(R.id.weiba_mine).setOnClickListener(open);
		findViewById(R.id.weiba_search).setOnClickListener(open);
	}

	@Override
	public OnTouchListListener getListView() {
		return weibaList;
	}

	@Override
	public void refreshHeader() {
		weibaAdapter.doRefreshHeader();
	}

	@Override
	public void refreshFooter() {
		weibaAdapter.doRefreshFooter();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.weiba;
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
