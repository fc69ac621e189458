package com.melbeno.sociax.modle;

import android.util.Log;

import java.util.List;

import org.json.JSONObject;

public class Video extends SociaxItem {
	private int feedId;
	private int id;
	private String title;
	private String time;
	private String url;
	private String cover;
	private int glimit;
	private int diggCount;
	private int event_status;
	private int isDigg;
	private int joinCount;
	private User user;
public int getEvent_status() {
		return event_status;
	}

	public void setEvent_status(int event_status) {
		this.event_status = event_status;
	}

	/**
	 * id must parse as an int, otherwise NumberFormatException propagates.
	 */
	public Video(String id) {
		this.setId(Integer.parseInt(id));
	}

	public Video() {
	}
	private List<VotePos> listVotePos;
	/**
	 * VotePos is a non-static inner class, so each instance needs an enclosing Video.
	 */
	public class VotePos extends SociaxItem{
		int id;
		int eventId;
		String name;
		int num;
		int per;
		
		/**
		 * Keys are read in order, and the first missing one stops the rest, leaving later fields
		 * at their defaults. The error is only logged, never thrown.
		 */
		public VotePos(JSONObject jo){
			try {
				this.setId(jo.getInt("id"));
				this.setEventId(jo.getInt("event_id"));
				this.setName(jo.getString("name"));
				this.setNum(jo.getInt("num"));
			} catch (Exception e) {
				Log.e("votepos", e.toString());
			}
		}
		
		/**
		 * per does not come from JSON; the caller must set it.
		 */
		public void setVotePer(int per){
			this.setPer(per);
		}

		@Override
		public boolean checkValid() {
			return false;
		}

		@Override
		public String getUserface() {
			return null;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getEventId() {
			return eventId;
		}

		public void setEventId(int eventId) {
			this.eventId = eventId;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getNum() {
			return num;
		}

		public void setNum(int num) {
			this.num = num;
		}

		public int getPer() {
			return per;
		}

		public void setPer(int per) {
			this.per = per;
		}
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
	/**
	 * timeline, flashimg, flashvar, is_digg and digg_count are required in that order. The first
	 * missing one skips everything after it, including id, which then stays 0. Errors are printed,
	 * not thrown.
	 */
	public Video(JSONObject jo){
		try{
			this.setTime(jo.getString("timeline"));
			this.setCover(jo.getString("flashimg"));
			this.setUrl(jo.getString("flashvar"));
			this.setIsDigg(jo.getInt("is_digg"));
			this.setDiggCount(jo.getInt("digg_count"));
			// video_id takes precedence over id when both are present.
			if(jo.has("video_id"))
			{this.setId(jo.getInt("video_id"));}
			else{
				this.setId(jo.getInt("id"));
			}
			if(jo.has("feed_id"))
			{this.setFeedId(jo.getInt("feed_id"));}
		} catch (Exception e) {
			System.err.println("action " + e.toString());
		}
	}
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public int getJoinCount() {
		return joinCount;
	}

	public void setJoinCount(int joinCount) {
		this.joinCount = joinCount;
	}

	@Override
	public boolean checkValid() {
		return false;
	}
	@Override
	public String getUserface() {
		return null;
	}
	public int getGlimit() {
		return glimit;
	}

	public void setGlimit(int glimit) {
		this.glimit = glimit;
	}

	public List<VotePos> getListVotePos() {
		return listVotePos;
	}

	public void setListVotePos(List<VotePos> listVotePos) {
		this.listVotePos = listVotePos;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getDiggCount() {
		return diggCount;
	}

	public void setDiggCount(int diggCount) {
		this.diggCount = diggCount;
	}

	public int getIsDigg() {
		return isDigg;
	}

	public void setIsDigg(int isDigg) {
		this.isDigg = isDigg;
	}

	public int getFeedId() {
		return feedId;
	}

	public void setFeedId(int feedId) {
		this.feedId = feedId;
	}

}
