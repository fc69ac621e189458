/*
 * Lets the user edit one profile value or send a feedback text, chosen by the "name" extra, and
 * reports the outcome on the UI thread. onCreate shapes the form from the extras and wires a
 * confirm button. For "tousu" the button starts a background feedBack call; for other keys it
 * passes a one-pair list to doSaveUserInfo. Each worker thread posts a Message to MyHandler: what
 * is 3 for feedback and 1 for profile saves, and arg1 is 1 for a returned result or 2 for a caught
 * failure. MyHandler reads str and key after a successful save.
 */
package com.melbeno.sociax.android.weibo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pridezo.club.R;
import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.BackMessage;
import com.melbeno.sociax.unit.Anim;

import java.util.ArrayList;
import java.util.List;

public class UserEditInfoActivity extends ThinksnsAbscractActivity {

	private TextView tvTitle;
	private EditText etText;
	private RadioGroup radioGroup;
	private RadioButton rbM;
	private RadioButton rbF;
	private String key;
	/**
	 * Holds the starting value from the "str" extra, then the trimmed text from each confirm tap;
	 * after a successful save it is returned as the "result" extra.
	 */
	private String str;
	private Button btnSure;
	/**
	 * Reused across taps and cleared before each confirm, so a save sends exactly one key/value
	 * pair.
	 */
	private List<String[]> data;
	private MyHandler myHandler;

	private int type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		
		data = new ArrayList<String[]>();
		// The no-argument Handler is bound to the looper of the thread that creates it, here the
		// main thread, so handleMessage may touch views.
		myHandler = new MyHandler();
		
		key = getIntentData().getString("name");
		str = getIntentData().getString("str");
		type =  getIntentData().getInt("type");//0为意见反馈；1为投诉建议
		
		
		tvTitle = (TextView) findViewById(R.id.tv_title);
		findViewById(R.id.iv_left).setOnClickListener(getLeftListener());
		etText = (EditText) findViewById(R.id.tv_name);
		radioGroup = (RadioGroup) findViewById(R.id.rg_sex);
		rbM = (RadioButton) findViewById(R.id.rb_m);
		rbF = (RadioButton) findViewById(R.id.rb_f);
		btnSure = (Button) findViewById(R.id.btn_pass_ok);
		if ("uname".equals(key)) {
			tvTitle.setText("昵称修改");
			etText.setLines(1);
		} else if ("intro".equals(key)) {
			etText.setLines(4);
			tvTitle.setText("修改签名");
		}else if("tousu".equals(key)){
			etText.setLines(4);
			if(type==1){
				tvTitle.setText("投诉建议");
			}else if(type==0){
				tvTitle.setText("意见反馈");
			}
		}

		// key must be present because equals is called on it, and in the sex branch str must also
		// be non-null. The text field is hidden here but still holds the value the confirm button
		// sends.
		if (key.equals("sex")) {
			tvTitle.setText("性别修改");
			etText.setVisibility(View.GONE);
			radioGroup.setVisibility(View.VISIBLE);
			if (str.equals("男")) {
				rbM.setChecked(true);
			} else {
				rbF.setChecked(true);
			}
		} else {
			if (key.equals("qq")) {
				etText.setLines(1);
				etText.setInputType(InputType.TYPE_CLASS_NUMBER);
			}
			etText.setVisibility(View.VISIBLE);
			radioGroup.setVisibility(View.GONE);
		}
		// Filled for every key, including the hidden sex case, with the cursor placed after the
		// last character.
		etText.setText(str);
		etText.setSelection(etText.getText().toString().length());
		

		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					// Copies the choice into the hidden text field, using the buttons' tags "1"
					// and "2", so onClick reads the sex value the same way it reads other keys.
					public void onCheckedChanged(
							RadioGroup group, int checkedId) {
						// 获取用户选择了哪项内容
						String temp = findViewById(checkedId).getTag()
								.toString();
						if (temp.equals("1")) {
							etText.setText("男");
						} else if (temp.equals("2")) {
							etText.setText("女");
						}
					}
				});

		btnSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				str=etText.getText().toString().trim();
				

				data.clear();
				if("tousu".equals(key)){
					if(str.length()==0){
						ToastUtils.showToast("请输入投诉/建议内容");
					}else{
						// Stays disabled until MyHandler case 3 re-enables it, so repeated taps
						// cannot start a second feedback call while one is running.
						btnSure.setEnabled(false);
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								Message msg = myHandler.obtainMessage();
								try {
									msg.arg1 = 1;
									msg.what = 3;
									msg.obj = new Api.Users().feedBack(str, type);
								} catch (ApiException e) {
									e.printStackTrace();
									msg.arg1 = 2;
								}
								msg.sendToTarget();
								
							}
						}).start();

					}
				}else{
					// Compares with the original extra, so an unchanged value sends nothing and
					// the screen stays open.
					if (!str.equals(getIntentData().getString("str"))) {

						String[] map = { key, str };
						data.add(map);
						doSaveUserInfo(data);
					}
				}
				
			}
		});
		
	}
	
	private void doSaveUserInfo(final List<String[]> data) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Thinksns app = (Thinksns) getApplication();
				Message msg = myHandler.obtainMessage();
				// Both exception branches set arg1 to 2, which makes MyHandler show the generic
				// failure toast; only on arg1 1 is obj cast to BackMessage.
				try {
					msg.what = 1;
					msg.arg1 = 1;
					msg.obj = app.getUsers().saveUserInfo(data);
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
	
	@Override
	protected CustomTitle setCustomTitle() {
		return null;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.gb_user_edit;
	}

	@Override
	public String getTitleCenter() {
		return null;
	}
	
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (msg.arg1 == 1) {
					BackMessage message = (BackMessage) msg.obj;
					System.err.println("key"+key);
					if (message.getStatus() == 1) {
						Toast.makeText(UserEditInfoActivity.this, "修改成功",
								Toast.LENGTH_SHORT).show();
						// The caller receives both the new value and the edited key, so one result
						// handler can tell which field changed.
						Intent i = new Intent();
						i.putExtra("result", str);
						i.putExtra("name", key);
						UserEditInfoActivity.this.setResult(RESULT_OK, i);
						finish();
						Anim.exit(UserEditInfoActivity.this);
					} else {
						Toast.makeText(UserEditInfoActivity.this,
								message.getMessage(), Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(UserEditInfoActivity.this, "操作失败",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 3:
				// Re-enabled on every feedback reply; a failed call (arg1 2) shows nothing else
				// and leaves the screen open.
				btnSure.setEnabled(true);
				if(msg.arg1==1){
					BackMessage message = (BackMessage) msg.obj;
				
					ToastUtils.showToast(message.getMessage());
					if (message.getStatus() == 1) {
						finish();
						Anim.exit(UserEditInfoActivity.this);
					} 
				}
				
				break;
			default:
				break;
			}

		}
	}


}
