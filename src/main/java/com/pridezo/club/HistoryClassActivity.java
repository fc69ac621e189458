/*
 * Shows a list of classes whose source depends on the "role" extra: history classes for a student,
 * classroom messages for a teacher, each with its own title. onCreate finds the views, then
 * initData sets the title and fetches on a worker thread. The result is posted to
 * ClassMessageHandler on the main thread, which hides the loader and either builds the adapter or
 * shows a toast. A returned position removes that row.
 */
package com.pridezo.club;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.adapter.ClassMessageAdapter;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.unit.Anim;

public class HistoryClassActivity extends ThinksnsAbscractActivity {

	private ImageView ivLeft;
	private TextView tvTitle;
	private ListView lvClassMessage;
	private ClassMessageHandler handler;
	private ListData<SociaxItem> list;
	private ClassMessageAdapter adapter;
	private RelativeLayout loadview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		initView();
		initData();
		initClickListener();
	}

	private void initClickListener() {
		ivLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				Anim.exit(HistoryClassActivity.this);
			}
		});
	}

	private void initData() {
		final String type = getIntent().getStringExtra("role");
		if ("student".equals(type)) {
			tvTitle.setText("毕业班");
		}

		if ("teacher".equals(type)) {
			tvTitle.setText("班级信息");
		}
		// Created on the main thread so handleMessage runs there and may touch views.
		handler = new ClassMessageHandler();
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message message = handler.obtainMessage();
				try {
					// Any role other than these two sends no request, so the message goes out with
					// a null obj and the handler shows the no-classes toast.
					if ("student".equals(type)) {
						message.obj = new Api.KetangApi().getHistoryClass();
					}
					if ("teacher".equals(type)) {
						message.obj = new Api.KetangApi().getClassroomMessage();
					}
					// Set after the request, so if it throws, the catch marks the message as a
					// failed load instead.
					message.arg1 = 1;
					message.what = 1;
				} catch (ApiException e) {
					e.printStackTrace();
					// arg1 1 with what 2 marks a failed load; what 1 marks a completed one.
					message.arg1 = 1;
					message.what = 2;
				}
				handler.sendMessage(message);
			}
		}).start();
	}

	private void initView() {
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		lvClassMessage = (ListView) findViewById(R.id.lv_classroom_message);
		loadview = (RelativeLayout) findViewById(R.id.loadview);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.class_message, menu);
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_history_class;
	}

	@Override
	public String getTitleCenter() {
		return null;
	}
	@Override
	protected CustomTitle setCustomTitle() {
		return null;
	}

	private class ClassMessageHandler extends Handler {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// arg1 is 1 on both paths of initData; what separates success from failure.
			if (msg.arg1 == 1) {
				switch (msg.what) {
				case 1:
					loadview.setVisibility(View.GONE);
					list = (ListData<SociaxItem>) msg.obj;
					// A null or empty result builds no adapter and only reports that there are no
					// classes.
					if (list != null && list.size() > 0) {
						adapter = new ClassMessageAdapter(
								HistoryClassActivity.this, list);
						lvClassMessage.setAdapter(adapter);
					} else {
						ToastUtils.showToast("暂无班级");
					}
					break;
				case 2:
					loadview.setVisibility(View.GONE);
					ToastUtils.showToast("加载失败");
					break;
				}
			}
		}
	}

	/**
	 * 如果点击了加入或退出群组 要更新此页面
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		case 1:
			if (RESULT_OK == resultCode) {

				int position = data.getIntExtra("position", -1);
				// -1 means no position came back; otherwise the row at that index is dropped and
				// the list redrawn.
				if (-1 != position) {
					list.remove(position);
					adapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}
}
