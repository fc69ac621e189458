package com.melbeno.sociax.android.find;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.adapter.AddNewFriendAdapter;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.Sign;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.User;
import com.melbeno.sociax.unit.Anim;
import com.pridezo.club.R;
import com.pridezo.club.RiseOtherUserActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds people by category: the interest tags, and under a chosen tag the users who carry it.
 */
public class CategoryActivity extends ThinksnsAbscractActivity {

	private static final int TAGS = 1;
	private static final int USERS = 2;

	private ListView lvCategory;
	private TextView tvTitle;
	private List<String> tags = new ArrayList<String>();
	private ListData<SociaxItem> users;
	private CategoryHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		handler = new CategoryHandler();
		lvCategory = (ListView) findViewById(R.id.lv_category);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		lvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (users == null) {
					loadUsers(tags.get(position));
				} else {
					Intent intent = new Intent(CategoryActivity.this, RiseOtherUserActivity.class);
					intent.putExtra("uid", ((User) users.get(position)).getUid());
					startActivity(intent);
					Anim.in(CategoryActivity.this);
				}
			}
		});
		loadTags();
	}

	@Override
	public void onBackPressed() {
		if (users != null) {
			showTags();
		} else {
			finish();
			Anim.exit(this);
		}
	}

	private void loadTags() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage(TAGS);
				try {
					msg.obj = ((Thinksns) getApplicationContext()).getUsers().getTags();
				} catch (ApiException e) {
					msg.obj = e.getMessage();
				}
				msg.sendToTarget();
			}
		}).start();
	}

	private void loadUsers(final String tag) {
		tvTitle.setText(tag);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage(USERS);
				try {
					msg.obj = ((Thinksns) getApplicationContext()).getUsers().searchByTag(tag, 1);
				} catch (ApiException e) {
					msg.obj = e.getMessage();
				}
				msg.sendToTarget();
			}
		}).start();
	}

	private void showTags() {
		users = null;
		tvTitle.setText(R.string.category);
		lvCategory.setAdapter(new ArrayAdapter<String>(this, R.layout.category_item, R.id.tv_category, tags));
	}

	class CategoryHandler extends Handler {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj instanceof String || msg.obj == null) {
				ToastUtils.showToast(msg.obj == null ? "暂无数据" : msg.obj.toString());
				return;
			}
			if (msg.what == TAGS) {
				tags.clear();
				for (Sign sign : (List<Sign>) msg.obj) {
					tags.add(sign.getName());
				}
				showTags();
			} else {
				users = (ListData<SociaxItem>) msg.obj;
				lvCategory.setAdapter(new AddNewFriendAdapter(CategoryActivity.this, users, true, false));
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.find_category;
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
