// Stand-in written for this project, replacing the WeChat SDK's WXAPIFactory (not the SDK's own
// code). The WeChat app can't be had here, so the API answers from what the device holds: WeChat
// counts as installed (and able to take shares) only when its package, com.tencent.mm, is.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

public class WXAPIFactory {

	static final String WECHAT_PACKAGE = "com.tencent.mm";

	/**
	 * This stub ignores appId and checkSignature, which the WeChat SDK uses.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		final Context app = context.getApplicationContext();
		return new IWXAPI() {

			@Override
			public boolean isWXAppInstalled() {
				try {
					app.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			@Override
			public boolean isWXAppSupportAPI() {
				return isWXAppInstalled();
			}
		};
	}
}
