/*
 * Template list screen: onCreate builds the adapter over a shared rows list and attaches it to the
 * ListView from listId(). It then runs load() on a worker thread and posts the outcome to a
 * Handler on the main thread. what 1 carries the loaded list and what 2 carries the ApiException's
 * message for a toast. Subclasses such as ShowTelActivity override listId, adapter, load and
 * getLayoutId.
 */
package com.pridezo.club;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.adapter.BlackListAdapter;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单: the users I blocked; each row's release icon unblocks that user. The base of the other
 * lists of my settings, which load and show their rows their own way.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class BlackNamesActivity extends ThinksnsAbscractActivity {

	private BaseAdapter adapter;
	// Shared with the adapter; only the handler changes it, on the main thread, and it then calls
	// notifyDataSetChanged.
	private List rows = new ArrayList();
	private BlackNamesHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		// Created on the main thread, so it is bound to the main looper and handleMessage may
		// touch views.
		handler = new BlackNamesHandler();
		findViewById(R.id.iv_left).setOnClickListener(getLeftListener());
		// adapter(rows) gets the live, initially empty list before loading starts, so later
		// changes to rows show through it.
		adapter = adapter(rows);
		((ListView) findViewById(listId())).setAdapter(adapter);
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					msg.what = 1;
					// load() runs off the main thread, so overrides must not touch views.
					msg.obj = load();
				} catch (ApiException e) {
					msg.what = 2;
					msg.obj = e.getMessage();
				}
				msg.sendToTarget();
			}
		}).start();
	}

	protected int listId() {
		return R.id.lv_black;
	}

	protected BaseAdapter adapter(List rows) {
		return new BlackListAdapter(this, rows);
	}

	protected List load() throws ApiException {
		return new Api.Users().getBlackList(0);
	}

	class BlackNamesHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// Clearing first replaces the rows instead of appending, so a repeated load
				// doesn't duplicate entries.
				rows.clear();
				rows.addAll((List) msg.obj);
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
		// No title text or custom title: the screen uses onCreateNoTitle and its layout's own
		// iv_left back button.
		return null;
	}

	@Override
	protected CustomTitle setCustomTitle() {
		return null;
	}
}
