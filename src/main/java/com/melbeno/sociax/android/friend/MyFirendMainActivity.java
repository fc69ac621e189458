/*
 * Shows the current user's (Thinksns.getMy()) friends in three tabs: followers, following and
 * mutual follows. Each tab has its own FollowList and its own FollowListAdapter, which is created
 * and loaded the first time that tab is chosen. onCreate opens the following tab. Choosing a tab
 * sets clickType, highlights its button, shows its list and hides the other two, and points
 * adapter and dataList at that tab. getListView, refreshHeader and refreshFooter all use these two
 * fields, so scrolling and pull actions reach the visible tab. showData moves the visible list to
 * the position passed in the intent.
 */
package com.melbeno.sociax.android.friend;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.pridezo.club.R;
import com.melbeno.sociax.adapter.FollowListAdapter;
import com.melbeno.sociax.adapter.SociaxListAdapter;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.FollowList;
import com.melbeno.sociax.component.LeftAndRightTitle;
import com.melbeno.sociax.component.SociaxList;
import com.melbeno.sociax.listener.OnTouchListListener;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;

public class MyFirendMainActivity extends ThinksnsAbscractActivity {

	private TextView weiboFollower;// 关注我的人

	private TextView weiboFollowing;// 我关注的人

	private TextView weiboFollowEach;// 互相关注的人

	private FollowList followerList;

	private FollowList followingList;

	private FollowList followEachList;

	/**
	 * dataList is the list of the tab now shown.
	 */
	private SociaxList dataList;

	/**
	 * adapter is the adapter of the tab now shown, matching dataList.
	 */
	private SociaxListAdapter adapter;

	private FollowListAdapter followerAdapter;

	private FollowListAdapter followingAdapter;

	private FollowListAdapter followEachAdapter;

	/**
	 * Holds "follower", "following" or "each". getTitleCenter turns it into the title. It starts
	 * as "following" to match the tab opened in onCreate.
	 */
	private String clickType = "following";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		weiboFollower = (TextView) findViewById(R.id.firend_follower);
		weiboFollowing = (TextView) findViewById(R.id.firend_following);
		weiboFollowEach = (TextView) findViewById(R.id.firend_follow_each);
		followerList = (FollowList) findViewById(R.id.follower_list);
		followingList = (FollowList) findViewById(R.id.following_list);
		followEachList = (FollowList) findViewById(R.id.follow_each_list);

		weiboFollower.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// clickType is set before initTitle because getTitleCenter reads it.
				clickType = "follower";
				setTextPressed(weiboFollower);
				initTitle();
				// The adapter is created and loaded only on the first visit to this tab. Later
				// visits reuse the data already loaded.
				if (followerAdapter == null) {
					loadFollower();
					Log.d("ThinksnsAbscractActivity", "favorite adapter is null ...");
				}
				adapter = followerAdapter;
				Log.d("ThinksnsAbscractActivity", "favorite adapter is " + adapter);
				followerList.setVisibility(View.VISIBLE);
				followingList.setVisibility(View.GONE);
				followEachList.setVisibility(View.GONE);
				followerList.invalidate();

