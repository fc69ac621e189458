/*
 * Fetches the profile of the user in the "uid" extra on a background thread. On the UI thread,
 * InfoHandler fills in the avatar, name, sex, intro, tag and the following and fan counts. The
 * right title button opens that user's home page with the same uid.
 */
package com.melbeno.sociax.android.weibo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.image.CircleSmartImageView;
import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.HeadMessage;
import com.melbeno.sociax.unit.Anim;
import com.pridezo.club.R;
import com.pridezo.club.RiseOtherUserActivity;

/**
 * Another user's profile (Bundle "uid"): name, sex, intro, tags, following and fans; "主页" opens
 * the user's page.
 */
public class OtherUserInfoActivity extends ThinksnsAbscractActivity {

	/**
	 * The message's what value; the handler doesn't check it.
	 */
	private static final int SHOW = 1;

	private int uid;
	private CircleSmartImageView ivHead;
	private TextView tvName, tvSex, tvIntro, tvSign, tvFollowing, tvFans;
	private InfoHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		handler = new InfoHandler();
		// getInt gives 0 when the bundle has no "uid".
		uid = getIntentData().getInt("uid");
		ivHead = (CircleSmartImageView) findViewById(R.id.iv_head);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvSex = (TextView) findViewById(R.id.tv_sex);
		tvIntro = (TextView) findViewById(R.id.tv_intro);
		tvSign = (TextView) findViewById(R.id.tv_sign);
		tvFollowing = (TextView) findViewById(R.id.tv_follow_num);
		tvFans = (TextView) findViewById(R.id.tv_fans_num);
		((ImageView) findViewById(R.id.iv_left)).setOnClickListener(getLeftListener());
		findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle data = new Bundle();
				data.putInt("uid", uid);
				((Thinksns) getApplicationContext()).startActivity(OtherUserInfoActivity.this,
						RiseOtherUserActivity.class, data);
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				// If the call throws, obj stays null.
				Message msg = handler.obtainMessage(SHOW);
				try {
					msg.obj = new Api.Users().show(uid);
				} catch (ApiException e) {
					// The message is still sent with a null object, so the handler closes the
					// screen.
					e.printStackTrace();
				}
				msg.sendToTarget();
			}
		}).start();
	}

	private class InfoHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			HeadMessage head = (HeadMessage) msg.obj;
			// A failed call (null) and status 0 are treated the same, as no such user: a toast,
			// then finish with the exit animation.
			if (head == null || head.getStatus() == 0) {
				ToastUtils.showToast("该用户不存在或已被删除");
				finish();
				Anim.exit(OtherUserInfoActivity.this);
				return;
			}
			// The header drawable shows while the image loads and when its URL fails.
			ivHead.setImageUrl(head.getHeadUrl(), R.drawable.header, R.drawable.header);
			tvName.setText(head.getUname());
			tvSex.setText(head.getSex());
			tvIntro.setText(head.getIntro());
			tvSign.setText(head.getFromTag());
			// For example, 12 followings reads "关注    12".
			tvFollowing.setText("关注    " + head.getFollowingCount());
			tvFans.setText("粉丝    " + head.getFollowerCount());
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.other_user_info;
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
