// Stand-in written for this project, replacing ShareSDK's Wechat platform (微信好友; not the SDK's own
// code): see cn.sharesdk.framework.Platform.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

	public static final String NAME = "Wechat";

	public Wechat() {
		super(NAME);
	}

	public static class ShareParams extends Platform.ShareParams {
	}
}
