/*
 * Shows a paged list of private-message conversations and keeps a local SQLite copy of them. Each
 * resume, pull-to-refresh or load-more calls loadData, which fetches data on a new background
 * thread. That data is page 1 or page mPage from the message API, or every cached MyMessage row
 * when offline. The result goes to SecretMessageHandler on the main thread, which replaces or
 * extends messageList, refreshes the list view, and then caches conversations whose listId is not
 * stored yet. mPage is shared between those threads and holds the next page number to request.
 */
package com.melbeno.sociax.android.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.pridezo.club.R;
import com.melbeno.sociax.adapter.MyMessageAdapter;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.api.ApiMessage;
import com.melbeno.sociax.component.AutoListView;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.MyMessage;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.SociaxUIUtils;

import java.util.List;

public class SecretMessageActivity extends ThinksnsAbscractActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	private ApiMessage api;
	private ImageView ivLeft;
	private TextView tvRight;
	private AutoListView lvMyChat;
	private MyMessageAdapter adapter;
	private SecretMessageHandler handler;
	private ListData<SociaxItem> messageList = new ListData<SociaxItem>();
	private int mPage = 1; // 当前页数
	/**
	 * Database named messageList holding cached MyMessage rows; onCreate opens it and creates the
	 * table before any load can run.
	 */
	DbUtils db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);

		api = new Api.Message();
		try {
			db = DbUtils.create(getApplicationContext(), "messageList");
			// The table must exist before getRefreshData or save2Db query it.
			db.createTableIfNotExist(MyMessage.class);
		} catch (DbException e) {
			e.printStackTrace();
		}

		// Built on the UI thread in onCreate, so handleMessage runs there and may touch lvMyChat
		// and the adapter.
		handler = new SecretMessageHandler();

		initViews();
		initClick();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads page 1 every time the screen returns to the foreground, so changes made in a
		// chat screen show up.
		loadData(0);
	}

	private void initClick() {
		ivLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Anim.exit(SecretMessageActivity.this);
			}
		});
		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SecretMessageActivity.this,
						ChooseChatFriendActivity.class);
				startActivity(intent);
				Anim.in(SecretMessageActivity.this);
			}
		});
		lvMyChat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions are one ahead of messageList indexes, e.g. position 3 opens item
				// 2; a position of 0 or one past the data is ignored.
				if (messageList.size() > 0 && (position - 1) >= 0
						&& (position - 1) < messageList.size()) {
					MyMessage message = (MyMessage) messageList
							.get(position - 1);
					Intent intent = new Intent(SecretMessageActivity.this,
							RiseChatActivity.class);
					intent.putExtra("type", "personal");
					intent.putExtra("ids", "" + message.getUid());
					intent.putExtra("names", message.getUname());
					intent.putExtra("listId", message.getListId());
					startActivity(intent);
					Anim.in(SecretMessageActivity.this);
				}
			}
		});
	}

	private void initViews() {
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		tvRight = (TextView) findViewById(R.id.tv_right);
		lvMyChat = (AutoListView) findViewById(R.id.lv_my_chat);
		lvMyChat.setPageSize(1);
		// The adapter reads messageList itself, so changing that list and then calling
		// notifyDataSetChanged is enough to redraw.
		adapter = new MyMessageAdapter(this, messageList);
		lvMyChat.setAdapter(adapter);
		lvMyChat.setOnRefreshListener(this);
		lvMyChat.setOnLoadListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.secret_message, menu);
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
		return R.layout.activity_secret_message;
	}

	@Override
	public void onLoad() {
		loadData(1);
	}

	@Override
	public void onRefresh() {
		loadData(0);
	}

	/**
	 * 在后台线程获取数据，0 为刷新，1 为加载更多
	 * 
	 * @param what
	 */
	private void loadData(final int what) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Obtained from handler so sendMessage delivers it to
				// SecretMessageHandler.handleMessage.
				Message msg = handler.obtainMessage();
				switch (what) {
				case 0:// 下拉刷新
					mPage = 1;
					msg.obj = getRefreshData();// 获取最新数据
					break;
				case 1:// 上拉加载
					if (messageList.size() < 1) {// 列表为空时改为刷新第一页
						mPage = 1;
						msg.obj = getRefreshData();// 获取最新数据
					} else {
						msg.obj = getLoadMoreData();// 获取下一页
					}
					break;
				}
				// A null result means the fetch failed; then mPage stays unchanged, and the list's
				// refresh or load is ended with a toast on the UI thread. Otherwise mPage advances, e.g. a refresh resets it to 1, fetches page 1
				// and leaves 2 for the next load.
				if (msg.obj != null) {
					mPage++;
					msg.what = what;
					handler.sendMessage(msg);
				} else {
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (what == 0) {
								lvMyChat.onRefreshComplete();
							} else {
								lvMyChat.onLoadComplete();
							}
							Toast.makeText(SecretMessageActivity.this, "暂无数据",
									Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}

	/**
	 * 获取聊天队列的最后一条聊天记录
	 * 
	 * @return
	 */
	public MyMessage getLastMessage() {
		// The caller must ensure messageList is not empty.
		return (MyMessage) messageList.get(messageList.size() - 1);
	}

	/**
	 * 获取新数据，无网络时读取本地缓存
	 * 
	 * @return
	 */
	public ListData<SociaxItem> getRefreshData() {
		try {
			// 如果网络未连接，读取本地缓存数据
			if (!SociaxUIUtils.isNetworkConnected(getApplicationContext())) {
				// Offline, every cached row is returned whatever the page; a null findAll gives an
				// empty list rather than null, so the handler still runs, shows an empty list and
				// mPage still advances.
				List<MyMessage> list = db.findAll(MyMessage.class);
				ListData<SociaxItem> listData = new ListData<SociaxItem>();
				if (list != null)
					listData.addAll(list);
				return listData;
			} else {
				// Online, page 1 is always requested, independent of mPage.
				return api.getMessageListNew(1);
			}
		} catch (ApiException e) {
			e.printStackTrace();
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Reached only after an exception, which sends loadData to its toast branch.
		return null;
	}

	/**
	 * 获取下一页数据
	 * 
	 * @return
	 */
	public Object getLoadMoreData() {
		ListData<SociaxItem> result = null;
		try {
			// Reads mPage as set by earlier fetches, e.g. after a refresh it is 2, so the first
			// load-more asks for page 2.
			result = api.getMessageListNew(mPage);
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 存库前的数据处理，只保存库中尚不存在的记录
	 * 
	 * @param result
	 */
	private void save2Db(ListData<SociaxItem> result) {
		try {
			// Nothing is cached while offline, so an offline refresh, which shows cached rows,
			// does not write them back.
			if (SociaxUIUtils.isNetworkConnected(this)) {
				for (int i = 0; i < result.size(); i++) {
					MyMessage message = (MyMessage) result.get(i);
					// Looks up existing rows by listId; a conversation already cached is left as
					// stored and only unseen listIds are inserted.
					List<MyMessage> list = db.findAll(Selector
							.from(MyMessage.class)
							.where("listId", "=", message.getListId()));
					if (list == null || list.size() == 0) {
						db.saveOrUpdate(message);
					}
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	// 私信列表数据处理
	public class SecretMessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// msg.what selects the mode: 0 replaces the whole list with the fetched page, 1
			// appends it after the items already shown.
			@SuppressWarnings("unchecked")
			ListData<SociaxItem> result = (ListData<SociaxItem>) msg.obj;
			switch (msg.what) {
			case 0:
				lvMyChat.onRefreshComplete();
				messageList.clear();// 清空列表
				messageList.addAll(result);
				break;
			case 1:
				lvMyChat.onLoadComplete();
				messageList.addAll(result);
				break;
			}
			// Reports how many items this fetch returned to the list view.
			lvMyChat.setResultSize(result.size());
			adapter.notifyDataSetChanged();
			// Saving runs after the view update, on the main thread, with the same result just
			// displayed.
			save2Db(result);
		}
	}
}
