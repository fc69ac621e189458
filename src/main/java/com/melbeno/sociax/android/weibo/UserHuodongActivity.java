package com.melbeno.sociax.android.weibo;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridezo.club.R;
import com.melbeno.sociax.adapter.ActionAdapter;
import com.melbeno.sociax.adapter.SociaxListAdapter;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.ActionList;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.SociaxList;
import com.melbeno.sociax.listener.OnTouchListListener;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;

/**
 * 微博用户的活动信息列表,其中分为：评论，@我以及收到的赞
 * 
 */
public class UserHuodongActivity extends ThinksnsAbscractActivity {

	/**
	 * Each tab has its own list and adapter. Only one list is visible at a time; the other two are
	 * set to GONE.
	 */
	private ActionList commentList;
	private ActionList atomList;
	private ActionList diggList;
	// 当前的List
	private SociaxList dataList;

	/**
	 * Points at the adapter of the tab last shown, and refreshHeader and refreshFooter forward to
	 * it. loadAtme in onCreate sets it, so it is never null after onCreate.
	 */
	private SociaxListAdapter adapter;
	private ActionAdapter commentAdapter;
	private ActionAdapter atomAdapter;
	private ActionAdapter diggAdapter;

	private Thinksns app;
	private LinearLayout btnPl;
	private LinearLayout btnAt;
	private LinearLayout btnDig;
	private TextView tvPlNum;
	private TextView tvAtNum;
	private TextView tvDigNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		app = (Thinksns) getApplicationContext();
		findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());
		commentList = (ActionList) findViewById(R.id.comment);
		atomList = (ActionList) findViewById(R.id.atom);
		diggList = (ActionList) findViewById(R.id.dig);
		btnPl = (LinearLayout) findViewById(R.id.tv_bg_s_pl);
		btnAt = (LinearLayout) findViewById(R.id.tv_at_wb);
		btnDig = (LinearLayout) findViewById(R.id.tv_zan_wb);
		tvPlNum = (TextView) findViewById(R.id.tv_bg_s_pl_num);
		tvAtNum = (TextView) findViewById(R.id.tv_at_wb_num);
		tvDigNum = (TextView) findViewById(R.id.tv_zan_wb_num);
		// Unread counts come from the launching intent and default to 0. A badge is shown only for
		// a count above 0, so 0 or a negative value hides it.
		int comNum = getIntentData().getInt("com_num", 0);
		int atNum = getIntentData().getInt("at_num", 0);
		int diggNum = getIntentData().getInt("digg_num", 0);
		if (comNum > 0) {
			tvPlNum.setText(comNum + "");
			tvPlNum.setVisibility(View.VISIBLE);
		} else {
			tvPlNum.setVisibility(View.GONE);
		}
		if (atNum > 0) {
			tvAtNum.setText(atNum + "");
			tvAtNum.setVisibility(View.VISIBLE);
		} else {
			tvAtNum.setVisibility(View.GONE);
		}
		if (diggNum > 0) {
			tvDigNum.setText(diggNum + "");
			tvDigNum.setVisibility(View.VISIBLE);
		} else {
			tvDigNum.setVisibility(View.GONE);
		}
		// The @ tab opens first, so its adapter exists from the start. The comment and like
		// adapters are built on their first tab click.
		loadAtme(true);
		btnAt.setBackgroundResource(R.drawable.gb_s_pl_p);
		setTitleItemOnClick();
	}

	/**
	 * Each tab click hides that tab's badge, marks only that button as pressed, builds its adapter
	 * on first use and shows only its list.
	 */
	private void setTitleItemOnClick() {
		btnPl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tvPlNum.setVisibility(View.GONE);
				btnPl.setBackgroundResource(R.drawable.gb_s_pl_p);
				btnAt.setBackgroundResource(R.drawable.gb_at_wb_n);
				btnDig.setBackgroundResource(R.drawable.gb_at_wb_n);
				// The adapter is built once; later clicks reuse it along with the items it already
				// loaded, and point adapter and dataList back at this tab's list.
				if (commentAdapter == null) {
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

	/**
	 * 加载AT我的信息
	 */
	private void loadAtme(boolean isLoadNew) {
		// The three loaders differ only in the list used and in the third ActionAdapter argument:
		// "1" here, null for comments, "2" for likes. Each starts from an empty ListData.
		ListData<SociaxItem> data = new ListData<SociaxItem>();
		atomAdapter = new ActionAdapter(this, data, "1",
				"personal");
		atomList.setAdapter(atomAdapter, System.currentTimeMillis(), this);
		dataList = atomList;
		atomAdapter.loadInitData();
		adapter = atomAdapter;
		showData();
	}

	/**
	 * 加载评论的信息
	 */
	private void loadComment(boolean isLoadNew) {
		ListData<SociaxItem> data = new ListData<SociaxItem>();
		commentAdapter = new ActionAdapter(this, data, null, "personal");
		commentList.setAdapter(commentAdapter, System.currentTimeMillis(), this);
		dataList = commentList;
		commentAdapter.loadInitData();
		adapter = commentAdapter;
		showData();
	}

	/**
	 * 加载收到的赞的信息
	 */
	private void loadDigWeibo(boolean isLoadNew) {
		ListData<SociaxItem> data = new ListData<SociaxItem>();
		diggAdapter = new ActionAdapter(this, data, "2",
				"personal");
		diggList.setAdapter(diggAdapter, System.currentTimeMillis(), this);
		dataList = diggList;
		diggAdapter.loadInitData();
		adapter = diggAdapter;
		showData();
	}

	@Override
	protected int getLayoutId() {

		return R.layout.user_huodong;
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
	 * Returns the list set by the loader that ran last.
	 */
	@Override
	public OnTouchListListener getListView() {
		return dataList;
	}

	/**
	 * 对数据进行回显
	 */
	private void showData() {
		// Scrolls to the row in the intent extra "position", with an offset of 20. Without extras
		// or without that key it uses row 0.
		int position = 0;
		Bundle temp = this.getIntent().getExtras();
		if (temp != null) {
			position = temp.getInt("position");
		}
		dataList.setSelectionFromTop(position, 20);
	}

	@Override
	public void refreshHeader() {
		adapter.doRefreshHeader();
	}

	@Override
	public void refreshFooter() {
		adapter.doRefreshFooter();
	}
}
