/*
 * Wraps a server reply to a request, read either from raw JSON text or from an already parsed
 * object. Both constructors handle each key only when it is present, so absent keys leave status
 * 0, null strings and false.
 */
package com.melbeno.sociax.modle;

import org.json.JSONException;
import org.json.JSONObject;

public class BackMessage  {

	private int status;
	private String message;
	private int weiboId;
	private String url;
	private boolean canSend;
	
	
	
	
	
	
	public boolean isCanSend() {
		return canSend;
	}

	public void setCanSend(boolean canSend) {
		this.canSend = canSend;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getWeiboId() {
		return weiboId;
	}

	public void setWeiboId(int weiboId) {
		this.weiboId = weiboId;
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
	/**
	 * Throws JSONException when the text is not a JSON object; after parsing it applies the same
	 * key handling as the JSONObject constructor.
	 */
	public BackMessage(String str)throws JSONException{
		JSONObject jsonObject = new JSONObject(str);
		if(jsonObject.has("status")){
			setStatus(jsonObject.getInt("status"));
		}
		if(jsonObject.has("msg")){
			setMessage(jsonObject.getString("msg"));
		}
		if(jsonObject.has("feed_id")){
			setWeiboId(jsonObject.getInt("feed_id"));
		}
		if(jsonObject.has("download_url")){
			setUrl(jsonObject.getString("download_url"));
		}
		if(jsonObject.has("can_send_ketang")){
			// Only the integer 1 yields true; 0 or any other number yields false, and a
			// non-numeric value throws JSONException.
			setCanSend(jsonObject.getInt("can_send_ketang")==1?true:false);
		}
	}
	public BackMessage( JSONObject jsonObject) throws JSONException {

		if(jsonObject.has("status")){
			setStatus(jsonObject.getInt("status"));
		}
		if(jsonObject.has("msg")){
			setMessage(jsonObject.getString("msg"));
		}
		if(jsonObject.has("feed_id")){
			setWeiboId(jsonObject.getInt("feed_id"));
		}
		if(jsonObject.has("download_url")){
			setUrl(jsonObject.getString("download_url"));
		}
		if(jsonObject.has("can_send_ketang")){
			setCanSend(jsonObject.getInt("can_send_ketang")==1?true:false);
		}
	
	}


}
