/*
 * Reads a recipient's id, name and avatar from JSON; the caller sets the type and the selected
 * status later, since they are not parsed.
 */
package com.melbeno.sociax.modle;

import org.json.JSONObject;

/**
 * A recipient to choose: a city, school, class or contact (type 1 to 4).
 */
public class UserType extends SociaxItem {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String url;
	private int type;
	private boolean status;

	public UserType(JSONObject object) {
		id = object.optInt("id");
		// A missing name stays null, which checkValid treats as invalid; a missing avatar makes
		// getUserface return null.
		name = object.optString("name", null);
		url = object.optString("avatar", null);
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	@Override
	public boolean checkValid() {
		return name != null;
	}

	@Override
	public String getUserface() {
		return url;
	}
}
