/*
 * Screen for composing a class post of one of two kinds, picked by the intent's "type" extra, with
 * recipients, a topic, text, optional teaching-aim fields and either up to nine images or one
 * recorded video. Picked images live in the static Bimp lists: a background loader in
 * SelectedImgGridAdapter turns paths into bitmaps and refreshes the grid, while a recorded video
 * is read from AppConstant's static path on every resume. The send button validates input, builds
 * the post text, then either hands a video to UploadMediaService or calls the API on a worker
 * thread whose result returns to CreateBoardHandler on the main thread. finish() resets the shared
 * image state so the next compose screen starts empty.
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
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.image.SmartImageView;
import com.pridezo.club.R;
import com.pridezo.club.TeachingAimActivity;
import com.melbeno.record.ui.record.MediaRecorderActivity;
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
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.BackMessage;
import com.melbeno.sociax.modle.MyLocation;
import com.melbeno.sociax.service.UploadMediaService;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.Compress;
import com.melbeno.sociax.unit.FormFile;
import com.melbeno.sociax.unit.ImageUtil;
import com.melbeno.sociax.unit.SociaxUIUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CreateBoardActivity extends ThinksnsAbscractActivity {
	
	// 图片返回请求码
	private static final int REQUEST_CODE = 1018;
	private HorizontalScrollView imageHs;
	private GridView noScrollgridview;
	private SelectedImgGridAdapter adapter;
	
	private TextView tvLeft, tvRight, tvTitle, tvPreviewRightTop , tvPreviewRightBottom;
	private EditText etNames, etTopic;
	private ImageView imgCamera, imgVideo, imgFace, imgKey, ivAdd;
	private RelativeLayout rlPreview;
	private SmartImageView preview;
	private static EditText etContent;
	private MyLocation location;
	
	private LinearLayout ll_teaching_aims;
	private TextView tv_step_name, tv_period;
	private String step_name = "";
	private String period = "";
	private String contents = "";
	private String advise = "";
	/**
	 * Reused for each send: cleared, rebuilt from the teaching-aim fields and the typed text, then
	 * read by the worker thread or copied into the service intent.
	 */
	private StringBuilder tempContent = new StringBuilder();
	
	private ArrayList<String> choosedIds;
	private List<String> choosedNames;
	private Thinksns app;
	private int type ;// 区分精彩瞬间和小黑板

	private CreateBoardHandler handler;

	/**
	 * Set by the adapter's handler once at least one bitmap has loaded and cleared in finish();
	 * with hasVideo it picks the upload branch on send.
	 */
	private boolean hasImage = false;
	/**
	 * True while a recorded video is attached (set in initVideo); it blocks adding images and
	 * makes send go through UploadMediaService.
	 */
	private boolean hasVideo = false;
	/**
	 * Filled on the main thread just before the image-upload thread starts, so the thread reads a
	 * complete array.
	 */
	public static FormFile[] imageList;
	private TSFaceView tFaceView;
	/**
	 * Starts true and is only cleared by hideSoftKeyBoard(); the key button checks it.
	 */
	private boolean isKeyShow = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		// Any value other than 1 or 2, including the -1 default, leaves the title unset and hides
		// the teaching-aim row.
		type = getIntent().getIntExtra("type", -1);
		// The handler and location must exist before the send button can be pressed, because both
		// worker threads use them.
		handler = new CreateBoardHandler();
		
		app = (Thinksns) getApplicationContext();
		location = app.getLocation();

		// Views must be found before listeners are attached, and initViews reads type, so this
		// order is required.
		initViews();
		OnClickListener();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume so a video recorded in MediaRecorderActivity, which only sets the
		// static path, shows up on return.
		initVideo();
	}

	@Override
	protected void onRestart() {
		// Reloads bitmaps for any paths added to Bimp.drr while another activity was in front;
		// loading starts at Bimp.max, so paths already loaded are not decoded again.
		adapter.update();
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initVideo() {
		// A non-empty static path means a video is attached: the image strip is hidden, the
		// preview shows a 260x260 frame with length and size, and send is enabled; otherwise the
		// image strip returns and the video flag drops.
		if (AppConstant.staticVideoPath != null
				&& !AppConstant.staticVideoPath.equals("")) {
			imageHs.setVisibility(View.GONE);
			preview.setImageBitmap(getVideoThumbnail(AppConstant.staticVideoPath, 260, 260, 2));
			rlPreview.setVisibility(View.VISIBLE);
			preview.setVisibility(View.VISIBLE);
			// The recorded length is kept in milliseconds and shown in seconds, rounded with
			// Math.ceil.
			tvPreviewRightBottom.setText("时间：" + (int) Math.ceil(AppConstant.staticTime / 1000) + "s");
			tvPreviewRightTop.setText("大小：" + FileUtils.getFileSize(AppConstant.staticVideoPath) + "k");
			tvRight.setEnabled(true);
			hasVideo = true;
			hasImage = false;

			// Tapping the preview plays the attached file in VideoPlayActivity.
			preview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CreateBoardActivity.this, VideoPlayActivity.class);
					intent.putExtra("str_video_url", AppConstant.staticVideoPath);
					intent.putExtra("video_from", 3);
					startActivity(intent);
					Anim.in(CreateBoardActivity.this);
				}
			});
		} else {
			imageHs.setVisibility(View.VISIBLE);
			hasVideo = false;
			rlPreview.setVisibility(View.GONE);
		}
	}
	
	// 获取视频文件截图  
    private Bitmap getVideoThumbnail(String filePath, int width,int height, int kind) {  
        // Grabs a frame from the video, then centre-crops and scales it to width x height;
        // OPTIONS_RECYCLE_INPUT frees the first bitmap once the cropped copy exists.
        Bitmap bitmap = null;  
        bitmap = ThumbnailUtils.createVideoThumbnail(filePath, kind);  
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,  
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);  
        return bitmap;  
    }  
	
	private void OnClickListener() {

		// Passes the current aim values so the editor opens prefilled; its answer comes back under
		// request code 2000 in onActivityResult.
		ll_teaching_aims.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CreateBoardActivity.this,
						TeachingAimActivity.class);
				intent.putExtra("stepName", step_name);
				intent.putExtra("period", period);
				intent.putExtra("content", contents);
				intent.putExtra("advise", advise);
				CreateBoardActivity.this.startActivityForResult(intent, 2000);
				Anim.in(CreateBoardActivity.this);
			}
		});

		// While the recipient or topic field is in use the camera, video and face buttons and the
		// face panel are hidden, since attachments and faces only apply to the body text.
		etNames.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					imgCamera.setVisibility(View.GONE);
					imgVideo.setVisibility(View.GONE);
					imgFace.setVisibility(View.GONE);
					if (tFaceView.getVisibility() == View.VISIBLE) {
						tFaceView.setVisibility(View.GONE);
					}
				}
			}
		});
		etNames.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imgCamera.setVisibility(View.GONE);
				imgVideo.setVisibility(View.GONE);
				imgFace.setVisibility(View.GONE);
				if (tFaceView.getVisibility() == View.VISIBLE) {
					tFaceView.setVisibility(View.GONE);
				}
			}
		});

		etTopic.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					imgCamera.setVisibility(View.GONE);
					imgVideo.setVisibility(View.GONE);
					imgFace.setVisibility(View.GONE);
					if (tFaceView.getVisibility() == View.VISIBLE) {
						tFaceView.setVisibility(View.GONE);
					}
				}
			}
		});
		etTopic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imgCamera.setVisibility(View.GONE);
				imgVideo.setVisibility(View.GONE);
				imgFace.setVisibility(View.GONE);
				if (tFaceView.getVisibility() == View.VISIBLE) {
					tFaceView.setVisibility(View.GONE);
				}
			}
		});

		// Focus or a tap on the body field brings the media buttons back and closes the face
		// panel.
		etContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					imgCamera.setVisibility(View.VISIBLE);
					imgFace.setVisibility(View.VISIBLE);
					imgVideo.setVisibility(View.VISIBLE);
					if (tFaceView.getVisibility() == View.VISIBLE) {
						tFaceView.setVisibility(View.GONE);
					}
				}
			}
		});
		etContent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imgCamera.setVisibility(View.VISIBLE);
				imgVideo.setVisibility(View.VISIBLE);
				imgFace.setVisibility(View.VISIBLE);
				if (tFaceView.getVisibility() == View.VISIBLE) {
					tFaceView.setVisibility(View.GONE);
				}
			}
		});

		tvLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancelling drops the global video path and length, so the next compose screen
				// does not show this recording in initVideo.
				if (hasVideo) {
					hasVideo = false;
					AppConstant.staticVideoPath = null;
					AppConstant.staticTime = null;
				}

				finish();
				Anim.exit(CreateBoardActivity.this);
			}
		});
		tvRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Snapshot of the three fields, taken on the main thread before any worker thread
				// starts.
				final String users = etNames.getText().toString().trim();
				final String title = etTopic.getText().toString().trim();
				final String content = etContent.getText().toString().trim();
				
				// Example: contents "A", advise "B", typed "C" gives the content heading, "A", a
				// blank line, the advice heading, "B", a blank line, then "C"; with only "C" typed
				// the result is the content heading directly followed by "C".
				tempContent.setLength(0);
				if(contents!=null && !"".equalsIgnoreCase(contents)){
					tempContent.append("教学内容及目标:" + "\n" + contents);
				}
				if(advise!=null&&!"".equalsIgnoreCase(advise)){
					tempContent.append( "\n"+ "\n" + "课后家庭辅导建议:" + "\n" + advise
							+  "\n"+ "\n");
				}
				if(content!=null && !"".equalsIgnoreCase(content)){
					if(tempContent.toString().length()>0){
						tempContent.append(content);
					}else {
						tempContent.append("教学内容及目标:"+content);
					}
				}
				
				// Checks run in order: recipients, then topic, then body, and each failure shows a
				// toast and returns with the button still enabled.
				if (users.length() == 0 || TextUtils.isEmpty(users)) {
					Toast.makeText(CreateBoardActivity.this, "请选择接收人",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (title.length() == 0 || TextUtils.isEmpty(title)) {
					Toast.makeText(CreateBoardActivity.this, "请输入主题",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// A post may have no typed text as long as any one of the four teaching-aim values
				// is set.
				if ((content.length() == 0 || TextUtils.isEmpty(content))
						&& TextUtils.isEmpty(step_name)
						&& TextUtils.isEmpty(period)
						&& TextUtils.isEmpty(contents)
						&& TextUtils.isEmpty(advise)) {
					Toast.makeText(CreateBoardActivity.this, "请输入内容或教学目标",
							Toast.LENGTH_SHORT).show();
					return;
				}
				
				// Disabled so a second tap cannot start a duplicate upload; the handler turns it
				// back on when the API answer arrives.
				tvRight.setEnabled(false);
				// Video posts are handed to the bound service with all post fields and the screen
				// closes at once; the service's connection callback shows the background-upload
				// toast.
				if (hasVideo) {
					Intent intent = new Intent(CreateBoardActivity.this,
							UploadMediaService.class);
					intent.putExtra("title", title);
					intent.putExtra("content", tempContent.toString());
					intent.putExtra("laction", location);
					intent.putExtra("ids", choosedIds);
					intent.putExtra("classType", type);
					bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
					finish();
					Anim.exit(CreateBoardActivity.this);
				} else if (!hasImage) {

					// arg1 is set before the call, so an ApiException leaves obj null and the
					// handler only re-enables the button without a toast.
					new Thread(new Runnable() {
						public void run() {
							Message message = handler.obtainMessage();
							try {
								Api.KetangApi api = new Api.KetangApi();
								message.arg1 = 1;
								message.what = 1014;
								message.obj = api.createBoard(title,
										tempContent.toString(),
										(float) location.getLatitude(),
										(float) location.getLongitude(), "",
										choosedIds,type);
							} catch (ApiException e) {
								e.printStackTrace();
							}
							handler.sendMessage(message);
						}
					}).start();

				} else {
					// One FormFile per loaded image, compressed on the main thread, for the first
					// Bimp.max paths; the worker then sends them with the post as request 1015.
					imageList = new FormFile[Bimp.max];
					for (int i = 0; i < Bimp.max; i++) {

						File file = new File(Bimp.drr.get(i));
						imageList[i] = new FormFile(Compress.compressPic(file),
								file.getName(), "pic",
								"application/octet-stream");
					}

					new Thread(new Runnable() {
						public void run() {
							Message message = handler.obtainMessage();
							try {
								Api.KetangApi api = new Api.KetangApi();
								message.arg1 = 1;
								message.what = 1015;
								message.obj = api.createImageBoard(title,
										tempContent.toString(),
										(float) location.getLatitude(),
										(float) location.getLongitude(), "",
										choosedIds, imageList,type);
							} catch (ApiException e) {
								e.printStackTrace();
							}
							handler.sendMessage(message);
						}
					}).start();

				}
			}
		});

		// Opens the recipient picker; the chosen ids and names come back under request code 1013.
		ivAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CreateBoardActivity.this,
						BoardSelectePeopleActivity.class);
				startActivityForResult(intent, 1013);
				Anim.in(CreateBoardActivity.this);
			}
		});

		imgCamera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Images and video are mutually exclusive, and at most nine bitmaps may be held,
				// so both cases end with a toast before the picker popup opens.
				if (hasVideo) {
					ToastUtils.showToast("对不起，暂不支持同时发送图片和视频!");
					return;
				} else if (Bimp.bmp.size() >= 9) {
					ToastUtils.showToast("每次最多发送9张图片");
					return;
				}
				new ImagePopupWindow(CreateBoardActivity.this, noScrollgridview);
				SociaxUIUtils.hideSoftKeyboard(getApplicationContext(),
						etContent);
				imageHs.setVisibility(View.VISIBLE);

			}
		});

		imgVideo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Recording is refused once any image bitmap is loaded.
				if (Bimp.bmp.size() > 0) {
					ToastUtils.showToast("对不起，暂不支持同时发送图片和视频!");
				} else {
					Intent intentVideo = new Intent(CreateBoardActivity.this,
							MediaRecorderActivity.class);
					intentVideo.putExtra("from", "class");
					startActivity(intentVideo);
					Anim.in(CreateBoardActivity.this);
				}
			}
		});

		imgFace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the face panel; the keyboard is hidden first so the panel is not drawn
				// behind it.
				if (tFaceView.getVisibility() == View.GONE) {
					SociaxUIUtils.hideSoftKeyboard(getApplicationContext(),
							etContent);
					tFaceView.setVisibility(View.VISIBLE);
				} else if (tFaceView.getVisibility() == View.VISIBLE) {
					tFaceView.setVisibility(View.GONE);
				}
			}
		});

		imgKey.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the face panel and raises the keyboard; while isKeyShow is still true the
				// next step hides the keyboard again.
				if (tFaceView.getVisibility() == View.VISIBLE) {
					tFaceView.setVisibility(View.GONE);
					SociaxUIUtils.showSoftKeyborad(CreateBoardActivity.this,
							etContent);
				}
				if (isKeyShow) {
					SociaxUIUtils.hideSoftKeyboard(getApplicationContext(),
							etContent);

				}

			}
		});

	}

	/** 发布广播 */
	public class CreateBoardHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 1014 is the plain-post answer and 1015 the image-post answer; both are handled the
			// same way.
			switch (msg.what) {
			case 1014:
				tvRight.setEnabled(true);
				if (msg.arg1 == 1 && msg.obj != null) {
					BackMessage back = (BackMessage) msg.obj;
					ToastUtils.showToast(back.getMessage());
					// Only status 1 counts as success: the new post id is returned to the caller
					// with RESULT_OK and the screen closes; otherwise the screen stays open for a
					// retry.
					if (back.getStatus() == 1) {
						int newWeiboId = back.getWeiboId();
						Intent intent = new Intent();
						intent.putExtra("newWeiboId", newWeiboId);
						setResult(RESULT_OK, intent);
						finish();
					}
				}
				break;
			case 1015:
				tvRight.setEnabled(true);
				if (msg.arg1 == 1 && msg.obj != null) {
					BackMessage back = (BackMessage) msg.obj;
					ToastUtils.showToast(back.getMessage());
					if (back.getStatus() == 1) {
						int newWeiboId = back.getWeiboId();
						Intent intent = new Intent();
						intent.putExtra("newWeiboId", newWeiboId);
						setResult(RESULT_OK, intent);
						finish();
					}
				}
				break;
			}

		}
	}

	private ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Keeps the service reference once binding succeeds; it is cleared again if the
			// service disconnects.
			uploadService = ((UploadMediaService.LocalBinder) service).getService();

			Toast.makeText(CreateBoardActivity.this, "正在后台上传视频",
					Toast.LENGTH_SHORT).show();

		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			uploadService = null;
		}

	};

	private UploadMediaService uploadService;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Drops the pending video in the same way as the cancel button, when the back key reaches
		// the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && hasVideo) {
			hasVideo = false;
			AppConstant.staticVideoPath = null;
			AppConstant.staticTime = null;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		// Clears the shared picked-image paths, bitmaps and loaded count on every exit path, both
		// cancel and successful send, so the static lists do not carry into later screens.
		Bimp.bmp.clear();
		Bimp.drr.clear();
		Bimp.max = 0;
		if (hasImage) {
			hasImage = false;
		}
		super.finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.create_board, menu);
		return true;
	}

	private TSFaceView.FaceAdapter mFaceAdapter = new TSFaceView.FaceAdapter() {

		@Override
		public void doAction(int index, String key) {
			// Both indexes read the selection start, so the face key is inserted at the cursor and
			// any selected text is kept. Example: text "hi" with cursor 2 and key "smile" gives
			// "hi[smile]" with the cursor moved to 9; highlightContent re-applies face spans over
			// the whole rebuilt text.
			int start = etContent.getSelectionStart();
			int end = etContent.getSelectionStart();
			String faceKey = "[" + key + "]";
			String oldText = etContent.getText().toString();
			SpannableStringBuilder ssb = new SpannableStringBuilder();
			ssb.append(oldText, 0, start);
			ssb.append(faceKey);
			ssb.append(oldText, end, oldText.length());
			SociaxUIUtils.highlightContent(CreateBoardActivity.this, ssb);
			etContent.setText(ssb, TextView.BufferType.SPANNABLE);
			etContent.setSelection(start + faceKey.length());
		}
	};

	private void initViews() {
		tvLeft = (TextView) findViewById(R.id.tv_board_left);
		tvRight = (TextView) findViewById(R.id.tv_board_right);
		tvTitle = (TextView) findViewById(R.id.tv_board_title);
		ivAdd = (ImageView) findViewById(R.id.iv_add);
		etNames = (EditText) findViewById(R.id.et_send_to);
		tFaceView = (TSFaceView) findViewById(R.id.face_view);
		tFaceView.setFaceAdapter(mFaceAdapter);
		etTopic = (EditText) findViewById(R.id.et_board_topic);
		etContent = (EditText) findViewById(R.id.et_board_content);
		imgCamera = (ImageView) findViewById(R.id.img_camera);
		imgVideo = (ImageView) findViewById(R.id.img_video);
		imgFace = (ImageView) findViewById(R.id.img_face);
		imgKey = (ImageView) findViewById(R.id.img_key);
		rlPreview = (RelativeLayout) findViewById(R.id.rl_preview);
		preview = (SmartImageView) findViewById(R.id.preview);
		tvPreviewRightTop = (TextView) findViewById(R.id.tv_preview_right_top);
		tvPreviewRightBottom = (TextView) findViewById(R.id.tv_preview_right_down);

		ll_teaching_aims = (LinearLayout) findViewById(R.id.ll_teaching_aims);
		tv_step_name = (TextView) findViewById(R.id.tv_step_name);
		tv_period = (TextView) findViewById(R.id.tv_period);
		
		if(type != 1){//只有小黑板才显示教学目标
			ll_teaching_aims.setVisibility(View.GONE);
		}
		initPicviews();
		initBoardTitle();

	}

	private void initBoardTitle() {
		// Type 1 gets one title and type 2 the other; other values keep the layout's default text.
		switch (type) {
		case 1:
			tvTitle.setText("小黑板");
			break;
		case 2:
			tvTitle.setText("精彩瞬间");
			break;
		default:
			break;
		}

	}

	private void initPicviews() {
		imageHs = (HorizontalScrollView) findViewById(R.id.imageHoriScroll);
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		// Sized for ten 100dp columns with a 5dp gap, giving one horizontal row; at density 2.0
		// the grid is 2100px wide with 200px columns.
		int allWidth = (int) (105 * 10 * density);
		int itemWidth = (int) (100 * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				allWidth, LinearLayout.LayoutParams.FILL_PARENT);
		noScrollgridview.setLayoutParams(params);// 设置GirdView布局参数,横向布局的关键
		noScrollgridview.setColumnWidth(itemWidth);// 设置列表项宽
		noScrollgridview.setHorizontalSpacing(5);// 设置列表项水平间距
		noScrollgridview.setStretchMode(GridView.NO_STRETCH);
		noScrollgridview.setNumColumns(10); // 设置列数量=列表集合数
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new SelectedImgGridAdapter(this);
		adapter.update();
		noScrollgridview.setAdapter(adapter);
		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				hideSoftKeyBoard();
				// The last cell, one past the bitmaps, is the add button and reopens the picker
				// popup; any other cell opens PhotoActivity at that index.
				if (position == Bimp.bmp.size()) {
					new ImagePopupWindow(CreateBoardActivity.this,
							noScrollgridview);
				} else {
					Intent intent = new Intent(CreateBoardActivity.this,
							PhotoActivity.class);
					intent.putExtra("ID", position);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Grid adapter over the static Bimp.bmp list plus one trailing add cell; its loader thread
	 * fills the list and its handler refreshes the grid on the main thread.
	 */
	@SuppressLint("HandlerLeak")
	public class SelectedImgGridAdapter extends BaseAdapter {
		private LayoutInflater inflater; // 视图容器

		private boolean shape;
		private int selectedPosition = -1;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public SelectedImgGridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void update() {
			loading();
		}

		public int getCount() {
			// One extra cell for the add button, so an empty selection still shows one cell.
			return (Bimp.bmp.size() + 1);
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida,
						parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (position == Bimp.bmp.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.icon_addpic_unfocused));
				// With nine images the add cell falls at position 9 and is hidden, enforcing the
				// nine-image limit in the grid.
				if (position == 9) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				holder.image.setImageBitmap(Bimp.bmp.get(position));
			}

			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}

		public void clearBtm() {
			Bimp.bmp.clear();
			adapter.notifyDataSetChanged();
		}

		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Runs on the thread that built the adapter; it marks the screen as having images,
				// and message 1 refreshes and re-attaches the grid.
				if (Bimp.bmp.size() > 0) {
					hasImage = true;
				}
				switch (msg.what) {
				case 1:
					adapter.notifyDataSetChanged();
					noScrollgridview.setAdapter(adapter);
					break;
				}
				super.handleMessage(msg);
			}
		};

		/**
		 * Worker that decodes paths from Bimp.drr starting at index Bimp.max, appends each bitmap,
		 * advances Bimp.max and posts a refresh per image. It stops with a final refresh when
		 * Bimp.max equals the path count, or quietly when it exceeds it. Example: three paths with
		 * max 1 decodes indexes 1 and 2, then finishes at max 3.
		 */
		public void loading() {
			new Thread(new Runnable() {
				public void run() {
					while (true) {
						if (Bimp.max == Bimp.drr.size()) {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
							break;
						} else if (Bimp.max > Bimp.drr.size()) {
							return;
						}
						try {
							String path = Bimp.drr.get(Bimp.max);
							Bitmap bm = Bimp.revitionImageSize(path);
							Bimp.bmp.add(bm);
							// Keeps the file name without directory or extension, e.g.
							// "/dir/pic.jpg" saves as "pic".
							String newStr = path.substring(
									path.lastIndexOf("/") + 1,
									path.lastIndexOf("."));
							FileUtils.saveBitmap(bm, "" + newStr);
							Bimp.max += 1;
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
						} catch (IOException e) {
							e.printStackTrace();
							// On a read error: if a bitmap already exists for this index it is
							// skipped; otherwise the failing path is removed so the loop retries
							// the same index with the next path.
							if (Bimp.bmp.size() > Bimp.max) {
								Bimp.max += 1;
							} else {
								Bimp.drr.remove(Bimp.max);
							}
						}
					}
				}
			}).start();
		}
	}

	public void hideSoftKeyBoard() {
		// Records that the keyboard was hidden on purpose and switches the key icon.
		isKeyShow = false;
		imgKey.setImageResource(R.drawable.ico_key_s);
		SociaxUIUtils.hideSoftKeyboard(getApplicationContext(), etTopic);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results are only used with RESULT_OK; the request code then picks the recipient picker,
		// the camera capture or the teaching-aim editor.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case 1013:
				choosedIds = data.getStringArrayListExtra("ids");
				choosedNames = data.getStringArrayListExtra("names");
				String str = "";
				// Names are joined with a trailing semicolon each, e.g. ["A","B"] becomes "A;B;",
				// and shown in the recipient field.
				for (int i = 0; i < choosedNames.size(); i++) {
					str += choosedNames.get(i) + ";";

				}
				etNames.setText(str);
				break;

			case REQUEST_CODE:
				// A captured photo is accepted only while fewer than nine paths are held and a
				// capture path was recorded; the file is rotated before its path is added and the
				// loader rerun.
				if (Bimp.drr.size() < 9 && resultCode == RESULT_OK && SociaxUIUtils.path.length() > 0) {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inSampleSize = 8;
					File temp = new File(SociaxUIUtils.path);
					ImageUtil.rotateImage(temp, opts);
					Bimp.drr.add(SociaxUIUtils.path);
					adapter.update();
				}
				break;
			case 2000:
				// Two values are shown here, and all four are kept for building the post text and
				// for the content check on send.
				tv_step_name.setText(data.getCharSequenceExtra("stepName"));// 设置步骤
				tv_period.setText(data.getCharSequenceExtra("period"));// 设置时段
				step_name = data.getStringExtra("stepName");
				period = data.getStringExtra("period");
				contents = data.getStringExtra("content");
				advise = data.getStringExtra("advise");
				break;
			default:
				break;
			}
		default:
			break;
		}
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
		// Layout resource that holds every view looked up in initViews and initPicviews.
		return R.layout.activity_create_board;
	}

}
