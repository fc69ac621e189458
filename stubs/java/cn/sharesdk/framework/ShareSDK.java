// Stand-in written for this project, replacing ShareSDK's entry class (not the SDK's own code):
// hands out the platforms the app names, one object per platform for the whole app.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

	private static final Map<String, Platform> PLATFORMS = new HashMap<String, Platform>();

	public static Platform getPlatform(Context context, String name) {
		return getPlatform(name);
	}

	/**
	 * The platform of that name (Wechat.NAME, WechatMoments.NAME or SinaWeibo.NAME); null for
	 * another name.
	 */
	public static synchronized Platform getPlatform(String name) {
		Platform platform = PLATFORMS.get(name);
		if (platform == null) {
			if (Wechat.NAME.equals(name)) {
				platform = new Wechat();
			} else if (WechatMoments.NAME.equals(name)) {
				platform = new WechatMoments();
			} else if (SinaWeibo.NAME.equals(name)) {
				platform = new SinaWeibo();
			} else {
				return null;
			}
			PLATFORMS.put(name, platform);
		}
		return platform;
	}
}
