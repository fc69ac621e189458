/*
 * Checked parent of UserDataInvalidException and WeiboDataInvalidException, with an optional
 * message.
 */
package com.melbeno.sociax.exception;

public class DataInvalidException extends Exception {

	private static final long serialVersionUID = 1L;

	public DataInvalidException() {
		super();
	}

	public DataInvalidException(String message) {
		super(message);
	}
}
