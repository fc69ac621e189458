/*
 * A DataInvalidException; UserSqlHelper throws it when no readable user is stored.
 */
package com.melbeno.sociax.exception;

public class UserDataInvalidException extends DataInvalidException {

	private static final long serialVersionUID = 1L;

	public UserDataInvalidException() {
		super();
	}

	public UserDataInvalidException(String message) {
		super(message);
	}
}
