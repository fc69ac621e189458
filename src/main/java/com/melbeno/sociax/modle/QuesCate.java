/*
 * Parses a help-centre category, and recursively its sub-categories, into a tree of QuesCate nodes
 * held in ListData.
 */
package com.melbeno.sociax.modle;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A help-centre question category. Keys: id, name, child (the sub-categories, same shape).
 */
public class QuesCate extends SociaxItem {

	private static final long serialVersionUID = 1L;

	private int qCateId;
	private String qCateName;
	private boolean hasChild;
	private ListData<SociaxItem> childList;

	public QuesCate(JSONObject object) {
		qCateId = object.optInt("id");
		qCateName = object.optString("name", "");
		JSONArray child = object.optJSONArray("child");
		// A missing or empty child array leaves childList null and hasChild false, so callers
		// should check isHasChild before reading the list.
		if (child != null && child.length() > 0) {
			childList = new ListData<SociaxItem>();
			for (int i = 0; i < child.length(); i++) {
				// Entries that are not JSON objects are skipped, so childList may be shorter than
				// the array; hasChild stays true even if nothing is added.
				if (child.optJSONObject(i) != null) {
					childList.add(new QuesCate(child.optJSONObject(i)));
				}
			}
			hasChild = true;
		}
	}

	public int getqCateId() {
		return qCateId;
	}

	public String getqCateName() {
		return qCateName;
	}

	public boolean isHasChild() {
		return hasChild;
	}

	public void setHasChild(boolean hasChild) {
		this.hasChild = hasChild;
	}

	public ListData<SociaxItem> getChildList() {
		return childList;
	}

	@Override
	public boolean checkValid() {
		return qCateId > 0;
	}

	@Override
	public String getUserface() {
		return null;
	}
}
