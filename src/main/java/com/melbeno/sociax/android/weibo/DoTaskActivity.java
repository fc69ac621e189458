/*
 * Sends a text growth post, either a task record or a day log, and reports success through static
 * fields on GrowthFragment. send checks the text, disables the send button and posts a Weibo on a
 * worker thread. DoTaskHandler turns the button back on, then on status 1 sets doTaskSuc and
 * newGrowId and closes with RESULT_OK, or shows the failure. The from extra, read once in
 * onCreate, picks both the title and the request.
 */
package com.melbeno.sociax.android.weibo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.fragment.GrowthFragment;
import com.melbeno.sociax.modle.BackMessage;
import com.melbeno.sociax.modle.Weibo;
import com.melbeno.sociax.unit.Anim;
import com.pridezo.club.R;

/**
 * Writes today's growth log ("from" createGrowWeibo) or the record of a growth task ("from" task,
 * with its "growId"); "hint" is the prompt. On success GrowthFragment.doTaskSuc (1 a task, 0 a
 * log) and newGrowId (the new post) tell the growth tab to reload and offer sharing.
 */
public class DoTaskActivity extends ThinksnsAbscractActivity {

	/**
	 * The only message code the handler acts on; any other is ignored.
	 */
	private static final int POST = 1;

	private EditText etContent;
	private TextView tvSend;
	private String from;
	private String growId;
	private DoTaskHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		handler = new DoTaskHandler();
		from = getIntent().getStringExtra("from");
		growId = getIntent().getStringExtra("growId");
		ImageView ivLeft = (ImageView) findViewById(R.id.iv_left);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		etContent = (EditText) findViewById(R.id.et_content);
		tvSend = (TextView) findViewById(R.id.tv_right);
		// The title and the request both go through isTask, so they always agree.
		tvTitle.setText(isTask() ? "做任务" : "写日志");
		etContent.setHint(getIntent().getStringExtra("hint"));
		ivLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Anim.exit(DoTaskActivity.this);
			}
		});
		tvSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
	}

	private boolean isTask() {
		// Any from other than "task", including none, is treated as a log.
		return "task".equals(from);
	}

	private void send() {
		final String content = etContent.getText().toString().trim();
		if (content.length() == 0) {
			ToastUtils.showToast("请输入内容");
			return;
		}
		// Blocks a second send while the request runs; the handler turns the button back on.
		tvSend.setEnabled(false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage(POST);
				Weibo weibo = new Weibo();
				weibo.setContent(content);
				try {
					if (isTask()) {
						// A task passes -1 and its growId; a log, below, passes the current time
						// and no growId.
						msg.obj = new Api.StatusesApi().createNewTextWeibo(weibo, -1, growId, 1, null, -1);
					} else {
						// Milliseconds divided by 1000 give whole seconds, so 1234567 ms becomes
						// 1234, cast to fit the int parameter.
						msg.obj = new Api.StatusesApi().createNewTextWeibo(weibo,
								(int) (System.currentTimeMillis() / 1000), null, 1, null, -1);
					}
				} catch (Exception e) {
					// Any failure leaves msg.obj null, which the handler reports as a failed post.
					e.printStackTrace();
				}
				msg.sendToTarget();
			}
		}).start();
	}

	private class DoTaskHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what != POST) {
				return;
			}
			tvSend.setEnabled(true);
			BackMessage result = (BackMessage) msg.obj;
			if (result == null) {
				ToastUtils.showToast("发布失败");
			} else if (result.getStatus() == 1) {
				// The outcome goes into GrowthFragment's static fields rather than the result
				// Intent; a task gives 1 and a log 0.
				GrowthFragment.doTaskSuc = isTask() ? 1 : 0;
				GrowthFragment.newGrowId = result.getWeiboId();
				setResult(RESULT_OK);
				finish();
				Anim.exit(DoTaskActivity.this);
			} else {
				ToastUtils.showToast(result.getMessage());
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_do_task;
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
