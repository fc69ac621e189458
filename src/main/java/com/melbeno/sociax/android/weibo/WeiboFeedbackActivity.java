/*
 * Collects feedback from contact fields, a content field and three choices. The choices are
 * question type, area and campus, each picked in a list activity started for a result and stored
 * in string fields. uploadMsg checks every field, fills sendMsgMap and sends it on a worker
 * thread. ResultHandler then reports the reply, closing the screen only when the reply reads "1".
 */
package com.melbeno.sociax.android.weibo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pridezo.club.R;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.unit.Anim;

import java.util.HashMap;

/**
 * 意见反馈
 *
 */
public class WeiboFeedbackActivity extends ThinksnsAbscractActivity {

	private EditText mEditName;
	private EditText mEditPhone;
	private EditText mEditEmail;
	private EditText mEditContent;
	private TextView mQuestion_type;

	private TextView mStore_which;

	private Button mSendBtn;

	/**
	 * An empty string means no question type has been chosen yet; uploadMsg checks for it.
	 */
	private String mQuestion_type_str = "";

	private TextView mTXTprovinceName;
	private String mProvinceName_str = "";
	/**
	 * City value from the area picker. It is passed as "cityId" to the campus picker, which cannot
	 * be opened while this is empty.
	 */
	private String mCity_str = "";

	private String mCity_names_str = "";
	private String mCity_ids_str = "";

	private String mStore_which_str = "";

	/**
	 * These request codes route each picker's reply in onActivityResult.
	 */
	public static final int REQUEST_CODE_TYPE = 99;
	public static final int REQUEST_CODE_AREA = 100;
	public static final int REQUEST_CODE_STORE = 101;

	/**
	 * Reused across submissions, so each send overwrites the same keys.
	 */
	private HashMap<String, String> sendMsgMap;

	private ResultHandler resultHandler;

	/**
	 * Reply value that counts as a successful submission.
	 */
	private final String returnMsgSuccess = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		sendMsgMap = new HashMap<String, String>();

		resultHandler = new ResultHandler();

