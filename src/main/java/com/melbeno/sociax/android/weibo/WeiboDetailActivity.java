/*
 * Shows one post (a weibo), fetched by the id in the launch extras, with its author, content,
 * likes, attachments, forwarded post, and tabs for comments and reposts. It also hosts a comment
 * box with a face picker and an @-contact picker. Network calls run on plain threads and post a
 * Message to WeiboDetailHandler, which applies each result on the UI thread. Every successful
 * change (comment, like, returned edit) sets hasChanged and usually re-runs initWeibo, so the page
 * is redrawn from a fresh copy. finishDetail turns hasChanged into the result for the caller.
 * initViews must run before the handler is created and before initWeibo, because initData and
 * initList are called only after the first fetch message arrives.
 */
package com.melbeno.sociax.android.weibo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.image.CircleSmartImageView;
import com.loopj.android.image.SmartImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridezo.club.R;
import com.pridezo.club.RiseOtherUserActivity;
import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.adapter.CommentListAdapter;
import com.melbeno.sociax.adapter.RepostsListAdapter;
import com.melbeno.sociax.adapter.SociaxListAdapter;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.android.ThinksnsActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CommentList;
import com.melbeno.sociax.component.CustomProgressDialog;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.RepostWeiboList;
import com.melbeno.sociax.component.SociaxList;
import com.melbeno.sociax.component.TSFaceView;
import com.melbeno.sociax.component.VideoWithPlayButtonView;
import com.melbeno.sociax.component.popupwindows.EventSharePopWindow;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.exception.DataInvalidException;
import com.melbeno.sociax.exception.TimeIsOutFriendly;
import com.melbeno.sociax.exception.UpdateException;
import com.melbeno.sociax.exception.VerifyErrorException;
import com.melbeno.sociax.exception.WeiboDataInvalidException;
import com.melbeno.sociax.gimgutil.ImageCache;
import com.melbeno.sociax.gimgutil.ImageFetcher;
import com.melbeno.sociax.listener.OnTouchListListener;
import com.melbeno.sociax.modle.Comment;
import com.melbeno.sociax.modle.DiggUser;
import com.melbeno.sociax.modle.ImageAttach;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.MyVideo;
import com.melbeno.sociax.modle.Photo;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.Weibo;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.HttpDownloader;
import com.melbeno.sociax.unit.ListViewDataUtils;
import com.melbeno.sociax.unit.SociaxUIUtils;
import com.melbeno.sociax.unit.TimeHelper;
import com.melbeno.sociax.unit.TypeNameUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

