package com.melbeno.sociax.modle;

import org.json.JSONObject;

/**
 * Unread notification counters from User/notificationCount, one per {@link Type}.
 */
public class NotifyCount {

	/**
	 * Kind of notification; the key is its counter's name in the answer.
	 */
	public enum Type {
		COMMENT("comment"), ATME("atme"), DIGG("digg"), FOLLOWER("follower"), MESSAGE("message");

		private final String key;

		Type(String key) {
			this.key = key;
		}

		public String getKey() {
			return key;
		}
	}

	/**
	 * Indexed by ordinal and sized from the enum, so a new Type gets its slot without other
	 * changes.
	 */
	private int[] counts = new int[Type.values().length];

	public NotifyCount(JSONObject object) {
		for (Type type : Type.values()) {
			// Absent keys leave their counter at 0.
			if (object.has(type.getKey())) {
				counts[type.ordinal()] = object.optInt(type.getKey());
			}
		}
	}
}
