/*
 * Shows a bottom sheet that shares text to a WeChat friend or to WeChat Moments. Tapping either
 * option closes the sheet, fetches the share text on a new thread with STContacts.getWxTxt, and
 * posts it to AddWxHandler with what 1 for a friend or 2 for Moments. The handler runs the
 * ShareSDK text share only when arg1 is 1 and the returned BackMessage has status 1. This popup is
 * registered as the platform listener, so onComplete and onError report the result with a toast.
 */
package com.melbeno.sociax.component.popupwindows;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.pridezo.club.R;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.api.Api.STContacts;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.BackMessage;

import java.util.HashMap;

/**
 * 添加微信好友
 */
public class AddWxFriendPop extends PopupWindow implements PlatformActionListener,Callback {
	private Activity context;
	/**
	 * Created in the constructor before any click listener exists, so the worker threads always
	 * find it set; a Handler built this way delivers to the Looper of the thread that ran the
	 * constructor.
	 */
	private AddWxHandler handler;
	public AddWxFriendPop(Activity mContext, View parent) {
		this.context = mContext;
		handler=new AddWxHandler();
		View view = View.inflate(mContext, R.layout.add_wx_friend_pop_item, null);
		view.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.fade_ins));
		LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.push_bottom_in_2));
		setWidth(LayoutParams.MATCH_PARENT);
	    setHeight(LayoutParams.WRAP_CONTENT);
	    // A non-null background is what lets the focusable and outside-touch settings close the
	    // window when the user taps outside it or presses back.
	    setBackgroundDrawable(new BitmapDrawable());
	    setFocusable(true);
	    setOutsideTouchable(true);
	    setContentView(view);
	    // Showing happens inside the constructor, so creating the object is enough to display the
	    // sheet at the bottom of parent.
	    showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	    update();
	    
	    TextView tvAddWxFriend = (TextView) view.findViewById(R.id.tv_wx_friend);
	    TextView tvAddWxCircle = (TextView) view.findViewById(R.id.tv_wx_circle);
	    TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
	    
	    tvAddWxFriend.setOnClickListener(new OnClickListener() {
	    	
			@Override
			public void onClick(View v) {
				AddWxFriendPop.this.dismiss();
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						Message msg=handler.obtainMessage();
						
						try {
							
							// arg1 and what are set before the network call, so if getWxTxt throws
							// the message is still sent with obj null and the handler's null check
							// skips the share.
							msg.arg1=1;
							msg.what = 1;
							msg.obj = new STContacts().getWxTxt();
						} catch (ApiException e) {
							e.printStackTrace();
						}
						msg.sendToTarget();
					}
				}).start();
			}
		});
	    
	    tvAddWxCircle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AddWxFriendPop.this.dismiss();
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						Message msg=handler.obtainMessage();
						try {
							
							msg.arg1=1;
							msg.what = 2;
							msg.obj = new STContacts().getWxTxt();
						} catch (ApiException e) {
							e.printStackTrace();
						}
						msg.sendToTarget();
					}
				}).start();
			}
		});
	    
	    tvCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AddWxFriendPop.this.dismiss();
			}
		});
	}
	/**
	 * 收到分享文本后分享到微信好友或朋友圈
	 */
    class AddWxHandler extends Handler{
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.arg1 == 1){
				BackMessage message = (BackMessage) msg.obj;
				// Anything but a non-null reply with status 1 is dropped without feedback to the
				// user.
				if(message != null && message.getStatus() == 1){
					String text = message.getMessage();
					String url = message.getUrl();
					if(msg.what == 1){
						Platform wxFriend = ShareSDK.getPlatform(context, Wechat.NAME);
						Wechat.ShareParams sp = new Wechat.ShareParams();
						wxFriend.setPlatformActionListener(AddWxFriendPop.this);
						sp.shareType = Platform.SHARE_TEXT;
						sp.setTitle("分享");
						// Text and url are joined with no separator; for example, text "abc" and
						// url "xyz" are shared as "abcxyz".
						sp.setText(text+url);
						// 执行文本分享
						wxFriend.share(sp);
					}
					if(msg.what == 2){
						Platform wxCircle = ShareSDK.getPlatform(context, WechatMoments.NAME);
						WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
						wxCircle.setPlatformActionListener(AddWxFriendPop.this);
						sp.shareType = Platform.SHARE_TEXT;
						sp.setTitle("分享");
						sp.setText(text+url);
						// 执行文本分享
						wxCircle.share(sp);
					}
				}
			}
			
		}
	};
	@Override
	public void onCancel(Platform arg0, int arg1) {
		
	}
	
	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
		// Duration 0 is Toast.LENGTH_SHORT; the application context is used because the popup is
		// already dismissed by the time a share finishes.
		Toast.makeText(Thinksns.getContext(), "分享成功", 0).show();
	}
	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		Toast.makeText(Thinksns.getContext(), "分享失败", 0).show();
	}
	/**
	 * Returning false tells any Handler using this callback to go on to its own handleMessage.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		
		return false;
	}
}
