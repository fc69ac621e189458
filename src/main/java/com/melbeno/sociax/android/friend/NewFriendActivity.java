/*
 * Fetches one list of users on a background thread, choosing the source by the "type" extra. 1041
 * looks up friends by the "tel" number. 1042 loads official accounts, hides the right button and
 * sets the title. The result goes to NewFriendHandler on the main thread, which sets the list's
 * adapter only when users came back. Tapping a row opens that user's profile. The right button
 * opens AddFriendActivity with the same tel.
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
import android.widget.ListView;
import android.widget.TextView;

import com.pridezo.club.R;
import com.pridezo.club.RiseOtherUserActivity;
import com.melbeno.sociax.adapter.AddNewFriendAdapter;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.User;
import com.melbeno.sociax.unit.Anim;

public class NewFriendActivity extends ThinksnsAbscractActivity {

	private ImageView ivLeft;
	private TextView tvRight;
	private ListView lvNewFriend;
	/**
	 * list stays null until the handler receives a result. It is then replaced by the list from
	 * the message.
	 */
	private ListData<SociaxItem> list;
	private AddNewFriendAdapter adapter;
	private String tel;
	private int type;
	private NewFriendHandler handler;
	private TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		initView();
		// The handler is created on the main thread before initData starts the worker, so the
		// worker can obtain messages from it.
		handler = new NewFriendHandler();

		// 获取电话号码和类型
		tel = getIntent().getStringExtra("tel");
		type = getIntent().getIntExtra("type", -1);
		// Only type 1042 hides the right button and sets this title. Type 1041 keeps both as laid
		// out.
		if (type == 1042) {
			tvRight.setVisibility(View.GONE);
			tvTitle = (TextView) findViewById(R.id.tv_title);
			tvTitle.setText("官方帐号");
		}
		initData();
		initClick();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					// Both types use what 1041 and arg1 1, which are the values the handler
					// checks. After an ApiException, or for any other type, obj stays null. The
					// message is still sent, and the handler then leaves the list empty.
					msg.arg1 = 1;
					msg.what = 1041;
					switch (type) {
					case 1041:
						msg.obj = new Api.STContacts().addNewFriend(tel);
						break;
					case 1042:
						msg.obj = new Api.STContacts().getByOfficial();
						break;
					}
				} catch (ApiException e) {
					e.printStackTrace();
				}
				msg.sendToTarget();
			};
		}).start();
	}

	/**
	 * 添加监听事件
	 */
	private void initClick() {
		ivLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Anim.exit(NewFriendActivity.this);
			}
		});

		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewFriendActivity.this, AddFriendActivity.class);
				intent.putExtra("tel", tel);
				startActivity(intent);
				Anim.in(NewFriendActivity.this);
			}
		});

		lvNewFriend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions index list directly, with no offset.
				User user = (User) list.get(position);
				Intent intent = new Intent(NewFriendActivity.this, RiseOtherUserActivity.class);
				intent.putExtra("uid", user.getUid());
				startActivity(intent);
				Anim.in(NewFriendActivity.this);
			}
		});
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		tvRight = (TextView) findViewById(R.id.tv_right);
		lvNewFriend = (ListView) findViewById(R.id.lv_new_friend);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.new_friend, menu);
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
		return R.layout.activity_new_friend;
	}

	class NewFriendHandler extends Handler {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1041:
				if (msg.arg1 == 1) {
					list = (ListData<SociaxItem>) msg.obj;
					// A null or empty result sets no adapter. The adapter is created once and
					// reused after that.
					if (list != null && list.size() > 0) {
						if (adapter == null) {
							adapter = new AddNewFriendAdapter(NewFriendActivity.this, list, true, false);
						}
						lvNewFriend.setAdapter(adapter);
					}
				}
				break;
			}
		}
	}

}
