/*
 * Shows the square weibo list on a screen without the standard title. onCreate wires the left
 * image to the inherited back listener, attaches a SquareListAdapter over an empty ListData, and
 * starts the first load. The base class reaches the list through getListView and triggers the two
 * refresh hooks, which delegate to the adapter.
 */
package com.melbeno.sociax.android.weibo;

import android.os.Bundle;

import com.pridezo.club.R;
import com.melbeno.sociax.adapter.SociaxListAdapter;
import com.melbeno.sociax.adapter.SquareListAdapter;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.SociaxList;
import com.melbeno.sociax.listener.OnTouchListListener;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;

public class SquareWeiboActivity extends ThinksnsAbscractActivity {

	private SociaxList squareList;
	private SociaxListAdapter squareListAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		// The layout's own left image reuses the base class listener, since no custom title is
		// built.
		findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());
		ListData<SociaxItem> list = new ListData<SociaxItem>();
		
		squareList = (SociaxList)findViewById(R.id.square_weibo_list);
		squareListAdapter = new SquareListAdapter(this,list);
		squareList.setAdapter(squareListAdapter);
		squareListAdapter.loadInitData();
	}
	
	@Override
	public OnTouchListListener getListView() {
		return squareList;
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
		return R.layout.square_weibo;
	}
	@Override
	public void refreshHeader() {
		squareListAdapter.doRefreshHeader();
	}
	@Override
	public void refreshFooter() {
		squareListAdapter.doRefreshFooter();
	}
}
