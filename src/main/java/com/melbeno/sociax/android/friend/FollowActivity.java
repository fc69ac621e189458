/*
 * Shows either the people a user follows or that user's fans, chosen by the "from" extra, in a
 * pull-to-refresh list that can load more pages. loadData fetches each page on a new background
 * thread and posts it to FollowHandler. The message's what is 0 for a refresh and 1 for load-more.
 * On the main thread the handler replaces or appends to userList, which the adapter reads
 * directly. Paging passes -1 for the first page, and otherwise the follow id of the last user
 * already shown.
 */
package com.melbeno.sociax.android.friend;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.club.R;
import com.pridezo.club.RiseOtherUserActivity;
import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.adapter.AddNewFriendAdapter;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.AutoListView;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.User;
import com.melbeno.sociax.unit.Anim;

public class FollowActivity extends ThinksnsAbscractActivity implements AutoListView.OnRefreshListener,
		AutoListView.OnLoadListener {

	private ImageView ivBack;
	private TextView tvTitle;
	private AutoListView lvUser;
	private AddNewFriendAdapter adapter;
	private FollowHandler mHandler;
	private ListData<SociaxItem> userList = new ListData<SociaxItem>();
	/**
	 * from is 1060 for the following list and 1061 for fans. Any other value leaves the title
	 * unchanged and makes both fetch methods return null. uid is the user whose list is shown, or
	 * -1 when the extra is absent.
	 */
	private int from, uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		from = getIntent().getIntExtra("from", -1);
		uid = getIntent().getIntExtra("uid", -1);
		// The handler is built on the main thread, so its handleMessage runs there and may touch
		// lvUser and adapter.
		mHandler = new FollowHandler();
		
		ivBack = (ImageView) findViewById(R.id.iv_left);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		lvUser = (AutoListView) findViewById(R.id.lv_user);
		
		if (from == 1060) {
			tvTitle.setText("关注的人");
		} else if (from == 1061) {
			tvTitle.setText("粉丝");
		}
		// The adapter gets the same userList instance that the handler clears and appends to, so
		// notifyDataSetChanged is enough to show each new page.
		adapter = new AddNewFriendAdapter(this, userList, true, false);
		lvUser.setOnRefreshListener(this);
		lvUser.setOnLoadListener(this);
		lvUser.setAdapter(adapter);
		
		// 加载数据
		loadData(0);
		
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Anim.exit(FollowActivity.this);
			}
		});
		
		lvUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions are one ahead of userList indexes: position 3 opens userList
				// index 2. Position 0, or any position past the last user, is ignored.
				if (userList.size() > 0 && position - 1 >= 0 && position - 1 < userList.size()) {
					User user = (User) userList.get(position - 1);
					Intent intent = new Intent(FollowActivity.this, RiseOtherUserActivity.class);
					intent.putExtra("uid", user.getUid());
					startActivity(intent);
					Anim.in(FollowActivity.this);
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.follow, menu);
		return true;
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
		return R.layout.activity_follow;
	}

	private class FollowHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			@SuppressWarnings("unchecked")
			ListData<SociaxItem> result = (ListData<SociaxItem>) msg.obj;
			// A null page stops whichever indicator matches msg.what, shows a toast and leaves the
			// current list as it was.
			if (result == null) {
				if (msg.what == 0) {
					lvUser.onRefreshComplete();
				} else {
					lvUser.onLoadComplete();
				}
				ToastUtils.showToast("暂无数据");
				return;
			}
			switch (msg.what) {
			// A refresh replaces the whole list with the first page.
			case 0:
				lvUser.onRefreshComplete();
				userList.clear();
				userList.addAll(result);
				break;
			// Load-more appends the page after the users already shown.
			case 1:
				lvUser.onLoadComplete();
				userList.addAll(result);
				break;
			}
			lvUser.setResultSize(result.size());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoad() {
		loadData(1);
	}

	@Override
	public void onRefresh() {
		loadData(0);
	}

	private void loadData(final int what) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = mHandler.obtainMessage();
				switch (what) {
				case 0:
					msg.obj = getRefreshData();
					break;
				case 1:
					// With an empty list, getMaxId has no last user to read, so load-more fetches
					// the first page instead. what stays 1, so the handler appends that page to
					// the empty list.
					if(userList.size()<1){
						msg.obj = getRefreshData();
					}else{
						msg.obj = getLoadMoreData();
					}
					
					break;
				}
				// obj is null after an ApiException or when "from" is neither 1060 nor 1061;
				// mHandler then ends the spinner and shows the toast on the main thread.
				msg.what = what;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * The cursor is the follow id of the last loaded user. Callers must make sure userList is not
	 * empty.
	 */
	private int getMaxId() {
		User user = (User) userList.get(userList.size() - 1);
		return user.getFollowId();
	}

	/**
	 * Runs on the worker thread. -1 asks for the first page. An ApiException is logged and gives
	 * null, the same as an unknown from value.
	 */
	public ListData<SociaxItem> getRefreshData() {
		try {
			if (from == 1060) {
				return new Api.Users().getFollowingList(uid, -1);
			} else if (from == 1061) {
				return new Api.Users().getFanceList(uid, -1);
			}
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Uses the same selection as getRefreshData, but continues after getMaxId(). It runs on the
	 * worker thread and reads userList there.
	 */
	public Object getLoadMoreData() {
		try {
			if (from == 1060) {
				return new Api.Users().getFollowingList(uid, getMaxId());
			} else if (from == 1061) {
				return new Api.Users().getFanceList(uid, getMaxId());
			}
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return null;
	}
}
