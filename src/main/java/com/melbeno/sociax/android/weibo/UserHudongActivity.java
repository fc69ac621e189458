/*
 * Shows three switchable lists, backed by the comment, at and digg adapters, each with a badge
 * count taken from the intent extras. onCreate opens the first tab that has a positive count, and
 * each tab click builds that tab's adapter only once. The adapter and dataList fields always point
 * at the visible tab, because getListView, refreshHeader, refreshFooter and showData act on
 * whatever those fields hold.
 */
package com.melbeno.sociax.android.weibo;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridezo.club.R;
import com.melbeno.sociax.adapter.AtomAdapter;
import com.melbeno.sociax.adapter.CommentMyListAdapter;
import com.melbeno.sociax.adapter.DigWeiboListAdapter;
import com.melbeno.sociax.adapter.SociaxListAdapter;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CommentMyList;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.SociaxList;
import com.melbeno.sociax.component.WeiboList;
import com.melbeno.sociax.listener.OnTouchListListener;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;

public class UserHudongActivity extends ThinksnsAbscractActivity{
	private WeiboList diggList;
	private CommentMyList commentList;
	private WeiboList atomList;
	
	private LinearLayout btnPl;
	private LinearLayout btnAt;
	private LinearLayout btnDig;
	
	private TextView tvPlNum;
	private TextView tvAtNum;
	private TextView tvDigNum;
	
	
	private AtomAdapter atomAdapter;
	private DigWeiboListAdapter diggAdapter;
	private CommentMyListAdapter commentAdapter;
	/**
	 * The current tab's adapter; it is null until a load method runs and is swapped by every tab
	 * click.
	 */
	private SociaxListAdapter adapter;
	
