/*
 * Posts a comment or a reply on an event with one worker-thread request and closes on success. A
 * username extra switches the title and hint to reply form, while eventId, commentId, toUid and
 * uid are passed to commentEvent as read. The send button stays disabled from the tap until
 * ResultHandler gets an answer, so one tap sends one request.
 */
package com.melbeno.sociax.android.weibo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pridezo.club.R;
import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.BackMessage;
import com.melbeno.sociax.unit.Anim;

/**
 * 评论活动: writes a comment on event "eventId", or a reply to comment "commentId" by "toUid".
 */
public class CommentEventActivity extends ThinksnsAbscractActivity {
	private EditText etContent;
	private Button btnSend;
	private ResultHandler handler;
	private int eventId;
	private int toCommentId;
	private int toUid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		handler = new ResultHandler();
		eventId = getIntentData().getInt("eventId");
		toCommentId = getIntentData().getInt("commentId");
		toUid = getIntentData().getInt("toUid");
		findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());
		etContent = (EditText) findViewById(R.id.et_comment_content);
		btnSend = (Button) findViewById(R.id.btn_send_comment);
		// Only the presence of username changes the screen; commentId and toUid are sent in either
		// mode.
		if (getIntentData().getString("username") != null) {
			((TextView) findViewById(R.id.grid_title_name)).setText("回复评论");
			etContent.setHint("回复 " + getIntentData().getString("username") + ":");
		}
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String content = etContent.getText().toString().trim();
				if (content.length() == 0) {
					ToastUtils.showToast("请输入评论内容");
					return;
				}
				// Disabled so repeated taps cannot post the same comment twice while the request
				// runs.
				btnSend.setEnabled(false);
				new Thread(new Runnable() {
					public void run() {
						Message msg = handler.obtainMessage();
						try {
							// uid is read from the intent on the worker thread, at send time.
							msg.obj = new Api.KetangApi().commentEvent(eventId, content, toCommentId, toUid,
									getIntentData().getInt("uid"), 0);
						} catch (ApiException e) {
							msg.obj = e.getMessage();
						}
						msg.sendToTarget();
					}
				}).start();
			}
		});
	}

	class ResultHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Re-enabled on every answer so the user can try again after a failure.
			btnSend.setEnabled(true);
			if (msg.obj instanceof BackMessage) {
				BackMessage back = (BackMessage) msg.obj;
				ToastUtils.showToast(back.getMessage());
				// Only status 1 closes the screen with RESULT_OK; any other status shows the
				// server's message and keeps the text for another try.
				if (back.getStatus() == 1) {
					setResult(RESULT_OK);
					finish();
					Anim.exit(CommentEventActivity.this);
				}
			} else {
				// Reached with an error string as well, and that string's text is not shown.
				ToastUtils.showToast("评论失败");
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_comment_event;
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
