/*
 * Shows the signed-in user's profile and lets the user change the head image, text fields, school
 * and sign. A background thread fetches the profile and posts it as message 1 to UserInfoHandler.
 * The handler fills the views and sets isDataFinish, and the head and text-field rows ignore taps
 * until then. A new head image goes through camera (request 0) or gallery (request 1), then crop
 * (request 3), then a background upload that posts message 1034; a successful upload reloads the
 * profile. Edit screens report back through onActivityResult by request code, and changeListener
 * carries the image file path across the head-image steps.
 */
package com.pridezo.club;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.image.CircleSmartImageView;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.android.regist.WeiboSelectSchoolActivity;
import com.melbeno.sociax.android.weibo.UserEditInfoActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.MyInfomation;
import com.melbeno.sociax.modle.School;
import com.melbeno.sociax.modle.User;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.Compress;
import com.melbeno.sociax.unit.GetLocalImagePath;
import com.melbeno.sociax.unit.ImageUtil;
import com.melbeno.zxing.activity.ErWeiMaActivity;

import java.io.File;
import java.io.FileNotFoundException;

public class UserInfoActivity extends ThinksnsAbscractActivity {

	private LinearLayout llHead;
	private LinearLayout llName;
	private LinearLayout llPhone;
	private LinearLayout llErweima;
	private LinearLayout llSex;
	private LinearLayout llArea;
	private LinearLayout llQianming;
	private LinearLayout llSchool;
	private LinearLayout llSign;
	private ImageView ivLeft;
	private TextView tvTitle;
	private CircleSmartImageView ivHead;
	private TextView tvName;
	private TextView tvPhone;
	private TextView tvSex;
	private TextView tvArea;
	private TextView tvInterestSchool;
	private TextView tvQianming;
	private TextView tvSign;
	/**
	 * Created in onCreate on the main thread, so messages posted from worker threads are handled
	 * there, where views may be touched.
	 */
	private UserInfoHandler handler;
	private MyInfomation myInfo;
	private ProgressDialog prDialog;

