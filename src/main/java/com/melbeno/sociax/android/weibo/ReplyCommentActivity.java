/*
 * One screen serves two actions, chosen by the "type" extra: 1000 posts a comment on a weibo,
 * optionally as a reply to an existing comment, and 1006 sends a report reason for that weibo.
 * onCreate reads the extras before initView, which adapts the title, hint and prefilled text to
 * the type; initClick then wires the buttons. Sending starts a plain Thread that calls StatusesApi
 * and posts the outcome to ReplyActivityHandler, which closes the screen on success. The face
 * panel and the soft keyboard toggle each other through the shared isKeyShow flag.
 */
package com.melbeno.sociax.android.weibo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.club.R;
import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.TSFaceView;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.exception.DataInvalidException;
import com.melbeno.sociax.exception.UpdateException;
import com.melbeno.sociax.exception.VerifyErrorException;
import com.melbeno.sociax.modle.BackMessage;
import com.melbeno.sociax.modle.Comment;
import com.melbeno.sociax.modle.Weibo;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.SociaxUIUtils;

import org.json.JSONException;

public class ReplyCommentActivity extends ThinksnsAbscractActivity {

	private ImageView ivBack;
	private TextView tvTitle, tvRight;
	private EditText etContent;
	private ImageView ivFace, ivKey;
	private TSFaceView tFaceView;
	private ReplyActivityHandler handler;
	private Weibo weibo;
	private Comment replyComment;
	private boolean isKeyShow = true;
	// 1000: reply to a comment, 1006: report a weibo
	int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		Intent i = getIntent();
		// A missing extra gives -1, which matches neither case, so the send button then does
		// nothing.
		type = i.getIntExtra("type", -1);
		weibo =(Weibo) i.getSerializableExtra("weibo");
		// Without this extra, replyComment stays null: the comment goes to the weibo itself and no
		// "@name" prefix is filled in.
		if(i.hasExtra("comment"))
		replyComment = (Comment) i.getSerializableExtra("comment");

