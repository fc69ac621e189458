/*
 * Shows a GuanHuaiList backed by a GuanHaiAdapter that starts from an empty list and loads its
 * first data in onCreate. The left image is wired to the base class's back listener.
 */
package com.melbeno.sociax.android.weibo;

import android.os.Bundle;

import com.pridezo.club.R;
import com.melbeno.sociax.adapter.GuanHaiAdapter;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.GuanHuaiList;
import com.melbeno.sociax.listener.OnTouchListListener;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;

public class UserGuanHuaiActivity extends ThinksnsAbscractActivity{

	private GuanHuaiList guanHuaiList;
	private GuanHaiAdapter guanHaiAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		
		guanHuaiList = (GuanHuaiList) findViewById(R.id.gh_list);
		
		findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());
		
		ListData<SociaxItem> list = new ListData<SociaxItem>();
		guanHaiAdapter = new GuanHaiAdapter(this, list);
		// Unlike the other list screens here, this setAdapter call takes only the adapter, with no
		// timestamp or activity.
		guanHuaiList.setAdapter(guanHaiAdapter);
		guanHaiAdapter.loadInitData();
	}

	@Override
	protected CustomTitle setCustomTitle() {
		return null;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.user_guanhai;
	}

	@Override
	public String getTitleCenter() {
		return null;
	}

	@Override
	public OnTouchListListener getListView() {
		return guanHuaiList;
	}

}
