package com.melbeno.sociax.modle;

import org.json.JSONObject;

/**
 * A comment on a post (or on an event): comment_id, uid, uname, avatar, content, ctime (text)
 * and publish_time (seconds). A comment being written carries the post it is on (status) and the
 * comment it answers (replyComment).
 */
public class Comment extends SociaxItem {

	private static final long serialVersionUID = 1L;

	private int commentId;
	private int uid;
	private String uname;
	private String userface;
	private String content;
	private String ctime;
	private int timestamp;
	private Weibo status;
	private Comment replyComment;

	/**
	 * For a comment being written, filled through the setters.
	 */
	public Comment() {
	}

	public Comment(JSONObject data) {
		commentId = data.optInt("comment_id");
		uid = data.optInt("uid");
		uname = data.optString("uname", "");
		userface = data.optString("avatar", "");
		content = data.optString("content", "");
		ctime = data.optString("ctime", "");
		// Seconds, kept beside ctime; a missing key gives 0.
		timestamp = data.optInt("publish_time");
	}

	public int getCommentId() {
		return commentId;
	}

	public int getUid() {
		return uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCtime() {
		return ctime;
	}

	public Weibo getStatus() {
		return status;
	}

	public void setStatus(Weibo status) {
		this.status = status;
	}

	public Comment getReplyComment() {
		return replyComment;
	}

	public void setReplyComment(Comment replyComment) {
		this.replyComment = replyComment;
	}

	@Override
	public boolean checkValid() {
		// A parsed comment always has content ("" at worst); only one built empty and never given
		// content fails.
		return content != null;
	}

	@Override
	public String getUserface() {
		return userface;
	}
}
