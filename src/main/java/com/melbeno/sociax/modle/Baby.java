/*
 * Reads a child from JSON. Absent text keys become empty strings and an absent id becomes 0, which
 * checkValid rejects.
 */
package com.melbeno.sociax.modle;

import org.json.JSONObject;

/**
 * A child of the user. Keys: id, name, sex ("1" boy, "2" girl), birth (yyyy-MM-dd), relation
 * ("1" father, "2" mother, "3" other).
 */
public class Baby extends SociaxItem {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String sex;
	private String birth;
	private String relation;

	public Baby(JSONObject object) {
		// optInt also gives 0 when id is not numeric, so such a record is invalid too.
		id = object.optInt("id");
		name = object.optString("name", "");
		sex = object.optString("sex", "");
		birth = object.optString("birth", "");
		relation = object.optString("relation", "");
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSex() {
		return sex;
	}

	public String getBirth() {
		return birth;
	}

	public String getRelation() {
		return relation;
	}

	@Override
	public boolean checkValid() {
		return id > 0;
	}

	@Override
	public String getUserface() {
		return null;
	}
}
