/*
 * Hands out CommonLog instances that all log under one shared tag.
 */
package com.melbeno.sociax.unit;

public final class LogFactory {

	private static final String TAG = "Thinksns";

	private LogFactory() {
	}

	public static CommonLog createLog() {
		return new CommonLog(TAG);
	}
}
