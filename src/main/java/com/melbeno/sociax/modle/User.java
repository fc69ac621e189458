/*
 * Parses a user from the server's JSON, keeping profile fields, follow state, oauth tokens and
 * badges, and writes part of it back with toJSON for the user store. Missing strings stay null and
 * missing numbers read as 0. A User from the no-argument constructor has uid 0, so it fails
 * checkValid.
 */
package com.melbeno.sociax.modle;

import org.json.JSONArray;
import org.json.JSONObject;

public class User extends SociaxItem {

	private static final long serialVersionUID = 1L;

	private int uid;
	private String userName;
	private String face;
	private String tel;
	private String intro;
	private int role;
	private String firstLetter;
	private int followId;
	private boolean followed;
	private boolean choosed;
	private String token;
	private String secret;
	private UserApprove usApprove;

	public User() {
	}

	public User(JSONObject object) {
		uid = object.optInt("uid");
		userName = object.optString("uname", null);
		face = object.optString("avatar", null);
		tel = object.optString("tel", null);
		intro = object.optString("intro", null);
		role = object.optInt("role");
		firstLetter = object.optString("first_letter", null);
		followId = object.optInt("follow_id");
		// followed is true only for the value 1; any other value, or no key at all, gives false.
		followed = object.optInt("following") == 1;
		token = object.optString("oauth_token", null);
		secret = object.optString("oauth_token_secret", null);
		// Badges are parsed only when user_group really is an array; any other type leaves
		// usApprove null.
		if (object.opt("user_group") instanceof JSONArray) {
			usApprove = new UserApprove(object.optJSONArray("user_group"));
		}
	}

	/**
	 * The fields that the user store keeps across starts.
	 */
	public JSONObject toJSON() {
		// Writes only uid, uname, avatar, tel, intro, role and both oauth fields, so the first
		// letter, follow state, choice flag and badges are lost on a round trip. Any null string
		// field is left out, because put with a null value removes the key.
		JSONObject object = new JSONObject();
		try {
			object.put("uid", uid).put("uname", userName).put("avatar", face).put("tel", tel)
					.put("intro", intro).put("role", role).put("oauth_token", token)
					.put("oauth_token_secret", secret);
		} catch (org.json.JSONException e) {
			// put throws only for a null name or a non-finite number, which these keys, ints and
			// strings cannot be, so the checked exception is rethrown unchecked.
			throw new IllegalStateException(e);
		}
		return object;
	}

	public int getUid() {
		return uid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getTel() {
		return tel;
	}

	public String getIntro() {
		return intro;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public int getFollowId() {
		return followId;
	}

	public boolean isFollowed() {
		return followed;
	}

	public void setFollowed(boolean followed) {
		this.followed = followed;
	}

	public boolean isChoosed() {
		return choosed;
	}

	public void setChoosed(boolean choosed) {
		this.choosed = choosed;
	}

	public String getToken() {
		return token;
	}

	public String getSecret() {
		return secret;
	}

	public UserApprove getUsApprove() {
		return usApprove;
	}

	@Override
	public boolean checkValid() {
		return uid > 0;
	}

	@Override
	public String getUserface() {
		return face;
	}
}
