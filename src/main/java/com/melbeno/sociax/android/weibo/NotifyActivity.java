/*
 * Shows the system notification list and runs a notification API request off the main thread.
 * onCreate starts a Worker thread, binds a SendHandle to that worker's looper, attaches a
 * NotifyAdapter over an empty ListData to the SystemNotifyList, and asks the adapter for its first
 * page. A GET_SYS_NOTI_NUM message handled by SendHandle calls the notification API on the worker
 * thread. It then forwards the outcome to UIHandler, which shows a toast on the main thread. Both
 * handlers share one convention: arg1 1 means success, and arg1 0 means failure with the exception
 * message in obj.
 */
package com.melbeno.sociax.android.weibo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.pridezo.club.R;
import com.melbeno.sociax.adapter.NotifyAdapter;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.LeftAndRightTitle;
import com.melbeno.sociax.component.SystemNotifyList;
import com.melbeno.sociax.concurrent.Worker;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.listener.OnTouchListListener;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;

public class NotifyActivity extends ThinksnsAbscractActivity {
	
	static final int GET_SYS_NOTI_NUM = 1;
	private NotifyAdapter notifyAdapter;
	private SystemNotifyList sysNotiList;
	
	private Context context;	
	private Worker thread;
	private SendHandle sendHandle;
	/**
	 * Created by a field initializer while the activity is constructed, so this no-argument
	 * Handler is bound to the main looper, which is required for Toast.
	 */
	UIHandler uiHandler = new UIHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Thinksns app = (Thinksns)getApplicationContext();
		thread 		 = new Worker(app,"task");
		
		context  	 = this;
		// SendHandle needs the worker's looper, so the Worker must be created before this line.
		sendHandle 	 = new SendHandle(thread.getLooper(),context);
		
		ListData<SociaxItem> listData = new ListData<SociaxItem>();
		
		sysNotiList = (SystemNotifyList) findViewById(R.id.sys_notify_list);
		
		notifyAdapter = new NotifyAdapter(this,listData);

		sysNotiList.setAdapter(notifyAdapter);
		notifyAdapter.loadInitData();
	}
	
	/**
	 * Reads the API through the app object the worker holds; SendHandle calls this on the worker
	 * thread.
	 */
	private Api.NotifytionApi getApiNotify(){
		Thinksns app = thread.getApp();
		return app.getApiNotifytion();
	}

	@Override
	public OnTouchListListener getListView() {
		return sysNotiList;
	}

	@Override
	public int getRightRes() {
		return 0;
	}

	@Override
	public View.OnClickListener getLeftListener() {
		return super.getLeftListener();
	}

	@Override
	public View.OnClickListener getRightListener() {
		return null;
	}

	@Override
	public String getTitleCenter() {
		return getString(R.string.sys_notify);
	}

	@Override
	protected CustomTitle setCustomTitle() {
		return new LeftAndRightTitle(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.notify_main;
	}

	class UIHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Fallback text, shown for unknown message codes and for an arg1 that is neither 1 nor
			// 0.
			String info = "操作失败";
			switch (msg.what) {
			case GET_SYS_NOTI_NUM:			
				if (msg.arg1 == 1) {
					info = "添加成功";
				}else if (msg.arg1 == 0) {         //错误
					// In the failure case obj holds the exception message that SendHandle stored.
					info = msg.obj.toString();
				}
				break;
			default:
				break;
			}
			Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
		}
	}
	
	class SendHandle extends Handler{
		
		public Context context;		
		public SendHandle(Looper looper,Context context){
			super(looper);
			this.context = context;
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The reply is obtained from uiHandler so it is delivered on the main thread. It is
			// sent even for an unknown code: that message keeps what 0, reaches UIHandler's
			// default branch, and shows the fallback text.
			Message uiMsg = uiHandler.obtainMessage();
			switch (msg.what) {
			case GET_SYS_NOTI_NUM:
				uiMsg.what = GET_SYS_NOTI_NUM;
				try {
					// The returned data travels in obj, but UIHandler only reads arg1 on success
					// and shows a fixed text.
					uiMsg.obj  = getApiNotify().getSystemNotify(0);
					uiMsg.arg1 = 1;
				} catch (ApiException e) {
					uiMsg.arg1 = 0;
					uiMsg.obj  = e.getMessage();
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
			uiHandler.sendMessage(uiMsg);
		}
	}
}
