/*
 * Reacts to push broadcasts, but only when the action is a notification being opened; other
 * actions are ignored. It parses the push extras as JSON and chooses a screen index from its
 * "type" field. A "ketang" type gives 2 for a signed-in user whose role is 2, otherwise 1. Any
 * other type gives 5. When isAppOnForeground finds the app in front, the index goes to
 * HomeActivity.initData; otherwise ThinksnsActivity is launched with it as the "select_fragment"
 * extra. A JSON parse failure is printed and nothing opens.
 */
package com.pridezo.club.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsActivity;
import com.melbeno.sociax.android.weibo.HomeActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		boolean isOpen = JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction());

		try {
			if(isOpen){
				JSONObject obj = new JSONObject(extras);
				if(isAppOnForeground(context)){
					// getString throws JSONException when "type" is absent, so a push without it
					// opens nothing in either branch.
					if ("ketang".equalsIgnoreCase(obj.getString("type"))) {
						  if(Thinksns.getMy()!=null&&Thinksns.getMy().getRole()==2){
							  //老师
							  HomeActivity.initData(2);
						  }else{
							  //柜台
							  HomeActivity.initData(1);
						  }
					  }else {
						  HomeActivity.initData(5);
					  }
				}else{
					//不是App运行状态，启动App
					Intent i=new Intent(context,ThinksnsActivity.class);
					if ("ketang".equalsIgnoreCase(obj.getString("type"))) {
						 if(Thinksns.getMy()!=null&&Thinksns.getMy().getRole()==2){
								//老师
							 i.putExtra("select_fragment", 2);
						 }else{
								//柜台
							 i.putExtra("select_fragment", 1);
						 }
							
					}else {
						//消息
						i.putExtra("select_fragment", 5);
					}
					// A BroadcastReceiver context has no task of its own, so Android needs
					// NEW_TASK to start an activity from it.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * app是否运行
	 * @param context
	 * @return(运行true不运行false)
	 */
	public boolean isAppOnForeground(Context context){
		//获取packageName
		String packageName = "com.pridezo.club";
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// The result is true only when this package's process is running with foreground importance.
		List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		// getRunningAppProcesses can return null, which is treated the same as no matching
		// process.
		if(processes!=null){
			for(ActivityManager.RunningAppProcessInfo process : processes){
				if(process.importance==ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						&& packageName.equals(process.processName)){
					return true;
				}
			}
		}
		return false;
	}
	
	
}
