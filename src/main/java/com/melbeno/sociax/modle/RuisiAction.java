package com.melbeno.sociax.modle;

import org.json.JSONObject;

/**
 * An event of the events tab, also kept in the local store (DbUtils) for offline use: id is the
 * store's key, actionId the event's. Keys as the server's event list gives them: id, title,
 * cover, time, event_range, typename, joinCount.
 */
public class RuisiAction extends SociaxItem {

	private static final long serialVersionUID = 1L;

	private int id;
	private int actionId;
	private String title;
	private String pic;
	private String time;
	private String range;
	private String type;
	private int joinCount;

	/**
	 * Empty instance for filling field by field.
	 */
	public RuisiAction() {
	}

	public RuisiAction(JSONObject object) {
		// The server's "id" becomes actionId. The store key id is never set from JSON and stays 0
		// here.
		actionId = object.optInt("id");
		title = object.optString("title", "");
		pic = object.optString("cover", "");
		time = object.optString("time", "");
		range = object.optString("event_range", "");
		type = object.optString("typename", "");
		joinCount = object.optInt("joinCount");
	}

	public int getActionId() {
		return actionId;
	}

	public String getTitle() {
		return title;
	}

	public String getPic() {
		return pic;
	}

	public String getTime() {
		return time;
	}

	public String getRange() {
		return range;
	}

	public String getType() {
		return type;
	}

	public int getJoinCount() {
		return joinCount;
	}

	public void setJoinCount(int joinCount) {
		this.joinCount = joinCount;
	}

	@Override
	public boolean checkValid() {
		// An instance from the no-argument constructor has actionId 0 and so fails.
		return actionId > 0;
	}

	@Override
	public String getUserface() {
		// The cover picture stands in as the item's image.
		return pic;
	}
}
