// Stand-in written for this project, replacing the push service SDK (JPush), which can't be had here.
package cn.jpush.android.service;

/**
 * What DownloadService hands to a DownloadWorker to hear about its download.
 */
public class DownloadCallback {

	final DownloadService service;
	final boolean isCurrentPush;
	final int notifyId;

	public DownloadCallback(DownloadService service, boolean isCurrentPush, int notifyId) {
		this.service = service;
		this.isCurrentPush = isCurrentPush;
		this.notifyId = notifyId;
	}
}
