/*
 * Copies a recommended user's uid, uname and avatar from JSON. Each key is read only if present,
 * so an absent one leaves 0 or null.
 */
package com.melbeno.sociax.modle;

import org.json.JSONObject;

/**
 * 推荐用户: a user the server recommends to follow.
 */
public class RecUser {

	private int uid;
	private String uname;
	private String face;

	public RecUser(JSONObject object) {
		if (object.has("uid")) {
			this.setUid(object.optInt("uid"));
		}
		if (object.has("uname")) {
			this.setUname(object.optString("uname"));
		}
		if (object.has("avatar")) {
			// The avatar key is stored as face.
			this.setFace(object.optString("avatar"));
		}
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public void setFace(String face) {
		this.face = face;
	}
}
