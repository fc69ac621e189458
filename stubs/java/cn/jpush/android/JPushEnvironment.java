// Stand-in written for this project, replacing the push service SDK (JPush), which can't be had here.
package cn.jpush.android;

/**
 * The push service's settings that DownloadService reads: the icon of its notifications.
 */
public class JPushEnvironment {

	public static int notificationIcon = android.R.drawable.stat_notify_chat;
}
