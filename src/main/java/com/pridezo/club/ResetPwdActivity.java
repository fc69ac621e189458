/*
 * Lets the user change their password by entering the old and new ones. The OK button checks that
 * both trimmed fields are non-empty, then sends them on a worker thread. ResetPwdHandler, on the
 * main thread, parses the server's reply as a BackMessage, shows its message and closes the screen
 * when the status is 1.
 */
package com.pridezo.club;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.BackMessage;
import com.melbeno.sociax.unit.Anim;

import org.json.JSONException;

public class ResetPwdActivity extends ThinksnsAbscractActivity {

	private EditText etOld;
	private EditText etNew;
	private Button btnOk;
	private ResetPwdHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		etOld = (EditText) findViewById(R.id.et_old_pwd);
		etNew = (EditText) findViewById(R.id.et_new_pwd);
		btnOk = (Button) findViewById(R.id.btn_ok);
		handler = new ResetPwdHandler();
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both values are trimmed, so input of only spaces counts as empty and is rejected
				// with a toast before any request.
				final String oldPwd = etOld.getText().toString().trim();
				final String newPwd = etNew.getText().toString().trim();
				if (oldPwd.length() == 0) {
					ToastUtils.showToast("请输入原密码");
				} else if (newPwd.length() == 0) {
					ToastUtils.showToast("请输入新密码");
				} else {
					new Thread(new Runnable() {

						@Override
						public void run() {
							Message msg = handler.obtainMessage();
							try {
								// Set before the call, so a thrown ApiException still sends the
								// message, now with a null obj.
								msg.arg1 = 1;
								msg.what = 1;
								msg.obj = new Api.Users()
										.saveUserInfoOfPass(oldPwd, newPwd);
							} catch (ApiException e) {
								e.printStackTrace();
							}
							handler.sendMessage(msg);
						}
					}).start();
				}
			}
		});

		findViewById(R.id.iv_left).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
						/* 切换Activity动画 */
						Anim.exit(ResetPwdActivity.this);
					}
				});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.reset_pwd, menu);
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_reset_pwd;
	}

	@Override
	protected CustomTitle setCustomTitle() {
		return null;
	}

	@Override
	public String getTitleCenter() {
		return null;
	}

	class ResetPwdHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.arg1 == 1 && msg.what == 1) {
				String result = (String) msg.obj;
				// A null reply means the request failed or threw.
				if (result == null) {
					ToastUtils.showToast("修改失败，请稍后重试");
					return;
				}
				try {
					BackMessage message = new BackMessage(result);
					ToastUtils.showToast(message.getMessage());
					// The server's message is shown for any status; only status 1 closes the
					// screen.
					if (message.getStatus() == 1) {
						finish();
						/* 切换Activity动画 */
						Anim.exit(ResetPwdActivity.this);
					}
				} catch (JSONException e) {
					// A reply that is not valid JSON is only logged, and no toast is shown.
					e.printStackTrace();
				}
			}
		}
	}
}