		// 左侧为返回
		findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());

		mEditName = (EditText) findViewById(R.id.contacts_name);
		mEditPhone = (EditText) findViewById(R.id.contacts_phone);
		mEditEmail = (EditText) findViewById(R.id.contacts_email);
		mEditContent = (EditText) findViewById(R.id.send_content);
		mQuestion_type = (TextView) findViewById(R.id.txt_question_type);
		mTXTprovinceName = (TextView) findViewById(R.id.provinceName);
		mStore_which = (TextView) findViewById(R.id.store_which);

		mSendBtn = (Button) findViewById(R.id.grid_right_send);

		findViewById(R.id.question_type).setOnClickListener(
				new LayoutListener());
		findViewById(R.id.layout_area).setOnClickListener(new LayoutListener());
		findViewById(R.id.layout_store)
				.setOnClickListener(new LayoutListener());

		mSendBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				uploadMsg();
			}
		});

	}

	/**
	 * 上传服务器
	 */

	public void uploadMsg() {

		// Checks run in order and only the first missing item is reported. Text fields are trimmed
		// for the check but sent untrimmed, and the area check uses the city names string.
		if (mEditName.getText().toString().trim().length() == 0) {
			Toast.makeText(this, "请输入联系人", Toast.LENGTH_SHORT).show();
		} else if (mEditPhone.getText().toString().trim().length() == 0) {
			Toast.makeText(this, "请输入电话", Toast.LENGTH_SHORT).show();
		} else if (mEditEmail.getText().toString().trim().length() == 0) {
			Toast.makeText(this, "请输入邮箱", Toast.LENGTH_SHORT).show();
		} else if (mQuestion_type_str.equals("")) {
			Toast.makeText(this, "请选择问题类型", Toast.LENGTH_SHORT).show();
		} else if (mCity_names_str.equals("")) {
			Toast.makeText(this, "请选择所在区域", Toast.LENGTH_SHORT).show();
		} else if (mStore_which_str.equals("")) {
			Toast.makeText(this, "请选择校区", Toast.LENGTH_SHORT).show();
		} else if (mEditContent.getText().toString().trim().length() == 0) {
			Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
		} else {

			sendMsgMap.put("uname", mEditName.getText().toString());
			sendMsgMap.put("phone", mEditPhone.getText().toString());
			sendMsgMap.put("email", mEditEmail.getText().toString());
			sendMsgMap.put("questionType", mQuestion_type_str);
			sendMsgMap.put("provice", mProvinceName_str);
			sendMsgMap.put("city", mCity_str);
			sendMsgMap.put("city_ids", mCity_ids_str);
			sendMsgMap.put("city_names", mCity_names_str);
			sendMsgMap.put("centerShop", mStore_which_str);
			sendMsgMap.put("content", mEditContent.getText().toString());

			// The worker posts what 1 with the reply object, or what 2 on ApiException.
			new Thread(new Runnable() {

				@Override
				public void run() {
					Thinksns app = (Thinksns) getApplication();
					Message msg = resultHandler.obtainMessage();
					try {
						msg.what = 1;
						msg.obj = app.getOauth().sendFeedback(sendMsgMap);

					} catch (ApiException e) {
						e.printStackTrace();
						msg.what = 2;
					}
					msg.sendToTarget();
				}
			}).start();

			// Stays disabled until ResultHandler re-enables it.
			mSendBtn.setEnabled(false);
		}

	}

	/**
	 * Index 0 opens the question-type list, 1 the city list and 2 the campus list, which needs a
	 * chosen city. The enter animation runs for every index except a blocked 2, which returns
	 * first.
	 */
	public void toListActivity(int index) {
		if (index == 1) {
			Intent in = new Intent(this, WeiboFeedbackCityListActivity.class);
			startActivityForResult(in, REQUEST_CODE_AREA);
		} else if (index == 0) {
			Intent in = new Intent(this, WeiboFeedbackListActivity.class);
			in.putExtra("index", index);
			startActivityForResult(in, REQUEST_CODE_TYPE);
		} else if (index == 2) {
			if (mCity_str.equals("")) {
				Toast.makeText(this, "先选择城市", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent in = new Intent(this, WeiboFeedbackListActivity.class);
			in.putExtra("index", index);
			in.putExtra("cityId", mCity_str);
			startActivityForResult(in, REQUEST_CODE_STORE);
		}
		Anim.in(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers and replies without data change nothing.
		if (null != data && resultCode == RESULT_OK) {
			String msg = "";
			switch (requestCode) {
				case REQUEST_CODE_AREA:
					mProvinceName_str = data.getStringExtra("provice");
					mCity_str = data.getStringExtra("city");
					mCity_ids_str = data.getStringExtra("city_ids");
					mCity_names_str = data.getStringExtra("city_names");
					msg = mCity_names_str;
					// Only the first 8 characters are shown, while the full value is kept for
					// submission; a 10-character name shows its first 8.
					if (msg.length() > 8) {
						mTXTprovinceName.setText(msg.substring(0, 8));
					} else {
						mTXTprovinceName.setText(msg);
					}
					break;
				case REQUEST_CODE_TYPE:// 问题类型
					msg = data.getStringExtra("msg");
					mQuestion_type_str = msg;
					if (msg.length() > 8) {
						mQuestion_type.setText(msg.substring(0, 8));
					} else {
						mQuestion_type.setText(msg);
					}
					break;

				case REQUEST_CODE_STORE:// 校区
					msg = data.getStringExtra("msg");
					mStore_which_str = msg;
					if (msg.length() > 8) {
						mStore_which.setText(msg.substring(0, 8));
					} else {
						mStore_which.setText(msg);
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
		return R.layout.gb_feed_back;
	}

	/**
	 * Each row gets its own instance, so index starts at 0 and an unmatched id keeps the last
	 * value.
	 */
	class LayoutListener implements View.OnClickListener {

		private int index = 0;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.question_type:
					index = 0;
					break;
				case R.id.layout_area:
					index = 1;
					break;
				case R.id.layout_store:
					index = 2;
					break;
				default:
					break;
			}
			toListActivity(index);
		}
	}

	class ResultHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// The reply is compared as a string, so anything other than "1" shows the failure
				// toast.
				if (returnMsgSuccess.equals(msg.obj.toString())) {
					Toast.makeText(WeiboFeedbackActivity.this, "反馈成功",
						Toast.LENGTH_SHORT).show();
					Anim.exit(WeiboFeedbackActivity.this);
					finish();
				} else {
					Toast.makeText(WeiboFeedbackActivity.this, "反馈失败",
						Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == 2) {

				Toast.makeText(WeiboFeedbackActivity.this, "反馈失败",
						Toast.LENGTH_SHORT).show();
			}
			// Runs for every message, so the button is usable again after any failure.
			mSendBtn.setEnabled(true);
		}

	}

}
