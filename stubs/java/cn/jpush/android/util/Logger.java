// Stand-in written for this project, replacing the push service SDK (JPush), which can't be had here.
package cn.jpush.android.util;

/**
 * The push service's log calls, which the push files make without a message: they log nothing.
 */
public class Logger {

	public static void debug() {
	}

	public static void verbose() {
	}

	public static void warn() {
	}

	public static void error() {
	}

	public static void exception() {
	}
}
