/*
 * Holds one tag's name from JSON plus a selection flag that the edit screen toggles; the flag
 * starts false and is not read from the JSON.
 */
package com.melbeno.sociax.modle;

import org.json.JSONObject;

/**
 * 个人标签: one tag of User/get_tags; hasChoosed marks it picked on the edit screen.
 */
public class Sign extends SociaxItem {

	private static final long serialVersionUID = 1L;

	private String name;
	private boolean hasChoosed;

	public Sign(JSONObject object) {
		// Without a name key the name stays null, and checkValid rejects the tag.
		if (object.has("name")) {
			this.setName(object.optString("name"));
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isHasChoosed() {
		return hasChoosed;
	}

	public void setHasChoosed(boolean hasChoosed) {
		this.hasChoosed = hasChoosed;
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
