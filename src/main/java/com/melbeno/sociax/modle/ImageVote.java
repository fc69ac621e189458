package com.melbeno.sociax.modle;

import org.json.JSONObject;

/**
 * A picture option of a vote event: keys id, url, num (votes), has_vote (1 when the viewer chose
 * it).
 */
public class ImageVote extends SociaxItem {

	private static final long serialVersionUID = 1L;

	private int id;
	private String url;
	private int num;
	private boolean hasVote;

	public ImageVote(JSONObject object) {
		id = object.optInt("id");
		url = object.optString("url", "");
		num = object.optInt("num");
		// Only the number 1 marks the viewer's choice; anything else reads as false.
		hasVote = object.optInt("has_vote") == 1;
	}

	public int getId() {
		return id;
	}

	public String getUrl() {
		return url;
	}

	public int getNum() {
		return num;
	}

	public boolean isHasVote() {
		return hasVote;
	}

	@Override
	public boolean checkValid() {
		return id > 0;
	}

	@Override
	public String getUserface() {
		// The option's picture serves as its face.
		return url;
	}
}
