/*
 * Settings screen for the signed-in user. Each row opens a sub-screen, and the student-card row is
 * shown only for role 2. Logout and cache clearing each ask for confirmation in a dialog first.
 * onCreate creates the SettingHandler, then finds the views, then attaches the listeners.
 * Background threads for the role lookup and the cache deletion report back through that handler
 * on the main thread. A role fetched from the server is written back into the shared user object,
 * so later visits can read it locally.
 */
package com.pridezo.club;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.android.multilpic.FileUtils;
import com.melbeno.sociax.android.regist.ThinksnsLoginActivity;
import com.melbeno.sociax.android.weibo.AboutActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.User;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.SociaxUIUtils;

import java.io.File;

/**
 * 个人设置界面
 */
public class RiseUserSettingActivity extends ThinksnsAbscractActivity {

	private TextView tvMessage;
	// 个人资料
	private TextView tvZiliao;
	private TextView tvSecret;// 隐私设置
	private TextView tvMyWeibo;// 我的微博
	private TextView tvNotify;// 通知设置
	private TextView tvClear;// 清除缓存
	private TextView tvAbout;// 关于
	private Button btnExit;// 退出登录
	/**
	 * Created in onCreate on the main thread, so handleMessage runs there and may touch views.
	 * Worker threads post what=1028 for the role and what=1062 when the cache is cleared.
	 */
	private SettingHandler handler;
	private boolean hasChanged = false;
	
	@Override
	protected int getLayoutId(){
		return R.layout.activity_ruisi_user_setting;
	}
	
	/**
	 * 主题
	 * 
	 */
	@Override
	public String getTitleCenter() {
		return null;
	}

	@Override
	protected CustomTitle setCustomTitle() {
		return null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.ruisi_user_setting, menu);
		return true;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		
		
