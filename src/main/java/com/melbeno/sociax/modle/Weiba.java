/*
 * Parses a forum board from JSON into fixed fields, with empty strings for missing text and 0 for
 * missing counts and flags. followstate is the only field with a setter, so it is the one value
 * callers can change after parsing.
 */
package com.melbeno.sociax.modle;

import org.json.JSONObject;

/**
 * A forum board (微吧). Keys: weiba_id, weiba_name, logo, intro, follower_count, thread_count,
 * follow_state (1 when I follow it), post_permission (1 when I may post in it).
 */
public class Weiba extends SociaxItem {

	private static final long serialVersionUID = 1L;

	private int weibaId;
	private String weibaName;
	private String weibaIcon;
	private String intro;
	private int followCount;
	private int threadCount;
	private int followstate;
	private int postPermission;

	public Weiba(JSONObject object) {
		weibaId = object.optInt("weiba_id");
		weibaName = object.optString("weiba_name", "");
		weibaIcon = object.optString("logo", "");
		intro = object.optString("intro", "");
		followCount = object.optInt("follower_count");
		threadCount = object.optInt("thread_count");
		// follow_state and post_permission are kept as ints: 1 means yes, and a missing key reads
		// as 0.
		followstate = object.optInt("follow_state");
		postPermission = object.optInt("post_permission");
	}

	public int getWeibaId() {
		return weibaId;
	}

	public String getWeibaName() {
		return weibaName;
	}

	public String getWeibaIcon() {
		return weibaIcon;
	}

	public String getIntro() {
		return intro;
	}

	public int getFollowCount() {
		return followCount;
	}

	public int getThreadCount() {
		return threadCount;
	}

	public int getFollowstate() {
		return followstate;
	}

	public void setFollowstate(int followstate) {
		this.followstate = followstate;
	}

	public int getPostPermission() {
		return postPermission;
	}

	@Override
	public boolean checkValid() {
		// A board without a positive weiba_id is invalid, and that includes a board whose key is
		// missing.
		return weibaId > 0;
	}

	@Override
	public String getUserface() {
		return weibaIcon;
	}
}
