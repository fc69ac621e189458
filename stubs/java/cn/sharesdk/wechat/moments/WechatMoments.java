// Stand-in written for this project, replacing ShareSDK's WechatMoments platform (微信朋友圈; not the SDK's own
// code): see cn.sharesdk.framework.Platform.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

	public static final String NAME = "WechatMoments";

	public WechatMoments() {
		super(NAME);
	}

	public static class ShareParams extends Platform.ShareParams {
	}
}
