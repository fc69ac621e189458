/*
 * Shows hot posts in a WeiboList backed by HotWeiboListAdapter. The adapter starts with an empty
 * ListData and fills it through loadInitData. Pull-to-refresh at the top or bottom reaches
 * refreshHeader or refreshFooter, and both hand off to the adapter. getListView exposes the same
 * list to the base activity.
 */
package com.melbeno.sociax.android.weibo;

import android.os.Bundle;

import com.pridezo.club.R;
import com.melbeno.sociax.adapter.HotWeiboListAdapter;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.WeiboList;
import com.melbeno.sociax.listener.OnTouchListListener;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;

public class WeiboHotActivity extends ThinksnsAbscractActivity {


	private WeiboList hotWeiboList;
	private HotWeiboListAdapter hotWeiboAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreateNoTitle(savedInstanceState);
		findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());
    	hotWeiboList = (WeiboList) findViewById(R.id.hot_weibo_list);
		ListData<SociaxItem> data = new ListData<SociaxItem>();
		hotWeiboAdapter = new HotWeiboListAdapter(this,data);
		// The adapter is attached before loadInitData so the loaded items have a list to show in.
		hotWeiboList.setAdapter(hotWeiboAdapter);
		hotWeiboAdapter.loadInitData();	
	}
    
	@Override
	public OnTouchListListener getListView() {
		return hotWeiboList;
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
		return R.layout.weibo_hot;
	}

	@Override
	public void refreshHeader() {
		hotWeiboAdapter.doRefreshHeader();
	}

	@Override
	public void refreshFooter() {
		hotWeiboAdapter.doRefreshFooter();
	}
	
}
