/*
 * Lets the user repost an event (DetailRiseAction) or a weibo with their own text, optionally also
 * commenting on it. onCreate fills the header from whichever object the intent carries, then wires
 * the buttons for sending, mentions, topics, the emoji panel and the keyboard. Sending builds a
 * Comment on a background thread and calls the statuses transpond API. EventShareHandler, on the
 * main thread, then returns a result intent and finishes, or re-enables the send button. The
 * keyboard and emoji panel are kept apart through isKeyShow and the panel's visibility.
 */
package com.melbeno.sociax.android.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.pridezo.club.R;
import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.TSFaceView;
import com.melbeno.sociax.modle.BackMessage;
import com.melbeno.sociax.modle.Comment;
import com.melbeno.sociax.modle.DetailRiseAction;
import com.melbeno.sociax.modle.Weibo;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.ListViewDataUtils;
import com.melbeno.sociax.unit.SociaxUIUtils;

public class EventShareActivity extends Activity {

	
	/**
	 * Mirrors the checkbox state; the send path reads cbComment directly instead.
	 */
	private boolean comment = false;
	private TextView tvLeft;
	private TextView tvRight;
	private SmartImageView ivShareFrom;
	private TextView tvFromName;
	private TextView tvContent;
	private TextView tvCommentTo;
	private EditText etContent;
	private CheckBox cbComment;
	private ImageView ivAt;
	private ImageView ivTopic;
	private ImageView ivFace;
	private DetailRiseAction action;
	private EventShareHandler mHandler;
	private Weibo mWeibo;
	private ImageView ivKey;
	private TSFaceView tFaceView;

	/**
	 * Records whether this screen last showed or hid the soft keyboard, so the ivKey button can
	 * toggle it.
	 */
	boolean isKeyShow = false;
	
	/*********************表情面板********************/
	private TSFaceView.FaceAdapter mFaceAdapter = new TSFaceView.FaceAdapter() {

		@Override
		public void doAction(int id, String text) {
			// Both ends come from the selection start, so an emoji is inserted at the cursor and
			// any selected text is kept. For "ab" with the cursor at 1 and text "x", the result is
			// "a[x]b" with the cursor at 4.
			int start = etContent.getSelectionStart();
			int end = etContent.getSelectionStart();
			String name = "[" + text + "]";
			String content = etContent.getText().toString();
			SpannableStringBuilder sb = new SpannableStringBuilder();
			sb.append(content, 0, start);
			sb.append(name);
			sb.append(content, end, content.length());
			// The rebuilt text goes through highlightContent before being set back as spannable
			// text.
			SociaxUIUtils.highlightContent(EventShareActivity.this, sb);
			etContent.setText(sb, TextView.BufferType.SPANNABLE);
			etContent.setSelection(start + name.length());
			Log.v("Tag", etContent.getText().toString());
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_event_share);
		// Created on the main thread, so replies from the sending thread are handled where views
		// may be touched.
		mHandler = new EventShareHandler();
		initView();

		Intent intent = getIntent();
		if (intent.hasExtra("action")) {
			action = (DetailRiseAction) intent.getSerializableExtra("action");
			initData(action);
		}

		// If both extras are present, the weibo is applied second and overwrites the header fields
		// set from the action.
		if (intent.hasExtra("weibo")) {
			mWeibo = (Weibo) intent.getSerializableExtra("weibo");
			initData(mWeibo);
		}

		initOnClickListener();
	}

