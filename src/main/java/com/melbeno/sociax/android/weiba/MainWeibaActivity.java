package com.melbeno.sociax.android.weiba;

import android.os.Bundle;

import com.pridezo.club.R;
import com.melbeno.sociax.adapter.WeibaListAdapter;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.WeibaList;
import com.melbeno.sociax.listener.OnTouchListListener;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;

/**
 * 微吧: the forum boards; a board opens its threads (WeibaList).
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
		weibaList.setAdapter(weibaAdapter, System.currentTimeMillis(), this);
		weibaAdapter.loadInitData();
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
