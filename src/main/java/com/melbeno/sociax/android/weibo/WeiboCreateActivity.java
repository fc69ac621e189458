/*
 * Composes a comment, a repost or a new post, chosen by the "type" extra. A new post sends text
 * alone on a thread, or binds UploadMediaService for pictures (through the static imageList) or
 * for a video (through the AppConstant fields). CreateHandler takes each outcome on the UI thread,
 * shows a toast and, on success, returns RESULT_OK and finishes. Picked pictures live in the
 * static Bimp lists shared with MultilPicActivity; SelectedImgAdapter.update decodes them under
 * the Bimp.class lock. finish() always empties Bimp, so the lists never outlive this screen.
 */
package com.melbeno.sociax.android.weibo;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.android.multilpic.Bimp;
import com.melbeno.sociax.android.multilpic.FileUtils;
import com.melbeno.sociax.android.multilpic.PhotoActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.TSFaceView;
import com.melbeno.sociax.component.popupwindows.ImagePopupWindow;
import com.melbeno.sociax.constant.AppConstant;
import com.melbeno.sociax.modle.BackMessage;
import com.melbeno.sociax.modle.Comment;
import com.melbeno.sociax.modle.Weibo;
import com.melbeno.sociax.service.UploadMediaService;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.Compress;
import com.melbeno.sociax.unit.FormFile;
import com.melbeno.sociax.unit.ImageUtil;
import com.melbeno.sociax.unit.SociaxUIUtils;
import com.melbeno.sociax.unit.TimeHelper;
import com.pridezo.club.R;
import com.pridezo.club.TimeChoosedActivity;

import java.io.File;
import java.io.IOException;

/**
 * Writes a post, by the "type" extra: 1000 a comment on "weibo", 1001 a repost of "weibo" (both
 * answer RESULT_OK with the updated "weibo", its "position" and, for a repost, the new post's id
 * as "transWeiboId"); otherwise a new post with text, pictures (Bimp, or the picture file "path")
 * or the video the recorder left in AppConstant, where 1007 also offers to keep it as a growth
 * record at a chosen time. Pictures and videos go up through UploadMediaService.
 */
public class WeiboCreateActivity extends ThinksnsAbscractActivity {

	/**
	 * The caller's "type" extra picks the mode; any value other than these first two is a new
	 * post.
	 */
	public static final int TYPE_COMMENT = 1000;
	public static final int TYPE_TRANSPOND = 1001;
	/**
	 * Also the default when no type is given, and the fallback when a comment or repost has no
	 * post.
	 */
	public static final int TYPE_GROWTH = 1007;

	/**
	 * Request codes for onActivityResult: camera, @-contact, topic and growth time.
	 */
	private static final int REQUEST_CAMERA = 1018;
	private static final int REQUEST_AT = 3;
	private static final int REQUEST_TOPIC = 4;
	private static final int REQUEST_TIME = 1030;

	/**
	 * Message.what codes telling CreateHandler how to read msg.obj.
	 */
	private static final int MSG_POST = 1;
	private static final int MSG_IMAGE = 2;
	private static final int MSG_COMMENT = 3;
	private static final int MSG_TRANSPOND = 4;

	/** The pictures of the image post being sent, read by UploadMediaService.uploadImage(). */
	public static FormFile[] imageList;

	private int type;
	/**
	 * The post being commented on or reposted; it is null for a new post.
	 */
	private Weibo weibo;
	/**
	 * The caller's list position, handed back unchanged so the caller can update that row.
	 */
	private int position;

	private TextView tvRight;
	private EditText etContent;
	private CheckBox cbComment;
	private CheckBox cbGrow;
	private TextView tvTime;
	private GridView gvImages;
	private View llImages;
	private View rlVideo;
	private TSFaceView faceView;
	private SelectedImgAdapter adapter;
	private CreateHandler handler;

