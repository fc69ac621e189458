/*
 * Checked exception with no fields of its own; callers may give a message.
 */
package com.melbeno.sociax.exception;

public class ListAreEmptyException extends Exception {

	private static final long serialVersionUID = 1L;

	public ListAreEmptyException() {
		super();
	}

	public ListAreEmptyException(String message) {
		super(message);
	}
}
