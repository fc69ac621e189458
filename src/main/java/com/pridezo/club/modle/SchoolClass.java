/*
 * Reads one class from JSON in its constructor; afterwards only iscount can change. checkValid
 * accepts a class whose class_id is present and not "0".
 */
package com.pridezo.club.modle;

import com.melbeno.sociax.modle.SociaxItem;

import org.json.JSONObject;

/**
 * A class of a school. Keys: class_id (text), class_name, school_name, iscount (1 when I am in it).
 */
public class SchoolClass extends SociaxItem {

	private static final long serialVersionUID = 1L;

	private String classId;
	private String className;
	private String schoolName;
	private boolean iscount;

	public SchoolClass(JSONObject object) {
		// A missing class_id defaults to "0", which checkValid rejects.
		classId = object.optString("class_id", "0");
		className = object.optString("class_name", "");
		schoolName = object.optString("school_name", "");
		// Any value other than 1, including a missing key (optInt gives 0), means not a member.
		iscount = object.optInt("iscount") == 1;
	}

	public String getClassId() {
		return classId;
	}

	public String getClassName() {
		return className;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public boolean isIscount() {
		return iscount;
	}

	public void setIscount(boolean iscount) {
		this.iscount = iscount;
	}

	@Override
	public boolean checkValid() {
		return classId != null && !classId.equals("0");
	}

	@Override
	public String getUserface() {
		return null;
	}
}
