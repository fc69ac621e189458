// Stand-in written for this project, replacing the push service SDK (JPush), which can't be had here.
package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;

/**
 * DownloadService's status handler (it sends 0 when there is no storage to download to); the
 * stand-in shows nothing.
 */
public class StatusHandler extends Handler {

	final DownloadService service;
	final Context context;

	public StatusHandler(DownloadService service, Context context) {
		this.service = service;
		this.context = context;
	}
}
