package com.melbeno.sociax.android.weibo;

/**
 * 校区: one centre of a city in the feedback form's list.
 */
public class CityCenter {

	private int id;
	private String title;
	private String city;

	/**
	 * Each setter only stores its value; nothing is checked or converted.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
