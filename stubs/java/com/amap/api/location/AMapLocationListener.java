// Stand-in written for this project, replacing the AMap location SDK's listener interface (not the
// SDK's own code).
package com.amap.api.location;

import android.location.LocationListener;

/**
 * Receives the fixes that LocationManagerProxy asks for.
 */
public interface AMapLocationListener extends LocationListener {

	void onLocationChanged(AMapLocation location);
}
