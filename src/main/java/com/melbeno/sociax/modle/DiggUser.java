/*
 * Reads uid, uname and avatar from JSON, setting each field only when its key is present. A
 * missing key leaves uid at 0 and the text fields null.
 */
package com.melbeno.sociax.modle;

import org.json.JSONObject;

/**
 * A user in a short list: who liked a weibo, or who stands in the black list.
 */
public class DiggUser extends SociaxItem {

	private static final long serialVersionUID = 1L;

	private int uid;
	private String uname;
	private String headUrl;

	public DiggUser(JSONObject object) {
		if (object.has("uid")) {
			this.setUid(object.optInt("uid"));
		}
		if (object.has("uname")) {
			this.setUname(object.optString("uname"));
		}
		if (object.has("avatar")) {
			this.setHeadUrl(object.optString("avatar"));
		}
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	@Override
	public boolean checkValid() {
		// A missing or non-numeric uid leaves 0, which fails this check.
		return uid > 0;
	}

	@Override
	public String getUserface() {
		// The avatar URL, or null when the JSON had no avatar key.
		return headUrl;
	}
}
