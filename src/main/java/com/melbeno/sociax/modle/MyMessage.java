package com.melbeno.sociax.modle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message row built from a JSON object. Every key is optional, and any field whose key is absent
 * keeps its default.
 */
public class MyMessage extends SociaxItem {
	private int listId;
	private int newNum;
	private int uid;
	/**
	 * This default is the four-letter text "null", not a null reference. It stays unless user_info
	 * supplies uname as a string.
	 */
	private String uname = "null";
	private String userFaceUrl;
	
	private int ctime;
	private String content;
	private String voiceUrl;
	private String type;
	
	
	private String videoUrl;
	private String imageUrl;
	private String videoImageUrl;
	
	private int id;
	private int messageId;
	
	
	public int getMessageId() {
		return messageId;
	}
	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getVoiceUrl() {
		return voiceUrl;
	}
	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}
	public String getVideoImageUrl() {
		return videoImageUrl;
	}
	public void setVideoImageUrl(String videoImageUrl) {
		this.videoImageUrl = videoImageUrl;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	public int getCtime() {
		return ctime;
	}
	public void setCtime(int ctime) {
		this.ctime = ctime;
	}
	public int getListId() {
		return listId;
	}
	public void setListId(int listId) {
		this.listId = listId;
	}
	public int getNewNum() {
		return newNum;
	}
	public void setNewNum(int newNum) {
		this.newNum = newNum;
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
	public String getUserFaceUrl() {
		return userFaceUrl;
	}
	public void setUserFaceUrl(String userFaceUrl) {
		this.userFaceUrl = userFaceUrl;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	@Override
	public boolean checkValid() {
		return false;
	}
	@Override
	public String getUserface() {
		return null;
	}
	public MyMessage(){
		
	}
	/**
	 * list_id is read only when its JSON value is a string, which getInt then parses. A numeric
	 * value is ignored, and a non-numeric string throws JSONException.
	 */
	public MyMessage(JSONObject jo) throws JSONException {
		if (jo.has("list_id") && jo.get("list_id") instanceof String) {
			this.setListId(jo.getInt("list_id"));
		}
		if(jo.has("message_id") && jo.get("message_id") instanceof String) {
			this.setListId(jo.getInt("message_id"));
		}
		if (jo.has("new")) {
			this.setNewNum(jo.getInt("new"));
		}
		// uid, uname and avatar are each taken only when the value is a string. get() throws
		// JSONException if user_info lacks one of these keys.
		if (jo.has("user_info")) {
			JSONObject user_info = jo.getJSONObject("user_info");
			if(user_info.get("uid") instanceof String){
				this.setUid(user_info.getInt("uid"));
			}if(user_info.get("uname") instanceof String){
				this.setUname(user_info.getString("uname"));
			}if(user_info.get("avatar") instanceof String) {
				this.setUserFaceUrl(user_info.getString("avatar"));
			}
		}
		// This order matters: when both keys are present, content overwrites last_message.
		if (jo.has("last_message")) {
			this.setContent(jo.getString("last_message"));
		}
		if(jo.has("content")) {
			this.setContent(jo.getString("content"));
		}
		if (jo.has("mtime")) {
			this.setCtime(jo.getInt("mtime"));
		}
		// Only the first attachment is used. An empty array marks the message as "text"; with no
		// attach key, type stays null.
		if(jo.has("attach")){
			JSONArray ja =jo.getJSONArray("attach");
			if(ja.length() > 0){
				JSONObject jo1= ja.getJSONObject(0);
				String type = jo1.getString("type");
				this.setType(type);
				// Each media type needs its URL keys, otherwise getString throws and construction
				// fails.
				if("video".equals(type)){
					this.setVideoImageUrl(jo1.getString("video_image"));
					this.setVideoUrl(jo1.getString("video_url"));
				}if("voice".equals(type)){
					this.setVoiceUrl(jo1.getString("file_url"));
				}if("image".equals(type)){
					this.setImageUrl(jo1.getString("image_url"));
				}
			}else{
				this.setType("text");
			}
		}
	}
	
}
