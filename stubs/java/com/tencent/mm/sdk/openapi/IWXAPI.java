// Stand-in written for this project, replacing the WeChat SDK's IWXAPI (not the SDK's own code):
// the two checks the app makes before it offers sharing to WeChat.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	/** Whether the WeChat app is on the device. */
	boolean isWXAppInstalled();

	/** Whether the WeChat app on the device takes shares from other apps. */
	boolean isWXAppSupportAPI();
}
