/*
 * The logged-in user's profile, read from JSON. Each field is set only when its key is present, so
 * an absent key leaves text fields null and numbers 0. It extends nothing, unlike the SociaxItem
 * models, so it has no checkValid. Its setters let callers change any field after it is read.
 */
package com.melbeno.sociax.modle;

import org.json.JSONObject;

/**
 * 我的资料: the logged-in user's profile from User/user_info. sex is 1 for 男 and 2 for 女.
 */
public class MyInfomation {

	private String name;
	private String headUrl;
	private String phone;
	private int sex;
	private String location;
	private String school;
	private String intro;
	private String tag;
	private int cityId4School;

	/**
	 * The keys differ from the field names: uname goes to name, avatar to headUrl, tel to phone,
	 * tags to tag and city_id to cityId4School.
	 */
	public MyInfomation(JSONObject object) {
		if (object.has("uname")) {
			this.setName(object.optString("uname"));
		}
		if (object.has("avatar")) {
			this.setHeadUrl(object.optString("avatar"));
		}
		if (object.has("tel")) {
			this.setPhone(object.optString("tel"));
		}
		if (object.has("sex")) {
			// optInt gives 0 for a value that is not a number, so sex is 0 there as well as when
			// the key is absent.
			this.setSex(object.optInt("sex"));
		}
		if (object.has("location")) {
			this.setLocation(object.optString("location"));
		}
		if (object.has("school")) {
			this.setSchool(object.optString("school"));
		}
		if (object.has("intro")) {
			this.setIntro(object.optString("intro"));
		}
		if (object.has("tags")) {
			// optString turns a non-string value into its JSON text, so a tags array comes out as
			// text like ["a","b"].
			this.setTag(object.optString("tags"));
		}
		if (object.has("city_id")) {
			this.setCityId4School(object.optInt("city_id"));
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getCityId4School() {
		return cityId4School;
	}

	public void setCityId4School(int cityId4School) {
		this.cityId4School = cityId4School;
	}
}
