/*
 * Holds one advertisement entry read from JSON; the constructor throws JSONException when url,
 * type, image or id is missing, and the getters are package-private.
 */
package com.melbeno.sociax.modle;

import org.json.JSONException;
import org.json.JSONObject;

public class Adv {
	String url;
	String type;
	String imageUrl;
	int id;
	
	public Adv(){}
	public Adv(JSONObject jsonObject)throws JSONException{
		url = jsonObject.getString("url");
		type = jsonObject.getString("type");
		imageUrl = jsonObject.getString("image");
		id = jsonObject.getInt("id");
	}
	String getUrl(){
		return url;
	}
	String getType(){
		return type;
	}
	String getImageUrl(){
		return imageUrl;
	}
	
}
