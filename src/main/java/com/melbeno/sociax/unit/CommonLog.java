/*
 * Writes error-level messages to Android's log under a tag fixed at construction, printing null as
 * "null".
 */
package com.melbeno.sociax.unit;

import android.util.Log;

/**
 * Debug log under one tag.
 */
public class CommonLog {

	private final String tag;

	public CommonLog(String tag) {
		this.tag = tag;
	}

	public void e(String msg) {
		Log.e(tag, msg == null ? "null" : msg);
	}
}
