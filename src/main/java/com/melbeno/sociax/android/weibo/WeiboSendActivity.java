/*
 * Sends one text by "send_type": an event comment (4), or a reply to a post's comment (1, also the
 * default). A tap checks that there is text, disables the send button and runs the request on a
 * thread. SendHandler enables the button again, shows a message, and closes with RESULT_OK on
 * success. The event path returns a BackMessage and the reply path a String, and the handler tells
 * them apart by type.
 */
package com.melbeno.sociax.android.weibo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.modle.BackMessage;
import com.melbeno.sociax.modle.Comment;
import com.melbeno.sociax.modle.Weibo;
import com.melbeno.sociax.unit.Anim;
import com.pridezo.club.R;

import org.json.JSONObject;

/**
 * Sends a short text by "send_type": 1 answers comment "commentId" of "username" on the post whose
 * JSON is "data"; 4 comments on event "event_id". Answers RESULT_OK once sent.
 */
public class WeiboSendActivity extends ThinksnsAbscractActivity {

	/**
	 * The send_type values; any value other than 4 is treated as a reply.
	 */
	public static final int REPLY_COMMENT = 1;
	public static final int EVENT_COMMENT = 4;

	private EditText etContent;
	private TextView tvSend;
	private SendHandler handler;
	private int sendType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		handler = new SendHandler();
		// A missing "send_type" means a reply.
		sendType = getIntentData().getInt("send_type", REPLY_COMMENT);
		etContent = (EditText) findViewById(R.id.et_send_content);
		tvSend = (TextView) findViewById(R.id.tv_send_right);
		TextView tvTitle = (TextView) findViewById(R.id.tv_send_title);
		if (sendType == EVENT_COMMENT) {
			tvTitle.setText("评论");
		} else {
			tvTitle.setText("回复评论");
			// The hint reads "回复 " plus the name plus ":", shown only when a username is passed.
			if (getIntentData().getString("username") != null) {
				etContent.setHint("回复 " + getIntentData().getString("username") + ":");
			}
		}
		findViewById(R.id.tv_send_left).setOnClickListener(getLeftListener());
		tvSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is trimmed, so text of only spaces counts as empty.
				final String content = etContent.getText().toString().trim();
				if (content.length() == 0) {
					ToastUtils.showToast("请输入内容");
					return;
				}
				tvSend.setEnabled(false);
				new Thread(new Runnable() {
					@Override
					public void run() {
						Message msg = handler.obtainMessage();
						try {
							// A thrown exception becomes its message, or "回复失败" when it has none,
							// as a String; the handler shows it and keeps the screen open.
							msg.obj = sendType == EVENT_COMMENT ? commentEvent(content) : replyComment(content);
						} catch (Exception e) {
							msg.obj = e.getMessage() != null ? e.getMessage() : "回复失败";
						}
						handler.sendMessage(msg);
					}
				}).start();
			}
		});
	}

	/**
	 * The zeros mean no comment is being answered and no thumb is sent; the "uid" extra goes as
	 * the event's owner.
	 */
	private BackMessage commentEvent(String content) throws Exception {
		return new Api.KetangApi().commentEvent(getIntentData().getInt("event_id"), content, 0, 0,
				getIntentData().getInt("uid"), 0);
	}

	/**
	 * Returns null on success and an error text otherwise; without a "data" extra it fails before
	 * any request.
	 */
	private String replyComment(String content) throws Exception {
		Bundle data = getIntentData();
		String json = data.getString("data");
		if (json == null) {
			return "回复失败";
		}
		Weibo weibo = new Weibo(new JSONObject(json));
		// A Comment made of only comment_id, uid and uname names the comment being answered; the
		// statuses API sends its comment id.
		JSONObject replied = new JSONObject();
		replied.put("comment_id", data.getInt("commentId"));
		replied.put("uid", data.getInt("uid"));
		replied.put("uname", data.getString("username"));
		Comment comment = new Comment();
		comment.setContent(content);
		comment.setStatus(weibo);
		comment.setReplyComment(new Comment(replied));
		comment.setUname(Thinksns.getMy().getUserName());
		// comment gives the server's status, and only 1 counts as success.
		return new Api.StatusesApi().comment(comment) == 1 ? null : "回复失败";
	}

	class SendHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			tvSend.setEnabled(true);
			boolean done;
			// A BackMessage comes from commentEvent: its message is shown and status 1 means
			// success. Otherwise null means success and shows "回复成功", while a String is an error
			// shown as it is.
			if (msg.obj instanceof BackMessage) {
				ToastUtils.showToast(((BackMessage) msg.obj).getMessage());
				done = ((BackMessage) msg.obj).getStatus() == 1;
			} else {
				done = msg.obj == null;
				ToastUtils.showToast(done ? "回复成功" : (String) msg.obj);
			}
			if (done) {
				setResult(RESULT_OK);
				finish();
				Anim.exit(WeiboSendActivity.this);
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.comment_send;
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
