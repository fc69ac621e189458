package com.melbeno.sociax.modle;

import org.json.JSONObject;

/**
 * A thread of a forum board. Keys: post_id, weiba_id, title, digest (1 精华), top (1 board
 * top, 2 site top), reply_count, post_time (seconds), user (the author, as User reads it); content
 * in one thread's detail.
 */
public class Posts extends SociaxItem {

	private static final long serialVersionUID = 1L;

	private int postId;
	private String title;
	private String content;
	private int digest;
	private int top;
	private int replyCount;
	private String postTime;
	private User postUser;

	public Posts(JSONObject object) {
		postId = object.optInt("post_id");
		title = object.optString("title", "");
		// Only a thread's detail carries content; in a list it is "".
		content = object.optString("content", "");
		digest = object.optInt("digest");
		top = object.optInt("top");
		replyCount = object.optInt("reply_count");
		postTime = object.optString("post_time", "");
		JSONObject user = object.optJSONObject("user");
		// A missing user still gives a User, so getUserface never meets null.
		postUser = user == null ? new User() : new User(user);
	}

	public int getPostId() {
		return postId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public int getDigest() {
		return digest;
	}

	public int getTop() {
		return top;
	}

	public int getReplyCount() {
		return replyCount;
	}

	/**
	 * Seconds, as text (TimeHelper.friendlyTime(String) takes it without a checked exception).
	 */
	public String getPostTime() {
		return postTime;
	}

	public User getPostUser() {
		return postUser;
	}

	@Override
	public boolean checkValid() {
		// Needs a positive post_id; the author is not checked.
		return postId > 0;
	}

	@Override
	public String getUserface() {
		return postUser.getUserface();
	}
}
