package com.pridezo.club;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.adapter.BlackListAdapter;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.DiggUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单: the users I blocked; each row's release icon unblocks that user.
 */
public class BlackNamesActivity extends ThinksnsAbscractActivity {

	private ListView lvBlack;
	private BlackListAdapter adapter;
	private List<DiggUser> blackList = new ArrayList<DiggUser>();
	private BlackNamesHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		handler = new BlackNamesHandler();
		findViewById(R.id.iv_left).setOnClickListener(getLeftListener());
		lvBlack = (ListView) findViewById(R.id.lv_black);
		adapter = new BlackListAdapter(this, blackList);
		lvBlack.setAdapter(adapter);
		loadBlackList();
	}

	private void loadBlackList() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					msg.what = 1;
					msg.obj = new Api.Users().getBlackList(0);
				} catch (ApiException e) {
					msg.what = 2;
					msg.obj = e.getMessage();
				}
				msg.sendToTarget();
			}
		}).start();
	}

	class BlackNamesHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				blackList.clear();
				blackList.addAll((List<DiggUser>) msg.obj);
				adapter.notifyDataSetChanged();
			} else if (msg.what == 2) {
				ToastUtils.showToast((String) msg.obj);
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_black_names;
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
