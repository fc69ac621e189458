/*
 * Lets the user pick one followed account and returns its name to the caller. A worker thread
 * fetches the current user's following list and posts it, or the error text, to ContactHandler.
 * The handler copies it into users, which the inline BaseAdapter reads. A row tap puts that row's
 * user name into the result Intent and closes the screen.
 */
package com.melbeno.sociax.android.weibo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.image.CircleSmartImageView;
import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.User;
import com.melbeno.sociax.unit.Anim;
import com.pridezo.club.R;

/**
 * Picks someone I follow to mention; answers RESULT_OK with their name as "at_name".
 */
public class AtContactActivity extends ThinksnsAbscractActivity {

	/**
	 * Only the handler changes this list, and the adapter reads it, so notifyDataSetChanged keeps
	 * the view in step.
	 */
	private final ListData<SociaxItem> users = new ListData<SociaxItem>();
	private BaseAdapter adapter;
	private ContactHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		// Created before the worker thread starts, since that thread reads handler.
		handler = new ContactHandler();
		findViewById(R.id.tv_at_left).setOnClickListener(getLeftListener());
		ListView list = (ListView) findViewById(R.id.lv_at_contact);
		adapter = new BaseAdapter() {

			@Override
			public int getCount() {
				return users.size();
			}

			@Override
			public Object getItem(int position) {
				return users.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					// Inflated only when no recycled row is given; attachToRoot false lets the row
					// take its layout params from parent without being added to it here.
					convertView = getLayoutInflater().inflate(R.layout.at_contact_list_itme, parent, false);
				}
				// Every entry is cast to User.
				User user = (User) users.get(position);
				((TextView) convertView.findViewById(R.id.tv_at_name)).setText(user.getUserName());
				((CircleSmartImageView) convertView.findViewById(R.id.iv_at_head)).setImageUrl(user.getFace());
				return convertView;
			}
		};
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				data.putExtra("at_name", ((User) users.get(position)).getUserName());
				setResult(RESULT_OK, data);
				finish();
				// Called after finish so the closing uses the app's exit animation.
				Anim.exit(AtContactActivity.this);
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					// Needs a signed-in user from Thinksns.getMy(); that user's uid selects whose
					// followings are fetched.
					msg.obj = new Api.Users().getFollowingList(Thinksns.getMy().getUid(), -1);
				} catch (ApiException e) {
					msg.obj = e.getMessage();
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	class ContactHandler extends Handler {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj instanceof ListData) {
				// Cleared and refilled rather than appended, so a second delivery does not
				// duplicate rows.
				users.clear();
				users.addAll((ListData<SociaxItem>) msg.obj);
				adapter.notifyDataSetChanged();
				if (users.isEmpty()) {
					ToastUtils.showToast("还没有关注的人");
				}
			} else {
				// A null object, neither a list nor an error text, falls back to a fixed message.
				ToastUtils.showToast(msg.obj == null ? "获取关注列表失败" : msg.obj.toString());
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.at_contact_list;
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
