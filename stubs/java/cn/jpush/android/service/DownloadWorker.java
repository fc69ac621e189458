// Stand-in written for this project, replacing the push service SDK (JPush), which can't be had here.
package cn.jpush.android.service;

import android.os.Bundle;

import cn.jpush.android.cache.MessageTask;

/**
 * The push service's file download for a message. There is no push server to download from, so
 * it starts nothing.
 */
public class DownloadWorker {

	public DownloadWorker(DownloadService service, MessageTask task, Bundle extras, DownloadCallback callback,
			int timeout) {
	}

	/** Whether a download that ended with this status may be tried again (2 and 3: failures). */
	public static boolean isRetryable(int status) {
		return status == 2 || status == 3;
	}
}
