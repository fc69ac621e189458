/*
 * Shows same-school users in an AutoListView backed by userList. Pull-to-refresh and load-more
 * both go through loadData, which fetches on a background thread and posts the result to
 * SameSchoolHandler on the main thread. The message's what, REFRESH or LOAD, tells the handler
 * which spinner to stop and whether to replace or append. A LOAD pages by the uid of the last user
 * shown, and a REFRESH sends -1.
 */
package com.melbeno.sociax.android.friend;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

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
import com.pridezo.club.R;
import com.pridezo.club.RiseOtherUserActivity;

/**
 * Users of my school, to follow; paged by the uid of the last user shown.
 */
public class SameSchoolFriActivity extends ThinksnsAbscractActivity implements AutoListView.OnRefreshListener,
		AutoListView.OnLoadListener {

	/**
	 * Message codes; they also choose the paging id in loadData and clear-or-append in the
	 * handler.
	 */
	private static final int REFRESH = 0;
	private static final int LOAD = 1;

	private AutoListView lvFriend;
	/**
	 * Shared by the adapter and the handler. In this class only the handler, on the main thread,
	 * changes it; the worker thread only reads its size and last item.
	 */
	private ListData<SociaxItem> userList = new ListData<SociaxItem>();
	private AddNewFriendAdapter adapter;
	private SameSchoolHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		// The handler must exist before loadData runs below, because the worker thread calls
		// handler.obtainMessage.
		handler = new SameSchoolHandler();
		lvFriend = (AutoListView) findViewById(R.id.lv_same_school);
		adapter = new AddNewFriendAdapter(this, userList, true, false);
		lvFriend.setOnRefreshListener(this);
		lvFriend.setOnLoadListener(this);
		lvFriend.setAdapter(adapter);
		lvFriend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the list's header row comes first
				if (position > 0 && position - 1 < userList.size()) {
					Intent intent = new Intent(SameSchoolFriActivity.this, RiseOtherUserActivity.class);
					// Row positions are one past list indices, so position 3 opens
					// userList.get(2).
					intent.putExtra("uid", ((User) userList.get(position - 1)).getUid());
					startActivity(intent);
					Anim.in(SameSchoolFriActivity.this);
				}
			}
		});
		findViewById(R.id.iv_left).setOnClickListener(getLeftListener());
		loadData(REFRESH);
	}

	@Override
	public void onRefresh() {
		loadData(REFRESH);
	}

	@Override
	public void onLoad() {
		loadData(LOAD);
	}

	private void loadData(final int what) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Tags the message with the request kind so the handler can tell a refresh from a
				// load.
				Message msg = handler.obtainMessage(what);
				try {
					// For a LOAD whose last user has uid 512, maxId is 512. A REFRESH, or a LOAD
					// on an empty list, sends -1.
					int maxId = what == LOAD && userList.size() > 0
							? ((User) userList.get(userList.size() - 1)).getUid() : -1;
					msg.obj = new Api.STContacts().getBySameSchool(maxId);
				} catch (ApiException e) {
					// A failure leaves a String in obj, which the handler treats as a failure
					// because it is not a ListData.
					msg.obj = e.getMessage();
				}
				msg.sendToTarget();
			}
		}).start();
	}

	class SameSchoolHandler extends Handler {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// The matching spinner is stopped before anything else, so it stops on failure too.
			if (msg.what == REFRESH) {
				lvFriend.onRefreshComplete();
			} else {
				lvFriend.onLoadComplete();
			}
			// Null or error text both end here: the error text is shown, or "暂无数据" when obj is
			// null, and the result size is reported as 0.
			if (!(msg.obj instanceof ListData)) {
				ToastUtils.showToast(msg.obj == null ? "暂无数据" : msg.obj.toString());
				lvFriend.setResultSize(0);
				return;
			}
			ListData<SociaxItem> result = (ListData<SociaxItem>) msg.obj;
			// A refresh replaces the list, while a load appends after the users already shown.
			if (msg.what == REFRESH) {
				userList.clear();
			}
			userList.addAll(result);
			// Reports this page's count, not the list's total.
			lvFriend.setResultSize(result.size());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_same_school_fri;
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
