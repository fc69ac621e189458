/*
 * A DataInvalidException; ListCacheSqlHelper's read prints and skips rows whose parsing throws it.
 */
package com.melbeno.sociax.exception;

public class WeiboDataInvalidException extends DataInvalidException {

	private static final long serialVersionUID = 1L;

	public WeiboDataInvalidException() {
		super();
	}

	public WeiboDataInvalidException(String message) {
		super(message);
	}
}
