package com.melbeno.sociax.modle;

import org.json.JSONObject;

/**
 * A member of a class, teacher or student (ClassRoom sets the type). Keys: uid, uname, avatar,
 * role (the title shown beside the name), following (1 when the viewer follows them).
 */
public class Teacher extends SociaxItem {

	private static final long serialVersionUID = 1L;

	private int uid;
	private String realName;
	private String headUrl;
	private String role;
	private String type;
	private int followingStatus;

	/**
	 * type is not in the JSON; it stays null until setType. role stays null when absent, while
	 * uname and avatar fall back to "".
	 */
	public Teacher(JSONObject object) {
		uid = object.optInt("uid");
		realName = object.optString("uname", "");
		headUrl = object.optString("avatar", "");
		role = object.optString("role", null);
		followingStatus = object.optInt("following");
	}

	public int getUid() {
		return uid;
	}

	public String getRealName() {
		return realName;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public String getRole() {
		return role;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getFollowingStatus() {
		return followingStatus;
	}

	public void setFollowingStatus(int followingStatus) {
		this.followingStatus = followingStatus;
	}

	@Override
	public boolean checkValid() {
		// A member without a positive uid is rejected.
		return uid > 0;
	}

	@Override
	public String getUserface() {
		return headUrl;
	}
}
