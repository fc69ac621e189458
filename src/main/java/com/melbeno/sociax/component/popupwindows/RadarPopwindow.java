/*
 * Shows a full-screen dimmed card with one user's avatar, name and friend button, loaded by user
 * id. The constructor displays the window at once, then a worker thread fetches the user and posts
 * message 1033 to RadarPopHandler, which fills the views through initDateToView. Tapping the
 * enabled button runs addFollow on a second thread, whose reply comes back as message 1012.
 * headMessage is written only by the handler, before initDateToView reads it.
 */
package com.melbeno.sociax.component.popupwindows;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.image.CircleSmartImageView;
import com.pridezo.club.R;
import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.BackMessage;
import com.melbeno.sociax.modle.HeadMessage;

public class RadarPopwindow extends PopupWindow {
	private HeadMessage headMessage; 
	private CircleSmartImageView ivHead;
	private TextView tvName;
	private Button btnAdd;
	/**
	 * Created in the constructor on the calling thread, so its messages are handled on that
	 * thread's looper, where the views can be touched.
	 */
	private RadarPopHandler handler;
	int role;

	public RadarPopwindow(Context context) {
		super(context);
	}

	@SuppressWarnings("deprecation")
	public RadarPopwindow(final Activity mContext, View parent,final int uid) {
		super(mContext);
		View view = View.inflate(mContext, R.layout.radar_pop_item, null);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// The translucent black background dims the screen behind the card and, together with
		// setOutsideTouchable, lets taps outside close the window.
		setBackgroundDrawable(new ColorDrawable(0xcc000000)); 
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);
		update();
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		
		view.findViewById(R.id.rl_user).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		ivHead = (CircleSmartImageView) view.findViewById(R.id.iv_head);
		tvName = (TextView) view.findViewById(R.id.tv_name);
		btnAdd = (Button) view.findViewById(R.id.btn_add);
		handler = new RadarPopHandler();
		// If show throws, no message is sent and the card keeps its unfilled layout.
		new Thread( new Runnable() {
			
			@Override
			public void run() {
				try {
					Message message = handler.obtainMessage();
					message.obj  =  new Api.Users().show(uid);
					message.arg1 = 1;
					message.what = 1033;
					handler.sendMessage(message);
				} catch (ApiException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void initDateToView() {
		ivHead.setImageUrl(headMessage.getHeadUrl(), R.drawable.header, R.drawable.header);
		tvName.setText(headMessage.getUname());
		// Status 1 means the user is already a friend: the button turns grey, is disabled and gets
		// no click listener.
		if(headMessage.getFollowingStatus()==1){
			btnAdd.setText("他已经是你朋友了");
			btnAdd.setBackgroundResource(R.drawable.bg_btn_grey);
			btnAdd.setEnabled(false);
		}else{
			btnAdd.setText("加为朋友");
			btnAdd.setBackgroundResource(R.drawable.bg_btn_green);
			btnAdd.setEnabled(true);
			btnAdd.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new Thread(){
						public void run() {
							Message msg = handler.obtainMessage();
							try {
								// what and arg1 are set before the call, so a failed request still
								// reaches the handler, with a null obj.
								msg.what = 1012;
								msg.arg1 = 1;
								msg.obj = new Api.Users().addFollow(headMessage.getUid());
							} catch (ApiException e) {
								e.printStackTrace();
							}
							msg.sendToTarget();
						};
					}.start();
				}
			});
		}
		btnAdd.setVisibility(View.VISIBLE);
	}
	class RadarPopHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1012:
				if(msg.arg1==1){
					BackMessage message = (BackMessage) msg.obj;
					// obj stays null when the follow request failed
					if (message == null) {
						break;
					}
					ToastUtils.showToast(message.getMessage());
					if (message.getStatus()==1) {
						btnAdd.setText("他已经是你朋友了");
						btnAdd.setBackgroundResource(R.drawable.bg_btn_grey);
						btnAdd.setEnabled(false);
					}
				}
				break;
			case 1033:
				if(msg.arg1==1){
					headMessage = (HeadMessage) msg.obj;
					if(headMessage!=null){
						// A status of 0 shows the server's message as a toast instead of filling
						// the views.
						if (headMessage.getStatus() != 0) {
							initDateToView();
						} else {
							ToastUtils.showToast(headMessage.getMessage());
						}
					
					}
				}
				break;
			}
		}
	}
}