	/**
	 * Worked out again on each onResume by initVideo; while it is true, pictures can't be added.
	 */
	private boolean hasVideo;
	/** The growth record's time in seconds, -1 for now. */
	private long growTime = -1;
	private UploadMediaService uploadService;
	/**
	 * True only while the picture-upload connection is bound, so onDestroy and a re-send unbind
	 * only once.
	 */
	private boolean bound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		handler = new CreateHandler();
		// A missing "type" extra defaults to a new post with the growth option.
		type = getIntent().getIntExtra("type", TYPE_GROWTH);
		weibo = (Weibo) getIntent().getSerializableExtra("weibo");
		position = getIntent().getIntExtra("position", -1);
		// A comment or repost needs the post it refers to; without one the screen falls back to a
		// new post.
		if ((type == TYPE_COMMENT || type == TYPE_TRANSPOND) && weibo == null) {
			type = TYPE_GROWTH;
		}
		String path = getIntent().getStringExtra("path");
		// A picture file handed in by the caller is attached first, if it exists and the cap has
		// room.
		if (path != null && new File(path).exists() && Bimp.drr.size() < Bimp.MAX_COUNT) {
			Bimp.drr.add(path);
		}
		initViews();
		initListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume so that a video recorded on another screen appears when the user
		// comes back.
		initVideo();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (adapter != null) {
			// Decodes paths another screen added to Bimp.drr, such as picks from
			// MultilPicActivity. adapter is null for comments and reposts.
			adapter.update();
		}
	}

	private boolean isNewPost() {
		return type != TYPE_COMMENT && type != TYPE_TRANSPOND;
	}

	private void initViews() {
		TextView tvTitle = (TextView) findViewById(R.id.tv_create_title);
		tvRight = (TextView) findViewById(R.id.tv_create_right);
		etContent = (EditText) findViewById(R.id.et_create_content);
		cbComment = (CheckBox) findViewById(R.id.cb_create_comment);
		cbGrow = (CheckBox) findViewById(R.id.cb_create_grow);
		tvTime = (TextView) findViewById(R.id.tv_create_time);
		gvImages = (GridView) findViewById(R.id.gv_create_images);
		llImages = findViewById(R.id.hs_create_images);
		rlVideo = findViewById(R.id.rl_create_video);
		faceView = (TSFaceView) findViewById(R.id.face_view);
		faceView.setFaceAdapter(new TSFaceView.FaceAdapter() {
			@Override
			public void doAction(int index, String key) {
				String oldText = etContent.getText().toString();
				// A negative selection start means no cursor, so the face is appended at the end.
				int start = etContent.getSelectionStart() < 0 ? oldText.length() : etContent.getSelectionStart();
				String faceKey = "[" + key + "]";
				SpannableStringBuilder ssb = new SpannableStringBuilder();
				ssb.append(oldText, 0, start);
				ssb.append(faceKey);
				ssb.append(oldText, start, oldText.length());
				// The face key is inserted into plain text, then the whole text is highlighted
				// again.
				SociaxUIUtils.highlightContent(WeiboCreateActivity.this, ssb);
				etContent.setText(ssb, TextView.BufferType.SPANNABLE);
				// Places the cursor after the inserted key: for "ab" with the cursor at 1 and key
				// "x", the text becomes "a[x]b" and the cursor moves to 1 + 3 = 4.
				etContent.setSelection(start + faceKey.length());
			}
		});

		View llWeibo = findViewById(R.id.ll_create_weibo);
		if (isNewPost()) {
			tvTitle.setText("发布动态");
			llWeibo.setVisibility(View.GONE);
			cbComment.setVisibility(View.GONE);
			// The growth-record row is shown only for type 1007.
			findViewById(R.id.ll_create_grow).setVisibility(type == TYPE_GROWTH ? View.VISIBLE : View.GONE);
			initImages();
		} else {
			tvTitle.setText(type == TYPE_COMMENT ? "评论" : "转发");
			etContent.setHint(type == TYPE_COMMENT ? "写评论..." : "说说转发的理由...");
			((TextView) findViewById(R.id.tv_create_weibo_name)).setText("@" + weibo.getUsername());
			((TextView) findViewById(R.id.tv_create_weibo_content)).setText(weibo.getContent());
			// The "also comment" box appears only for a repost; sendTranspond reads it.
			cbComment.setVisibility(type == TYPE_TRANSPOND ? View.VISIBLE : View.GONE);
			cbComment.setText("同时评论给" + weibo.getUsername());
			findViewById(R.id.ll_create_grow).setVisibility(View.GONE);
			findViewById(R.id.img_create_camera).setVisibility(View.GONE);
			llImages.setVisibility(View.GONE);
			rlVideo.setVisibility(View.GONE);
		}
	}

	private void initImages() {
		gvImages.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new SelectedImgAdapter(this);
		gvImages.setAdapter(adapter);
		adapter.update();
		gvImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SociaxUIUtils.hideSoftKeyboard(getApplicationContext(), etContent);
				// The cell past the last bitmap is the add-picture cell; any other cell opens the
				// preview at that index.
				if (position == Bimp.bmp.size()) {
					new ImagePopupWindow(WeiboCreateActivity.this, gvImages);
				} else {
					Intent intent = new Intent(WeiboCreateActivity.this, PhotoActivity.class);
					intent.putExtra("ID", position);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * A recording just made (AppConstant.staticFrom "local") goes with a new post, instead of
	 * pictures.
	 */
	private void initVideo() {
		// A video counts only for a new post that came from the recorder, with a path set and the
		// file still on disk.
		hasVideo = isNewPost() && "local".equals(AppConstant.staticFrom) && AppConstant.staticVideoPath != null
				&& new File(AppConstant.staticVideoPath).exists();
		if (!isNewPost()) {
			return;
		}
		if (hasVideo) {
			llImages.setVisibility(View.GONE);
			rlVideo.setVisibility(View.VISIBLE);
			Bitmap thumb = ThumbnailUtils.createVideoThumbnail(AppConstant.staticVideoPath, 2);
			if (thumb != null) {
				((ImageView) findViewById(R.id.iv_create_video)).setImageBitmap(thumb);
			}
			// staticTime is divided by 1000 and rounded up, so 12300 shows as 13s; null shows 0s.
			int seconds = AppConstant.staticTime == null ? 0 : (int) Math.ceil(AppConstant.staticTime / 1000.0);
			((TextView) findViewById(R.id.tv_create_video_info)).setText("时间：" + seconds + "s  大小："
					+ FileUtils.getFileSize(AppConstant.staticVideoPath) + "k");
		} else {
			rlVideo.setVisibility(View.GONE);
			llImages.setVisibility(View.VISIBLE);
		}
	}

	private void initListeners() {
		findViewById(R.id.tv_create_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling a video post clears the recorder globals so that the next visit does
				// not show the video again.
				if (hasVideo) {
					AppConstant.staticVideoPath = null;
					AppConstant.staticTime = null;
					AppConstant.staticFrom = null;
				}
				finish();
				Anim.exit(WeiboCreateActivity.this);
			}
		});
		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
		findViewById(R.id.img_create_camera).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A post carries either pictures or a video, never both, and at most MAX_COUNT
				// pictures.
				if (hasVideo) {
					ToastUtils.showToast("对不起，暂不支持同时发送图片和视频!");
				} else if (Bimp.drr.size() >= Bimp.MAX_COUNT) {
					ToastUtils.showToast("每次最多发送9张图片");
				} else {
					SociaxUIUtils.hideSoftKeyboard(getApplicationContext(), etContent);
					new ImagePopupWindow(WeiboCreateActivity.this, gvImages);
				}
			}
		});
		findViewById(R.id.img_create_at).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(WeiboCreateActivity.this, AtContactActivity.class), REQUEST_AT);
			}
		});
		findViewById(R.id.img_create_topic).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(WeiboCreateActivity.this, AtTopicActivity.class), REQUEST_TOPIC);
			}
		});
		findViewById(R.id.img_create_face).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (faceView.getVisibility() == View.GONE) {
					SociaxUIUtils.hideSoftKeyboard(getApplicationContext(), etContent);
					faceView.setVisibility(View.VISIBLE);
				} else {
					faceView.setVisibility(View.GONE);
				}
			}
		});
		tvTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(WeiboCreateActivity.this, TimeChoosedActivity.class), REQUEST_TIME);
				Anim.in(WeiboCreateActivity.this);
			}
		});
	}

	private void send() {
		final String content = etContent.getText().toString().trim();
		// Empty text is refused for a comment, and for a new post with nothing attached. A repost,
		// or a new post with a video or pictures, can go out with empty text.
		if (content.length() == 0 && type != TYPE_TRANSPOND && (!isNewPost() || (!hasVideo && Bimp.drr.isEmpty()))) {
			ToastUtils.showToast("请输入内容");
			return;
		}
		// Blocks a double send; CreateHandler enables the button again when any result arrives.
		tvRight.setEnabled(false);
		if (type == TYPE_COMMENT) {
			sendComment(content);
		} else if (type == TYPE_TRANSPOND) {
			sendTranspond(content);
		} else {
			Weibo wb = new Weibo();
			wb.setContent(content);
			if (hasVideo) {
				Intent intent = uploadIntent(wb);
				intent.putExtra("type", "video");
				// Clearing staticFrom makes initVideo stop treating the recording as new.
				AppConstant.staticFrom = null;
				// bound from the application, so that the upload outlives this screen
				getApplicationContext().bindService(intent, new VideoConnection(), Context.BIND_AUTO_CREATE);
				// finish() empties Bimp; the video post does not use it.
				finish();
				Anim.exit(this);
			} else if (!Bimp.drr.isEmpty()) {
				// Each picked path is compressed into the static imageList, in Bimp.drr order,
				// before the bind that reads it.
				imageList = new FormFile[Bimp.drr.size()];
				for (int i = 0; i < Bimp.drr.size(); i++) {
					File file = new File(Bimp.drr.get(i));
					imageList[i] = new FormFile(Compress.compressPic(file), file.getName(), "pic",
							"application/octet-stream");
				}
				// Any earlier binding is dropped first, so the new bind gets a fresh
				// onServiceConnected and starts its own upload.
				if (bound) {
					bound = false;
					unbindService(connection);
				}
				bound = bindService(uploadIntent(wb), connection, Context.BIND_AUTO_CREATE);
			} else {
				// With no video and no pictures, the post is sent as text on a thread.
				sendText(wb);
			}
		}
	}

	/**
	 * What UploadMediaService reads on bind: the post, and for 1007 whether it is also a growth
	 * record and its time.
	 */
	private Intent uploadIntent(Weibo wb) {
		Intent intent = new Intent(this, UploadMediaService.class);
		intent.putExtra("weibo", wb);
		// growTime is cast to int; -1 stands for the current time.
		intent.putExtra("grow_time", (int) growTime);
		intent.putExtra("syncToGrow", syncToGrow());
		intent.putExtra("syncToFeed", -1);
		return intent;
	}

	private int syncToGrow() {
		// 1 or 0 follows the growth checkbox for type 1007; every other type sends -1.
		return type == TYPE_GROWTH ? (cbGrow.isChecked() ? 1 : 0) : -1;
	}

	private void sendText(final Weibo wb) {
		final int sync = syncToGrow();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage(MSG_POST);
				try {
					// Any exception becomes a String in msg.obj. CreateHandler shows "发布失败" for
					// anything that is not a BackMessage.
					msg.obj = new Api.StatusesApi().createNewTextWeibo(wb, (int) growTime, null, sync, null, -1);
				} catch (Exception e) {
					msg.obj = e.getMessage();
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	private void sendComment(final String content) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage(MSG_COMMENT);
				try {
					Comment comment = new Comment();
					comment.setContent(content);
					comment.setStatus(weibo);
					comment.setUname(Thinksns.getMy().getUserName());
					// Only a return of 1 fills msg.obj with the refreshed post; otherwise obj
					// stays null and CreateHandler reports failure.
					if (new Api.StatusesApi().comment(comment) == 1) {
						msg.obj = updated();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	private void sendTranspond(final String content) {
		final String isComment = cbComment.isChecked() ? "1" : "0";
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage(MSG_TRANSPOND);
				try {
					Comment comment = new Comment();
					comment.setContent(content);
					comment.setStatus(weibo);
					comment.setUname(Thinksns.getMy().getUserName());
					BackMessage back = new Api.StatusesApi().transpond(comment, isComment);
					// On success obj is {BackMessage, refreshed post}; on a failure status it is
					// the BackMessage alone, whose message gets toasted.
					msg.obj = back.getStatus() == 1 ? new Object[] { back, updated() } : back;
				} catch (Exception e) {
					msg.obj = e.getMessage();
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * The post commented on or reposted as the server now has it, or the one given when it can't
	 * be read.
	 */
	private Weibo updated() {
		try {
			// The post is refetched so the caller gets current counts; if that fails, the post
			// passed in is returned and the result still succeeds.
			return new Api.StatusesApi().getWeiboById(weibo.getWeiboId());
		} catch (Exception e) {
			return weibo;
		}
	}

	private final ServiceConnection connection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Any binder that is not the service's local binder is ignored.
			if (!(service instanceof UploadMediaService.LocalBinder)) {
				return;
			}
			uploadService = ((UploadMediaService.LocalBinder) service).getService();
			new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg = handler.obtainMessage(MSG_IMAGE);
					// The upload blocks, so it runs on its own thread; its return value goes to
					// CreateHandler as MSG_IMAGE.
					msg.obj = uploadService.uploadImage();
					handler.sendMessage(msg);
				}
			}).start();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Only the service reference is dropped; bound is left as it is.
			uploadService = null;
		}
	};

	/**
	 * A video post's upload, which the service starts when it is bound.
	 */
	static class VideoConnection implements ServiceConnection {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			ToastUtils.showToast("正在后台上传视频");
			// the upload runs on its own thread; unbound, so that the next video's bind reaches onBind
			Thinksns.getContext().unbindService(this);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	}

	@SuppressLint("HandlerLeak")
	class CreateHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Enabled again first, so the user can try again after any failure.
			tvRight.setEnabled(true);
			Intent result = new Intent();
			switch (msg.what) {
			case MSG_POST:
			case MSG_IMAGE:
				if (!(msg.obj instanceof BackMessage)) {
					ToastUtils.showToast("发布失败");
					return;
				}
				BackMessage back = (BackMessage) msg.obj;
				ToastUtils.showToast(back.getMessage());
				if (back.getStatus() != 1) {
					return;
				}
				// The new post's id is also stored in the static HomeActivity.newWeiboId for that
				// screen to read.
				HomeActivity.newWeiboId = back.getWeiboId();
				result.putExtra("newWeiboId", back.getWeiboId());
				break;
			case MSG_TRANSPOND:
				if (!(msg.obj instanceof Object[])) {
					ToastUtils.showToast(msg.obj instanceof BackMessage ? ((BackMessage) msg.obj).getMessage() : "转发失败");
					return;
				}
				BackMessage transponded = (BackMessage) ((Object[]) msg.obj)[0];
				ToastUtils.showToast(transponded.getMessage());
				result.putExtra("weibo", (Weibo) ((Object[]) msg.obj)[1]);
				result.putExtra("position", position);
				result.putExtra("transWeiboId", transponded.getWeiboId());
				break;
			case MSG_COMMENT:
				if (msg.obj == null) {
					ToastUtils.showToast("评论失败");
					return;
				}
				ToastUtils.showToast("评论成功");
				result.putExtra("weibo", (Weibo) msg.obj);
				result.putExtra("position", position);
				break;
			default:
				return;
			}
			// Reached only on success; every failure path returns above and leaves the screen
			// open.
			setResult(RESULT_OK, result);
			finish();
			Anim.exit(WeiboCreateActivity.this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case REQUEST_CAMERA:
			// The camera wrote its photo to SociaxUIUtils.path; the photo is added only if the
			// file exists and the cap has room.
			File photo = new File(SociaxUIUtils.path);
			if (Bimp.drr.size() < Bimp.MAX_COUNT && photo.exists()) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// Decodes at 1/8 of the width and height, so a 4000x3000 photo is read as 500x375
				// for the rotation.
				opts.inSampleSize = 8;
				ImageUtil.rotateImage(photo, opts);
				// Same lock as the decode thread in SelectedImgAdapter.update.
				synchronized (Bimp.class) {
					Bimp.drr.add(photo.getAbsolutePath());
				}
				if (adapter != null) {
					adapter.update();
				}
			}
			break;
		case REQUEST_AT:
			if (data != null && data.getStringExtra("at_name") != null) {
				etContent.append("@" + data.getStringExtra("at_name") + " ");
				etContent.setSelection(etContent.length());
			}
			break;
		case REQUEST_TOPIC:
			if (data != null && data.getStringExtra("recent_topic") != null) {
				etContent.append("#" + data.getStringExtra("recent_topic") + "# ");
				etContent.setSelection(etContent.length());
			}
			break;
		case REQUEST_TIME:
			if (data != null) {
				// A missing "time" gives -1, meaning now, but the growth box is still checked.
				growTime = data.getLongExtra("time", -1);
				tvTime.setText("时间：" + TimeHelper.getStandardTimeWithYeay(growTime));
				cbGrow.setChecked(true);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Unbinds only a connection this screen still holds, so it is never unbound twice.
		if (bound) {
			bound = false;
			unbindService(connection);
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		// Every way out, success or cancel, empties the shared picture lists and resets the decode
		// index, so the next compose starts blank.
		synchronized (Bimp.class) {
			Bimp.bmp.clear();
			Bimp.drr.clear();
			Bimp.max = 0;
		}
		super.finish();
	}

	/**
	 * The picked pictures and, after them, the cell that adds one.
	 */
	class SelectedImgAdapter extends BaseAdapter {
		private final LayoutInflater inflater;
		@SuppressLint("HandlerLeak")
		private final Handler loaded = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				notifyDataSetChanged();
			}
		};

		SelectedImgAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// One add cell follows the bitmaps, with the total capped at MAX_COUNT: 3 bitmaps give
			// 4 cells. When full, the count equals bmp.size(), so no cell gets the add icon.
			return Math.min(Bimp.bmp.size() + 1, Bimp.MAX_COUNT);
		}

		@Override
		public Object getItem(int position) {
			// Items are read straight from Bimp.bmp by position, so nothing is returned here.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
			}
			ImageView image = (ImageView) convertView.findViewById(R.id.item_grida_image);
			// Must match the click listener's test, which treats the same position as the add
			// cell.
			if (position == Bimp.bmp.size()) {
				image.setImageResource(R.drawable.icon_addpic_unfocused);
			} else {
				image.setImageBitmap(Bimp.bmp.get(position));
			}
			return convertView;
		}

		/**
		 * Decodes the paths in Bimp.drr from Bimp.max on, one at a time; a path that can't be
		 * decoded is dropped.
		 */
		void update() {
			new Thread(new Runnable() {
				@Override
				public void run() {
					synchronized (Bimp.class) {
						// Bimp.max is the index of the next path to decode. On failure the path is
						// removed and max stays where it is, so the next path moves into its
						// place.
						while (Bimp.max < Bimp.drr.size()) {
							String path = Bimp.drr.get(Bimp.max);
							try {
								Bimp.bmp.add(Bimp.revitionImageSize(path));
								Bimp.max += 1;
							} catch (IOException e) {
								e.printStackTrace();
								Bimp.drr.remove(Bimp.max);
							}
						}
					}
					// The handler was created with the adapter on the main thread, so the grid is
					// refreshed there.
					loaded.sendEmptyMessage(0);
				}
			}).start();
		}
	}

	@Override
	public String getTitleCenter() {
		// onCreate uses onCreateNoTitle, so these title hooks return null.
		return null;
	}

	@Override
	protected CustomTitle setCustomTitle() {
		return null;
	}

	@Override
	protected int getLayoutId() {
		// The layout whose views initViews looks up.
		return R.layout.activity_weibo_create;
	}
}