		// Must come before initViews, because initViews can start a thread that posts to handler
		// at once.
		handler = new SettingHandler();
		initViews();
		initListener();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Set in onResume rather than in onCreate, so both labels show the current user name each
		// time the screen returns to the front.
		tvZiliao.setText(	Thinksns.getMy().getUserName()+"的资料");
		tvMessage.setText(	Thinksns.getMy().getUserName()+"的学生证");
	}
	
	private void initListener() {
		
		
		btnExit.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View paramView) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						RiseUserSettingActivity.this);
				final Activity activity = RiseUserSettingActivity.this;

				builder.setMessage("确定要注销吗?");
				builder.setTitle("提示");
				builder.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// Order matters here. The local user store is cleared first, then
								// the login screen is started with status=true and
								// FLAG_ACTIVITY_CLEAR_TOP, then the close broadcast is sent and
								// this screen finishes.
								Thinksns app = (Thinksns) activity.getApplicationContext();
								app.getUserSql().clear();
								int currentapiVersion = Build.VERSION.SDK_INT;
								Bundle b= new Bundle();
								b.putBoolean("status", true);
								app.startActivity(RiseUserSettingActivity.this, ThinksnsLoginActivity.class, b, Intent.FLAG_ACTIVITY_CLEAR_TOP);
								Anim.exit(RiseUserSettingActivity.this);
								Intent intent = new Intent();
								// The action "weiboactivity.close" lets any receiver registered
								// for it close its own screen as part of logout.
								intent.setAction("weiboactivity.close");
				          		   sendBroadcast(intent);				
								finish();
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
				
			}
		});
		
		
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
				Anim.exit(RiseUserSettingActivity.this);
			}
		});
		tvZiliao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(RiseUserSettingActivity.this,UserInfoActivity.class);
				// Passes on the headUrl extra that this screen was started with; it is null if the
				// caller supplied none.
				intent.putExtra("headUrl", getIntent().getStringExtra("headUrl"));
				startActivity(intent);
				Anim.in(RiseUserSettingActivity.this);
			}
		});
		
		tvMessage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(RiseUserSettingActivity.this,StudentInfoActivity.class);
				startActivity(intent);
				Anim.in(RiseUserSettingActivity.this);
			}
		});
		
		tvSecret.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(RiseUserSettingActivity.this,SecretEditActivity.class);
				startActivity(intent);
				Anim.in(RiseUserSettingActivity.this);
			}
		});
		
		tvMyWeibo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(RiseUserSettingActivity.this,WeiboBindActivity.class);
				startActivity(intent);
				Anim.in(RiseUserSettingActivity.this);
			}
		});
		
		tvNotify.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(RiseUserSettingActivity.this,NotifyEditActivity.class);
				startActivity(intent);
				Anim.in(RiseUserSettingActivity.this);
			}
		});
		
		tvClear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(RiseUserSettingActivity.this);
	     	    final Activity activity = RiseUserSettingActivity.this;
	     	    
	     	   builder.setMessage("确定要清空缓存吗?");
	     	   builder.setTitle("提示");
	     	   builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
	     	    public void onClick(DialogInterface dialog,
	     	      int which) {
	     	     dialog.dismiss();
	     	     // Deleting the folder is file I/O, so it runs off the main thread. The completion
	     	     // toast is shown by the handler on what=1062, not from this worker thread.
	     	     new Thread(new Runnable() {
					
					@Override
					public void run() {
						String cachePath = SociaxUIUtils.createFolder(null);
						File cacheDir = new File(cachePath);
						FileUtils.deleteDir(cacheDir);
						handler.sendEmptyMessage(1062);
					}
				}).start();
	     	    }
	     	   });
	     	   builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
	     	    public void onClick(DialogInterface dialog, int which) {
	     	     dialog.dismiss();
	     	    }
	     	   });
	     	   builder.create().show();
			}
		});
		
		tvAbout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RiseUserSettingActivity.this,AboutActivity.class);
				startActivity(intent);
			}
		});
	}



	private void initViews() {
		tvZiliao = (TextView) findViewById(R.id.tv_ziliao);
		tvMessage = (TextView) findViewById(R.id.tv_message);
		tvMyWeibo = (TextView) findViewById(R.id.tv_my_weibo);
		tvNotify = (TextView) findViewById(R.id.tv_notify);
		tvSecret = (TextView) findViewById(R.id.tv_secret);
		tvClear = (TextView) findViewById(R.id.tv_clear_cache);
		tvAbout = (TextView) findViewById(R.id.tv_about_rise);
		btnExit = (Button) findViewById(R.id.btn_exit);
		
		// A positive role is already known, so visibility is set at once: the student-card row
		// shows only for role 2, so role 1 hides it. Zero or a negative value means the role is
		// unknown, and it is fetched in the background.
		if(Thinksns.getMy().getRole()> 0){
			if(Thinksns.getMy().getRole()==2){
				
				tvMessage.setVisibility(View.VISIBLE);
			}else{
				tvMessage.setVisibility(View.GONE);
				
			}
		}else{
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// If getRole throws, nothing is posted. tvMessage then keeps its layout
					// visibility, and the stored role stays unset until the next visit.
					try {
						Message message = handler.obtainMessage();
						
						message.obj = new Api.KetangApi().getRole();
						message.arg1 = 1;
						message.what = 1028;
						handler.sendMessage(message);
					} catch (ApiException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
		
	}
	
	class SettingHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// arg1 == 1 marks the result of the role request. sendEmptyMessage(1062) leaves arg1
			// at 0, which is why the cache-cleared case is checked outside this block.
			if (msg.arg1 == 1) {
				switch (msg.what) {
				case 1028:
					int role =(Integer) msg.obj;
					// Same rule as in initViews: role 2 shows the student-card row, and any other
					// fetched value hides it.
					if(role==2){
						tvMessage.setVisibility(View.VISIBLE);
					}else{
						tvMessage.setVisibility(View.GONE);
					}
					// Writes the fetched role back through setMy, so the next initViews sees role
					// > 0 and skips the network request.
					User user = Thinksns.getMy();
					user.setRole(role);
					Thinksns.setMy(user);
					break;
				}
			}
			if(msg.what == 1062){
				ToastUtils.showToast("清除缓存完成");
			}
		}
	}
}