	/**
	 * The current tab's list view, read by showData and getListView.
	 */
	private SociaxList dataList;
	private Thinksns app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		app =(Thinksns) getApplicationContext();
		findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());
		commentList = (CommentMyList) findViewById(R.id.comment);
		atomList = (WeiboList) findViewById(R.id.atom);
		diggList = (WeiboList) findViewById(R.id.dig);
		btnPl = (LinearLayout) findViewById(R.id.tv_bg_s_pl);
		btnAt = (LinearLayout) findViewById(R.id.tv_at_wb);
		btnDig = (LinearLayout) findViewById(R.id.tv_zan_wb);
		
		tvPlNum = (TextView) findViewById(R.id.tv_bg_s_pl_num);
		tvAtNum = (TextView) findViewById(R.id.tv_at_wb_num);
		tvDigNum = (TextView) findViewById(R.id.tv_zan_wb_num);
		
		// A missing count defaults to 0, which hides that tab's badge.
		int comNum = getIntentData().getInt("com_num", 0);
		int atNum = getIntentData().getInt("at_num", 0);
		int diggNum = getIntentData().getInt("digg_num", 0);
		
		if (comNum > 0) {
			tvPlNum.setText("" + comNum);
			tvPlNum.setVisibility(View.VISIBLE);
		} else {
			tvPlNum.setVisibility(View.GONE);
		}
		if (atNum > 0) {
			tvAtNum.setText("" + atNum);
			tvAtNum.setVisibility(View.VISIBLE);
		} else {
			tvAtNum.setVisibility(View.GONE);
		}
		if (diggNum > 0) {
			tvDigNum.setText("" + diggNum);
			tvDigNum.setVisibility(View.VISIBLE);
		} else {
			tvDigNum.setVisibility(View.GONE);
		}
		
		// Chooses the opening tab by the first positive count in the order comment, at, digg. For
		// example, counts 0, 3, 5 open the at tab, and counts that are all zero open the comment
		// tab.
		if (comNum > 0) {
			loadComment(true);
			btnPl.setBackgroundResource(R.drawable.gb_s_pl_p);
			commentList.setVisibility(View.VISIBLE);
			atomList.setVisibility(View.GONE);
			diggList.setVisibility(View.GONE);
		} else if (atNum > 0) {
			loadAtme(true);
			btnAt.setBackgroundResource(R.drawable.gb_s_pl_p);
			commentList.setVisibility(View.GONE);
			atomList.setVisibility(View.VISIBLE);
			diggList.setVisibility(View.GONE);
		} else if (diggNum > 0) {
			loadDigWeibo(true);
			btnDig.setBackgroundResource(R.drawable.gb_s_pl_p);
			commentList.setVisibility(View.GONE);
			atomList.setVisibility(View.GONE);
			diggList.setVisibility(View.VISIBLE);
		} else {
			loadComment(true);
			btnPl.setBackgroundResource(R.drawable.gb_s_pl_p);
			commentList.setVisibility(View.VISIBLE);
			atomList.setVisibility(View.GONE);
			diggList.setVisibility(View.GONE);
		}
		setTitleItemOnClick();
	}

	private void setTitleItemOnClick() {
		btnPl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping a tab hides its badge for the rest of this screen's life, since nothing
				// here shows it again.
				tvPlNum.setVisibility(View.GONE);
				btnPl.setBackgroundResource(R.drawable.gb_s_pl_p);
				btnAt.setBackgroundResource(R.drawable.gb_at_wb_n);
				btnDig.setBackgroundResource(R.drawable.gb_at_wb_n);

				// On later taps adapter and dataList are pointed back at this tab's list.
				if (commentAdapter == null) {
					// Only the first tap on a tab builds its adapter and starts a load; later taps
					// reuse that adapter and keep the rows already loaded.
					loadComment(true);
				}
				adapter = commentAdapter;
				dataList = commentList;
				commentList.setVisibility(View.VISIBLE);
				atomList.setVisibility(View.GONE);
				diggList.setVisibility(View.GONE);
			}
		});
		
		btnAt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tvAtNum.setVisibility(View.GONE);
				btnPl.setBackgroundResource(R.drawable.gb_s_pl_n);
				btnAt.setBackgroundResource(R.drawable.gb_at_wb_p);
				btnDig.setBackgroundResource(R.drawable.gb_at_wb_n);

				if (atomAdapter == null) {
					loadAtme(true);
				}
				adapter = atomAdapter;
				dataList = atomList;
				commentList.setVisibility(View.GONE);
				atomList.setVisibility(View.VISIBLE);
				diggList.setVisibility(View.GONE);
			}
		});
		
		btnDig.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tvDigNum.setVisibility(View.GONE);
				btnPl.setBackgroundResource(R.drawable.gb_s_pl_n);
				btnAt.setBackgroundResource(R.drawable.gb_at_wb_n);
				btnDig.setBackgroundResource(R.drawable.gb_at_wb_p);

				if (diggAdapter == null) {
					loadDigWeibo(true);
				}
				adapter = diggAdapter;
				dataList = diggList;
				commentList.setVisibility(View.GONE);
				atomList.setVisibility(View.GONE);
				diggList.setVisibility(View.VISIBLE);
			}
		});
	}
	
	private void loadAtme(boolean isLoadNew) {
		ListData<SociaxItem> data = new ListData<SociaxItem>();
		ListData<SociaxItem> tempAtMeDatas = app.getAtMeSql().getAtMeList();
		// Stored rows are used only when isLoadNew is false. Every caller here passes true, so
		// each load starts from an empty list.
		if (tempAtMeDatas.size() != 0 && !isLoadNew) {
			atomAdapter = new AtomAdapter(this, tempAtMeDatas);
		} else {
			atomAdapter = new AtomAdapter(this, data);
		}
		atomList.setAdapter(atomAdapter, System.currentTimeMillis(), this);
		// dataList must be set before showData runs, because showData scrolls whatever list
		// dataList holds.
		dataList = atomList;
		atomAdapter.loadInitData();
		adapter = atomAdapter;
		
		showData();
	}
	
	private void loadComment(boolean isLoadNew) {
		ListData<SociaxItem> data = new ListData<SociaxItem>();
		ListData<SociaxItem> tempAtMeDatas = app.getMyCommentSql().getDBCommentList();
		if (tempAtMeDatas.size() != 0 && !isLoadNew) {
			commentAdapter = new CommentMyListAdapter(this, tempAtMeDatas);
		} else {
			commentAdapter = new CommentMyListAdapter(this, data);
		}
		commentList.setAdapter(commentAdapter, System.currentTimeMillis(), this);
		dataList = commentList;
		commentAdapter.loadInitData();
		adapter = commentAdapter;
		
		showData();
	}
	
	private void loadDigWeibo(boolean isLoadNew) {
		ListData<SociaxItem> data = new ListData<SociaxItem>();
		ListData<SociaxItem> tempAtMeDatas = app.getMyCommentSql().getDBCommentList();
		if (tempAtMeDatas.size() != 0 && !isLoadNew) {
			diggAdapter = new DigWeiboListAdapter(this, tempAtMeDatas);
		} else {
			diggAdapter = new DigWeiboListAdapter(this, data);
		}
		diggList.setAdapter(diggAdapter, System.currentTimeMillis(), this);
		dataList = diggList;
		diggAdapter.loadInitData();
		adapter = diggAdapter;
		
		showData();
	}
	
	private void showData() {
		int position = 0;
		Bundle temp = getIntent().getExtras();
		if (temp != null) {
			position = temp.getInt("position");
		}
		// Scrolls to the "position" extra (0 without extras), with that row 20 pixels below the
		// top. Each load method calls this, so a tab's first opening also jumps there.
		dataList.setSelectionFromTop(position, 20);
	}
	
	@Override
	public OnTouchListListener getListView() {
		return dataList;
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
		return R.layout.user_hudong;
	}

	@Override
	public void refreshHeader() {
		// Acts on the adapter of the tab that was last loaded or clicked.
		adapter.doRefreshHeader();
	}

	@Override
	public void refreshFooter() {
		adapter.doRefreshFooter();
	}
}
