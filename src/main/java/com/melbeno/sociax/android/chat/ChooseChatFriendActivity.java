/*
 * Lets the user pick contacts from the friend list or a contact search, then opens a group chat
 * with them or sends them shared content. onCreate asks the server on a worker thread whether
 * group sending is allowed. ChooseChatHandler then builds the views, wires the listeners and loads
 * friends into a sticky-header list with a letter index. Search results go to a separate paged
 * list. Picked users are kept in choosedList, and the llSelected avatar row mirrors it. Every
 * network call runs on its own thread and posts a Message that the handler applies on the UI
 * thread.
 */
package com.melbeno.sociax.android.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.image.CircleSmartImageView;
import com.pridezo.club.R;
import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.adapter.AddNewFriendAdapter;
import com.melbeno.sociax.adapter.RiseContactAdapter;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.api.ApiMessage;
import com.melbeno.sociax.component.AutoListView;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.LetterListBar;
import com.melbeno.sociax.component.stickylistheaders.StickyListHeadersListView;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.BackMessage;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.User;
import com.melbeno.sociax.modle.Weibo;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.Compress;
import com.melbeno.sociax.unit.FormFile;
import com.melbeno.sociax.unit.SociaxUIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择微聊好友
 */
public class ChooseChatFriendActivity extends ThinksnsAbscractActivity implements
		AdapterView.OnItemClickListener,
		StickyListHeadersListView.OnHeaderClickListener,
		StickyListHeadersListView.OnStickyHeaderOffsetChangedListener,
		StickyListHeadersListView.OnStickyHeaderChangedListener,
		View.OnTouchListener, AutoListView.OnRefreshListener,
		AutoListView.OnLoadListener {
	private ImageView ivLeft;
	private TextView tvRight;
	private LetterListBar letterListView; // 索引条
	/**
	 * Maps an index letter to a list position; it comes from the friend adapter and stays null
	 * until the friend list has loaded.
	 */
	private HashMap<String, Integer> alphaIndexer; // 字母的索引
	private StickyListHeadersListView lvFriend; // 读取所有好友的listView
	private RiseContactAdapter adapter;

	private EditText etSearch;
	private Button btnCancel;
	private AutoListView lvSearchFriend;
	private AddNewFriendAdapter searchAdapter;

	private RelativeLayout rlFriend;

	/**
	 * Trimmed search keyword, reused by refresh and load-more so later pages query the same term.
	 */
	private String key;
	private Button btnCommit;
	private ApiMessage api;

	private ChooseChatHandler handler;
	/**
	 * Users picked in multi-select mode; addChoosed and delChoosed keep it in step with the avatar
	 * views in llSelected.
	 */
	private List<User> choosedList;
	private LinearLayout llSelected;
	private LinearLayout.LayoutParams params;
	/**
	 * Search results backing searchAdapter; refresh replaces its contents and load-more appends to
	 * it.
	 */
	private ListData<SociaxItem> userList;
	private ListData<SociaxItem> friendList;
	/**
	 * Server flag read in handler case 2; when false a single tap sends or opens chat at once,
	 * with no multi-select.
	 */
	private boolean canGroup;
	/**
	 * Comma-joined user names and uids built just before sending or opening the chat.
	 */
	private String names, ids;
	/**
	 * Intent extras, -1 when absent; type 1053 sends content instead of opening a chat, and from
	 * picks which content is built.
	 */
	private int type, from;
	private Weibo weibo;
	private Thinksns app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		api = new Api.Message();
		// Built on the main thread, so the handler is bound to the main looper and handleMessage
		// runs where views may be touched.
		handler = new ChooseChatHandler();
		choosedList = new ArrayList<User>();
		// Avatar size and left margin for each picked-user thumbnail, converted from dp to pixels
		// once and shared by every addChoosed call.
		int width = SociaxUIUtils.dip2px(getApplicationContext(), 40);
		params = new LinearLayout.LayoutParams(width, width);
		params.setMargins(SociaxUIUtils.dip2px(getApplicationContext(), 6), 0,
				0, 0);
		Intent intent = getIntent();
		type = intent.getIntExtra("type", -1);
		from = intent.getIntExtra("from", -1);
		// Only these from values carry a Weibo extra; shareToFriend reads weibo for the same
		// values.
		switch (from) {
		case 1038:
		case 1055:
		case 1059:
		case 10000:
			weibo = (Weibo) intent.getSerializableExtra("weibo");
			break;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// If getCanGroupSend throws, arg1 keeps its default 0 and case 2 of the handler
				// skips all view setup.
				Message msg = handler.obtainMessage();
				try {
					msg.what = 2;
					msg.obj = api.getCanGroupSend();
					msg.arg1 = 1;
				} catch (ApiException e) {
					e.printStackTrace();
				}
				msg.sendToTarget();
			}
		}).start();
	}

	private void initClick() {
		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label decides the action, and the visible list decides which data is walked.
				// Users already in the target state are skipped, so nothing is added twice and no
				// status is toggled twice. Adapter index i must match the data index i.
				if (lvSearchFriend.getVisibility() == View.VISIBLE) {
					for (int i = 0; i < userList.size(); i++) {
						User user = (User) userList.get(i);
						if (tvRight.getText().equals("全选")) {
							if (!choosedList.contains(user)) {
								addChoosed(user);
								searchAdapter.changeStatus(i);
							}
						} else if (tvRight.getText().equals("取消")) {
							if (choosedList.contains(user)) {
								delChoosed(user);
								searchAdapter.changeStatus(i);
							}
						}
					}
				} else if (lvFriend.getVisibility() == View.VISIBLE && friendList != null) {
					for (int i = 0; i < friendList.size(); i++) {
						User user = (User) friendList.get(i);
						if (tvRight.getText().equals("全选")) {
							if (!choosedList.contains(user)) {
								addChoosed(user);
								adapter.changeStatus(i);
							}
						} else if (tvRight.getText().equals("取消")) {
							if (choosedList.contains(user)) {
								delChoosed(user);
								adapter.changeStatus(i);
							}
						}
					}
				}
				// The label flips only after the loop, because the loop reads the old label.
				if (tvRight.getText().equals("全选")) {
					tvRight.setText("取消");
				} else if (tvRight.getText().equals("取消")) {
					tvRight.setText("全选");
				}
			}
		});
		ivLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Anim.exit(ChooseChatFriendActivity.this);
			}
		});
		btnCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (choosedList.size() > 0) {
					names = "";
					ids = "";
					// For users "A" (uid 5) and "B" (uid 9), this builds names "A,B" and ids
					// "5,9"; the last element gets no trailing comma.
					for (int i = 0; i < choosedList.size(); i++) {
						User u = choosedList.get(i);
						if (i != choosedList.size() - 1) {
							names += u.getUserName() + ",";
							ids += u.getUid() + ",";
						} else {
							names += u.getUserName();
							ids += String.valueOf(u.getUid());
						}
					}
					if (type == 1053) {
						// With an imgPath extra an image is uploaded; otherwise a text built from
						// from is sent.
						if (getIntent().hasExtra("imgPath")) {
							shareErWeiMa(getIntent().getStringExtra("imgPath"));
						} else {
							shareToFriend();
						}
					} else {
						goChatDetail();
					}
				} else {
					ToastUtils.showToast("请选择联系人");
				}
			}
		});
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				// Only the search IME action is handled; other actions return false so default
				// handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					key = etSearch.getText().toString().trim();
					if (key == null || key.length() == 0) {
						ToastUtils.showToast("请输入关键字");
					} else {
						// 隐藏软键盘
						SociaxUIUtils.hideSoftKeyboard(
								getApplicationContext(), etSearch);
						// The friend panel is hidden and the search list is shown before loading,
						// so the results from loadData(0) appear in the visible list.
						rlFriend.setVisibility(View.GONE);
						lvSearchFriend.setVisibility(View.VISIBLE);
						loadData(0);
					}
					handled = true;
				}
				return handled;
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This restores the friend panel. The search results stay in userList until the
				// next search refreshes them.
				btnCancel.setVisibility(View.GONE);
				rlFriend.setVisibility(View.VISIBLE);
				lvSearchFriend.setVisibility(View.GONE);
				etSearch.setCursorVisible(false);
				etSearch.setText("");
				// 隐藏软键盘
				SociaxUIUtils.hideSoftKeyboard(getApplicationContext(),
						etSearch);
			}
		});
		etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					etSearch.setCursorVisible(true);
					btnCancel.setVisibility(View.VISIBLE);
				} else {
					etSearch.setCursorVisible(false);
					btnCancel.setVisibility(View.GONE);
				}
			}
		});
		etSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etSearch.setCursorVisible(true);
				btnCancel.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Opens the group chat with the current names and ids, then finishes this activity so back
	 * does not return to the picker.
	 */
	private void goChatDetail() {
		Intent intent = new Intent(this, RiseChatActivity.class);
		intent.putExtra("type", "group");
		intent.putExtra("names", names);
		intent.putExtra("ids", ids);
		this.startActivity(intent);
		finish();
		Anim.in(this);
	}

	/**
	 * 获取所有联系人
	 */
	private void initData() {
		// Loads all friends; -1 appears to mean no paging cursor, matching getRefreshData. The
		// result reaches handler case 1039.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					msg.what = 1039;
					msg.obj = api.getFriends(null, -1);
					msg.arg1 = 1;
				} catch (ApiException e) {
					e.printStackTrace();
				}
				msg.sendToTarget();
			}
		}).start();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// Must run before initClick, which attaches listeners to the fields assigned here.
		llSelected = (LinearLayout) findViewById(R.id.ll_selected_people);
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		tvRight = (TextView) findViewById(R.id.tv_right);
		btnCommit = (Button) findViewById(R.id.btn_commit);
		letterListView = (LetterListBar) findViewById(R.id.my_letter_list_view);
		letterListView
				.setOnTouchingLetterChangedListener(new LetterListViewListener());

		etSearch = (EditText) findViewById(R.id.et_search_contact);
		rlFriend = (RelativeLayout) findViewById(R.id.rlFriend);
		lvSearchFriend = (AutoListView) findViewById(R.id.lv_search_friend);
		btnCancel = (Button) findViewById(R.id.btn_cancel);
		// The list object is kept across calls because searchAdapter and the handler share this
		// instance.
		if (userList == null) {
			userList = new ListData<SociaxItem>();
		}
		searchAdapter = new AddNewFriendAdapter(ChooseChatFriendActivity.this,
				userList, false, canGroup);
		lvSearchFriend.setOnRefreshListener(this);
		lvSearchFriend.setOnLoadListener(this);
		lvSearchFriend.setAdapter(searchAdapter);
		lvSearchFriend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions in this list run one ahead of userList indices; position 0 and
				// anything past the data are ignored.
				if (position - 1 < 0 || position - 1 >= userList.size()) {
					return;
				}
				User user = (User) userList.get(position - 1);
				// In multi-select mode the tap toggles the row status and the user's presence in
				// choosedList together, so the two stay consistent.
				if (canGroup) {
					searchAdapter.changeStatus(position - 1);
					if (!choosedList.contains(user)) {
						addChoosed(user);
					} else {
						delChoosed(user);
					}
				} else {
					// In single-select mode the tapped user is the whole recipient set, and the
					// action runs at once.
					names = user.getUserName();
					ids = user.getUid() + "";
					if (type == 1053) {
						if (getIntent().hasExtra("imgPath")) {
							shareErWeiMa(getIntent().getStringExtra("imgPath"));
						} else {
							shareToFriend();
						}
					} else {
						goChatDetail();
					}
				}
			}

		});
		initStickList();
	}

	/**
	 * 读取sticklist相关内容
	 */
	private void initStickList() {
		lvFriend = (StickyListHeadersListView) findViewById(R.id.lv_friend);
		lvFriend.setVerticalScrollBarEnabled(false);
		lvFriend.setOnItemClickListener(this);
		lvFriend.setOnHeaderClickListener(this);
		lvFriend.setOnStickyHeaderChangedListener(this);
		lvFriend.setOnStickyHeaderOffsetChangedListener(this);
		// Rows scroll under the pinned letter header instead of stopping below it.
		lvFriend.setDrawingListUnderStickyHeader(true);
		lvFriend.setAreHeadersSticky(true);
		lvFriend.setOnTouchListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.choose_chat_friend, menu);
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
		return R.layout.activity_choose_chat_friend;
	}

	@Override
	public void onHeaderClick(StickyListHeadersListView l, View header,
			int itemPosition, long headerId, boolean currentlySticky) {
	}

	@Override
	public void onStickyHeaderChanged(StickyListHeadersListView l,
			View header, int itemPosition, long headerId) {

	}

	@Override
	public void onStickyHeaderOffsetChanged(StickyListHeadersListView l,
			View header, int offset) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
							long id) {
		// The sticky list passes data positions directly, with no offset like the search list has.
		final User user = (User) friendList.get(position);
		if (canGroup) {
			adapter.changeStatus(position);
			if (!choosedList.contains(user)) {
				addChoosed(user);
			} else {
				delChoosed(user);
			}
		} else {
			names = user.getUserName();
			ids = user.getUid() + "";
			if (type == 1053) {
				if (getIntent().hasExtra("imgPath")) {
					shareErWeiMa(getIntent().getStringExtra("imgPath"));
				} else {
					shareToFriend();
				}
			} else {
				goChatDetail();
			}
		}
	}

	/**
	 * Compresses the image and uploads it as a single form field "pic" to the users in ids; the
	 * result arrives as what 1045.
	 */
	private void shareErWeiMa(final String path) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				FormFile[] imageList = new FormFile[1];
				File f = new File(path);
				imageList[0] = new FormFile(Compress.compressPic(f),
						f.getName(), "pic", "application/octet-stream");
				Message msg = handler.obtainMessage();
				try {
					msg.what = 1045;
					msg.obj = api.postImageMessage(ids, imageList);
					msg.arg1 = 1;
				} catch (ApiException e) {
					e.printStackTrace();
				}
				msg.sendToTarget();
			}
		}).start();
	}

	private void shareToFriend() {
		String content = null;
		// Each Weibo case builds a share link from the configured base path plus query parameters.
		// 1054 and 1056 take a ready-made content extra. Any other from value leaves content null.
		switch (from) {
		case 1038:
			content = getApplicationContext().getString(
					R.string.third_share_path)
					+ "app=public&mod=Profile&act=feed&feed_id="
					+ weibo.getWeiboId() + "&uid=" + weibo.getUid();
			break;
		case 1055:
		case 10000:
			content = getApplicationContext().getString(
					R.string.third_share_path)
					+ "app=public&mod=Profile&act=feed&feed_id="
					+ weibo.getWeiboId() + "&uid=" + weibo.getUid();
			break;
		case 1059:
			content = getApplicationContext().getString(
					R.string.third_share_path)
					+ "app=event&mod=Index&act=eventDetail&id="
					+ weibo.getEventId() + "&uid=" + weibo.getUid();
			break;
		case 1054:
			content = getIntent().getStringExtra("content");
			break;
		case 1056:
			content = getIntent().getStringExtra("content");
			break;
		}
		postMessage(content);
	}

	/**
	 * Sends content to every uid in ids; the handler closes the activity when case 1044 gets
	 * status 1.
	 */
	private void postMessage(final String content) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					msg.what = 1044;
					msg.obj = api.postMessage(content, ids);
					msg.arg1 = 1;
				} catch (ApiException e) {
					e.printStackTrace();
				}
				msg.sendToTarget();
			}
		}).start();
	}

	/**
	 * The uid stored as the view tag lets delChoosed find this avatar later.
	 */
	public void addChoosed(User user) {
		final CircleSmartImageView circleImage = new CircleSmartImageView(this);
		circleImage.setLayoutParams(params);
		circleImage.setImageUrl(user.getFace());
		circleImage.setTag(user.getUid());
		llSelected.addView(circleImage);
		choosedList.add(user);
	}

	/**
	 * Only the first avatar whose tag equals the uid is removed; the Integer tag is unboxed and
	 * compared as a number.
	 */
	public void delChoosed(User user) {
		choosedList.remove(user);
		for (int i = 0; i < llSelected.getChildCount(); i++) {
			CircleSmartImageView circle = (CircleSmartImageView) llSelected
					.getChildAt(i);
			if ((Integer) circle.getTag() == user.getUid()) {
				llSelected.removeView(circle);
				break;
			}
		}
	}

	// --------------------------load more , refresh , list view 加载数据
	@Override
	public void onLoad() {
		loadData(1);
	}

	@Override
	public void onRefresh() {
		loadData(0);
	}

	// what: 0 刷新, 1 加载更多
	private void loadData(final int what) {
		// what is 0 for refresh and 1 for load-more, and it is reused as msg.what so the handler
		// picks case 0 or 1.
		new Thread() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				switch (what) {
				case 0:
					msg.obj = getRefreshData();
					break;
				case 1:
					// getMaxId reads the last element, so an empty list falls back to a refresh
					// instead of paging.
					if (userList.size() >= 1)
						msg.obj = getLoadMoreData();
					else
						msg.obj = getRefreshData();

					break;
				default:
					break;
				}

				// A null result means the request failed or returned nothing. The toast and the
				// list's completion call are posted to the UI thread so the spinner still stops.
				if (msg.obj != null) {
					msg.what = what;
					handler.sendMessage(msg);
				} else {
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtils.showToast("暂无数据");
							if (what == 0) {
								lvSearchFriend.onRefreshComplete();
							} else {
								lvSearchFriend.onLoadComplete();
							}
						}
					});
				}
			};
		}.start();
	}

	/**
	 * Uses the uid of the last loaded user as the paging cursor for the next page.
	 */
	private int getMaxId() {
		User user = (User) userList.get(userList.size() - 1);
		return user.getUid();
	}

	/**
	 * 刷新
	 */
	public ListData<SociaxItem> getRefreshData() {
		ListData<SociaxItem> contacts = null;
		try {
			// -1 as cursor requests the first page for key.
			contacts = new Api.STContacts().getContacts(key, -1);
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return contacts;

	}

	/**
	 * 加载更多
	 */
	public Object getLoadMoreData() {
		ListData<SociaxItem> contacts = null;
		try {
			contacts = new Api.STContacts().getContacts(key, getMaxId());
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return contacts;
	}

	/**
	 * 上下索引
	 */
	private class LetterListViewListener implements
			LetterListBar.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			// Letters with no friends under them have no entry and are ignored.
			if (alphaIndexer != null && alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				lvFriend.setSelection(position);
			}
		}
	}

	/**
	 * Handler
	 */
	@SuppressWarnings("unchecked")
	class ChooseChatHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// A refresh replaces all search results. setResultSize gets the size of this page,
				// not the total.
				ListData<SociaxItem> resultR = (ListData<SociaxItem>) msg.obj;
				lvSearchFriend.onRefreshComplete();
				userList.clear();
				userList.addAll(resultR);
				lvSearchFriend.setResultSize(resultR.size());
				searchAdapter.notifyDataSetChanged();
				break;
			case 1:

				// Load-more appends the new page after the existing results.
				ListData<SociaxItem> resultL = (ListData<SociaxItem>) msg.obj;
				lvSearchFriend.onLoadComplete();
				userList.addAll(resultL);
				lvSearchFriend.setResultSize(resultL.size());
				searchAdapter.notifyDataSetChanged();
				break;
			case 2:
				if (msg.arg1 == 1) {
					// View setup waits for this flag because both adapters take canGroup in their
					// constructors. initViews must come before initClick, and initData last,
					// because its result uses lvFriend.
					canGroup = (Boolean) msg.obj;
					initViews();
					initClick();
					if (canGroup) {// 能群发才设置这两按钮可见
						tvRight.setVisibility(View.VISIBLE);
						findViewById(R.id.ll_select_bottom).setVisibility(
								View.VISIBLE);
					}
					initData();
				}
				break;
			case 1039:
				if (msg.arg1 == 1) {
					friendList = (ListData<SociaxItem>) msg.obj;
					// The adapter is created only once, so a repeated 1039 message rebinds the old
					// adapter rather than the new friendList; the letter index is read again after
					// binding.
					if (adapter == null) {
						adapter = new RiseContactAdapter(
								ChooseChatFriendActivity.this, friendList, canGroup);
					}
					lvFriend.setAdapter(adapter);
					alphaIndexer = adapter.getAlphaIndexer();
				}
				break;
			case 1044:
				if (msg.arg1 == 1) {
					BackMessage message = (BackMessage) msg.obj;
					ToastUtils.showToast(message.getMessage());
					// Any status other than 1 shows the server message and keeps the picker open.
					if (message.getStatus() == 1) {// 发送成功关闭
						finish();
						Anim.exit(ChooseChatFriendActivity.this);
					}
				}
				break;
			case 1045:
				if (msg.arg1 == 1) {
					BackMessage message = (BackMessage) msg.obj;
					ToastUtils.showToast(message.getMessage());
					if (message.getStatus() == 1) {// 发送成功关闭
						finish();
						Anim.exit(ChooseChatFriendActivity.this);
					}
				}
				break;
			default:
				break;
			}
		}
	}

}
