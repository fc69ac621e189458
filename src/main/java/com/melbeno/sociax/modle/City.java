package com.melbeno.sociax.modle;

import org.json.JSONObject;

public class City extends SociaxItem {

	private int id;
	private String name;

	public City(JSONObject object) {
		id = object.optInt("id");
		name = object.optString("name", null);
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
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
