package com.melbeno.sociax.modle;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Phone implements Serializable {
	private String phone;
	private int init;
	public Phone(JSONObject jo) throws JSONException{
		if(jo.has("tel")){
			this.setPhone(jo.getString("tel"));;
		}
		// A missing init key is recorded as -1, so callers can tell it apart from any value the
		// server sent.
		if (jo.has("init")) {
			this.setInit(jo.getInt("init"));
		}else{
			this.setInit(-1);
		}
	}
	
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getInit() {
		return init;
	}

	public void setInit(int init) {
		this.init = init;
	}

}