	/**
	 * Set only once a non-null profile has arrived, so edit screens start from loaded values
	 * rather than from empty views.
	 */
	private boolean isDataFinish;
	private String TAG = "UserInfoActivity";
	/**
	 * Holds the image file path across the camera, gallery, crop and upload steps. It is created
	 * lazily in cameraImage or checkImage, and it is a different object from the listener built
	 * for each head dialog.
	 */
	headImageChangeListener changeListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);

		// The handler must exist before initData starts its thread, which posts to it.
		handler = new UserInfoHandler();

		// initView must run before initClick, which attaches listeners to the views found here.
		initView();

		initData();

		initClick();
	}

	private void initClick() {
		ivLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				Anim.exit(UserInfoActivity.this);
			}
		});

		llHead.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Item 0 of the dialog opens the camera, item 1 the gallery, and any other item
				// only closes the dialog, as headImageChangeListener maps them.
				if (isDataFinish) {
					new AlertDialog.Builder(UserInfoActivity.this)
							.setTitle("选择头像")
							.setItems(R.array.camera,
									new headImageChangeListener()).show();
				}
			}
		});

		llSchool.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Role 2 cannot open the school picker, and initView hides its arrow to match.
				// myInfo must be loaded to supply the city id, and the choice comes back as
				// request 1036.
				if (Thinksns.getMy().getRole() != 2 && myInfo != null) {
					Intent intent = new Intent(UserInfoActivity.this,
							WeiboSelectSchoolActivity.class);
					intent.putExtra("from", "userInfo");
					intent.putExtra("cityId", myInfo.getCityId4School());
					startActivityForResult(intent, 1036);
				}
			}
		});

		llErweima.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserInfoActivity.this,
						ErWeiMaActivity.class);
				// The head URL comes from the intent that started this activity, not from the
				// loaded profile.
				intent.putExtra("userImg",
						getIntent().getStringExtra("headUrl"));
				intent.putExtra("uid", Thinksns.getMy().getUid());
				startActivity(intent);
				Anim.in(UserInfoActivity.this);

			}
		});

		llSign.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserInfoActivity.this,
						SignEditActivity.class);
				startActivityForResult(intent, 1037);
			}
		});

		llPhone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserInfoActivity.this,
						ShowTelActivity.class);
				startActivity(intent);
				Anim.in(UserInfoActivity.this);
			}
		});

		// Each text row gets its own listener from getTextOnClick, keyed by the field name.
		llName.setOnClickListener(getTextOnClick("uname"));
		llSex.setOnClickListener(getTextOnClick("sex"));
		llQianming.setOnClickListener(getTextOnClick("intro"));
	}

	/**
	 * Picks the current text for the key (uname, sex or intro) and sends the key as "name" and the
	 * text as "str", with request 1035. The edit screen returns the key as "name" and the new text
	 * as "result". An unknown key sends a null value.
	 */
	private OnClickListener getTextOnClick(final String tv) {
		return new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isDataFinish) {
					String value = null;
					if (tv.equals("uname")) {
						value = tvName.getText().toString();
					} else if (tv.equals("sex")) {
						value = tvSex.getText().toString();
					} else if (tv.equals("intro")) {
						value = tvQianming.getText().toString();
					}
					Thinksns app = (Thinksns) getApplication();
					Bundle b = new Bundle();
					b.putString("name", tv);
					b.putString("str", value);
					app.startActivityForResult(UserInfoActivity.this,
							UserEditInfoActivity.class, b, 1035);
				}
			}
		};
	}

	/**
	 * One non-cancelable dialog is reused. It is dismissed when the reloaded profile arrives as
	 * message 1 after a successful upload, or at once when the upload fails.
	 */
	private void startProgressDialog() {
		if (prDialog == null) {
			prDialog = new ProgressDialog(this);
			prDialog.setCancelable(false);
			prDialog.setMessage("正在上传...");
		}
		prDialog.show();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A school can also arrive through a new intent, with the same "school" and "city" extras
		// as a request 1036 result.
		if (intent.hasExtra("school")) {
			School choosedSchool = (School) intent.getSerializableExtra("school");
			tvInterestSchool.setText(choosedSchool.getName());
			tvArea.setText(intent.getStringExtra("city"));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This check stands apart from the chain below. Request 1037 is neither 1036 nor 1035, so
		// it also reaches the switch, where default ignores it.
		if (requestCode == 1037 && resultCode == RESULT_OK) {
			String sign = data.getStringExtra("result");
			tvSign.setText(sign.substring(0, sign.length()));
		}
		if (requestCode == 1036) {
			if (resultCode == RESULT_OK) {
				School school = (School) data.getSerializableExtra("school");
				tvInterestSchool.setText(school.getName());
				tvArea.setText(data.getStringExtra("city"));
			}
		}else if(requestCode == 1035){
				// Request 1035 ignores the result code and acts whenever result data is present.
				if (data != null) {
					String name = data.getStringExtra("name");
					String value = data.getStringExtra("result");
					if (name.equals("uname")) {
						tvName.setText(value);
						tvTitle.setText(value+"的资料");
						User user = Thinksns.getMy();
						// The cached user and its stored copy are rewritten only when the name
						// really changed.
						if (!user.getUserName().equals(value)) {
							user.setUserName(value);
							Thinksns.setMy(user);
							((Thinksns)getApplicationContext()).getUserSql().updateUser(user);
						}
						
					} else if (name.equals("sex")) {
						tvSex.setText(value);
					} else if (name.equals("intro")) {
						tvQianming.setText(value);
					}
				}
		} else {
			// Codes 0, 1 and 3 form the head-image chain: capture or pick, then crop, then upload.
			switch (requestCode) {
			case 0:
				// The camera wrote to the file whose path cameraImage stored. If building the crop
				// request throws, the error is logged and the chain stops.
				try {
					startPhotoZoom(Uri.fromFile(new File(changeListener
							.getImagePath())));
				} catch (Exception e) {
					Log.e(TAG, "file saving..." + e.toString());
				}
				break;
			case 1:
				// checkImage records the picked file's local path for the later upload, while crop
				// works on the content URI directly.
				if (data != null) {
					checkImage(data);
					startPhotoZoom(data.getData());
				}

				break;

			case 3:
				if (data != null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						// The cropped bitmap sits under "data" because startPhotoZoom asks for
						// return-data.
						Bitmap btp = extras.getParcelable("data");
						// The upload result is handled on this same main thread, so it cannot be
						// processed before startProgressDialog returns, even though the thread
						// starts first.
						uploadUserFace(btp);
						startProgressDialog();
					}
				} else {
					Log.d("Sociax", "data is null  .... ");
				}
				break;
			default:
				break;
			}
		}
	}

	private void uploadUserFace(final Bitmap btp) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Thinksns app = (Thinksns) getApplication();
				Message msg = handler.obtainMessage();
				// arg1 is 1 on success, 0 when uploadFace returns false, and 2 on any exception.
				// The handler treats 0 and 2 the same.
				msg.what = 1034;
				try {
					// Sends both the cropped bitmap and the file at the stored path.
					boolean result = app.getUsers().uploadFace(btp,
							new File(changeListener.getImagePath()));
					if (result) {
						msg.arg1 = 1;
					} else {
						msg.arg1 = 0;
					}
				} catch (ApiException e) {
					e.printStackTrace();
					msg.arg1 = 2;
				} catch (Exception e) {
					msg.arg1 = 2;
				}
				msg.sendToTarget();
			}
		}).start();
	}

	public void startPhotoZoom(Uri uri) {
		// Requests a square crop: a 1:1 aspect scaled to 300 by 300 pixels, returned as a bitmap
		// in the result extras, with request code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * Resolves the content URI to a local file path and decodes a compressed bitmap from it. The
	 * path is stored only if decoding gives a bitmap, and any failure leaves null. The caller
	 * ignores the returned bitmap.
	 */
	private Bitmap checkImage(Intent data) {
		// 获取返回图片路径
		if (changeListener == null) {
			changeListener = new headImageChangeListener();
		}
		Bitmap bitmap = null;
		try {
			try {
				Uri originalUri = data.getData();
				String path = GetLocalImagePath.getPath(this, originalUri);
				Log.d(TAG, "imagePath" + path);
				bitmap = Compress.compressPicToBitmap(new File(path));
				if (bitmap != null) {
					changeListener.setImagePath(path);
				}
			} catch (Exception e) {
				Log.e("checkImage", e.getMessage());
			}
		} catch (Throwable e) {
		}
		return bitmap;
	}

	/**
	 * On ApiException the message still goes out with what 1 but a null obj. The handler then
	 * only closes any progress dialog and isDataFinish stays false.
	 */
	private void initData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message message = handler.obtainMessage();
				try {
					message.arg1 = 1;
					message.what = 1;
					message.obj = new Api.Users().getMyInfo();
				} catch (ApiException e) {
					e.printStackTrace();
				}
				handler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * Needs a non-null myInfo; it is called only from the handler after that check.
	 */
	private void fillDate2View() {
		tvTitle.setText(myInfo.getName()+"的资料");
		ivHead.setImageUrl(myInfo.getHeadUrl());
		tvName.setText(myInfo.getName());
		tvPhone.setText(myInfo.getPhone());
		// A sex value of 1 shows the first label; every other value, 0 included, shows the second.
		tvSex.setText(myInfo.getSex() == 1 ? "男" : "女");
		tvArea.setText(myInfo.getLocation());
		tvInterestSchool.setText(myInfo.getSchool());
		tvQianming.setText(myInfo.getIntro());
		tvSign.setText(myInfo.getTag());
	}

	private void initView() {
		llHead = (LinearLayout) findViewById(R.id.ll_head);
		llName = (LinearLayout) findViewById(R.id.ll_name);
		llPhone = (LinearLayout) findViewById(R.id.ll_phone);
		llErweima = (LinearLayout) findViewById(R.id.ll_erweima);
		llSex = (LinearLayout) findViewById(R.id.ll_sex);
		llArea = (LinearLayout) findViewById(R.id.ll_area);
		llQianming = (LinearLayout) findViewById(R.id.ll_qianming);
		llSchool = (LinearLayout) findViewById(R.id.ll_school);
		llSign = (LinearLayout) findViewById(R.id.ll_sign);

		ivLeft = (ImageView) findViewById(R.id.iv_left);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		ivHead = (CircleSmartImageView) findViewById(R.id.iv_head);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvPhone = (TextView) findViewById(R.id.tv_phone);
		tvSex = (TextView) findViewById(R.id.tv_sex);
		tvArea = (TextView) findViewById(R.id.tv_area);
		tvInterestSchool = (TextView) findViewById(R.id.tv_interest_school);
		tvQianming = (TextView) findViewById(R.id.tv_qianming);
		tvSign = (TextView) findViewById(R.id.tv_sign);
		// Hides the school arrow for role 2, matching the guard on the school row's click.
		if(Thinksns.getMy().getRole() == 2){
			((ImageView) findViewById(R.id.iv_school)).setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.user_info, menu);
		return true;
	}

	/**
	 * Handles two message kinds on the main thread: 1 for a profile load and 1034 for an upload
	 * result.
	 */
	class UserInfoHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// A reload closes any upload dialog whether or not the profile came back.
				if (prDialog != null && prDialog.isShowing()) {
					prDialog.dismiss();
				}
				if (msg.arg1 == 1 && msg.obj != null) {
					myInfo = (MyInfomation) msg.obj;
					fillDate2View();
					isDataFinish = true;
				}
				break;
			// A successful upload reloads the profile so the new head URL shows, and that reload
			// closes the progress dialog; a refused or failed one closes it here.
			case 1034:
				if (msg.arg1 == 1) {
					Toast.makeText(UserInfoActivity.this, "上传成功",
							Toast.LENGTH_SHORT).show();
					initData();
				} else {
					// prDialog is non-null here, because request 3 creates it in the same
					// main-thread turn that starts the upload.
					prDialog.dismiss();
					Toast.makeText(UserInfoActivity.this, "上传失败",
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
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
		return R.layout.activity_user_info;
	}

	/**
	 * Turns the head dialog's choice into a camera or gallery request and keeps an image path for
	 * the later steps.
	 */
	class headImageChangeListener implements DialogInterface.OnClickListener {
		private String imagePath = "";

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case 0:
				cameraImage();
				break;
			case 1:
				locationImage();
				break;
			default:
				dialog.dismiss();
				break;
			}
		}

		private void locationImage() {
			Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
			getImage.addCategory(Intent.CATEGORY_OPENABLE);
			getImage.setType("image/*");
			// The chosen image comes back as request 1.
			startActivityForResult(Intent.createChooser(getImage, "选择照片"),
					1);
		}

		private void cameraImage() {
			if (ImageUtil.isHasSdcard()) {
				if (changeListener == null) {
					changeListener = new headImageChangeListener();
				}
				Intent myIntent = new Intent(
						 MediaStore.ACTION_IMAGE_CAPTURE);
				// Naming the file by the current millisecond time gives each capture its own file.
				String picName = System.currentTimeMillis() + ".jpg";
				File file;
				// If the save path cannot be built, the error is logged. The camera still opens
				// without EXTRA_OUTPUT, and the stored path is left unchanged.
				try {
					String path = ImageUtil.saveFilePaht(picName);
					file = new File(path);
					Uri uri = Uri.fromFile(file);
					changeListener.setImagePath(path);
					myIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				} catch (FileNotFoundException e) {
					Log.e(TAG, "file saving...");
				} catch (Exception e) {
					Log.e(TAG, "no  file found ...");
				}
				// The captured photo is handled as request 0.
				startActivityForResult(myIntent, 0);
			} else {
				Toast.makeText(UserInfoActivity.this, "请检查存储卡", Toast.LENGTH_LONG)
						.show();
			}
		}

		public String getImagePath() {
			return imagePath;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

	}
}
