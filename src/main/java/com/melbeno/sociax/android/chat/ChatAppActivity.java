package com.melbeno.sociax.android.chat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.pridezo.club.R;
import com.melbeno.sociax.adapter.MyMessageAdapter;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.MyMessage;
import com.melbeno.sociax.modle.SociaxItem;

/**
 * The chat app: my conversations, the latest first; a tap opens one.
 */
public class ChatAppActivity extends ThinksnsAbscractActivity {

	private ListData<SociaxItem> conversations = new ListData<SociaxItem>();
	private MyMessageAdapter adapter;
	private ResultHandler resultHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());
		adapter = new MyMessageAdapter(this, conversations);
		ListView list = (ListView) findViewById(R.id.chat_app_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MyMessage message = (MyMessage) conversations.get(position);
				Intent intent = new Intent(ChatAppActivity.this, RiseChatActivity.class);
				intent.putExtra("type", "personal");
				intent.putExtra("ids", "" + message.getUid());
				intent.putExtra("names", message.getUname());
				intent.putExtra("listId", message.getListId());
				startActivity(intent);
				Anim.in(ChatAppActivity.this);
			}
		});
		resultHandler = new ResultHandler();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = resultHandler.obtainMessage();
				try {
					msg.obj = new Api.Message().getMessageListNew(1);
				} catch (ApiException e) {
					msg.obj = null;
				}
				msg.sendToTarget();
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private class ResultHandler extends Handler {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj == null) {
				Toast.makeText(ChatAppActivity.this, R.string.refresh_error, Toast.LENGTH_SHORT).show();
				return;
			}
			conversations.clear();
			conversations.addAll((ListData<SociaxItem>) msg.obj);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.chat_app;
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
