/*
 * Checks that the account and password are filled in, then authorizes on a background thread and
 * hands the outcome to LoginHandler on the main thread. A what of 1 carries the logged-in User;
 * any other value carries an error message or null. On success the user is stored with
 * Thinksns.setMy, the log-in time is saved, and HomeActivity replaces this form.
 */
package com.melbeno.sociax.android.regist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.android.weibo.HomeActivity;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.exception.UserDataInvalidException;
import com.melbeno.sociax.exception.VerifyErrorException;
import com.melbeno.sociax.modle.User;
import com.melbeno.sociax.unit.Anim;
import com.pridezo.club.R;

/**
 * The log-in form.
 */
public class ThinksnsLoginActivity extends ThinksnsAbscractActivity {

	private EditText etName;
	private EditText etPasswd;
	private Button btnLogin;
	private LoginHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		etName = (EditText) findViewById(R.id.et_name);
		etPasswd = (EditText) findViewById(R.id.et_passwd);
		btnLogin = (Button) findViewById(R.id.btn_login);
		handler = new LoginHandler();
		btnLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the account is trimmed, so spaces typed in the password are sent as they
				// are.
				final String name = etName.getText().toString().trim();
				final String passwd = etPasswd.getText().toString();
				if (name.length() == 0) {
					ToastUtils.showToast("请输入帐号");
				} else if (passwd.length() == 0) {
					ToastUtils.showToast("请输入密码");
				} else {
					// Disabled to block a second request while one is running; the handler
					// re-enables it first, whatever the outcome.
					btnLogin.setEnabled(false);
					new Thread(new Runnable() {

						@Override
						public void run() {
							// An obtained Message starts with what 0, so only a successful
							// authorize reaches 1. Every catch leaves 0 with the exception text.
							Message msg = handler.obtainMessage();
							try {
								msg.obj = ((Thinksns) getApplicationContext()).getOauth().authorize(name, passwd);
								msg.what = 1;
							} catch (UserDataInvalidException e) {
								msg.obj = e.getMessage();
							} catch (VerifyErrorException e) {
								msg.obj = e.getMessage();
							} catch (ApiException e) {
								msg.obj = e.getMessage();
							}
							handler.sendMessage(msg);
						}
					}).start();
				}
			}
		});
	}

	class LoginHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			btnLogin.setEnabled(true);
			if (msg.what == 1) {
				Thinksns.setMy((User) msg.obj);
				// Stored in whole seconds under "login_time" in the "login_time" preferences;
				// 123456 ms is saved as 123.
				getSharedPreferences("login_time", MODE_PRIVATE).edit()
						.putLong("login_time", System.currentTimeMillis() / 1000).commit();
				startActivity(new Intent(ThinksnsLoginActivity.this, HomeActivity.class));
				Anim.in(ThinksnsLoginActivity.this);
				// Finishing after starting HomeActivity keeps Back from returning to this form.
				finish();
			} else {
				// Falls back to "登录失败" when the exception carried no message.
				ToastUtils.showToast(msg.obj == null ? "登录失败" : msg.obj.toString());
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.login;
	}

	@Override
	public String getTitleCenter() {
		return null;
	}

	@Override
	protected CustomTitle setCustomTitle() {
		return null;
	}
}
