/*
 * Checked exception that only carries Exception's optional message.
 */
package com.melbeno.sociax.exception;

public class UpdateException extends Exception {

	private static final long serialVersionUID = 1L;

	public UpdateException() {
		super();
	}

	public UpdateException(String message) {
		super(message);
	}
}