	private void initOnClickListener() {
		tvLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EventShareActivity.this.finish();
				Anim.exit(EventShareActivity.this);
			}
		});

		tvRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Blank or whitespace-only text only shows a prompt toast, and nothing is sent.
				final String content = etContent.getText().toString().trim();
				if (content.length() == 0) {
					ToastUtils.showToast("请输入内容");
					return;
				}

				// Stays disabled until the reply arrives so repeated taps cannot send twice;
				// EventShareHandler re-enables it on failure.
				tvRight.setEnabled(false);

				new Thread(new Runnable() {

					@Override
					public void run() {
						Message msg =  mHandler.obtainMessage();
						try {
							Weibo w = new Weibo();
							// The reposted id comes from the action or from the weibo; when both
							// are present, the weibo's id wins.
							if (action != null) {
								w.setWeiboId(action.getId());
							}

							if (mWeibo != null) {
								w.setWeiboId(mWeibo.getWeiboId());
							}

							Comment mComment = new Comment();
							mComment.setContent(content);
							mComment.setStatus(w);
							mComment.setUname(Thinksns.getMy().getUserName());
							
							// what and arg1 are set before the API call so a throwing transpond
							// still reaches the handler as 1001, with arg1 reset to 0. The second
							// argument is "1" when the comment box is ticked and "0" otherwise.
							msg.arg1 = 1;
							msg.what = 1001;
							msg.obj = new Api.StatusesApi().transpond(mComment,	(cbComment.isChecked() ? 1 : 0) + "");
							
						} catch (Exception e) {
							msg.arg1 = 0;
						}
						mHandler.sendMessage(msg);
					}
				}).start();
			}
		});

		cbComment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				comment = isChecked;
			}
		});

		ivAt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取自己的关注列表
				Intent intent = new Intent(EventShareActivity.this,
						AtContactActivity.class);
				// Request codes 3 (mention) and 4 (topic) are matched in onActivityResult.
				startActivityForResult(intent, 3);
			}
		});

		ivTopic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 进入话题

				Intent topicIntent = new Intent(EventShareActivity.this,
						AtTopicActivity.class);
				startActivityForResult(topicIntent, 4);

			}
		});
		
		ivFace.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The panel toggles only between GONE and VISIBLE, and opening it first hides the
				// keyboard so the two do not show together.
				if (tFaceView.getVisibility() == View.GONE) {
					hideSoftKeyBoard();
					tFaceView.setVisibility(View.VISIBLE);
				} else if (tFaceView.getVisibility() == View.VISIBLE) {
					tFaceView.setVisibility(View.GONE);
				}
			}
		});
		
		ivKey.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isKeyShow) {
					hideSoftKeyBoard();
				} else {
					showSoftKeyBoard();
				}
			}
		});
		
		etContent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showSoftKeyBoard();
			}
		});
	}

	/**
	 * Showing the keyboard also closes the emoji panel and swaps ivKey's icon; hideSoftKeyBoard
	 * swaps it back.
	 */
	public void showSoftKeyBoard() {
		isKeyShow = true;
		ivKey.setImageResource(R.drawable.ico_key_x);
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(etContent, 0);
		if (tFaceView.getVisibility() == View.VISIBLE) {
			tFaceView.setVisibility(View.GONE);
		}
	}

	public void hideSoftKeyBoard() {
		isKeyShow = false;
		ivKey.setImageResource(R.drawable.ico_key_s);
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are used only on RESULT_OK. A mention is appended as "@name " and a topic as
		// "#topic# ", each with a trailing space, and the cursor is moved to the end.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 3:

				if (data != null) {
					etContent.append("@"
							+ data.getStringExtra("at_name").toString() + " ");
				}
				etContent.setSelection(etContent.length());
				break;

			case 4:
				if (data != null) {
					etContent.append("#"
							+ data.getStringExtra("recent_topic").toString()
							+ "# ");
					etContent.setSelection(etContent.length());
				}
				break;

			default:
				break;
			}

		}

	}

	/**
	 * The event header shows its cover image, its author after "@", its explanation text, and the
	 * author's name in the also-comment label.
	 */
	private void initData(DetailRiseAction mAction) {
		ivShareFrom.setImageUrl(mAction.getCover(), R.drawable.default_image,
				R.drawable.default_image);

		tvFromName.setText("@" + mAction.getUserName());
		tvContent.setText(mAction.getExplain());
		tvCommentTo.setText("同时评论给" + mAction.getUserName());
	}

	private void initData(Weibo weibo) {
		// The thumbnail is the first attachment's original image, else the video cover; with
		// neither, it is hidden.
		if (weibo.hasImage()) {
			ivShareFrom.setImageUrl(weibo.getAttachs().get(0)
					.getOrigin(), R.drawable.default_image,
					R.drawable.default_image);
		} else if (weibo.hasVideo()) {
			ivShareFrom.setImageUrl(weibo.getVideo().getVideoImgUrl(),
					R.drawable.default_video, R.drawable.default_video);
		} else {
			ivShareFrom.setVisibility(View.GONE);
		}

		tvFromName.setText("@" + weibo.getUsername());

		ListViewDataUtils.setWeiboContent(this, tvContent,
				weibo.getContent(), weibo.getEventId(), weibo);

		// For a non-negative send type, a class user name that is non-empty and not the literal
		// string "null" replaces the author in both labels. Otherwise the author's username is
		// used.
		if (weibo.getSendType() >= 0) {
			String cUname = weibo.getClassUserName();
			// 判断名字是否合法
			boolean nameTF = (cUname != null && cUname.length() > 0 && !"null".equals(cUname));
			if (nameTF) {
				tvCommentTo.setText("同时评论给" + weibo.getClassUserName());
				tvFromName.setText("@" + weibo.getClassUserName());
			} else {
				tvFromName.setText("@" + weibo.getUsername());
				tvCommentTo.setText("同时评论给" + weibo.getUsername());
			}
		} else {
			tvFromName.setText("@" + weibo.getUsername());
			tvCommentTo.setText("同时评论给" + weibo.getUsername());
		}

	}

	private void initView() {
		tvLeft = (TextView) findViewById(R.id.iv_event_share_left);
		tvRight = (TextView) findViewById(R.id.iv_event_share_right);
		ivShareFrom = (SmartImageView) findViewById(R.id.iv_event_share);
		tvFromName = (TextView) findViewById(R.id.tv_to_name);
		tvContent = (TextView) findViewById(R.id.tv_content);
		tvCommentTo = (TextView) findViewById(R.id.tv_share_to_user);
		etContent = (EditText) findViewById(R.id.etContent);
		cbComment = (CheckBox) findViewById(R.id.cb_share_to_user);
		ivAt = (ImageView) findViewById(R.id.img_at);
		ivTopic = (ImageView) findViewById(R.id.img_topic);
		ivFace = (ImageView) findViewById(R.id.img_face);
		ivKey = (ImageView) findViewById(R.id.img_keyboard);
		
		/*********************表情面板********************/
		tFaceView = (TSFaceView) findViewById(R.id.face_view);
		tFaceView.setFaceAdapter(mFaceAdapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.event_share, menu);
		return true;
	}
	
	/**
	 * Handles the send reply on the main thread; a BackMessage status of 1 counts as success.
	 */
	class EventShareHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch(msg.what)
			{
				case 1001:
					
					if (msg.arg1 == 1) {
						BackMessage result = (BackMessage) msg.obj;
						ToastUtils.showToast(result.getMessage());

						if (result.getStatus() == 1) {
							// Publishes the new weibo id through HomeActivity's static field.
							HomeActivity.newWeiboId = result.getWeiboId();
							// 成功之后将consent原样返回给指定的页面
							Intent i = new Intent();
							// The result carries type 1054 with the action id for an event, or
							// type 10000 with the original and new weibo ids for a weibo. When
							// both objects are present, the type ends as 10000.
							if (action != null) {
								i.putExtra("type", 1054);
								i.putExtra("actionId", action.getId());
							}

							if (mWeibo != null) {
								i.putExtra("type", 10000);
								// 原微博id
								i.putExtra("weiboId", mWeibo.getWeiboId());
								// 新的微博id
								i.putExtra("newWeiboId", result.getWeiboId());
							}

							EventShareActivity.this.setResult(RESULT_OK, i);

							EventShareActivity.this.finish();
							Anim.exit(EventShareActivity.this);
						} else {
							// A refused repost or a failed request both leave the screen open with
							// the send button usable again.
							tvRight.setEnabled(true);
						}
					} else {
						tvRight.setEnabled(true);
					}
					break;
					
				default:
					break;
			}
		}
	}
}
