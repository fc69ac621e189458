/*
 * Holds a city name read from JSON; checkValid fails when the name key is absent.
 */
package com.melbeno.sociax.modle;

import org.json.JSONObject;

public class City extends SociaxItem {

	private String name;

	public City(JSONObject object) {
		name = object.optString("name", null);
	}

	@Override
	public boolean checkValid() {
		return name != null;
	}

	@Override
	public String getUserface() {
		return null;
	}
}
