/*
 * Reads a help-centre question from JSON, using empty strings for a missing title or content so
 * those getters never return null.
 */
package com.melbeno.sociax.modle;

import org.json.JSONObject;

/**
 * A help-centre question. Keys: id, cate_id, title, content (the answer), is_top (1 pinned).
 */
public class Question extends SociaxItem {

	private static final long serialVersionUID = 1L;

	private int qId;
	private String qTitle;
	private String qContent;
	private int isTop;

	public Question(JSONObject object) {
		qId = object.optInt("id");
		qTitle = object.optString("title", "");
		qContent = object.optString("content", "");
		isTop = object.optInt("is_top");
	}

	public String getqTitle() {
		return qTitle;
	}

	public String getqContent() {
		return qContent;
	}

	public int getIsTop() {
		return isTop;
	}

	@Override
	public boolean checkValid() {
		// A question is valid only with a positive id, and a missing id reads as 0 and fails.
		return qId > 0;
	}

	@Override
	public String getUserface() {
		return null;
	}
}
