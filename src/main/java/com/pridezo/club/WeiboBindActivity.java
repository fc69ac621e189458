/*
 * Lets the user bind or unbind a Sina Weibo account through ShareSDK, using a checkbox and a
 * status label. The platform's authorization callbacks are forwarded from a fresh thread to
 * BindHandler: message 1 on completion, carrying the user id, 2 on error and 3 on cancel. The
 * handler is created on the main thread in onCreate, so it updates the views there.
 */
package com.pridezo.club;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.unit.Anim;

import java.util.HashMap;

public class WeiboBindActivity extends ThinksnsAbscractActivity {

	private Platform sinaWeibo;
	private CheckBox cbBindSina;
	private BindHandler handler;
	private TextView tvHasBind;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);

		handler = new BindHandler();
		tvHasBind = (TextView) findViewById(R.id.tv_hasbind);
		cbBindSina = (CheckBox) findViewById(R.id.cb_bind_sina);

		sinaWeibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
		// 判断指定平台是否已经完成授权
		if (sinaWeibo.isValid()) {
			cbBindSina.setChecked(true);
			tvHasBind.setText("已绑定");
		} else {
			cbBindSina.setChecked(false);
			tvHasBind.setText("未绑定");
		}
		sinaWeibo.SSOSetting(true);
		sinaWeibo.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				new Thread(new Runnable() {
					public void run() {
						handler.sendEmptyMessage(2);
					}
				}).start();
			}

			@Override
			public void onComplete(Platform platform, int arg1,
					HashMap<String, Object> arg2) {
				// The user id is read on the callback thread and carried as the message object.
				// The handler reports success only when the id is non-empty.
				final String id = platform.getDb().getUserId();
				new Thread(new Runnable() {

					@Override
					public void run() {
						Message message = handler.obtainMessage();
						message.arg1 = 1;
						message.what = 1;
						message.obj = id;
						handler.sendMessage(message);
					}
				}).start();
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						handler.sendEmptyMessage(3);
					}
				}).start();
			}
		});

		cbBindSina.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Checking the box authorizes only when no valid authorization exists. Unchecking
				// it removes the stored account at once.
				if (isChecked) {
					if (!sinaWeibo.isValid()) {
						sinaWeibo.authorize();
					}
				} else {
					sinaWeibo.removeAccount();
					tvHasBind.setText("未绑定");
				}
			}
		});

		findViewById(R.id.iv_left).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				Anim.exit(WeiboBindActivity.this);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.weibo_bind, menu);
		return true;
	}

	class BindHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				String id = (String) msg.obj;
				if (id != null && id.length() != 0) {
					ToastUtils.showToast("绑定成功");
					tvHasBind.setText("已绑定");
				}
				break;
			case 2:
				// If the box was checked, setChecked(false) fires the checked listener, which also
				// calls removeAccount.
				cbBindSina.setChecked(false);
				tvHasBind.setText("未绑定");
				break;
			case 3:

				// On cancel, a checked box becomes unchecked, and its listener removes the account
				// and shows the unbound label. An already unchecked box stays as it is.
				cbBindSina.setChecked(false);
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
		return R.layout.activity_weibo_bind;
	}
}
