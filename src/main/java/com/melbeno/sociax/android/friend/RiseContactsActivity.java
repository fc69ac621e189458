package com.melbeno.sociax.android.friend;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.android.chat.RiseChatActivity;
import com.melbeno.sociax.adapter.AddNewFriendAdapter;
import com.melbeno.sociax.adapter.RiseContactAdapter;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.AutoListView;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.LetterListBar;
import com.melbeno.sociax.component.stickylistheaders.StickyListHeadersListView;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.User;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.SociaxUIUtils;
import com.pridezo.club.R;

import java.util.HashMap;

/**
 * 通讯录: the people I follow or who follow me, A–Z under letter headers, with a search by name,
 * the new friends among my phone's numbers and the add-friend screen. A person opens a chat with them.
 */
public class RiseContactsActivity extends ThinksnsAbscractActivity implements AutoListView.OnRefreshListener,
		AutoListView.OnLoadListener {

	private static final int REFRESH = 0;
	private static final int LOAD = 1;
	private static final int CONTACTS = 1039;
	private static final int NEW_FRIENDS = 1040;

	private Thinksns app;
	private RiseContactsHandler handler;
	private StickyListHeadersListView lvFriend;
	private RiseContactAdapter adapter;
	private ListData<SociaxItem> contactList = new ListData<SociaxItem>();
	private HashMap<String, Integer> alphaIndexer;
	private LinearLayout llNewFriend;
	private TextView tvNewNum;
	private EditText etSearch;
	private Button btnCancel;
	private RelativeLayout rlFriend;
	private AutoListView lvSearchFriend;
	private AddNewFriendAdapter searchAdapter;
	private ListData<SociaxItem> userList = new ListData<SociaxItem>();
	private String phoneList;
	private String key;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		app = (Thinksns) getApplicationContext();
		handler = new RiseContactsHandler();
		phoneList = app.getTel();

		findViewById(R.id.iv_left).setOnClickListener(getLeftListener());
		findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RiseContactsActivity.this, AddFriendActivity.class);
				intent.putExtra("tel", phoneList);
				startActivity(intent);
				Anim.in(RiseContactsActivity.this);
			}
		});
		llNewFriend = (LinearLayout) findViewById(R.id.ll_new_friend);
		tvNewNum = (TextView) findViewById(R.id.tv_new_friend_num);
		llNewFriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RiseContactsActivity.this, NewFriendActivity.class);
				intent.putExtra("tel", phoneList);
				intent.putExtra("type", 1041);
				startActivity(intent);
				Anim.in(RiseContactsActivity.this);
			}
		});

		lvFriend = (StickyListHeadersListView) findViewById(R.id.lv_friend);
		lvFriend.setVerticalScrollBarEnabled(false);
		lvFriend.setDrawingListUnderStickyHeader(true);
		lvFriend.setAreHeadersSticky(true);
		adapter = new RiseContactAdapter(this, contactList, false);
		lvFriend.setAdapter(adapter);
		lvFriend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openUser((User) adapter.getItem(position));
			}
		});
		((LetterListBar) findViewById(R.id.my_letter_list_view))
				.setOnTouchingLetterChangedListener(new LetterListBar.OnTouchingLetterChangedListener() {
					@Override
					public void onTouchingLetterChanged(String letter) {
						if (alphaIndexer != null && alphaIndexer.get(letter) != null) {
							lvFriend.setSelection(alphaIndexer.get(letter));
						}
					}
				});

		rlFriend = (RelativeLayout) findViewById(R.id.rlFriend);
		lvSearchFriend = (AutoListView) findViewById(R.id.lv_search_friend);
		searchAdapter = new AddNewFriendAdapter(this, userList, false, false);
		lvSearchFriend.setOnRefreshListener(this);
		lvSearchFriend.setOnLoadListener(this);
		lvSearchFriend.setAdapter(searchAdapter);
		lvSearchFriend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the pull header is row 0
				if (position >= 1 && position <= userList.size()) {
					openUser((User) userList.get(position - 1));
				}
			}
		});
		etSearch = (EditText) findViewById(R.id.et_search_contact);
		btnCancel = (Button) findViewById(R.id.btn_cancel);
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				if (actionId != EditorInfo.IME_ACTION_SEARCH) {
					return false;
				}
				key = etSearch.getText().toString().trim();
				if (key.length() == 0) {
					ToastUtils.showToast("请输入关键字");
				} else {
					SociaxUIUtils.hideSoftKeyboard(getApplicationContext(), etSearch);
					rlFriend.setVisibility(View.GONE);
					lvSearchFriend.setVisibility(View.VISIBLE);
					btnCancel.setVisibility(View.VISIBLE);
					loadData(REFRESH);
				}
				return true;
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				btnCancel.setVisibility(View.GONE);
				rlFriend.setVisibility(View.VISIBLE);
				lvSearchFriend.setVisibility(View.GONE);
				etSearch.setText("");
				SociaxUIUtils.hideSoftKeyboard(getApplicationContext(), etSearch);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadNewFriendCount();
		loadContacts();
	}

	/** A chat with the person, as the twin SearchContactsActivity opens one. */
	private void openUser(User user) {
		Intent intent = new Intent(this, RiseChatActivity.class);
		intent.putExtra("type", "group");
		intent.putExtra("names", user.getUserName());
		intent.putExtra("ids", user.getUid() + "");
		startActivity(intent);
		Anim.in(this);
	}

	private void loadNewFriendCount() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage(NEW_FRIENDS);
				try {
					msg.obj = new Api.STContacts().getNewFirendCount(phoneList);
				} catch (ApiException e) {
					e.printStackTrace();
				}
				msg.sendToTarget();
			}
		}).start();
	}

	private void loadContacts() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage(CONTACTS);
				try {
					msg.obj = new Api.STContacts().getContacts(null, -1);
				} catch (ApiException e) {
					e.printStackTrace();
				}
				msg.sendToTarget();
			}
		}).start();
	}

	@Override
	public void onRefresh() {
		loadData(REFRESH);
	}

	@Override
	public void onLoad() {
		loadData(LOAD);
	}

	/**
	 * The search results: REFRESH the first page, LOAD the page after the last result.
	 */
	private void loadData(final int what) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage(what);
				try {
					int maxId = what == LOAD && userList.size() > 0 ? ((User) userList.get(userList.size() - 1))
							.getUid() : -1;
					msg.obj = new Api.STContacts().getContacts(key, maxId);
				} catch (ApiException e) {
					e.printStackTrace();
				}
				msg.sendToTarget();
			}
		}).start();
	}

	private class RiseContactsHandler extends Handler {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case REFRESH:
			case LOAD:
				ListData<SociaxItem> result = (ListData<SociaxItem>) msg.obj;
				if (msg.what == REFRESH) {
					lvSearchFriend.onRefreshComplete();
					userList.clear();
				} else {
					lvSearchFriend.onLoadComplete();
				}
				if (result == null) {
					ToastUtils.showToast("暂无数据");
					result = new ListData<SociaxItem>();
				}
				userList.addAll(result);
				lvSearchFriend.setResultSize(result.size());
				searchAdapter.notifyDataSetChanged();
				break;
			case CONTACTS:
				if (msg.obj != null) {
					adapter.setData((ListData<SociaxItem>) msg.obj);
					alphaIndexer = adapter.getAlphaIndexer();
				}
				break;
			case NEW_FRIENDS:
				if (msg.obj != null && (Integer) msg.obj > 0) {
					tvNewNum.setText(String.valueOf(msg.obj));
					tvNewNum.setVisibility(View.VISIBLE);
				} else {
					tvNewNum.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_rise_contacts;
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
