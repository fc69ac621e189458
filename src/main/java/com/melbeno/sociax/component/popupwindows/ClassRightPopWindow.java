/*
 * Grid menu dropped below parent, with eight square buttons each a quarter of the screen wide. Six
 * buttons open ClassBoardActivity with a type extra; the class button routes by role and the
 * complaint button opens UserEditInfoActivity. The constructor also fetches the user's role on a
 * new thread with KetangApi.getRole and posts it to MyRoleHandler. That handler stores the role,
 * writes it into the current user and, for role 1, greys out and disables six buttons. Until the
 * reply arrives role stays 0, so every button is enabled and the class button only closes the
 * menu.
 */
package com.melbeno.sociax.component.popupwindows;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.pridezo.club.HistoryClassActivity;
import com.pridezo.club.R;
import com.pridezo.club.StudentClassMessageActivity;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.weibo.ClassBoardActivity;
import com.melbeno.sociax.android.weibo.UserEditInfoActivity;
import com.melbeno.sociax.api.Api.KetangApi;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.User;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.SociaxUIUtils;

/**
 * 课堂二级钮窗口
 *
 */
public class ClassRightPopWindow extends PopupWindow {
	/**
	 * Starts at 0 and is set only by MyRoleHandler; this class acts on 1 in initView and on 2 and
	 * 3 in the class button.
	 */
	int role;
	Button tvHeiban, tvHuodong, tvJingcai, tvShiting, tvYun, tvChengzhang, tvBanji, tvTousu;
	private LinearLayout.LayoutParams params;
	private MyRoleHandler handler;

	public ClassRightPopWindow(Context context) {
		super(context);
	}

	public ClassRightPopWindow(final Activity mContext, View parent) {
		super(mContext);
		// One shared size for every button: on a 1080 px wide screen each button is 270 × 270 px
		// and the window, two rows high, is 540 px.
		int windowWindth = SociaxUIUtils.getWindowWidth(mContext) / 4;
		params = new LinearLayout.LayoutParams(windowWindth, windowWindth);
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.pop_class_right_item, null);
		tvHeiban = (Button) view.findViewById(R.id.tv_xiaoheiban);
		tvHuodong = (Button) view.findViewById(R.id.tv_huodongla);
		tvJingcai = (Button) view.findViewById(R.id.tv_jingcai);
		tvShiting = (Button) view.findViewById(R.id.tv_shiting);
		tvYun = (Button) view.findViewById(R.id.tv_yun);
		tvChengzhang = (Button) view.findViewById(R.id.tv_chengzhang);
		tvBanji = (Button) view.findViewById(R.id.tv_banji);
		tvTousu = (Button) view.findViewById(R.id.tv_tousu);

		tvHeiban.setLayoutParams(params);
		tvHuodong.setLayoutParams(params);
		tvJingcai.setLayoutParams(params);
		tvShiting.setLayoutParams(params);
		tvYun.setLayoutParams(params);
		tvChengzhang.setLayoutParams(params);
		tvBanji.setLayoutParams(params);
		tvTousu.setLayoutParams(params);

		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(windowWindth * 2);
		// Alpha 0x55 is 85 of 255, about one third opaque black behind the buttons.
		setBackgroundDrawable(new ColorDrawable(0x55000000));
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);
		update();
		showAsDropDown(parent, 0, 0);

		tvHeiban.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Board types sent: heiban 1, jingcai 2, huodong 3, chengzhang 4, yun 5, shiting
				// 6. All six use request code 1013, so the caller can tell them apart only by what
				// comes back.
				Intent intent = new Intent(mContext, ClassBoardActivity.class);
				intent.putExtra("type", 1);
				mContext.startActivityForResult(intent, 1013);
				Anim.in(mContext);
				dismiss();
			}
		});
		tvHuodong.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ClassBoardActivity.class);
				intent.putExtra("type", 3);
				mContext.startActivityForResult(intent, 1013);
				Anim.in(mContext);
				dismiss();
			}
		});
		tvYun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ClassBoardActivity.class);
				intent.putExtra("type", 5);
				mContext.startActivityForResult(intent, 1013);
				Anim.in(mContext);
				dismiss();
			}
		});
		tvJingcai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ClassBoardActivity.class);
				intent.putExtra("type", 2);
				mContext.startActivityForResult(intent, 1013);
				Anim.in(mContext);
				dismiss();
			}
		});
		tvShiting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ClassBoardActivity.class);
				intent.putExtra("type", 6);
				mContext.startActivityForResult(intent, 1013);
				Anim.in(mContext);
				dismiss();
			}
		});
		tvChengzhang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ClassBoardActivity.class);
				intent.putExtra("type", 4);
				mContext.startActivityForResult(intent, 1013);
				Anim.in(mContext);
				dismiss();
			}
		});
		tvBanji.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				// Role 2 opens StudentClassMessageActivity and role 3 opens HistoryClassActivity
				// marked "teacher"; any other role, including 0 before the fetch returns, only
				// closes the menu.
				if (role == 2) {
					Intent intent = new Intent(mContext, StudentClassMessageActivity.class);
					mContext.startActivity(intent);
					Anim.in(mContext);
				}
				if (role == 3) {
					Intent intent = new Intent(mContext, HistoryClassActivity.class);
					intent.putExtra("role","teacher");
					mContext.startActivity(intent);
					Anim.in(mContext);
				}
			}
		});
		tvTousu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				// The bundle carries name "tousu", an empty str and type 1 to
				// UserEditInfoActivity.
				Thinksns app = (Thinksns) mContext.getApplication();
				Bundle b = new Bundle();
				b.putString("name", "tousu");
				b.putString("str", "");
				b.putInt("type", 1);
				app.startActivity(mContext, UserEditInfoActivity.class, b);
			}
		});

		// The handler is built before the thread starts so run() can post to it; if getRole
		// throws, no message is sent and role stays 0.
		handler = new MyRoleHandler();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Message message = handler.obtainMessage();
					message.obj = new KetangApi().getRole();
					message.arg1 = 1;
					message.what = 1028;
					handler.sendMessage(message);
				} catch (ApiException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Role 1 disables every button except huodong and shiting and swaps in the un_ images; other
	 * roles change nothing, and buttons already disabled are never re-enabled here.
	 */
	private void initView() {
		switch (role) {
			case 1:
				tvHeiban.setEnabled(false);
				tvJingcai.setEnabled(false);
				tvYun.setEnabled(false);
				tvChengzhang.setEnabled(false);
				tvBanji.setEnabled(false);
				tvTousu.setEnabled(false);

				tvHeiban.setBackgroundResource(R.drawable.un_heiban);
				tvJingcai.setBackgroundResource(R.drawable.un_jingcai);
				tvYun.setBackgroundResource(R.drawable.un_yun);
				tvChengzhang.setBackgroundResource(R.drawable.un_chengzhang);
				tvBanji.setBackgroundResource(R.drawable.un_banji);
				tvTousu.setBackgroundResource(R.drawable.un_tousu);
				break;
			default:

				break;
		}

	}

	class MyRoleHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.arg1 == 1) {
				switch (msg.what) {
					case 1028:
						// obj must be a non-null Integer here, since the cast and unboxing would
						// fail on anything else; the cached user is updated before the buttons
						// change.
						role = (Integer) msg.obj;
						User user = Thinksns.getMy();
						user.setRole(role);
						Thinksns.setMy(user);
						initView();
						break;
				}
			}
		}
	}
}
