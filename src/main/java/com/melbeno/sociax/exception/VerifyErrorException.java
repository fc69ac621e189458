/*
 * Checked exception with no fields of its own; the message is optional.
 */
package com.melbeno.sociax.exception;

public class VerifyErrorException extends Exception {

	private static final long serialVersionUID = 1L;

	public VerifyErrorException() {
		super();
	}

	public VerifyErrorException(String message) {
		super(message);
	}
}
