/*
 * Runs the user settings screen: three privacy checkboxes, rows that open the change-password,
 * about and feedback screens, and a logout button. getSettingInfo fetches privacy data on a
 * background thread and posts it to ResultHandler, which runs setPrivacyData on the main thread.
 * setPrivacyData sets each checkbox and stores in its tag the key and value to send on the next
 * click. A click passes that tag to setUserPrivacy, and every save result triggers a new fetch, so
 * the checkboxes are redrawn from getUserPrivacy's answer after each change.
 */
package com.melbeno.sociax.android.weibo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.pridezo.club.R;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.android.regist.ThinksnsLoginActivity;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.unit.Anim;

import org.json.JSONObject;

/**
 * 
 * 类功能描述：用户设置
 * 
 */
public class UserSettingActivity extends ThinksnsAbscractActivity {

	public static final int RELOAD_USER_DATA = 100;
	private RelativeLayout llFeedBack;
	private RelativeLayout llrePass;
	private RelativeLayout llAbout;
	private Thinksns app;
	private ResultHandler resultHandler;
	private CheckBox cbFollow;
	private CheckBox cbMesage;
	private CheckBox cbSpace;

	public static final int GET_HUDONG_ITEM_NUM = 101;

	/**
	 * Message codes used by ResultHandler to tell a fetch result from a save result.
	 */
	public static final int GET_USER_PRIVACY = 102;// 获取用户隐私数据

	public static final int SAVE_USER_PRIVACY = 103;// 保存用户隐私数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		app = (Thinksns) getApplicationContext();
		resultHandler = new ResultHandler(this);
		// The fetch result is delivered by a main-thread message that runs only after onCreate
		// returns, so the checkbox fields assigned below are set before setPrivacyData uses them.
		getSettingInfo();
		llFeedBack = (RelativeLayout) findViewById(R.id.ll_fb);
		llrePass = (RelativeLayout) findViewById(R.id.ll_re_pass);
		llAbout = (RelativeLayout) findViewById(R.id.ll_gr);
		cbFollow = (CheckBox) findViewById(R.id.cb_follow);
		cbMesage = (CheckBox) findViewById(R.id.cb_message);
		cbSpace = (CheckBox) findViewById(R.id.cb_space);
		findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());
		findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
			// 注销
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						UserSettingActivity.this);
				final Activity activity = UserSettingActivity.this;
				builder.setMessage("确定要注销吗?");
				builder.setTitle("提示");
				builder.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								Thinksns app = (Thinksns) activity
										.getApplicationContext();
								// The stored user is wiped before the login screen is opened.
								app.getUserSql().clear();

								Bundle data = new Bundle();
								data.putBoolean("status", true);
								app.startActivity(UserSettingActivity.this,
										ThinksnsLoginActivity.class, data,
										Intent.FLAG_ACTIVITY_CLEAR_TOP);
								Anim.exit(UserSettingActivity.this);
								Intent intent = new Intent();
								// Screens registered for this action can close themselves too, so
								// that only the login screen is left.
								intent.setAction("weiboactivity.close");
								sendBroadcast(intent);
								UserSettingActivity.this.finish();
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			}
		});
		llrePass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				app.startActivity(UserSettingActivity.this,
						WeiboEditPassActivity.class, null);// 修改密码
			}
		});
		llAbout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				app.startActivity(UserSettingActivity.this,
						AboutActivity.class, null);
			}
		});
		llFeedBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				app.startActivity(UserSettingActivity.this,
						WeiboFeedbackActivity.class, null);
			}
		});
		// Click listeners are used rather than change listeners, so the setChecked calls in
		// setPrivacyData do not trigger another save.
		cbFollow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setUserPrivacy(cbFollow);
			}
		});
		cbMesage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setUserPrivacy(cbMesage);
			}
		});
		cbSpace.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setUserPrivacy(cbSpace);

			}
		});
	}

	private void getSettingInfo() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// what is set before the call, so a failed fetch still arrives as GET_USER_PRIVACY
				// with a null obj, and setPrivacyData's catch leaves the checkboxes as they were.
				Message msg = resultHandler.obtainMessage();
				try {
					msg.what = GET_USER_PRIVACY;
					msg.obj = app.getUsers().getUserPrivacy();
				} catch (ApiException e) {
					e.printStackTrace();
				} catch (Exception e) {

				}
				msg.sendToTarget();
			}
		});
		thread.start();
	}

	/**
	 * Takes a Button because CheckBox is a Button subclass. The tag must hold {key, value}, set by
	 * setPrivacyData.
	 */
	private void setUserPrivacy(final Button btn) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = resultHandler.obtainMessage();
				try {
					// If no fetch result has been applied yet, the tag is null and this line
					// throws before what is set. The message then matches no case, so nothing is
					// saved or refetched. A throw from saveUserPrivacy, by contrast, still leads
					// to a refetch.
					String[] strs = (String[]) btn.getTag();
					msg.what = SAVE_USER_PRIVACY;
					msg.obj = app.getUsers().saveUserPrivacy(strs[0], strs[1]);

				} catch (Exception e) {
					e.printStackTrace();
				}
				msg.sendToTarget();
			}
		});
		thread.start();
	}

	// 设置隐私数据
	private void setPrivacyData(Object o) {
		try {
			// follow counts as on for "2", while space and message count as on for "1". For
			// example, {"follow":"2","space":"0","message":"1"} checks follow with tag
			// {"follow","0"}, unchecks space with tag {"space","1"}, and checks message with tag
			// {"message","0"}. A missing key throws, and any checkbox after it keeps its old
			// state.
			JSONObject jo = new JSONObject(o.toString());
			if (jo.getString("follow").equals("2")) {
				cbFollow.setChecked(true);
				cbFollow.setTag(new String[] { "follow", "0" });// 设置为已经选中现在就要取消
			} else {
				cbFollow.setChecked(false);
				cbFollow.setTag(new String[] { "follow", "2" });// 设置为未选中现在就要选中
			}

			if (jo.getString("space").equals("1")) {
				cbSpace.setChecked(true);
				cbSpace.setTag(new String[] { "space", "0" });// 设置为已经选中现在就要取消
			} else {
				cbSpace.setChecked(false);
				cbSpace.setTag(new String[] { "space", "1" });// 设置为未选中现在就要选中
			}

			if (jo.getString("message").equals("1")) {
				cbMesage.setChecked(true);
				cbMesage.setTag(new String[] { "message", "0" });// 设置为已经选中现在就要取消
			} else {
				cbMesage.setChecked(false);
				cbMesage.setTag(new String[] { "message", "1" });// 设置为未选中现在就要选中
			}

		} catch (Exception e) {

		}
	}

	/**
	 * An inner class so that it can call the activity's methods. The context argument is ignored.
	 * Because it is created in onCreate, it handles messages on the main thread.
	 */
	class ResultHandler extends Handler {

		public ResultHandler(Context context) {
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case GET_USER_PRIVACY:
				setPrivacyData(msg.obj);
				break;
			case SAVE_USER_PRIVACY:
				// Any save result is followed by a fresh fetch, so the checkboxes and tags resync
				// even when the save failed.
				getSettingInfo();
				break;
			}
		}
	}

	@Override
	protected int getLayoutId() {

		return R.layout.user_setting;
	}

	@Override
	protected CustomTitle setCustomTitle() {
		return null;
	}

	@Override
	public String getTitleCenter() {
		return null;
	}
}
