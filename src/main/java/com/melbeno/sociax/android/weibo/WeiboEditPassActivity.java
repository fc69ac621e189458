/*
 * Changes the user's password. savePass validates the two fields on the UI thread and then runs
 * the request on a worker thread. The worker posts the outcome to ResultHandler, which shows a
 * toast, re-enables the button and closes the screen on success.
 */
package com.melbeno.sociax.android.weibo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pridezo.club.R;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.BackMessage;
import com.melbeno.sociax.unit.Anim;

import org.json.JSONException;

/**
 * 修改密码
 * 
 */
public class WeiboEditPassActivity extends ThinksnsAbscractActivity {

	private EditText etOldPass, etNewPass;
	private Button btnOkPass;
	/**
	 * The application object, cast to Thinksns, supplies the users API used for the request.
	 */
	private Thinksns app;
	private ResultHandler resultHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No custom title is built; getTitleCenter and setCustomTitle return null, and the
		// layout's left image is wired to the back listener below.
		super.onCreateNoTitle(savedInstanceState);

		app = (Thinksns) getApplicationContext();
		resultHandler = new ResultHandler(this);

		findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());
		// 输入控件
		etOldPass = (EditText) findViewById(R.id.et_old_pass);
		etNewPass = (EditText) findViewById(R.id.et_new_pass);
		btnOkPass = (Button) findViewById(R.id.btn_pass_ok);

		btnOkPass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				savePass();
			}
		});
	}

	private void savePass() {
		if (etOldPass.getText().length() == 0) {
			Toast.makeText(this, "请输入原始密码", Toast.LENGTH_SHORT).show();
		} else if (etNewPass.getText().length() == 0) {
			Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
		} else if(etNewPass.getText().length() >= 6 && etNewPass.getText().length() <= 15) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Obtaining the message from resultHandler makes sendToTarget deliver it on
					// the handler's thread.
					Message msg = resultHandler.obtainMessage();
					try {
						// what 1 carries the reply status in obj; either exception switches it to
						// what 2.
						msg.what = 1;
						msg.obj = new BackMessage(app
								.getUsers()
								.saveUserInfoOfPass(
										etOldPass.getText().toString(),
										etNewPass.getText().toString())).getStatus();
						System.err.println(msg.obj.toString());
					} catch (ApiException e) {
						e.printStackTrace();
						msg.what = 2;
					} catch (JSONException e) {
						msg.what = 2;
					}
					msg.sendToTarget();
				}
			}).start();
			// The button stays disabled until handleMessage re-enables it, whatever the outcome.
			btnOkPass.setEnabled(false);
		} else {
			Toast.makeText(this, R.string.reg_pass_hint, Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Created in onCreate, so it runs on that thread's looper, the main thread.
	 */
	class ResultHandler extends Handler {

		public ResultHandler(Context context) {

		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// obj is the reply's status: 0 means failure and 2 means the old password is wrong.
				// Any other value counts as success and closes the screen.
				if (msg.obj.toString().equals("0")) {
					Toast.makeText(WeiboEditPassActivity.this, "修改失败",
							Toast.LENGTH_SHORT).show();
				} else if (msg.obj.toString().equals("2")) {
					Toast.makeText(WeiboEditPassActivity.this, "原密码不对",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(WeiboEditPassActivity.this, "修改成功",
							Toast.LENGTH_SHORT).show();
					finish();
					Anim.exit(WeiboEditPassActivity.this);
				}
			} else if (msg.what == 2) {
				Toast.makeText(WeiboEditPassActivity.this, "修改失败",
						Toast.LENGTH_SHORT).show();
			}
			// Runs for every message, including the success case that finishes the activity.
			btnOkPass.setEnabled(true);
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
		return R.layout.gb_edit_pass;
	}

}
