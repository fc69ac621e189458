// Stand-in written for this project, replacing the push service SDK (JPush), which can't be had here.
package cn.jpush.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.jpush.android.cache.MessageTask;

import java.io.File;

/**
 * The device helpers DownloadService calls: the intent a notification opens (the app's launcher),
 * handing a direct message on (nothing to do here) and installing a downloaded package.
 */
public class DeviceInfo {

	public static Intent createNotificationIntent(Context context, MessageTask task, boolean fromDownload) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (intent == null) {
			intent = new Intent();
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	public static void processTask(Context context, MessageTask task) {
	}

	public static void installApk(Context context, String filePath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
