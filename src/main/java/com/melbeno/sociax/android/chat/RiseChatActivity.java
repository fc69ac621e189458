/*
 * Runs a chat screen for one conversation chosen by intent extras, sending text, photos, voice
 * clips and video to the server on worker threads and showing the results. Each worker posts a
 * Message to ChatHandler on the main thread, and its what code picks the reaction: 0 replaces the
 * list, 1 prepends an earlier page, 4 appends polled messages, and 1044 to 1047 handle send
 * results. messageList backs the adapter and supplies the ids used for paging and polling, while
 * the static Bimp.drr queues picked image paths that onResume uploads and onPause clears. For
 * "personal" chats a Timer polls for new messages between onResume and onPause, and a successful
 * send reloads the list; for "group" chats a successful send shows the server message and closes
 * the screen.
 */
package com.melbeno.sociax.android.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.pridezo.club.R;
import com.melbeno.record.ui.record.MediaRecorderActivity;
import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.adapter.DetailMessageAdapter;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.android.multilpic.Bimp;
import com.melbeno.sociax.android.multilpic.MultilPicActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.api.ApiMessage;
import com.melbeno.sociax.component.AutoListView;
import com.melbeno.sociax.component.AutoListView.OnLoadListener;
import com.melbeno.sociax.component.AutoListView.OnRefreshListener;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.RecordButton;
import com.melbeno.sociax.component.TSFaceView;
import com.melbeno.sociax.constant.AppConstant;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.BackMessage;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.MyMessage;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.Compress;
import com.melbeno.sociax.unit.FormFile;
import com.melbeno.sociax.unit.ImageUtil;
import com.melbeno.sociax.unit.SociaxUIUtils;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RiseChatActivity extends ThinksnsAbscractActivity implements
		OnRefreshListener, OnLoadListener {

	/**
	 * Created in onCreate on the main thread before any worker starts, so every worker result is
	 * handled on the main thread.
	 */
	private ChatHandler handler;
	private ApiMessage api;
	private Timer timer;
	/**
	 * type "personal" enables polling and reload after a send, "group" closes the screen after a
	 * send, and any other value does neither; ids is passed to every send call, names becomes the
	 * title.
	 */
	private String type, names, ids;
	/**
	 * -1 when the extra is absent; with that value and a non-personal type the message list is
	 * never loaded.
	 */
	private int listId;
	private TSFaceView tFaceView;// 表情控件
	private DetailMessageAdapter adapter;
	private ImageView ivLeft, ivFace, ivVoice, ivAddMore;
	private TextView tvTitle, tvPhoto, tvLocalImage, tvVideo;
	private AutoListView lvInfo;
	private EditText etContent;
	private RecordButton btnRecord;
	/**
	 * The first element supplies the id for fetching earlier pages and the last element the id for
	 * polling newer ones.
	 */
	private ListData<SociaxItem> messageList = new ListData<SociaxItem>();
	private LinearLayout llAddMore;
	/**
	 * Blocks duplicate text sends: cleared when a send starts and set back on empty input or when
	 * the 1044 result arrives.
	 */
	private boolean flag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		Intent intent = this.getIntent();
		type = intent.getStringExtra("type");
		names = intent.getStringExtra("names");
		ids = intent.getStringExtra("ids");
		listId = intent.getIntExtra("listId", -1);

		api = new Api.Message();
		handler = new ChatHandler();
		// initViews must run first because initData and initListener use the views; the handler
		// already exists because initData may start loadData.
		initViews();
		initData();
		initListener();
	}

	private void initListener() {
		etContent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (tFaceView.getVisibility() == View.VISIBLE) {
					tFaceView.setVisibility(View.GONE);
				}
				if (llAddMore.getVisibility() == View.VISIBLE) {
					llAddMore.setVisibility(View.GONE);
				}
			}
		});

		etContent.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (tFaceView.getVisibility() == View.VISIBLE) {
						tFaceView.setVisibility(View.GONE);
					}
					if (llAddMore.getVisibility() == View.VISIBLE) {
						llAddMore.setVisibility(View.GONE);
					}
				}
			}
		});
		etContent.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Returns true only when a send action is consumed while no text send is pending;
				// otherwise the IME keeps its default behaviour.
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					if (flag) {
						flag = false;
						// Trimming makes whitespace-only input count as empty, which re-enables
						// sending without a request.
						String content = etContent.getText().toString().trim();
						if (content == null || content.length() == 0) {
							Toast.makeText(RiseChatActivity.this, "请输入内容",
									Toast.LENGTH_SHORT).show();
							flag = true;
						} else {
							postMessage(content);
						}
						handled = true;
					}
				}
				return handled;
			}
		});
		ivLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finishThis();
			}
		});
		tvPhoto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SociaxUIUtils.photo(RiseChatActivity.this);
			}
		});
		tvLocalImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Returning from the picker triggers onResume, which uploads whatever paths
				// Bimp.drr then holds.
				Intent intent = new Intent(RiseChatActivity.this,
						MultilPicActivity.class);
				intent.putExtra("type", 1);
				RiseChatActivity.this.startActivity(intent);
			}
		});
		ivVoice.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles between typed and recorded input; the icon shows the mode the next tap
				// switches to.
				if (btnRecord.getVisibility() == View.VISIBLE) {
					ivVoice.setImageResource(R.drawable.chat_voice);
					btnRecord.setVisibility(View.GONE);
					etContent.setVisibility(View.VISIBLE);
				} else {
					ivVoice.setImageResource(R.drawable.chat_jianpan);
					etContent.setVisibility(View.GONE);
					btnRecord.setVisibility(View.VISIBLE);
					if (tFaceView.getVisibility() == View.VISIBLE) {
						tFaceView.setVisibility(View.GONE);
					}
					if (llAddMore.getVisibility() == View.VISIBLE) {
						llAddMore.setVisibility(View.GONE);
					}
					SociaxUIUtils
							.hideSoftKeyboard(getApplicationContext(), etContent);
				}
			}
		});
		// Each finished recording is uploaded at once with the path the record button reports.
		btnRecord
				.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
					public void onFinishedRecord(final String audioPath) {
						RiseChatActivity.this.postVoiceMessage(audioPath);
					}
				});
		tvVideo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentVideo = new Intent(RiseChatActivity.this,
						MediaRecorderActivity.class);
				// The sent video is read from AppConstant.staticVideoPath, not from any extra;
				// onNewIntent only checks that a videoPath extra exists.
				intentVideo.putExtra("from", "message");
				RiseChatActivity.this.startActivity(intentVideo);
				Anim.in(RiseChatActivity.this);
			}
		});

		ivAddMore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SociaxUIUtils.hideSoftKeyboard(getApplicationContext(),
						etContent);
				if (tFaceView.getVisibility() == View.VISIBLE) {
					tFaceView.setVisibility(View.GONE);
				}
				if (llAddMore.getVisibility() == View.GONE) {
					llAddMore.setVisibility(View.VISIBLE);
				} else {
					llAddMore.setVisibility(View.GONE);
				}
			}
		});

		ivFace.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SociaxUIUtils.hideSoftKeyboard(getApplicationContext(),
						etContent);
				if (tFaceView.getVisibility() == View.VISIBLE) {
					tFaceView.setVisibility(View.GONE);
				} else {
					tFaceView.setVisibility(View.VISIBLE);
				}
				if (llAddMore.getVisibility() == View.VISIBLE) {
					llAddMore.setVisibility(View.GONE);
				}
				if (btnRecord.getVisibility() == View.VISIBLE) {
					ivVoice.setImageResource(R.drawable.chat_voice);
					btnRecord.setVisibility(View.GONE);
					etContent.setVisibility(View.VISIBLE);
				}
			}
		});

	};

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent.hasExtra("videoPath"))
			postVideoMessage();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onActivityResult runs before onResume, so a camera photo queued there is uploaded here
		// together with picker selections.
		if (Bimp.drr.size() > 0) {
			postImage();
		}
		if ("personal".equals(type))
			startMessageTimer();
	}

	/**
	 * 读取信息计时器
	 */
	private void startMessageTimer() {
		// A new Timer is needed on each resume because onPause cancels the old one; the first poll
		// runs after 2 s, then every 3 s.
		timer = new Timer();
		timer.schedule(new RemindTask(), 2000, 3000);
	}

	private void stopMessageTimer() {
		timer.cancel();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adapter != null) {
			adapter.pauseVoice();
		}
		if ("personal".equals(type))
			stopMessageTimer();
		// Resets the static picker state so selections do not carry over to the next resume.
		Bimp.bmp.clear();
		Bimp.drr.clear();
		Bimp.max = 0;
	}

	/*
	 * 发送文本信息
	 */
	private void postMessage(final String content) {
		// The result reaches ChatHandler as what 1044 with a BackMessage in obj when arg1 is 1.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					// arg1 is set before the API call. If the call throws, arg1 is set back to 0
					// and the message is sent with a null obj.
					msg.arg1 = 1;
					msg.what = 1044;
					msg.obj = api.postMessage(content, ids);
				} catch (ApiException e) {
					e.printStackTrace();
					msg.arg1 = 0;
				}
				msg.sendToTarget();
			}
		}).start();
	}

	/*
	 * 发送照片
	 */
	public void postImage() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The array is sized from Bimp.drr when the worker starts; each file is compressed
				// and sent under the field name "pic".
				FormFile[] iFormFiles = new FormFile[Bimp.drr.size()];
				for (int i = 0; i < Bimp.drr.size(); i++) {
					File iFile = new File(Bimp.drr.get(i));
					iFormFiles[i] = new FormFile(Compress.compressPic(iFile),
							iFile.getName(), "pic", "application/octet-stream");
				}
				Message msg = handler.obtainMessage();
				try {
					msg.what = 1045;
					msg.arg1 = 1;
					msg.obj = api.postImageMessage(ids, iFormFiles);
				} catch (ApiException e) {
					e.printStackTrace();
					msg.arg1 = 0;
				}
				msg.sendToTarget();
			}
		}).start();
	}

	private void postVoiceMessage(final String filePath) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					msg.arg1 = 1;
					msg.what = 1047;
					msg.obj = api.postVoiceMessage(ids, filePath);
				} catch (ApiException e) {
					e.printStackTrace();
					msg.arg1 = 0;
				}
				msg.sendToTarget();
			}
		}).start();
	}

	private void postVideoMessage() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					msg.arg1 = 1;
					msg.what = 1046;
					// The thumbnail is scaled to 260 by 260 before being uploaded with the video
					// file.
					Bitmap videoThumbnail = getVideoThumbnail(
							AppConstant.staticVideoPath, 260, 260, 2);

					msg.obj = api.postVideoMessage(ids, videoThumbnail, new File(
							AppConstant.staticVideoPath));
				} catch (ApiException e) {
					e.printStackTrace();
					msg.arg1 = 0;
				}
				msg.sendToTarget();
			}
		}).start();
	}

	private Bitmap getVideoThumbnail(String videoPath, int width, int height,
			int kind) {
		Bitmap bitmap = null;
		bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
		// OPTIONS_RECYCLE_INPUT recycles the full-size frame, so only the scaled copy is kept.
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}

	/*
	 * 计时期，读取新消息
	 */
	class RemindTask extends TimerTask {

		@Override
		public void run() {
			Message msg = handler.obtainMessage();
			// Going offline stops polling until the next onResume, and obj then stays null, which
			// case 4 ignores.
			if (!SociaxUIUtils.isNetworkConnected(getApplicationContext())) {
				stopMessageTimer();
			}
			try {
				msg.what = 4;
				msg.arg1 = 1;
				if (SociaxUIUtils.isNetworkConnected(getApplicationContext()))
					msg.obj = api.getMessageDetail(listId, -1, getNewId());
			} catch (ApiException e) {
				e.printStackTrace();
			}
			msg.sendToTarget();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request 1018 carries a captured photo whose path is in SociaxUIUtils.path;
			// inSampleSize 8 asks for decoding at one eighth per side (4000x3000 becomes 500x375)
			// for the rotation step, and the path is then queued for upload.
			case 1018:
				if (SociaxUIUtils.path.length() > 0) {
					BitmapFactory.Options bitmapoption = new BitmapFactory.Options();
					bitmapoption.inSampleSize = 8;
					File f = new File(SociaxUIUtils.path);
					ImageUtil.rotateImage(f, bitmapoption);
					Bimp.drr.add(SociaxUIUtils.path);
				}
				break;
			default:
				break;
			}
		}
	}

	class ChatHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 加载刷新;
			case 0:
				ListData<SociaxItem> result = (ListData<SociaxItem>) msg.obj;
				lvInfo.onRefreshComplete();
				messageList.clear();
				messageList.addAll(result);
				// A page under 20 items means nothing older remains, so pull is turned off; for
				// example, 12 results disable it.
				if (result.size() < 20)
					lvInfo.canRefresh(false);
				lvInfo.setResultSize(result.size());
				adapter.notifyDataSetChanged();
				// After a full reload, selecting index result.size() scrolls to the end of the
				// list.
				lvInfo.setSelection(result.size());
				save2Db(result);
				break;

			// 加载更多
			case 1:
				ListData<SociaxItem> result1 = (ListData<SociaxItem>) msg.obj;
				lvInfo.onRefreshComplete();
				// An earlier page goes in front, and selecting result1.size() keeps the previously
				// first item in view; after 20 are prepended, index 20 is that item.
				messageList.addAll(0, result1);
				if (result1.size() < 20)
					lvInfo.canRefresh(false);
				lvInfo.setResultSize(result1.size());
				adapter.notifyDataSetChanged();
				lvInfo.setSelection(result1.size());
				save2Db(result1);
				break;
			case 4:
				ListData<SociaxItem> res = (ListData<SociaxItem>) msg.obj;
				// obj is null when polling ran offline or the call threw, and an empty result
				// changes nothing.
				if (res != null && res.size() > 0) {
					messageList.addAll(res);
					adapter.notifyDataSetChanged();
				}

				break;

			case 1044:
				// arg1 1 means the call returned, and status 1 is the server's success flag; other
				// statuses show the server message.
				if (msg.arg1 == 1) {
					BackMessage backMes = (BackMessage) msg.obj;
					if (backMes.getStatus() == 1) {
						if ("group".equals(type)) {
							ToastUtils.showToast(backMes
									.getMessage());
							flag = true;
							finishThis();
						} else if ("personal".equals(type)) {
							etContent.setText("");
							loadData(0);
							flag = true;
						}
					} else {
						ToastUtils.showToast(backMes.getMessage());
						flag = true;
					}
				} else {
					flag = true;
				}
				break;

			case 1045:
				if (msg.arg1 == 1) {
					BackMessage backMes = (BackMessage) msg.obj;
					if (backMes.getStatus() == 1) {
						if ("group".equals(type)) {
							ToastUtils.showToast(backMes
									.getMessage());
							finishThis();
						} else if ("personal".equals(type)) {
							etContent.setText("");
							loadData(0);
						}
					} else {
						ToastUtils.showToast(backMes.getMessage());
					}
				}
				break;

			case 1046:
				if (msg.arg1 == 1) {
					BackMessage backMes = (BackMessage) msg.obj;
					if (backMes.getStatus() == 1) {
						if ("group".equals(type)) {
							ToastUtils.showToast(backMes
									.getMessage());
							finishThis();
						} else if ("personal".equals(type)) {
							etContent.setText("");
							loadData(0);
						}
					} else {
						ToastUtils.showToast(backMes.getMessage());
					}
				}
				break;

			case 1047:
				if (msg.arg1 == 1) {
					BackMessage backMes = (BackMessage) msg.obj;
					if (backMes.getStatus() == 1) {
						if ("group".equals(type)) {
							ToastUtils.showToast(backMes
									.getMessage());
							finishThis();
						} else if ("personal".equals(type)) {
							etContent.setText("");
							loadData(0);
						}
					} else {
						ToastUtils.showToast(backMes.getMessage());
					}
				}
				break;
			}
		}
	}

	public void finishThis() {
		SociaxUIUtils.hideSoftKeyboard(getApplicationContext(), etContent);
		finish();
		Anim.exit(this);
	}

	/**
	 * 存进数据库
	 */
	private void save2Db(ListData<SociaxItem> res) {
		// Works only while online; a message is stored only if no stored row shares its listId, so
		// a page of 20 with 5 already stored saves 15.
		try {
			if (SociaxUIUtils.isNetworkConnected(this)) {
				DbUtils db = Thinksns.getDbInstance();
				db.createTableIfNotExist(MyMessage.class);
				for (int i = 0; i < res.size(); i++) {
					MyMessage message = (MyMessage) res.get(i);
					List<MyMessage> list = db
							.findAll(Selector.from(MyMessage.class).where(
									"listId", "=", message.getListId()));
					if (list == null || list.size() == 0) {
						db.saveOrUpdate(message);
					}
					MyMessage findFirst = db.findFirst(MyMessage.class);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		tvTitle.setText(names);
		// Without a positive listId or a personal type, the adapter is never created, which is why
		// onPause checks it for null.
		if (listId > 0 || "personal".equals(type))
			initDetailMessage();
	}

	/**
	 * 加载信息详情列表
	 */
	private void initDetailMessage() {
		adapter = new DetailMessageAdapter(this, messageList);
		lvInfo.setAdapter(adapter);
		lvInfo.setOnRefreshListener(this);
		lvInfo.setOnLoadListener(this);
		// Only pull-to-load is active; the bottom load callback stays off.
		lvInfo.setLoadEnable(false);
		loadData(0);
	}

	private void initViews() {
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		lvInfo = (AutoListView) findViewById(R.id.lv_message);
		etContent = (EditText) findViewById(R.id.et_content);
		ivFace = (ImageView) findViewById(R.id.iv_face);
		ivVoice = (ImageView) findViewById(R.id.iv_voice);
		ivAddMore = (ImageView) findViewById(R.id.iv_add_other);
		tvPhoto = (TextView) findViewById(R.id.tv_photo);
		tvLocalImage = (TextView) findViewById(R.id.tv_local_image);
		tvVideo = (TextView) findViewById(R.id.tv_video);
		btnRecord = (RecordButton) findViewById(R.id.btn_record);
		// Recordings are saved into the "voice" folder that createFolder returns.
		btnRecord.setSavePath(SociaxUIUtils.createFolder("voice") + File.separator);
		llAddMore = (LinearLayout) findViewById(R.id.ll_add_more);
		tFaceView = (TSFaceView) findViewById(R.id.face_view);
		tFaceView.setFaceAdapter(mFaceAdapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.rise_chat, menu);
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
		return R.layout.activity_rise_chat;
	}

	@Override
	public void onLoad() {
		loadData(0);
	}

	@Override
	public void onRefresh() {
		loadData(1);
	}

	/**
	 * 获取最大值
	 */
	public int getMaxId() {
		// Called only from loadData after checking that the list is not empty, so element 0
		// exists.
		MyMessage user = (MyMessage) messageList.get(0);
		return user.getListId();
	}

	/**
	 * 获取最新值
	 */
	public int getNewId() {
		int id = -1;
		if (messageList.size() > 0) {
			MyMessage user = (MyMessage) messageList.get(messageList.size() - 1);
			id = user.getListId();
		}
		return id;
	}

	/**
	 * 请求刷新数据
	 */
	public ListData<SociaxItem> getRefreshData() {
		// Offline, stored rows matching listId are returned ordered by ctime; online, the server
		// is asked with -1 for both bounds. Any exception yields null, which loadData reports as
		// "no data".
		try {
			if (!SociaxUIUtils.isNetworkConnected(this)) {
				DbUtils db = Thinksns.getDbInstance();
				List<MyMessage> list = db.findAll(Selector
						.from(MyMessage.class)
						.where("messageId", "=", listId).orderBy("ctime"));
				ListData<SociaxItem> list2 = new ListData<SociaxItem>();
				if (list != null)
					list2.addAll(list);
				return list2;
			} else {
				return api.getMessageDetail(listId, -1, -1);
			}
		} catch (ApiException e) {
			e.printStackTrace();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 请求加载更多数据
	 */
	public Object getLoadMoreData() {
		try {
			return api.getMessageDetail(listId, getMaxId(), -1);
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return null;
	}

	private void loadData(final int what) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				switch (what) {
				case 0:
					msg.obj = getRefreshData();
					break;
				case 1:
					// getMaxId needs an element, so an empty list falls back to the first page.
					if (messageList.size() >= 1) {
						msg.obj = getLoadMoreData();
					} else {
						msg.obj = getRefreshData();
					}
					break;
				default:
					break;
				}
				// msg.what is set only for a result, so a null result never reaches the handler's
				// switch.
				if (msg.obj != null) {
					msg.what = what;
					handler.sendMessage(msg);
				} else {
					// A Toast needs a Looper on the calling thread, and this worker thread has
					// none by default, so it is shown on the UI thread through the handler.
					handler.post(new Runnable() {

						@Override
						public void run() {
							lvInfo.onRefreshComplete();
							Toast.makeText(RiseChatActivity.this, "暂无数据",
									Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}

	private TSFaceView.FaceAdapter mFaceAdapter = new TSFaceView.FaceAdapter() {

		@Override
		public void doAction(int index, String text) {
			// Inserts "[text]" at the cursor and moves the cursor past it; for "hi" with the
			// cursor at 2 and face "smile", the text becomes "hi[smile]" and the cursor moves to
			// 9.
			EditText mEditText = etContent;
			int start = mEditText.getSelectionStart();
			int end = mEditText.getSelectionStart();
			String faceName = "[" + text + "]";

			String content_pre = mEditText.getText().toString();
			SpannableStringBuilder builder = new SpannableStringBuilder();
			builder.append(content_pre, 0, start);
			builder.append(faceName);
			builder.append(content_pre, end, content_pre.length());

			// The rebuilt text is highlighted before it is set back as spannable, so inserted face
			// tags are styled along with existing ones.
			SociaxUIUtils.highlightContent(RiseChatActivity.this, builder);
			mEditText.setText(builder, TextView.BufferType.SPANNABLE);
			mEditText.setSelection(start + faceName.length());
			Log.v("Tag", mEditText.getText().toString());
		};
	};
}
