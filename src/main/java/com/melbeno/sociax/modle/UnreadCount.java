package com.melbeno.sociax.modle;

import org.json.JSONException;
import org.json.JSONObject;

public class UnreadCount extends SociaxItem {
	private int shareCount;

	public int getShareCount() {
		return shareCount;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	@Override
	public boolean checkValid() {
		return false;
	}

	@Override
	public String getUserface() {
		return null;
	}

	/**
	 * A missing share_count leaves the count at 0. A non-numeric value throws JSONException.
	 */
	public UnreadCount(JSONObject jo) throws JSONException {
		if (jo.has("share_count")) {
			this.setShareCount(jo.getInt("share_count"));
		}

	}
}
