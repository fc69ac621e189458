/*
 * Maps a pair of navigation strings to the Activity class to launch. A goType of "0" picks one of
 * the app screens by the goApp key, a goType of "web" gives the web view for any goApp, and every
 * other combination gives null.
 */
package com.melbeno.sociax.unit;

import android.app.Activity;

import com.melbeno.sociax.android.SociaxWebView;
import com.melbeno.sociax.android.channel.MainChannelActivity;
import com.melbeno.sociax.android.chat.ChatAppActivity;
import com.melbeno.sociax.android.checkin.CheckInMainActivity;
import com.melbeno.sociax.android.find.FindFirendMainActivity;
import com.melbeno.sociax.android.friend.MyFirendMainActivity;
import com.melbeno.sociax.android.support.SuppMainActivity;
import com.melbeno.sociax.android.user.UserInfoActivity;
import com.melbeno.sociax.android.weiba.MainWeibaActivity;
import com.melbeno.sociax.android.weibo.WeiboAppActivity;

public class SociaxActivityClazz {
	/**
	 * goType must not be null, since equals is called on it; goApp is only read when goType is "0"
	 * and must then be non-null. All key matches are exact and case-sensitive, so "Weibo" returns
	 * null.
	 */
	public static Class<? extends Activity> getGoAppClazz(String goType, String goApp) {
		if (goType.equals("0")) {
			if (goApp.equals("weibo"))
				return WeiboAppActivity.class;
			else if (goApp.equals("support"))
				return SuppMainActivity.class;
			else if (goApp.equals("userInfo"))
				return UserInfoActivity.class;
			else if(goApp.equals("chat"))
				return ChatAppActivity.class;
			else if(goApp.equals("find"))
				return FindFirendMainActivity.class;
			else if(goApp.equals("myFirend"))
				return MyFirendMainActivity.class;
			else if(goApp.equals("channel"))
				return MainChannelActivity.class;
			else if(goApp.equals("weiba"))
				return MainWeibaActivity.class;
			else if(goApp.equals("checkin"))
				return CheckInMainActivity.class;
		} else if (goType.equals("web"))
			return SociaxWebView.class;
				
		// Reached for an unknown goType, or for goType "0" with an unlisted goApp; callers must
		// handle null before starting an Activity.
		return null;
	}
}
