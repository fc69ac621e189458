package com.melbeno.sociax.modle;

import com.melbeno.sociax.exception.DataInvalidException;
import com.melbeno.sociax.exception.UserDataInvalidException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Region tree node. Its children are built recursively from the "child" object.
 */
public class WeiboCity {


	private String id;
	private String pid;
	private String title;
	private int level;
	private List<WeiboCity> childList;
	
	/**
	 * Parses the same fields as the single-argument constructor, and children are built with that
	 * one.
	 */
	public WeiboCity(JSONObject jsonData,String key) throws DataInvalidException {
		if (jsonData.equals("null"))
            throw new DataInvalidException();

        try {
            this.setId(jsonData.getString("id"));
            this.setPid(jsonData.getString("pid"));
            this.setTitle(jsonData.getString("title"));
            this.setLevel(jsonData.getInt("level"));
            
            // After a successful parse childList is never null. It is empty when "child" is
            // missing or JSON null.
            childList = new ArrayList<WeiboCity>();
            if(!jsonData.isNull("child")){
            	WeiboCity WeiboCity = null;
            	// "child" is re-parsed from its string form and must be an object whose values are
            	// objects. Its keys are not stored.
            	JSONObject json = new JSONObject(jsonData.getString("child"));
            	Iterator it = json.keys();
            	while (it.hasNext()) {
					key = (String) it.next();
					JSONObject jj = json.getJSONObject(key);
					
					WeiboCity = new WeiboCity(jj);
					childList.add(WeiboCity);
				}
            	setChild(childList);
            }
            
            
        } catch (JSONException e) {
            // The recursion means a malformed descendant fails the whole tree with this exception.
            throw new UserDataInvalidException(e.getMessage());
        }
	}
	/**
	 * Parses id, pid, title and level, all required, plus an optional "child" object.
	 */
	public WeiboCity(JSONObject jsonData) throws DataInvalidException{
		if (jsonData.equals("null"))
            throw new DataInvalidException();

        try {
            this.setId(jsonData.getString("id"));
            this.setPid(jsonData.getString("pid"));
            this.setTitle(jsonData.getString("title"));
            this.setLevel(jsonData.getInt("level"));
            
            childList = new ArrayList<WeiboCity>();
            if(!jsonData.isNull("child")){
            	WeiboCity WeiboCity = null;
            	JSONObject json = new JSONObject(jsonData.getString("child"));
            	
            	Iterator it = json.keys();
            	String key;
            	while (it.hasNext()) {
					key = (String) it.next();
					JSONObject jj = json.getJSONObject(key);
					
					WeiboCity = new WeiboCity(jj);
					childList.add(WeiboCity);
				}
            	setChild(childList);
            }
            
            
        } catch (JSONException e) {
            throw new UserDataInvalidException(e.getMessage());
        }
		
	}
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
	public List<WeiboCity> getChild() {
		return childList;
	}
	public void setChild(List<WeiboCity> child) {
		childList = child;
	}

	
}
