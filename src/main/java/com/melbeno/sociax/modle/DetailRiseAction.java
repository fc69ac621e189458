package com.melbeno.sociax.modle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event in full, as the server's showEvent answers it: id (the event), feed_id (its post in
 * the feed, which a repost forwards), title, cover, explain, time, event_range, typename, type
 * (1 text vote, 2 photo collection, 5 video collection, 6 picture vote), joinCount, user {uid,
 * uname}, has_member (1 when the viewer joined), is_end (1 when it is over) and vote {has_vote,
 * vote_opts [{id, name, num, per, url, has_vote}]}.
 */
public class DetailRiseAction extends SociaxItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int eventId;
	private String title;
	private String cover;
	private String userName;
	private int userId;
	private String explain;
	private String time;
	private String range;
	private String type;
	private int typeId;
	private int joinCount;
	private boolean hasMember;
	private int hasVote;
	private boolean status;
	private List<TextVote> textList = new ArrayList<TextVote>();
	private List<ImageVote> imageList = new ArrayList<ImageVote>();

	public DetailRiseAction(JSONObject object) throws JSONException {
		// Unlike the other keys, a missing id throws JSONException and no object is made.
		eventId = object.getInt("id");
		// Without feed_id the event id stands in, so getId is never 0 for a valid event.
		id = object.optInt("feed_id", eventId);
		title = object.optString("title", "");
		cover = object.optString("cover", "");
		explain = object.optString("explain", "");
		time = object.optString("time", "");
		range = object.optString("event_range", "");
		type = object.optString("typename", "");
		typeId = object.optInt("type");
		joinCount = object.optInt("joinCount");
		hasMember = object.optInt("has_member") == 1;
		status = object.optInt("is_end") == 1;
		JSONObject user = object.optJSONObject("user");
		if (user != null) {
			userId = user.optInt("uid");
			// With no user object, userId stays 0 and userName stays null, not "".
			userName = user.optString("uname", "");
		}
		JSONObject vote = object.optJSONObject("vote");
		if (vote != null) {
			// Stays 0 when there is no vote object.
			hasVote = vote.optBoolean("has_vote") ? 1 : 0;
			JSONArray options = vote.optJSONArray("vote_opts");
			for (int i = 0; options != null && i < options.length(); i++) {
				// An element that is not an object throws JSONException.
				JSONObject option = options.getJSONObject(i);
				// Each option goes into both lists at the same index, so the two lists are always
				// the same length and order.
				textList.add(new TextVote(option));
				imageList.add(new ImageVote(option));
			}
		}
	}

	/** The event's post in the feed (the event itself when it has none). */
	public int getId() {
		return id;
	}

	public int getEventId() {
		return eventId;
	}

	public int getActionId() {
		// Same value as getEventId.
		return eventId;
	}

	public String getTitle() {
		return title;
	}

	public String getCover() {
		return cover;
	}

	public String getUserName() {
		return userName;
	}

	public int getUserId() {
		return userId;
	}

	public String getExplain() {
		return explain;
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

	public int getTypeId() {
		return typeId;
	}

	public int getJoinCount() {
		return joinCount;
	}

	public boolean getHasMember() {
		return hasMember;
	}

	/** 1 when the viewer has voted. */
	public int getHasVote() {
		return hasVote;
	}

	/** true when the event is over. */
	public boolean getStatus() {
		return status;
	}

	public List<TextVote> getTextList() {
		return textList;
	}

	public List<ImageVote> getImageList() {
		return imageList;
	}

	@Override
	public boolean checkValid() {
		return eventId > 0;
	}

	@Override
	public String getUserface() {
		// The cover picture serves as this item's face.
		return cover;
	}
}
