// Stand-in written for this project, replacing the AMap location SDK's AMapLocation (not the SDK's
// own code).
package com.amap.api.location;

import android.location.Location;

/**
 * A fix from Android's LocationManager; its error code is 0, since only real fixes are passed on.
 */
public class AMapLocation extends Location {

	private final AMapLocException exception = new AMapLocException(0);

	public AMapLocation(Location location) {
		super(location);
	}

	public AMapLocException getAMapException() {
		return exception;
	}
}
