package com.melbeno.sociax.modle;

import org.json.JSONObject;

/**
 * A picture of an event: id, attachurl (the picture's url) and des.
 */
public class EventImage extends SociaxItem {

	private static final long serialVersionUID = 1L;

	private int id;
	private String imageUrl;

	public EventImage(JSONObject data) {
		id = data.optInt("id");
		// A missing url becomes "".
		imageUrl = data.optString("attachurl", "");
	}

	public String getImageUrl() {
		return imageUrl;
	}

	@Override
	public boolean checkValid() {
		// Needs a positive id; a missing id gives 0 and fails.
		return id > 0;
	}

	@Override
	public String getUserface() {
		return null;
	}
}
