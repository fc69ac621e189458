package com.melbeno.sociax.modle;

/**
 * An app tile: its name and icon (a drawable id, 0 when the icon goes by the name).
 */
public class MobileApp extends SociaxItem {

	private static final long serialVersionUID = 1L;

	private int appIconId;
	private String appName;

	/**
	 * Pass 0 as appIconId when no drawable fits.
	 */
	public MobileApp(String appName, int appIconId) {
		this.appName = appName;
		this.appIconId = appIconId;
	}

	public int getAppIconId() {
		return appIconId;
	}

	public String getAppName() {
		return appName;
	}

	@Override
	public boolean checkValid() {
		// Only a null name makes the tile invalid.
		return appName != null;
	}

	@Override
	public String getUserface() {
		return null;
	}
}
