/*
 * Holds a location fix as two doubles, and maps null from the setters to 0 so that checkValid can
 * treat the pair (0, 0) as no fix at all.
 */
package com.melbeno.sociax.modle;

import java.io.Serializable;

/**
 * A latitude and longitude fix (0, 0 until one is known), sent with posts.
 */
public class MyLocation extends SociaxItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private double latitude;
	private double longitude;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude == null ? 0 : latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude == null ? 0 : longitude;
	}

	@Override
	public boolean checkValid() {
		// Valid when either coordinate is nonzero, so a fix exactly at (0, 0) counts as unknown.
		return latitude != 0 || longitude != 0;
	}

	@Override
	public String getUserface() {
		return null;
	}
}
