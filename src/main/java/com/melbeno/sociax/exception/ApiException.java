/*
 * Checked exception that adds no state to Exception; the message is optional.
 */
package com.melbeno.sociax.exception;

public class ApiException extends Exception {

	private static final long serialVersionUID = 1L;

	public ApiException() {
		super();
	}

	public ApiException(String message) {
		super(message);
	}
}
