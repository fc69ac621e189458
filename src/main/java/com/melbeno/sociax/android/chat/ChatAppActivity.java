package com.melbeno.sociax.android.chat;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.Toast;

import com.pridezo.club.R;
import com.melbeno.sociax.adapter.MyMessageAdapter;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;

/**
 * The chat app: my conversations, the latest first.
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
		((ListView) findViewById(R.id.chat_app_list)).setAdapter(adapter);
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
