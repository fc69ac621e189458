/*
 * Shows a small popup menu over an activity with five text entries, and each entry starts a screen
 * and then dismisses the popup. The constructor first runs initView, which inflates the layout,
 * stores the entry views and configures the window. It then runs initClick, which attaches a
 * listener to each stored view. After launching its screen, every entry calls Anim.in on the host
 * activity.
 */
package com.melbeno.sociax.component.popupwindows;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridezo.club.R;
import com.melbeno.record.ui.record.MediaRecorderActivity;
import com.melbeno.sociax.android.friend.AddFriendActivity;
import com.melbeno.sociax.android.weibo.WeiboCreateActivity;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.SociaxUIUtils;
import com.melbeno.zxing.activity.CaptureActivity;

public class HomeRightPopuoWindow extends PopupWindow{
	
	private LayoutInflater inflater;
	
	private Context context;
	
	private Activity activity;
	
	/**发布新的微博**/
	private TextView tvNewWeibo;
	
	/**发现朋友**/
	private TextView tvFindFriend;
	
	/**扫一扫朋友**/
	private TextView tvSaoFriend;
	/**发布图片文字微博**/
	private TextView tvNewPhotoWeibo;
	/**上传视频**/
	private TextView tvNewVideoWeibo;
	
	
	
	public HomeRightPopuoWindow(Activity activity) {
		super(activity);
		this.inflater = LayoutInflater.from(activity);
		// Both context and activity hold the same object passed in, so the handlers below can use
		// either one to start screens.
		this.context = activity;
		this.activity = activity;
		initView();
		// initClick must run after initView, because it calls setOnClickListener on fields that
		// initView assigns; in the other order those fields are still null.
		initClick();
	}
	
	
	
	private void initClick(){
		
		tvNewWeibo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, WeiboCreateActivity.class);
				// The new-post entry passes only the extra "type" with value 1007 to
				// WeiboCreateActivity.
				intent.putExtra("type", 1007);
				context.startActivity(intent);
				Anim.in(activity);
				dismiss();
			}
		});
		
		tvFindFriend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(activity, AddFriendActivity.class);
				activity.startActivity(intent);
				Anim.in(activity);
				dismiss();
			}
		});
		
		tvSaoFriend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent openCameraIntent = new Intent(context, CaptureActivity.class);
				// The request goes through the activity with request code 0, so the result is
				// delivered to that activity's onActivityResult and not to this popup.
				activity.startActivityForResult(openCameraIntent, 0);
				Anim.in(activity);
				dismiss();
			}
		});
		tvNewPhotoWeibo.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				// The photo entry builds no Intent here; SociaxUIUtils.photo is given the activity
				// and does the launching.
				SociaxUIUtils.photo(activity);	
				Anim.in(activity);
				dismiss();
			}
			
		});
		tvNewVideoWeibo.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				Intent intentVideo = new Intent(activity, MediaRecorderActivity.class);
				// The recorder screen gets the extra "from" set to "weibo"; no other extras are
				// passed.
				intentVideo.putExtra("from", "weibo");
				activity.startActivity(intentVideo);
				Anim.in(activity);
				dismiss();
				
			}
			
		});
	} 
	
	
	
	public void initView(){
		// Inflating with a null root drops the layout params of the XML root, so the window's size
		// comes only from the setWidth and setHeight calls below.
		View view = inflater.inflate(R.layout.home_right_pop, null);
		tvNewWeibo = (TextView)view.findViewById(R.id.tv_new_weibo);
		tvFindFriend = (TextView)view.findViewById(R.id.tv_find_friend);
		tvSaoFriend = (TextView)view.findViewById(R.id.tv_sao_friend);
		tvNewPhotoWeibo = (TextView)view.findViewById(R.id.tv_new_photo_weibo);
		tvNewVideoWeibo = (TextView)view.findViewById(R.id.tv_new_video_weibo);
		setContentView(view);
		
		setAnimationStyle(R.style.AnimBottom);
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// A non-null background drawable is set, transparent so only the layout's own drawing
		// shows, and focusable is true so the window receives key input while it is open.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
	
}
