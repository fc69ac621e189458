/*
 * Checked exception with no state beyond Exception's optional message.
 */
package com.melbeno.sociax.exception;

public class TimeIsOutFriendly extends Exception {

	private static final long serialVersionUID = 1L;

	public TimeIsOutFriendly() {
		super();
	}

	public TimeIsOutFriendly(String message) {
		super(message);
	}
}
