package com.melbeno.sociax.modle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Recipient groups parsed from an array of typed entries. Any group whose type never appears stays
 * null.
 */
public class SendUsers extends SociaxItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<UserType> city;
	private List<UserType> school;
	private List<UserType> classroom;
	private List<UserType> student;

	public List<UserType> getCity() {
		return this.city;
	}

	public void setCity(List<UserType> city) {
		this.city = city;
	}

	public List<UserType> getSchool() {
		return this.school;
	}

	public void setSchool(List<UserType> school) {
		this.school = school;
	}

	public List<UserType> getClassroom() {
		return this.classroom;
	}

	public void setClassroom(List<UserType> classroom) {
		this.classroom = classroom;
	}

	public List<UserType> getStudent() {
		return this.student;
	}

	public void setStudent(List<UserType> student) {
		this.student = student;
	}

	@Override
	public boolean checkValid() {
		return false;
	}

	@Override
	public String getUserface() {
		return null;
	}

	/**
	 * Each entry's "type" selects a group, and its "data" must be a JSON array or the entry is
	 * skipped. A later entry of the same type replaces the earlier list. A JSONException, such as
	 * a missing "data" key, stops parsing but keeps the groups already set.
	 */
	public SendUsers(JSONArray ja) {
		try {
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = ja.getJSONObject(i);
				// A fresh list per entry keeps the groups from sharing one list.
				List<UserType> userList = new ArrayList<UserType>();
				if (jo.has("type")) {
					if ("receive_city".equals(jo.getString("type")) && ((jo.get("data") instanceof JSONArray))) {
						JSONArray ja1 = jo.getJSONArray("data");
							for (int j = 0; j < ja1.length(); j++) {
								UserType city = new UserType(ja1.getJSONObject(j));
								// The tag codes are 1 city, 2 school, 3 classroom and 4 contacts;
								// contacts are stored as students.
								city.setType(1);
								userList.add(city);
							}
							this.setCity(userList);
					}
					if ("receive_school".equals(jo.getString("type")) && ((jo.get("data") instanceof JSONArray))) {
						JSONArray ja1 = jo.getJSONArray("data");
						for (int j = 0; j < ja1.length(); j++) {
							UserType school = new UserType(ja1.getJSONObject(j));
							school.setType(2);
							userList.add(school);
						}
						this.setSchool(userList);
					}
					if ("receive_classroom".equals(jo.getString("type")) && ((jo.get("data") instanceof JSONArray))) {
						JSONArray ja1 = jo.getJSONArray("data");
						for (int j = 0; j < ja1.length(); j++) {
							UserType classroom = new UserType(ja1.getJSONObject(j));
							classroom.setType(3);
							userList.add(classroom);
						}
						this.setClassroom(userList);
					}
					if ("receive_contacts".equals(jo.getString("type")) && ((jo.get("data") instanceof JSONArray))) {
						JSONArray ja1 = jo.getJSONArray("data");
						for (int j = 0; j < ja1.length(); j++) {
							UserType student = new UserType(ja1.getJSONObject(j));
							student.setType(4);
							userList.add(student);
						}
						this.setStudent(userList);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
