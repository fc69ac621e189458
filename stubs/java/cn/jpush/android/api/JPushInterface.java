// Stand-in written for this project, replacing the push service SDK (JPush), which can't be had here.
package cn.jpush.android.api;

/**
 * The push service's broadcast names that the app's receiver (JPushReceiver) reads: the action
 * sent when the user taps a push notification, and the extra holding the message's own fields as
 * JSON text. The manifest names the same action for the receiver.
 */
public class JPushInterface {

	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
}
