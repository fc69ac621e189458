// Stand-in written for this project, replacing the push service SDK (JPush), which can't be had here.
package cn.jpush.android.service;

import android.os.Handler;

/**
 * DownloadService's handler; nothing in the app posts to it.
 */
public class ServiceHandler extends Handler {

	final DownloadService service;

	public ServiceHandler(DownloadService service) {
		this.service = service;
	}
}
