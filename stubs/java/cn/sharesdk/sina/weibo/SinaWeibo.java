// Stand-in written for this project, replacing ShareSDK's SinaWeibo platform (新浪微博; not the SDK's own
// code): see cn.sharesdk.framework.Platform.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

	public static final String NAME = "SinaWeibo";

	public SinaWeibo() {
		super(NAME);
	}

	public static class ShareParams extends Platform.ShareParams {
	}
}
