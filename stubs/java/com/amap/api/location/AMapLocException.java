// Stand-in written for this project, replacing the AMap location SDK's error holder (not the SDK's
// own code).
package com.amap.api.location;

/**
 * The outcome of a fix: error code 0 means success.
 */
public class AMapLocException extends Exception {

	private final int errorCode;

	public AMapLocException(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
