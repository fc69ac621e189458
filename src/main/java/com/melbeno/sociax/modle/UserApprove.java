/*
 * Collects badge icon urls from a user_group array, accepting both objects that carry
 * user_group_icon and plain values.
 */
package com.melbeno.sociax.modle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A user's badges: the icon url of each group in "user_group".
 */
public class UserApprove extends SociaxItem {

	private List<String> approve = new ArrayList<String>();

	public UserApprove(JSONArray array) {
		for (int i = 0; i < array.length(); i++) {
			Object item = array.opt(i);
			if (item instanceof JSONObject) {
				// An object without user_group_icon adds nothing, so the list can be shorter than
				// the array.
				if (((JSONObject) item).has("user_group_icon")) {
					approve.add(((JSONObject) item).optString("user_group_icon"));
				}
			} else if (item != null) {
				// A non-object entry, such as a string or a number, is added as its text.
				approve.add(item.toString());
			}
		}
	}

	public List<String> getApprove() {
		return approve;
	}

	@Override
	public boolean checkValid() {
		return approve != null;
	}

	@Override
	public String getUserface() {
		return null;
	}
}
