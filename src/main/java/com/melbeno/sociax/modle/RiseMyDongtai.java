package com.melbeno.sociax.modle;

import com.melbeno.sociax.exception.WeiboDataInvalidException;

import org.json.JSONObject;

/**
 * One entry of "my dynamics": dt_id (for paging), type (comment, digg, atme, follow or message)
 * with its text type_string, the other user (uid, uname, avatar, following), ctime in seconds,
 * the comment's or message's content, the post it concerns (weibo) and a message's list_id.
 */
public class RiseMyDongtai extends SociaxItem {

	private static final long serialVersionUID = 1L;

	private int dtId;
	private String type;
	private String typeString;
	private int userId;
	private String uname;
	private String userHead;
	private int following;
	private String time;
	private String content;
	private Weibo weibo;
	private int listId;

	/**
	 * Missing numbers read as 0 and missing text as "", except content, which stays null when
	 * absent.
	 */
	public RiseMyDongtai(JSONObject data) throws WeiboDataInvalidException {
		dtId = data.optInt("dt_id");
		type = data.optString("type", "");
		typeString = data.optString("type_string", "");
		userId = data.optInt("uid");
		uname = data.optString("uname", "");
		userHead = data.optString("avatar", "");
		following = data.optInt("following");
		time = data.optString("ctime", "");
		content = data.optString("content", null);
		listId = data.optInt("list_id");
		// weibo stays null when the key is missing or is not an object. A weibo object without
		// feed_id makes the Weibo constructor throw, and that exception leaves this constructor
		// too.
		if (data.optJSONObject("weibo") != null) {
			weibo = new Weibo(data.optJSONObject("weibo"));
		}
	}

	public int getDtId() {
		return dtId;
	}

	public String getType() {
		return type;
	}

	public String getTypeString() {
		return typeString;
	}

	public int getUserId() {
		return userId;
	}

	public String getUname() {
		return uname;
	}

	public String getUserHead() {
		return userHead;
	}

	public int getFollowing() {
		return following;
	}

	public void setFollowing(int following) {
		this.following = following;
	}

	/** Seconds since 1970, as text. */
	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}

	public Weibo getWeibo() {
		return weibo;
	}

	public int getListId() {
		return listId;
	}

	@Override
	public boolean checkValid() {
		// optString with a "" fallback never returns null, so every entry built from JSON passes.
		return type != null;
	}

	@Override
	public String getUserface() {
		return userHead;
	}
}