		// initClick uses the views found in initView, so this order must hold.
		initView();
		initClick();
	}

	private  void initClick(){
		ivBack.setOnClickListener(new   View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				Anim.exit(ReplyCommentActivity.this);
			}
		});
		etContent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(tFaceView.getVisibility()==View.VISIBLE){
					tFaceView.setVisibility(View.GONE);
				}
			}
		});
		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (type) {
				case 1000:
					String respon = etContent.getText().toString().trim();
					if (respon.length() == 0) {

						ToastUtils.showToast("请输入评论内容");
					} else {
						// Disabled to stop duplicate posts; ReplyActivityHandler re-enables it
						// after every 1000 result.
						tvRight.setEnabled(false);
						final Comment comment = new Comment();
						comment.setContent(respon);
						comment.setStatus(weibo);
						comment.setReplyComment(replyComment);

						new Thread(new Runnable() {

							@Override
							public void run() {
								// Obtained before the try so a message is always sent. On any
								// exception arg1 keeps its fresh value 0, and the handler treats
								// that as a failure.
								Message msg = handler.obtainMessage();
								try {
									msg.what = 1000;
									// The API returns an integer; the handler casts obj to Integer
									// and treats 1 as success.
									msg.obj = new Api.StatusesApi().comment(comment);
									msg.arg1 = 1;
								} catch (VerifyErrorException e) {
									e.printStackTrace();
								} catch (ApiException e) {
									e.printStackTrace();
								} catch (UpdateException e) {
									e.printStackTrace();
								} catch (DataInvalidException e) {
									e.printStackTrace();
								} catch (JSONException e) {
									e.printStackTrace();
								}
								handler.sendMessage(msg);
							}
						}).start();
					}
					break;
				case 1006:
					// Final so the background Runnable can capture it. Unlike case 1000, the
					// button is not disabled here.
					final String r = etContent.getText().toString().trim();
					if(r.length()==0){
						ToastUtils.showToast("请输入举报原因");
						return;
					}
					new Thread(new Runnable() {

						@Override
						public void run() {
							Message message = handler.obtainMessage();
							try {
								message.what = 1006;
								// The result is a BackMessage whose message is always toasted and
								// whose status decides whether the screen closes.
								message.obj = new Api.StatusesApi().denounceWeibo(weibo.getWeiboId(), r);
								message.arg1 = 1;
							} catch (ApiException e) {
								e.printStackTrace();
							} catch (JSONException e) {
								e.printStackTrace();
							}
							handler.sendMessage(message);
						}
					}).start();
					break;
				default:
					break;
				}
			}
		});
		ivFace.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The keyboard is hidden and marked hidden before the panel toggles, so the two
				// never show together.
				SociaxUIUtils.hideSoftKeyboard(ReplyCommentActivity.this, etContent);
				isKeyShow = false;
				if (tFaceView.getVisibility() == View.GONE) {
					tFaceView.setVisibility(View.VISIBLE);
				} else if (tFaceView.getVisibility() == View.VISIBLE) {
					tFaceView.setVisibility(View.GONE);
				}
			}
		});
		ivKey.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (tFaceView.getVisibility() == View.VISIBLE) {
					tFaceView.setVisibility(View.GONE);
				}
				// isKeyShow starts true, so the first tap hides the keyboard and the next one
				// shows it again.
				if(isKeyShow==true){
					SociaxUIUtils.hideSoftKeyboard(ReplyCommentActivity.this, etContent);
					isKeyShow = false;
				}else{
					isKeyShow =true;
					SociaxUIUtils.showSoftKeyborad(ReplyCommentActivity.this, etContent);
				}
			}
		});
	}
	/**
	 * Inserts "[faceName]" at the cursor. end reads selectionStart too, so selected text is kept
	 * rather than replaced. Example: text "ab", cursor 1, face "x" gives "a[x]b" with the cursor
	 * at 1 + 3 = 4.
	 */
	private TSFaceView.FaceAdapter mFaceAdapter = new TSFaceView.FaceAdapter() {

		@Override
		public void doAction(int position, String faceName) {
			EditText et = etContent;
			int start = et.getSelectionStart();
			int end = et.getSelectionStart();
			String str = "[" + faceName + "]";
			String txt = et.getText().toString();
			SpannableStringBuilder spBuilder = new SpannableStringBuilder();
			spBuilder.append(txt, 0, start);
			spBuilder.append(str);
			spBuilder.append(txt, end, txt.length());
			// Highlighting runs over the whole rebuilt text, so face tags inserted earlier are
			// styled again after setText.
			SociaxUIUtils.highlightContent(ReplyCommentActivity.this, spBuilder);
			et.setText(spBuilder, TextView.BufferType.SPANNABLE);
			et.setSelection(start + str.length());
			Log.v("Tag", et.getText().toString());
		}

	};

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the keyboard when leaving the screen.
		SociaxUIUtils.hideSoftKeyboard(getApplicationContext(), etContent);
	}

	private void initView() {
		handler = new ReplyActivityHandler();
		ivBack = (ImageView) findViewById(R.id.reply_iv_left);
		tvTitle = (TextView) findViewById(R.id.reply_tv_title);
		tvRight = (TextView) findViewById(R.id.reply_tv_right);
		etContent = (EditText) findViewById(R.id.reply_et_content);
		ivFace = (ImageView) findViewById(R.id.reply_iv_face);
		ivKey = (ImageView) findViewById(R.id.reply_iv_key);
		tFaceView = (TSFaceView) findViewById(R.id.face_view);
		tFaceView.setFaceAdapter(mFaceAdapter);
		// Report mode drops the face button and swaps the title and hint.
		if(type==1006){
			ivFace.setVisibility(View.GONE);
			tvTitle.setText("举报");
			etContent.setHint("我要举报。。。");
		}
		if(type== 1000 &&replyComment!=null){
		etContent.setText("回复@" + replyComment.getUname() + "：");
		// Puts the cursor after the prefilled reply prefix.
		etContent.setSelection(etContent.getText().toString().trim().length());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.reply_comment, menu);
		return true;
	}
	@Override
	public String getTitleCenter() {
		return null;
	}

	@Override
	protected CustomTitle setCustomTitle() {
		return null;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_reply_comment;
	}

	public class ReplyActivityHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1000:
				int result = 0;
				if (msg.arg1 == 1) {
					result = (Integer) msg.obj;
					if(result==1) {
						// RESULT_OK is set only for result 1, so the caller can refresh only after
						// a real post.
						setResult(RESULT_OK);
						finish();
						Anim.exit(ReplyCommentActivity.this);
					}
				}
				// Reached on success, on failure and on non-1 results alike, so the button is
				// usable again whenever the screen stays open.
				tvRight.setEnabled(true);

				break;
			case 1006:
				BackMessage backMessage = null;
				if(msg.arg1==1){
					// Nothing is shown when arg1 is 0; the exception was only printed on the
					// worker thread.
					backMessage = (BackMessage) msg.obj;
					ToastUtils.showToast(backMessage.getMessage());
					if(backMessage.getStatus()==1){
						finish();
						Anim.exit(ReplyCommentActivity.this);
					}
				}
				break;
			default:
				break;
			}
		}
	}
}
