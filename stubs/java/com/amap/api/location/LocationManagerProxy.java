// Stand-in written for this project, replacing the AMap (高德) location SDK's LocationManagerProxy
// (not the SDK's own code): only the members the app calls, handing on to Android's LocationManager.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Asks Android's LocationManager for fixes and passes each on as an AMapLocation. The provider
 * "lbs" (network positioning) maps to the network provider; a negative minTime asks for one fix.
 */
public class LocationManagerProxy {

	private final LocationManager manager;

	private LocationManagerProxy(Context context) {
		manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public void requestLocationData(String provider, final long minTime, float minDistance,
			final AMapLocationListener listener) {
		String name = "lbs".equals(provider) ? LocationManager.NETWORK_PROVIDER : provider;
		LocationListener forward = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				if (minTime < 0) {
					manager.removeUpdates(this);
				}
				listener.onLocationChanged(new AMapLocation(location));
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
				listener.onStatusChanged(provider, status, extras);
			}

			@Override
			public void onProviderEnabled(String provider) {
				listener.onProviderEnabled(provider);
			}

			@Override
			public void onProviderDisabled(String provider) {
				listener.onProviderDisabled(provider);
			}
		};
		// Updates from a request with minTime 0 or more never stop, since this stub has no
		// removeUpdates or destroy, unlike the SDK's proxy.
		manager.requestLocationUpdates(name, Math.max(0, minTime), minDistance, forward, Looper.getMainLooper());
	}
}
