// Stand-in written for this project, replacing the push service SDK (JPush), which can't be had here.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push service's broadcast names that the app's receiver (JPushReceiver) reads: the action
 * sent when the user taps a push notification, and the extra holding the message's own fields as
 * JSON text. The manifest names the same action for the receiver. Stopping and resuming push is
 * kept in the app's preferences, as the service keeps it across starts.
 */
public class JPushInterface {

	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	/**
	 * This only records the flag that isPushStopped reads back; in JPush, stopPush also halts the
	 * delivery of pushes.
	 */
	public static void stopPush(Context context) {
		state(context).edit().putBoolean("stopped", true).commit();
	}

	public static void resumePush(Context context) {
		state(context).edit().putBoolean("stopped", false).commit();
	}

	public static boolean isPushStopped(Context context) {
		return state(context).getBoolean("stopped", false);
	}

	private static SharedPreferences state(Context context) {
		return context.getSharedPreferences("push_service", Context.MODE_PRIVATE);
	}
}
