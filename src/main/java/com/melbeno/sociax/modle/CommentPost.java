package com.melbeno.sociax.modle;

import org.json.JSONObject;

/**
 * A reply in a forum thread. Keys: reply_id, post_id, content (HTML), ctime (seconds), storey
 * (the floor number), user (the author, as User reads it).
 */
public class CommentPost extends SociaxItem {

	private static final long serialVersionUID = 1L;

	private String content;
	private String ctime;
	private int storey;
	private User author;

	public CommentPost(JSONObject object) {
		content = object.optString("content", "");
		ctime = object.optString("ctime", "");
		storey = object.optInt("storey");
		JSONObject user = object.optJSONObject("user");
		// A missing user still gives a User, so getAuthor and getUserface never meet null.
		author = user == null ? new User() : new User(user);
	}

	public User getAuthor() {
		return author;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Seconds, as text (TimeHelper.friendlyTime(String) takes it without a checked exception).
	 */
	public String getCtime() {
		return ctime;
	}

	public int getStorey() {
		return storey;
	}

	@Override
	public boolean checkValid() {
		// Valid only when the author is; the reply's own fields are not checked.
		return author.checkValid();
	}

	@Override
	public String getUserface() {
		return author.getUserface();
	}
}
