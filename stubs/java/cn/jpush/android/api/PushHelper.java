// Stand-in written for this project, replacing the push service SDK (JPush), which can't be had here.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.JPushEnvironment;
import cn.jpush.android.cache.MessageTask;

import java.util.HashMap;

/**
 * The notification helpers DownloadService calls: a notification's id, a plain notification
 * that opens the given intent, and the app's resource ids for the download notification (none).
 */
public class PushHelper {

	public static int getNotificationId(MessageTask task, int kind) {
		return (String.valueOf(task.messageId).hashCode() & 0xffff) * 2 + kind;
	}

	public static Notification buildNotification(Context context, int notifyId, Intent intent, MessageTask task,
			boolean isMessage, boolean show) {
		Notification notification = new Notification();
		notification.icon = JPushEnvironment.notificationIcon;
		notification.when = System.currentTimeMillis();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		PendingIntent pi = PendingIntent.getActivity(context, notifyId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		notification.setLatestEventInfo(context, task.title, null, pi);
		return notification;
	}

	public static HashMap<String, Integer> getResourceIds(String type, String[] names) {
		return new HashMap<String, Integer>();
	}
}
