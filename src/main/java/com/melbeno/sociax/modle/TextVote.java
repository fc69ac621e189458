package com.melbeno.sociax.modle;

import org.json.JSONObject;

/**
 * A text option of a vote event: keys id, name, num (votes), per (percent of all votes),
 * has_vote (1 when the viewer chose it).
 */
public class TextVote extends SociaxItem {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private int num;
	private int per;
	private boolean hasVote;

	public TextVote(JSONObject object) {
		id = object.optInt("id");
		name = object.optString("name", "");
		num = object.optInt("num");
		// Read as an int, so a fractional percent loses its fraction.
		per = object.optInt("per");
		// Only the value 1 counts as voted. A missing key, 0 or any other number gives false.
		hasVote = object.optInt("has_vote") == 1;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getNum() {
		return num;
	}

	public int getPer() {
		return per;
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
		return null;
	}
}