@SuppressLint("NewApi")
public class WeiboDetailActivity extends ThinksnsAbscractActivity implements
		HttpDownloader.HttpDownloaderCallback {

	/**
	 * Shared loader for the author avatar, like-user avatars and forwarded previews; its default
	 * loading image is set again before each display call because every use shares this one
	 * instance.
	 */
	private BitmapUtils btmUtils;

	private RelativeLayout rlDetail,rlDig;
	private ImageView back, ivDig;
	private ImageView ivRight;
	private TextView tvTitle;
	private CircleSmartImageView ivHead;
	private TextView tvDenounce;
	private LinearLayout llApprove;
	private TextView tvHeadName;
	private TextView tvCtime;
	private TextView tvFrom;
	private TextView tvContent;

	private RelativeLayout rlImage;
	private SmartImageView ivImage;
	private TextView tvImageNum;

	private LinearLayout llMedia;
	private LinearLayout llFile;

	private TextView tvComment, tvRepost,tvDigNum;
	private SociaxList list;
	private RepostWeiboList lvTrans;
	private CommentList lvComment;
	private SociaxListAdapter commentAdapter;
	private RepostsListAdapter repostAdapter;
	private EditText etComment;
	private ImageView ivAt, ivFace;
	private TSFaceView tFaceView;
	private Button btnSend;
	private TextView tvShare;
	private WebView webView;

	private CustomProgressDialog dialog;
	private Weibo weibo;
	/**
	 * Screen width in pixels, taken once in onCreate and used to build the square params below.
	 */
	int windowWidth;
	/**
	 * Square box of windowWidth by windowWidth; for example, a 1080 px wide screen gives a
	 * 1080x1080 area for the video player and its container.
	 */
	private RelativeLayout.LayoutParams params;

	/**
	 * Created in onCreate on the main thread, so every handleMessage call runs on the UI thread
	 * even though worker threads send the messages.
	 */
	private WeiboDetailHandler handler;

	/**
	 * Position taken from the launch extras; it is passed on to the share popup and packed into
	 * the comment message.
	 */
	private int position;
	
	/* 标记数据是否有变化，结束时据此返回结果 */
	private boolean hasChanged = false;
	/**
	 * Id of the post to load; every call to initWeibo fetches it again.
	 */
	int weiboId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		btmUtils = new BitmapUtils(this);
		windowWidth = SociaxUIUtils.getWindowWidth(this);
		// The square params built here are later applied to the video player in initData.
		params = new RelativeLayout.LayoutParams(windowWidth, windowWidth);
		initViews();
		// The dialog is created once and stays up until the first fetch message; case 1065 and
		// initData both dismiss it.
		if (dialog == null) {
			dialog = CustomProgressDialog.createDialog(this);
		}
		dialog.show();

		weiboId = getIntentData().getInt("weiboId");
		position = getIntentData().getInt("position");
		// The handler must exist before initWeibo starts its thread, which posts to it.
		handler = new WeiboDetailHandler();

		initWeibo();
		initClickListener();

		// Focus moves to the title and the keyboard is hidden, so the page opens with the comment
		// box idle.
		etComment.clearFocus();
		tvTitle.requestFocus();
		SociaxUIUtils.hideSoftKeyboard(this, etComment);

		// Launch type 1000 reverses the step above and opens the page with the comment box focused
		// and the keyboard up.
		if (getIntentData().getInt("type") == 1000) {
			etComment.requestFocus();
			SociaxUIUtils.showSoftKeyborad(getApplicationContext(), etComment);
		}
	}

	/**
	 * Fetches the post on a new thread and always sends one message with what 1065: arg1 1 with
	 * the Weibo in obj on success, or arg1 2 after any of the three caught exceptions. It is
	 * called at start-up and again after each successful change to redraw the page.
	 */
	private void initWeibo() {
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = handler.obtainMessage();
				try {
					message.what = 1065;
					message.obj = new Api.StatusesApi().getWeiboById(weiboId);
					message.arg1 = 1;

				} catch (WeiboDataInvalidException e) {
					e.printStackTrace();
					message.arg1 = 2;
				} catch (ApiException e) {
					e.printStackTrace();
					message.arg1 = 2;
				} catch (JSONException e) {
					e.printStackTrace();
					message.arg1 = 2;
				}
				handler.sendMessage(message);
			}
		}).start();
	}

	@SuppressWarnings("unchecked")
	private void initList() {
		// On the first call the adapters are created and load their initial data; later calls only
		// hand the fresh lists to the same adapters through updateList, so each adapter lives as
		// long as the page.
		ListData<SociaxItem> data = weibo.getComments();
		if (commentAdapter == null) {
			commentAdapter = new CommentListAdapter(this, data, weibo);
			commentAdapter.isShowToast = false;
			commentAdapter.isHideFootToast = true;
			lvComment.setAdapter(commentAdapter, System.currentTimeMillis(),
					this);
			commentAdapter.loadInitData();
		} else {
			commentAdapter.updateList(data);
		}

		// Reposts follow the same create-once, update-later pattern as comments; only this adapter
		// is also given its list view.
		ListData<SociaxItem> transpondData = weibo.getTranspondList();
		if (repostAdapter == null) {
			repostAdapter = new RepostsListAdapter(this, transpondData, weibo);
			lvTrans.setAdapter(repostAdapter, System.currentTimeMillis(), this);
			repostAdapter.isShowToast = false;
			repostAdapter.isHideFootToast = true;
			repostAdapter.listView = lvTrans;
			repostAdapter.loadInitData();
		} else {
			repostAdapter.updateList(transpondData);
		}
	}

	/**
	 * 初始化视图
	 */
	public void initViews() {
		// Only finds views and sets up static state; nothing here depends on the post, which has
		// not been loaded yet.
		rlDetail = (RelativeLayout) findViewById(R.id.rl_weibo_detail);
		back = (ImageView) findViewById(R.id.detail_iv_left);
		tvTitle = (TextView) findViewById(R.id.detail_tv_title);
		ivRight = (ImageView) findViewById(R.id.iv_right);
		// The share button on the right appears only for pages opened with from equal to "grow",
		// and it stays disabled until the fetch succeeds.
		if ("grow".equals(getIntent().getStringExtra("from"))) {
			ivRight.setVisibility(View.VISIBLE);
		}
		ivHead = (CircleSmartImageView) findViewById(R.id.detail_iv_header);
		tvDenounce = (TextView) findViewById(R.id.detail_tv_denounce);
		llApprove = (LinearLayout) findViewById(R.id.detail_ll_approve);
		tvHeadName = (TextView) findViewById(R.id.detail_tv_user_name);
		tvCtime = (TextView) findViewById(R.id.detail_tv_ctime);
		tvFrom = (TextView) findViewById(R.id.detail_tv_from);
		tvContent = (TextView) findViewById(R.id.detail_tv_content);

		rlImage = (RelativeLayout) findViewById(R.id.detail_rl_image);
		ivImage = (SmartImageView) findViewById(R.id.detail_iv_image);
		tvImageNum = (TextView) findViewById(R.id.detail_tv_image_num);

		llMedia = (LinearLayout) findViewById(R.id.detail_ll_media);
		llFile = (LinearLayout) findViewById(R.id.detail_ll_file);

		tvComment = (TextView) findViewById(R.id.detail_tv_comment_list);
		tvRepost = (TextView) findViewById(R.id.detail_tv_repost_list);
		rlDig = (RelativeLayout) findViewById(R.id.rl_dig);
		tvDigNum = (TextView) findViewById(R.id.tv_dig_num);
		ivDig = (ImageView) findViewById(R.id.iv_dig);
		lvComment = (CommentList) findViewById(R.id.detail_comment_list);
		lvTrans = (RepostWeiboList) findViewById(R.id.detail_repost_list);
		etComment = (EditText) findViewById(R.id.detail_et_comment);
		ivAt = (ImageView) findViewById(R.id.detail_iv_at);
		ivFace = (ImageView) findViewById(R.id.detail_iv_face);
		tFaceView = (TSFaceView) findViewById(R.id.detail_face_view);
		// mFaceAdapter is initialised with the other instance fields when the activity object is
		// built, so it is already set when onCreate reaches this call.
		tFaceView.setFaceAdapter(mFaceAdapter);

		btnSend = (Button) findViewById(R.id.detail_btn_send);

		tvShare = (TextView) findViewById(R.id.detail_tv_share);
		webView = (WebView) findViewById(R.id.webview);
		WebSettings settings = webView.getSettings();
		// JavaScript is enabled for the web view that setWeiboContentDetail fills with the post
		// content.
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		// Disabled so a tap before the fetch completes does nothing; case 1065 enables it.
		ivRight.setEnabled(false);
		// The comment list is the default target of getListView, which matches the comment tab
		// being shown first.
		list = lvComment;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back key event is handled, so a held key does not call finishDetail
		// repeatedly; the event is still passed to the base class afterwards.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finishDetail();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 初始化点击事件监听器
	 */
	private void initClickListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishDetail();
			}
		});

		// Sets the loaded post's type to "grow" before the share popup opens; the null check
		// covers taps before the first fetch returns.
		ivRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (weibo != null) {
					weibo.setType("grow");
					new EventSharePopWindow(WeiboDetailActivity.this,  view, weibo,
							null, position);
				}
			}
		});
		// The keyboard is hidden before the share popup opens over the page.
		tvShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SociaxUIUtils.hideSoftKeyboard(getApplicationContext(),
						etComment);
				if (weibo != null) {
					new EventSharePopWindow(WeiboDetailActivity.this,  view, weibo,
							null, position);
				}
			}
		});
		
		// 举报
		tvDenounce.setOnClickListener(new View.OnClickListener() {
			// Opens ReplyCommentActivity with type 1006 and the current post object as an extra.
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WeiboDetailActivity.this,
						ReplyCommentActivity.class);
				intent.putExtra("type", 1006);
				intent.putExtra("weibo", weibo);
				startActivity(intent);
			}
		});

		tvComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commentSelected();
			}
		});
		tvRepost.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				transSelected();
			}
		});

		// Tapping the text box closes the face panel so the keyboard and panel are not shown
		// together.
		etComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tFaceView.getVisibility() == View.VISIBLE) {
					tFaceView.setVisibility(View.GONE);
				}
			}
		});

		// Does the same when the box gains focus by other means, such as through code in onCreate.
		etComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (tFaceView.getVisibility() == View.VISIBLE) {
						tFaceView.setVisibility(View.GONE);
					}
				}
			}
		});
		// Toggles the face panel between GONE and VISIBLE, hiding the keyboard when it opens; an
		// INVISIBLE panel is left unchanged.
		ivFace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tFaceView.getVisibility() == View.GONE) {
					SociaxUIUtils.hideSoftKeyboard(getApplicationContext(), etComment);
					tFaceView.setVisibility(View.VISIBLE);
				} else if (tFaceView.getVisibility() == View.VISIBLE) {
					tFaceView.setVisibility(View.GONE);
				}
			}
		});

		// getIsDigg equal to 1 means the user already likes the post, so a tap removes the like;
		// any other value adds one.
		rlDig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isDig = weibo.getIsDigg() == 1 ? true : false;
				if (isDig) {
					delDig();
				} else {
					updateDig();
				}
			}
		});

		// Sends the trimmed text as a new comment; blank or whitespace-only text only shows a
		// toast.
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String commentStr = etComment.getText().toString().trim();
				if (commentStr.length() == 0) {
					ToastUtils.showToast("评论不能为空");
				} else {
					// The bottom bar stays hidden until the handler's next message, which makes it
					// visible again.
					findViewById(R.id.fl_bottom).setVisibility(View.GONE);
					// The comment is inserted at the top of the local list and the count goes up
					// before the server answers; a successful reply refetches the whole post
					// anyway.
					final Comment comment = new Comment();
					comment.setContent(commentStr);
					comment.setStatus(weibo);
					comment.setUname(Thinksns.getMy().getUserName());
					weibo.getComments().add(0, comment);
					weibo.setCommentCount(weibo.getCommentCount() + 1);
					// Handed to the handler as msg.obj; case 1000 reads only arg1.
					final Object[] obj = new Object[] { weibo, position, comment };
					new Thread(new Runnable() {
						@Override
						public void run() {
							// what is set before the call, so if a caught exception skips the
							// assignment of arg1, the message still goes out with what 1000 and
							// arg1 at 0, which case 1000 treats as failure.
							Message msg = handler.obtainMessage();
							try {
								msg.what = 1000;
								msg.obj = obj;
								msg.arg1 = new Api.StatusesApi().comment(comment);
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
			}
		});

		// Request code 3 returns the chosen name to onActivityResult.
		ivAt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WeiboDetailActivity.this,
						AtContactActivity.class);
				startActivityForResult(intent, 3);
			}
		});
	}

	/**
	 * Makes the comment list the one returned by getListView and shows it with the matching tab
	 * background.
	 */
	public void commentSelected() {
		list = lvComment;
		tvComment.setBackgroundResource(R.drawable.ico_com);
		tvRepost.setBackgroundResource(R.drawable.detail_line_com);
		lvComment.setVisibility(View.VISIBLE);
		lvTrans.setVisibility(View.GONE);
	}

	/**
	 * The same for the repost list, and it is also called after request 1001 returns.
	 */
	public void transSelected() {
		list = lvTrans;
		tvComment.setBackgroundResource(R.drawable.detail_line_com);
		tvRepost.setBackgroundResource(R.drawable.ico_rorward);
		lvComment.setVisibility(View.GONE);
		lvTrans.setVisibility(View.VISIBLE);
	}

	/**
	 * Adds a like on a new thread and sends what 100 with the server's int result; if the call
	 * throws, no message is sent, so the icon stays as it was and the bottom bar is not reset.
	 */
	public void updateDig() {
		new Thread(new Runnable() {
			public void run() {
				try {
					int result = new Api.StatusesApi().addDig(weibo
							.getWeiboId());
					Log.d("weibo digg", "" + result);
					Message msg = handler.obtainMessage();
					msg.what = 100;
					msg.obj = result;
					msg.arg1 = 1;
					msg.sendToTarget();
				} catch (ApiException e) {
					System.err.println(e.toString());
					System.err.println("digg " + e.toString());
				}catch (Exception e) {
					System.err.println(e.toString());
				}
			}
		}).start();
	}

	/**
	 * Removes the like in the same way, sending what 101; the handler treats it exactly like case
	 * 100.
	 */
	public void delDig() {
		new Thread(new Runnable() {
			public void run() {
				try {
					int result = new Api.StatusesApi().delDig(
							weibo.getWeiboId());
					Log.d("weibo del digg", "" + result);
					Message msg = handler.obtainMessage();
					msg.what = 101;
					msg.obj = result;
					msg.arg1 = 1;
					msg.sendToTarget();
				} catch (ApiException e) {
					System.err.println(e.toString());
					System.err.println("digg " + e.toString());
				}catch (Exception e) {
					System.err.println(e.toString());
				}
			}
		}).start();
	}
	
	/**
	 * 结束页面，数据有变化时返回结果
	 */
	public void finishDetail() {
		// Without a change, the page just closes and sets no result.
		if (hasChanged) {
			Intent intent = new Intent();
			// Pages opened as "grow" return RESULT_OK with no data; other pages return type 1058
			// and the post id in the intent.
			if ("grow".equals(getIntent().getStringExtra("from"))) {
				setResult(RESULT_OK);
			} else {
				intent.putExtra("type", 1058);
				intent.putExtra("weiboId", weiboId);
				setResult(RESULT_OK, intent);
			}
		}
		finish();
		Anim.exit(WeiboDetailActivity.this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The keyboard is hidden on every return, whatever the result.
		SociaxUIUtils.hideSoftKeyboard(getApplicationContext(), etComment);
		if (resultCode == RESULT_OK) {
			// Request codes 1000 and 1001 both mean the post changed, so it is fetched again; 1001
			// also switches to the repost tab.
			if (requestCode == 1000) {
				initWeibo();
				hasChanged = true;
			}
			if (requestCode == 1001) {
				initWeibo();
				transSelected();
				hasChanged = true;
			}

			if (requestCode == 3) {
				if (data != null) {
					// The chosen name is appended as a mention with a trailing space; for example,
					// "hi " plus "abc" gives "hi @abc ", and the cursor then moves to the end.
					etComment.append("@" + data.getStringExtra("at_name").toString() + " ");
				}
				etComment.setSelection(etComment.length());
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public OnTouchListListener getListView() {
		// Returns whichever list the selected tab set, starting with the comment list.
		return list;
	}
	private TSFaceView.FaceAdapter mFaceAdapter = new TSFaceView.FaceAdapter() {

		@Override
		public void doAction(int resourceId, String faceName) {
			// The face code is inserted at the selection start; for example, text "hi there" with
			// the cursor at 2 and face "smile" becomes "hi[smile] there", and the cursor moves to
			// 2 + 7 = 9.
			int selectionStart = etComment.getSelectionStart();
			int selectionEnd = etComment.getSelectionStart();
			String xmlCode = "[" + faceName + "]";
			String old = etComment.getText().toString();
			SpannableStringBuilder ssInput = new SpannableStringBuilder();
			ssInput.append(old, 0, selectionStart);
			ssInput.append(xmlCode);
			ssInput.append(old, selectionEnd, old.length());
			// highlightContent runs on the rebuilt text before it is set, so the new face code is
			// styled together with the existing text.
			SociaxUIUtils.highlightContent(WeiboDetailActivity.this, ssInput);
			etComment.setText(ssInput, TextView.BufferType.SPANNABLE);
			etComment.setSelection(selectionStart + xmlCode.length());

		}
	};

	/**
	 * Needs weibo to be set, so it is called only from case 1065 after a successful fetch; it is
	 * called again on every refetch and clears dynamic rows before refilling them.
	 */
	private void initData() {
		dialog.dismiss();
		// The report link is hidden on the user's own posts.
		if (weibo.getUid() == Thinksns.getMy().getUid()) {
			tvDenounce.setVisibility(View.GONE);
		} else {
			tvDenounce.setVisibility(View.VISIBLE);
		}
		// Pages opened as "grow" are read-only: the comment box, the tabs and both lists are
		// hidden.
		if (getIntent().hasExtra("from")
				&& "grow".equals(getIntent().getStringExtra("from"))) {
			findViewById(R.id.fl_bottom).setVisibility(View.GONE);
			findViewById(R.id.ll_comment_and_trans).setVisibility(View.GONE);
			lvComment.setVisibility(View.GONE);
			lvTrans.setVisibility(View.GONE);
		}
		// A sendType of 0 or more marks a post sent by a feature rather than a user; types 1 to 8
		// get a fixed icon and title, other values keep the layout defaults, and sendTitle is used
		// as the name.
		if (weibo.getSendType() >= 0) {
			switch (weibo.getSendType()) {
			case 2:
				ivHead.setImageResource(R.drawable.ico_jingcai);
				tvTitle.setText("精彩瞬间分享的");
				break;
			case 1:
				ivHead.setImageResource(R.drawable.ico_xiaoheiban);
				tvTitle.setText("小黑板分享的");
				break;
			case 3:
				ivHead.setImageResource(R.drawable.ico_huodong);
				tvTitle.setText("活动啦分享的");
				break;
			case 4:
				ivHead.setImageResource(R.drawable.ico_chengzhang);
				tvTitle.setText("成长报告分享的");
				break;
			case 5:
				ivHead.setImageResource(R.drawable.ico_yun);
				tvTitle.setText("瑞思云分享的");
				break;
			case 6:
				ivHead.setImageResource(R.drawable.ico_shiting);
				tvTitle.setText("视听馆分享的");
				break;
			case 7:
				ivHead.setImageResource(R.drawable.ico_banji);
				tvTitle.setText("班级信息分享的");
				break;
			case 8:
				ivHead.setImageResource(R.drawable.ico_tousux);
				tvTitle.setText("投诉建议分享的");
				break;

			default:
				break;
			}
			tvHeadName.setText(weibo.getSendTitle());
		} else {
			// For user posts the avatar is loaded from the web and tapping it opens that user's
			// page.
			btmUtils.configDefaultLoadingImage(R.drawable.header);
			btmUtils.display(ivHead, weibo.getUserface());

			tvTitle.setText(weibo.getUsername() + "分享的");
			tvHeadName.setText(weibo.getUsername());
			ivHead.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(WeiboDetailActivity.this,
							RiseOtherUserActivity.class);
					intent.putExtra("uid", weibo.getUid());
					startActivity(intent);
					Anim.in(WeiboDetailActivity.this);
				}
			});
		}
		// Approval badges are hidden for "event" posts and feature posts; otherwise there is one
		// 30x30 px image per URL, each with an 8 px left margin.
		if (weibo.getType().equals("event") || weibo.getSendType() >= 0) {
			llApprove.setVisibility(View.GONE);
		} else {
			if (weibo.getUsApprove() != null
					&& weibo.getUsApprove().getApprove() != null
					&& weibo.getUsApprove().getApprove().size() > 0) {
				List<String> approveList = weibo.getUsApprove().getApprove();
				llApprove.removeAllViews();
				for (int i = 0; i < approveList.size(); i++) {
					ImageView image = new ImageView(this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30, 30);
					params.setMargins(8, 0, 0, 0);
					image.setLayoutParams(params);
					SociaxUIUtils.loadImage4header(approveList.get(i), image);
					llApprove.addView(image);
				}
			}
		}

		// "grow" pages show the full date with the year; others show a relative time, falling back
		// to the raw ctime string when friendlyTime throws TimeIsOutFriendly.
		if (getIntent().hasExtra("from")
				&& "grow".equals(getIntent().getStringExtra("from"))) {
			tvCtime.setText(TimeHelper.getStandardTimeWithYeay(weibo.getTimestamp()));
		} else {
			try {
				tvCtime.setText(TimeHelper.friendlyTime(weibo.getTimestamp()));
			} catch (TimeIsOutFriendly e) {
				tvCtime.setText(weibo.getCtime());
			}
		}
		tvFrom.setText(weibo.getWeiboFrom().toString());
		// The content is rendered into both the text view and the web view.
		ListViewDataUtils.setWeiboContentDetail(this, tvContent, weibo
				.getContent(), weibo.getEventId(), weibo, webView);
		SociaxUIUtils.getWindowWidth(this);
		// Each like-user gets a 100x100 px round avatar with a 10 px left margin, sharing one
		// params object; user is final per loop pass, so each tap opens that user's page.
		if (weibo.getDigUsers()!= null && weibo.getDigUsers().size() > 0) {
			LinearLayout llDig = (LinearLayout) findViewById(R.id.detail_ll_digg_head);
			llDig.removeAllViews();
			llDig.setVisibility(View.VISIBLE);
			List<DiggUser> list = weibo.getDigUsers();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 100);
			params.setMargins(10, 0, 0, 0);
			for (int i = 0; i < list.size(); i++) {
				final DiggUser user = list.get(i);
				CircleSmartImageView ivDigUser = new CircleSmartImageView(this);
				ivDigUser.setLayoutParams(params);
				btmUtils.configDefaultLoadingImage(R.drawable.header);
				btmUtils.display(ivDigUser, user.getHeadUrl());
				llDig.addView(ivDigUser);
				ivDigUser.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(WeiboDetailActivity.this,
								RiseOtherUserActivity.class);
						intent.putExtra("uid", user.getUid());
						startActivity(intent);
						Anim.in(WeiboDetailActivity.this);
					}
				});
			}
		} else {
			// With no like-users the row is emptied but stays visible.
			LinearLayout llDig = (LinearLayout) findViewById(R.id.detail_ll_digg_head);
			llDig.removeAllViews();
			llDig.setVisibility(View.VISIBLE);
		}
		// The image branch wins over video; the preview uses the first attachment's small URL when
		// it is non-empty and its origin otherwise.
		if (weibo.hasImage() && weibo.getAttachs() != null
				&& weibo.getAttachs().size() > 0) {
			rlImage.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(weibo.getAttachs().get(0).getSmall())) {
				ImageLoader.getInstance().displayImage(weibo.getAttachs().get(0).getSmall(), ivImage);
			} else {
				ImageLoader.getInstance().displayImage(weibo.getAttachs().get(0).getOrigin(), ivImage);
			}
			// The label is the attachment count plus a suffix; for example, three attachments give
			// "3张".
			tvImageNum.setText(weibo.getAttachs().size() + "张");
			// Each Photo gets its list index as id, and the gallery always opens at index "0",
			// passed as a string.
			final List<Photo> photoList = new ArrayList<Photo>();
			for (int i = 0; i < weibo.getAttachs().size(); i++) {
				Photo p = new Photo();
				p.setId(i);
				p.setUrl(weibo.getAttachs().get(i).getOrigin());
				p.setSmall(weibo.getAttachs().get(i).getSmall());
				photoList.add(p);
			}
			ivImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(WeiboDetailActivity.this, ViewPagerActivity.class);
					i.putExtra("index", "0");
					i.putParcelableArrayListExtra("photolist",
							(ArrayList) photoList);
					startActivity(i);
				}
			});
		} else if (weibo.hasVideo()) {
			// A null video detail path leaves videoUri null, while the preview image URI is always
			// parsed.
			MyVideo myVideo = weibo.getVideo();
			llMedia.setVisibility(View.VISIBLE);
			ThinksnsActivity.preferences.getBoolean("auto_play", false);
			Uri videoUri = null;
			if (myVideo.getVideoDetail() != null) {
				Log.v("videoaaa", "详细页面的视频路径不空");
				videoUri = Uri.parse(myVideo.getVideoDetail());
				Log.v("videoaaa", "详细页面的视频路径:"+videoUri);
			}
			Uri videoImg = Uri.parse(myVideo.getVideoImgUrl());
			Log.v("videoaaa", "详细页面图片预览路径:"+videoImg);
			VideoWithPlayButtonView player = new VideoWithPlayButtonView(this,
					videoUri, videoImg);
			player.setImageViewScaleType(ImageView.ScaleType.FIT_CENTER);
			// Both the player and its container use the square windowWidth params built in
			// onCreate.
			player.setLayoutParams(params);
			llMedia.setLayoutParams(params);
			llMedia.removeAllViews();
			llMedia.addView(player);
		}

		// One clickable row per attachment, with an icon picked from the file name; old rows are
		// removed first so a refetch does not duplicate them.
		if (weibo.hasFile()) {
			llFile.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams lpImage = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lpImage.gravity = Gravity.CENTER_VERTICAL;

			if (weibo.getAttachs() != null) {
				llFile.removeAllViews();
				for (int i = 0; i < weibo.getAttachs().size(); i++) {
					final ImageAttach attach = weibo.getAttachs().get(i);
					TextView tx = new TextView(this);
					tx.setPadding(8, 8, 0, 8);
					tx.setGravity(Gravity.CENTER_VERTICAL);
					tx.setTextColor(getResources().getColor(
							R.color.main_link_color));
					tx.setCompoundDrawablesWithIntrinsicBounds(TypeNameUtil
							.getDomLoadImg(weibo.getAttachs().get(i).getName()),
							0, 0, 0);
					tx.setCompoundDrawablePadding(10);
					tx.setText(weibo.getAttachs().get(i).getName());
					tx.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String url = attach.getFileUrl();
							// URLs ending in "html" open in an outside viewer; other files need
							// mounted external storage, and nothing happens without it.
							if (url.endsWith("html")) {
								Uri uri = Uri.parse(url);
								Intent viewIntent = new Intent(
										"android.intent.action.VIEW", uri);
								startActivity(viewIntent);
							} else {
								if (Environment.getExternalStorageState()
										.equals(Environment.MEDIA_MOUNTED)) {
									String filePath = SociaxUIUtils
											.createFolder("Files");
									// The local name is the URL's last path segment; for example,
									// ".../docs/plan.pdf" is saved as plan.pdf in the Files
									// folder.
									String extername = url
											.substring(url.lastIndexOf("/") + 1);
									final String path = filePath + File.separator
											+ extername;
									File file = new File(path);
									// A file already on disk opens at once through a chooser;
									// otherwise it is downloaded on a new thread, and
									// onDownloadSuccessed opens it.
									if (file.exists()) {
										Intent intent = SociaxUIUtils.openFile(path);
										startActivity(Intent.createChooser(intent,
												"选择程序"));
									} else {
										final HttpDownloader download = new HttpDownloader(
												WeiboDetailActivity.this,
												attach.getFileUrl(), path,
												WeiboDetailActivity.this);
										new Thread(new Runnable() {
											@Override
											public void run() {
												download.run();
											}
										}).start();
									}

								}
							}
						}
					});
					llFile.addView(tx, lpImage);
				}
			}
		}
		// The forwarded block is hidden only when isNullForTranspond is false and the forward id
		// is 0 or less; in every other case appendTranspond fills it.
		if (!weibo.isNullForTranspond() && weibo.getTranspondId() <= 0) {
			findViewById(R.id.detail_ll_transport).setVisibility(View.GONE);
		} else {
			appendTranspond(weibo.getTranspond());
		}

		// The like icon and the three counters are always redrawn from the freshly fetched post.
		boolean isDig = weibo.getIsDigg() == 1 ? true : false;
		if (isDig) {
			ivDig.setImageResource(R.drawable.has_zan);
		} else {
			ivDig.setImageResource(R.drawable.dig);
		}
		tvDigNum.setText("" + weibo.getDiggNum());
		tvComment.setText("评论" + weibo.getCommentCount());
		tvRepost.setText("转发" + weibo.getTranspondCount());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.weibo_detail, menu);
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
		return R.layout.activity_weibo_detail;
	}

	/**
	 * Fills the forwarded-post block; the weibo parameter is the forwarded post and hides the
	 * field inside this method. The container and its text share the same routing: a deleted post
	 * shows a toast, event links open the event page, posts with growTime of 0 or more open this
	 * activity as a "grow" page, and all others open it again with type 10000.
	 */
	public void appendTranspond(final Weibo weibo) {
		findViewById(R.id.detail_ll_transport).setVisibility(View.VISIBLE);
		final String content = weibo.getContent();

		findViewById(R.id.detail_ll_transport).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (weibo.getIsDel() == 1) {
							ToastUtils.showToast("该分享已删除");
						} else {
							// 活动分享
							if (content.contains("eventDetail")
									&& content.contains("id=")) {
								// The event id is the text after "id=" up to the last "&", or to
								// the end when no "&" follows it. Example: "...eventDetail&id=42&x=1"
								// and "...eventDetail&id=42" both give "42". parseInt needs digits
								// only.
								int last = content.lastIndexOf("&");
								int idIndex = content.indexOf("id=");
								if (last < idIndex) {
									last = content.length();
								}
								String feedId = content.substring(idIndex
										+ "id=".length(), last);
								Intent intent = new Intent(
										WeiboDetailActivity.this,
										RuisiEventActivity.class);
								intent.putExtra("actionId",
										Integer.parseInt(feedId));
								startActivity(intent);
								Anim.in(WeiboDetailActivity.this);
							} else if (weibo.getGrowTime() >= 0) {
								Intent intent = new Intent(
										WeiboDetailActivity.this,
										WeiboDetailActivity.class);
								intent.putExtra("weiboId", weibo.getWeiboId());
								intent.putExtra("from", "grow");
								startActivityForResult(intent, 1032);
								Anim.in(WeiboDetailActivity.this);
							} else {
								Bundle data = new Bundle();
								data.putInt("weiboId", weibo.getWeiboId());
								data.putInt("type", 10000);
								Thinksns app = (Thinksns) getApplicationContext();
								app.startActivity(WeiboDetailActivity.this,
										WeiboDetailActivity.class, data);
							}
						}
					}
				});
		SmartImageView ivTrans = (SmartImageView) findViewById(R.id.detail_iv_preview);
		ImageView ivPlay = (ImageView) findViewById(R.id.iv_play_trans);
		TextView tvTransContent = (TextView) findViewById(R.id.detail_tv_trans_content);
		tvTransContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (weibo.getIsDel() == 1) {
					ToastUtils.showToast("该分享已删除");
				} else {
					// 活动分享
					if (content.contains("eventDetail")
							&& content.contains("id=")) {
						// Same id extraction as the container listener above; only the first "id="
						// in the content is used.
						int last = content.lastIndexOf("&");
						int idIndex = content.indexOf("id=");
						if (last < idIndex) {
							last = content.length();
						}
						String feedId = content.substring(idIndex
								+ "id=".length(), last);
						Intent intent = new Intent(WeiboDetailActivity.this,
								RuisiEventActivity.class);
						intent.putExtra("actionId", Integer.parseInt(feedId));
						startActivity(intent);
						Anim.in(WeiboDetailActivity.this);
					} else if (weibo.getGrowTime() >= 0) {
						Intent intent = new Intent(WeiboDetailActivity.this,
								WeiboDetailActivity.class);
						intent.putExtra("weiboId", weibo.getWeiboId());
						intent.putExtra("from", "grow");
						startActivityForResult(intent, 1032);
						Anim.in(WeiboDetailActivity.this);
					} else {
						Bundle data = new Bundle();
						data.putInt("weiboId", weibo.getWeiboId());
						data.putInt("type", 10000);
						Thinksns app = (Thinksns) getApplicationContext();
						app.startActivity(WeiboDetailActivity.this,
								WeiboDetailActivity.class, data);
					}
				}
			}
		});
		// A deleted forwarded post shows only a notice, with no preview and no media listeners.
		if (weibo.getIsDel() == 1) {
			tvTransContent.setText("该分享已删除");
		} else {
			ListViewDataUtils.setWeiboContent(this, tvTransContent, weibo
					.getContent(), weibo.getEventId(), weibo);
			// An image post previews the origin of its first attachment; a video post shows the
			// play icon over its preview image, and tapping opens the player with the post id,
			// source 1, the video URL and the like state.
			if (weibo.hasImage()) {
				ivTrans.setVisibility(View.VISIBLE);
				ivPlay.setVisibility(View.GONE);
				btmUtils.configDefaultLoadingImage(R.drawable.default_image);
				btmUtils.display(ivTrans, weibo.getAttachs().get(0).getOrigin());
			} else if (weibo.hasVideo()) {
				ivPlay.setVisibility(View.VISIBLE);
				ivTrans.setVisibility(View.VISIBLE);
				final BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				options.inSampleSize = 7;
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.default_video);
				btmUtils.configDefaultLoadingImage(bitmap);
				btmUtils.display(ivTrans, weibo.getVideo().getVideoImgUrl());
				ivTrans.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putInt("weibo_id", weibo.getWeiboId());
						bundle.putInt("video_from", 1);
						bundle.putString("str_video_url", weibo.getVideo()
								.getVideoDetail());
						bundle.putInt("is_digg", weibo.getIsDigg());
						Thinksns app = (Thinksns) getApplicationContext();
						app.startActivity(WeiboDetailActivity.this,
								VideoPlayActivity.class, bundle);
					}
				});
			} else {
				ivPlay.setVisibility(View.GONE);
				ivTrans.setVisibility(View.GONE);
			}
			// For non-event image posts, tapping the preview opens the gallery of all attachments;
			// video posts keep the player listener set above because they fail the hasImage check.
			if (!content.contains("eventDetail") && weibo.hasImage()) {
				final List<Photo> photoList = new ArrayList<Photo>();
				for (int i = 0; i < weibo.getAttachs().size(); i++) {
					Photo p = new Photo();
					p.setId(i);
					p.setUrl(weibo.getAttachs().get(i).getOrigin());
					photoList.add(p);
				}
				ivTrans.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(WeiboDetailActivity.this,
								ViewPagerActivity.class);
						i.putExtra("index", "0");
						i.putParcelableArrayListExtra("photolist",
								(ArrayList) photoList);
						startActivity(i);
					}
				});
			}
		}
	}

	/**
	 * Removes the children with ids 101, 100 and 103 when present; removeViewInLayout skips the
	 * layout request that removeView makes.
	 */
	protected final void removeViews(LinearLayout layout) {
		ImageView image = (ImageView) layout.findViewById(101);
		LinearLayout transpond = (LinearLayout) layout.findViewById(100);
		LinearLayout weibapost = (LinearLayout) layout.findViewById(103);
		if (image != null) {
			layout.removeViewInLayout(image);
		}
		if (transpond != null) {
			layout.removeViewInLayout(transpond);
		}
		if (weibapost != null) {
			layout.removeViewInLayout(weibapost);
		}
	}

	/**
	 * Builds a new fetcher on each call, with a 100 px target size, a "cthumbs" cache using a
	 * quarter of the memory limit, and a loading image; each caller gets its own instance.
	 */
	public ImageFetcher getmContentImageFetcher() {
		final int contentImageSize = 100;
		ImageCache.ImageCacheParams contentCacheParams = new ImageCache.ImageCacheParams(this,
				"cthumbs");
		contentCacheParams.setMemCacheSizePercent(this, 0.25f);

		ImageFetcher mContentImageFetcher = new ImageFetcher(this,
				contentImageSize);
		mContentImageFetcher.setLoadingImage(R.drawable.bg_loading);
		mContentImageFetcher.addImageCache(contentCacheParams);
		mContentImageFetcher.setExitTasksEarly(false);
		return mContentImageFetcher;
	}

	public class WeiboDetailHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs for every message, which restores the bar hidden by the send button; for "grow"
			// pages, initData in case 1065 hides it again afterwards.
			findViewById(R.id.fl_bottom).setVisibility(View.VISIBLE);
			switch (msg.what) {
			case 1065:
				// The dialog is dismissed for both outcomes; on failure (arg1 2) nothing else
				// happens and the page keeps its current views.
				dialog.dismiss();
				if (msg.arg1 == 1) {
					weibo = (Weibo) msg.obj;
					ivRight.setEnabled(true);
					// A post that comes back deleted closes the page through finishDetail, so
					// hasChanged still decides the result.
					if (weibo.getIsDel() == 1) {
						ToastUtils.showToast("该分享已删除");
						finishDetail();
					} else {
						// initData runs before initList, and both read the weibo just stored.
						initData();
						initList();
					}
				}
				break;
			case 100:
				if (msg.arg1 == 1) {
					// Only a server result of 1 triggers a refetch and marks a change; any other
					// value leaves the page as it is.
					if ((Integer)msg.obj == 1) {
						initWeibo();
						hasChanged = true;
					}
				}
				break;
			case 101:
				if (msg.arg1 == 1) {
					if ((Integer)msg.obj == 1) {
						initWeibo();
						hasChanged = true;
					}
				}
				break;
			case 1000:
				// Only 1 counts as success; on failure the comment inserted locally and the raised
				// count remain in the current weibo until the next fetch replaces it.
				int result = msg.arg1;
				if (result == 1) {
					Toast.makeText(getApplicationContext(), "评论成功",
							Toast.LENGTH_SHORT).show();
					initWeibo();
					btnSend.setEnabled(true);
					etComment.setText("");
					// 隐藏输入法
					SociaxUIUtils.hideSoftKeyboard(getApplicationContext(),
							etComment);
					hasChanged = true;
					break;
				} else {
					btnSend.setEnabled(true);
					Toast.makeText(getApplicationContext(), "评论失败",
							Toast.LENGTH_SHORT).show();
					break;
				}
			}
		}
	}

	@Override
	public void onProgressUpdate(float percent) {

	}

	@Override
	public void onDownloadSuccessed(String savedPath) {
		Intent intent = SociaxUIUtils.openFile(savedPath);
		startActivity(Intent.createChooser(intent, "选择程序"));
	}

	@Override
	public void onDownloadFailed(String errorReason) {

	}
}
