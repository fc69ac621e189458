// Stand-in written for this project, replacing the xUtils library (not the library's own code).
package com.lidroid.xutils.exception;

/**
 * Thrown by DbUtils when a table cannot be made, read or written.
 */
public class DbException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Unlike xUtils, this stub has no constructor without a message.
	 */
	public DbException(String message) {
		super(message);
	}

	public DbException(String message, Throwable cause) {
		super(message, cause);
	}
}
