/*
 * Builds an activity record from a JSON object sent by the server. Required keys are copied first,
 * then optional ones guarded by has(): the poster, the status, the vote options with a per-option
 * value, a limit and a url. The inner VotePos type holds one vote option; the Action constructor
 * creates each option and then attaches the matching entry from a parallel array. Every field has
 * a plain getter and setter, and the collection count is kept at zero or above. Parsing failures
 * are caught and printed, which can leave the object only partly filled.
 */
package com.melbeno.sociax.modle;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Action extends SociaxItem{

	private int id;
	private String title;
	private String time;
	private String range;
	private String tpyename;
	private String cover;
	private User user;
	private int joinCount;
	private int collectionCount;
	private int tpyeId;
	/**
	 * Filled from the JSON "explain" key by the parsing constructor; the explain field below is
	 * set only through setExplain.
	 */
	private String detail;
	private String explain;
	private int commentCount;
	private boolean hasVote;
	private int collection;
	private boolean canJoin;
	private int event_status;
	private int glimit;
	/**
	 * Null when the JSON has no "vote" key or the vote object lacks "vote_opts"; otherwise it
	 * holds one entry per option in array order.
	 */
	private List<VotePos> listVotePos;
	private String url;
	
	
	
	
	
	
	
	
	
	
	
	public int getEvent_status() {
		return event_status;
	}

	public void setEvent_status(int event_status) {
		this.event_status = event_status;
	}

	/**
	 * Integer.parseInt throws NumberFormatException for null or non-numeric text, so callers pass
	 * the decimal id, e.g. "42" sets id 42.
	 */
	public Action(String id){
		this.setId(Integer.parseInt(id));
	}
	
	public Action(){
		
	}

	/**
	 * The keys id through commentCount are read without has() checks. A missing or mistyped one
	 * throws; the catch below prints it, every later key is skipped, and those fields keep their
	 * defaults.
	 */
	public Action(JSONObject object){
		try {
			this.setId(object.getInt("id"));
			this.setTitle(object.getString("title"));
			this.setTime(object.getString("time"));
			this.setTpyename(object.getString("typename"));
			this.setRange(object.getString("event_range"));
			this.setCover(object.getString("cover"));
			this.setJoinCount(object.getInt("joinCount"));
			this.setTpyeId(object.getInt("type"));
			this.setCollectionCount(object.getInt("collectionCount"));
			this.setDetail(object.getString("explain"));
			this.setCommentCount(object.getInt("commentCount"));
			if(object.has("canJoin")){
				this.setCanJoin(object.getBoolean("canJoin"));
			}
			if(object.has("collection")){
				this.setCollection(object.getInt("collection"));
			}
			if(object.has("user_info")){
				this.setUser(new User(object.getJSONObject("user_info")));
			}
			// Runs after user_info, so when both keys exist the "user" object replaces the one
			// built from "user_info".
			if(object.has("user")){
				this.setUser(new User(object.getJSONObject("user")));
			}
			
			//活动状态
			if(object.has("event_status")){
				this.setEvent_status(object.getInt("event_status"));	
			}
			
			//投票信息
			if(object.has("vote")){
				List<VotePos> listVotePos = null;
				JSONObject object2 = object.getJSONObject("vote");
				if(object2.has("has_vote")){
					this.setHasVote(object2.getBoolean("has_vote"));
				}
				if(object2.has("vote_opts")){
					listVotePos = new ArrayList<Action.VotePos>();
					JSONArray array = object2.getJSONArray("vote_opts");
					// vote_pers is read as a parallel array, so option i gets value i. If it is
					// absent or shorter than vote_opts, the JSONException lands in the outer
					// catch, and listVotePos, glimit and url stay unset.
					JSONArray array2 = object2.getJSONArray("vote_pers");
					for(int i=0;i<array.length();i++){
						VotePos votePos = new VotePos(array.getJSONObject(i));
						votePos.setVotePer(array2.getInt(i));
						listVotePos.add(votePos);	
					}
				}
				// Stores null when vote_opts is missing.
				this.setListVotePos(listVotePos);
			}
			if(object.has("glimit")){
				this.setGlimit(object.getInt("glimit"));
			}
			
			
			if(object.has("url")){
				this.setUrl(object.getString("url"));
			}
			
		} catch (Exception e) {
			// Every exception is swallowed here, so callers can tell a partial parse from a full
			// one only by checking fields.
			System.err.println("action "+e.toString());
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

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public String getTpyename() {
		return tpyename;
	}

	public void setTpyename(String tpyename) {
		this.tpyename = tpyename;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public int getJoinCount() {
		return joinCount;
	}

	public void setJoinCount(int joinCount) {
		this.joinCount = joinCount;
	}

	public int getCollectionCount() {
		// Returns 0 for any negative stored value, matching the clamp in the setter.
		return collectionCount<0?0:collectionCount;
	}

	public void setCollectionCount(int collectionCount) {
		// Negative counts are stored as 0, e.g. -3 becomes 0, while 0 and positive values are kept
		// as given.
		if(collectionCount<0){this.collectionCount=0;}
		else{this.collectionCount = collectionCount;}
	}

	public int getTpyeId() {
		return tpyeId;
	}

	public void setTpyeId(int tpyeId) {
		this.tpyeId = tpyeId;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public boolean isHasVote() {
		return hasVote;
	}

	public void setHasVote(boolean hasVote) {
		this.hasVote = hasVote;
	}

	public int getCollection() {
		return collection;
	}

	public void setCollection(int collection) {
		this.collection = collection;
	}



	
	public boolean isCanJoin() {
		return canJoin;
	}

	public void setCanJoin(boolean canJoin) {
		this.canJoin = canJoin;
	}

	@Override
	public boolean checkValid() {
		return false;
	}

	@Override
	public String getUserface() {
		return null;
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

	public int getGlimit() {
		return glimit;
	}

	public void setGlimit(int glimit) {
		this.glimit = glimit;
	}

	/**
	 * 内置类 投票位对象
	 * @ClassName: VotePos
	 */
	public class VotePos extends SociaxItem{
		
		int id;
		int eventId;
		String name;
		int num;
		/**
		 * Set by Action's constructor from the parallel vote_pers array, not from the option
		 * object itself.
		 */
		int per;
		
		/**
		 * Reads id, event_id, name and num in that order. A missing key is logged under tag
		 * "votepos", and the remaining fields keep their defaults. As a non-static inner class it
		 * needs an enclosing Action instance to be created.
		 */
		public VotePos(JSONObject object) {
			try {
				this.setId(object.getInt("id"));
				this.setEventId(object.getInt("event_id"));
				this.setName(object.getString("name"));
				this.setNum(object.getInt("num"));
			} catch (Exception e) {
				Log.e("votepos", e.toString());
			}
		}
		
		
		/**
		 * Delegates to setPer; the Action constructor uses it to store the vote_pers entry at the
		 * same index.
		 */
		public void setVotePer(int int1) {
			setPer(int1);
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


		@Override
		public boolean checkValid() {
			return false;
		}


		@Override
		public String getUserface() {
			return null;
		}
		
		
	}

	




}
