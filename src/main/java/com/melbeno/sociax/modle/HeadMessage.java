/*
 * Parses a user profile reply into a header record. A status of 0 marks a failed reply, and only
 * the status and message are kept. Any other reply is stored with status 1, and profile fields are
 * copied when present: name, avatar, cover, counts, approval groups and follow relations. Group
 * lists and follow status whose values have an unexpected type are skipped.
 */
package com.melbeno.sociax.modle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeadMessage extends SociaxItem {

	private int status;
	private String message;
	private int uid;
	private String uname;
	private String background;
	private UserApprove userApprove;
	private String sex;
	private String headUrl;
	private int weiboCount;
	private int followerCount;
	private int followingCount;
	private int followingStatus;
	private int followerStatus;
	private String intro;
	private String fromTag;
	
	
	
	
	
	public String getFromTag() {
		return fromTag;
	}

	public void setFromTag(String fromTag) {
		this.fromTag = fromTag;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public int getFollowerStatus() {
		return followerStatus;
	}

	public void setFollowerStatus(int followerStatus) {
		this.followerStatus = followerStatus;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public UserApprove getUserApprove() {
		return userApprove;
	}

	public void setUserApprove(UserApprove userApprove) {
		this.userApprove = userApprove;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public int getWeiboCount() {
		return weiboCount;
	}

	public void setWeiboCount(int weiboCount) {
		this.weiboCount = weiboCount;
	}

	public int getFollowerCount() {
		return followerCount;
	}

	public void setFollowerCount(int followerCount) {
		this.followerCount = followerCount;
	}

	public int getFollowingCount() {
		return followingCount;
	}

	public void setFollowingCount(int followingCount) {
		this.followingCount = followingCount;
	}

	public int getFollowingStatus() {
		return followingStatus;
	}

	public void setFollowingStatus(int followingStatus) {
		this.followingStatus = followingStatus;
	}

	public HeadMessage(JSONObject object)throws JSONException{
		// Short-circuit: a missing status skips getInt and goes to the else branch; a non-numeric
		// status throws JSONException.
		if(object.has("status")&&object.getInt("status")==0){
			this.setStatus(object.getInt("status"));
			// message is read without a has() check, so a status-0 reply lacking it throws
			// JSONException.
			this.setMessage(object.getString("message"));
		}
		else{
			// Stored as 1 whatever the input held, e.g. status 2 or no status at all both become
			// 1.
			this.setStatus(1);
			if(object.has("uid")){
				
				this.setUid(object.getInt("uid"));
			}
			if(object.has("uname")){
				this.setUname(object.getString("uname"));
				
			}
			if(object.has("user_group")){
				// Only a JSON array is turned into a UserApprove; any other type leaves
				// userApprove null.
				if(object.get("user_group") instanceof  JSONArray){
					this.setUserApprove(new UserApprove(object.getJSONArray("user_group")));
				}
				
			}
			if(object.has("profile_cover")){
				this.setBackground(object.getString("profile_cover"));
			}
			if(object.has("sex")){
				this.setSex(object.getString("sex"));
			}
			if(object.has("intro")){
				this.setIntro(object.getString("intro"));
			}
			if(object.has("avatar")){
				this.setHeadUrl(object.getString("avatar"));
			}
			if(object.has("weibo_count")){
				this.setWeiboCount(object.getInt("weibo_count"));
			}
			if(object.has("follower_count")){
				this.setFollowerCount(object.getInt("follower_count"));
			}
			if(object.has("following_count")){
				this.setFollowingCount(object.getInt("following_count"));
			}
			if(object.has("follow_status")){
				// follow_status must be a JSON object with optional following and follower
				// numbers; otherwise both statuses stay 0.
				if(object.get("follow_status") instanceof JSONObject){
					JSONObject jsonObject = object.getJSONObject("follow_status");
					if(jsonObject.has("following")){
						this.setFollowingStatus(jsonObject.getInt("following"));
					}
					if(jsonObject.has("follower")){
						this.setFollowerStatus(jsonObject.getInt("follower"));
					}
				}
				
			}
			if(object.has("from_and_tag")){
				// Read as plain text; an absent key leaves fromTag null.
				this.setFromTag(object.getString("from_and_tag"));
			}
		}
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