				dataList = followerList;
				showData();

			}
		});

		weiboFollowing.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The following tab works the same way as the follower tab, using its own list and
				// adapter.
				clickType = "following";
				setTextPressed(weiboFollowing);
				initTitle();
				if (followingAdapter == null) {
					loadFollowing();
					Log.d("ThinksnsAbscractActivity", "favorite adapter is null ...");
				}
				adapter = followingAdapter;
				Log.d("ThinksnsAbscractActivity", "favorite adapter is " + adapter);
				followerList.setVisibility(View.GONE);
				followingList.setVisibility(View.VISIBLE);
				followEachList.setVisibility(View.GONE);
				followingList.invalidate();

				dataList = followingList;
				showData();

			}
		});

		weiboFollowEach.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The mutual-follow tab works the same way, with clickType "each".
				clickType = "each";
				setTextPressed(weiboFollowEach);
				initTitle();
				if (followEachAdapter == null) {
					loadFollowEach();
					Log.d("ThinksnsAbscractActivity", "favorite adapter is null ...");
				}
				adapter = followEachAdapter;
				Log.d("ThinksnsAbscractActivity", "favorite adapter is " + adapter);
				followerList.setVisibility(View.GONE);
				followingList.setVisibility(View.GONE);
				followEachList.setVisibility(View.VISIBLE);
				followEachList.invalidate();

				dataList = followEachList;
				showData();

			}
		});
		// Sets the starting state of the following tab without going through its click listener.
		// clickType already holds "following".
		setTextPressed(weiboFollowing);
		loadFollowing();
	}

	private void loadFollower() {
		ListData<SociaxItem> data = new ListData<SociaxItem>();
		// The third argument is 0 for followers, 1 for following and 2 for mutual follows. Each
		// tab passes its own value.
		followerAdapter = new FollowListAdapter(this, data, 0, Thinksns.getMy());
		followerList.setAdapter(followerAdapter, System.currentTimeMillis(), this);
		// dataList is set before showData, which scrolls whatever dataList points at.
		dataList = followerList;
		followerAdapter.loadInitData();
		adapter = followerAdapter;
		showData();
	}

	private void loadFollowing() {
		ListData<SociaxItem> data = new ListData<SociaxItem>();
		followingAdapter = new FollowListAdapter(this, data, 1, Thinksns.getMy());
		followingList.setAdapter(followingAdapter, System.currentTimeMillis(), this);
		dataList = followingList;
		followingAdapter.loadInitData();
		adapter = followingAdapter;
		showData();
	}

	private void loadFollowEach() {
		ListData<SociaxItem> data = new ListData<SociaxItem>();
		followEachAdapter = new FollowListAdapter(this, data, 2, Thinksns.getMy());
		followEachList.setAdapter(followEachAdapter, System.currentTimeMillis(), this);
		dataList = followEachList;
		followEachAdapter.loadInitData();
		adapter = followEachAdapter;
		showData();
	}

	/*
	 * 加载到数据前的显示位置
	 */
	private void showData() {
		// Reads the "position" extra. It is 0 when there are no extras or the key is missing,
		// because Bundle.getInt defaults to 0. For example, position 5 puts row 5 twenty pixels
		// below the top of the list.
		int position = 0;
		Bundle temp = getIntent().getExtras();
		if (temp != null) {
			position = temp.getInt("position");
		}
		dataList.setSelectionFromTop(position, 20);
	}

	private void setTextPressed(View view) {
		// Goes through all three buttons, so only the given view looks pressed and the other two
		// are reset.
		TextView[] viewArray = { weiboFollower, weiboFollowing, weiboFollowEach };
		for (TextView view2 : viewArray) {
			// 点击状态
			if (view2.equals(view)) {
				view2.setBackgroundResource(R.drawable.weibo_app_bar_p);
				setTextPressedImg(view2);
				view2.setTextColor(Color.WHITE);
				view2.invalidate();
			} else {
				// 非点击状态
				view2.setBackgroundResource(R.drawable.weibo_app_bar_n);
				setTextUnPressedImg(view2);
				view2.setTextColor(getResources().getColor(R.color.weibo_app_bar_text));
				view2.invalidate();
			}
		}
	}

	/**
	 * 设置图片点击状态
	 * 
	 * @see #setTextUnPressedImg(View)
	 * @param view
	 *            TextView
	 */
	private void setTextPressedImg(View view) {
		// The pressed icon is chosen by comparing the view with each button. A view that is none
		// of the three is left unchanged.
		if (view.equals(weiboFollower)) {
			weiboFollower.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.weibo_follower_p, 0, 0);
		} else if (view.equals(weiboFollowing)) {
			weiboFollowing.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.weibo_following_p, 0, 0);
		} else if (view.equals(weiboFollowEach)) {
			weiboFollowEach.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.weibo_follow_each_p, 0, 0);
		}
	}

	/**
	 * 设置图片非点击状态
	 * 
	 * @see #setTextPressedImg(View)
	 * @param view
	 *            TextView
	 */
	private void setTextUnPressedImg(View view) {
		if (view.equals(weiboFollower)) {
			weiboFollower.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.weibo_follower_n, 0, 0);
		} else if (view.equals(weiboFollowing)) {
			weiboFollowing.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.weibo_following_n, 0, 0);
		} else if (view.equals(weiboFollowEach)) {
			weiboFollowEach.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.weibo_follow_each_n, 0, 0);
		}
	}

	@Override
	public String getTitleCenter() {
		// For example, "each" gives R.string.follow_each. Any value other than the three gives
		// R.string.myfirend.
		return clickType.equals("following") ? getString(R.string.my_following) : clickType.equals("follower") ? getString(R.string.my_follower) : clickType
				.equals("each") ? getString(R.string.follow_each) : getString(R.string.myfirend);
	}

	@Override
	protected CustomTitle setCustomTitle() {
		return new LeftAndRightTitle(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.my_firend;
	}

	@Override
	public OnTouchListListener getListView() {
		// Returns the visible tab's list, so touch handling reaches the list on screen.
		return dataList;
	}

	@Override
	public void refreshHeader() {
		// The null check covers calls made before any adapter has been set.
		if (adapter != null)
			adapter.doRefreshHeader();
	}

	@Override
	public void refreshFooter() {
		if (adapter != null)
			adapter.doRefreshFooter();
	}
}
