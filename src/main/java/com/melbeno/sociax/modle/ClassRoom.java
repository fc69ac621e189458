/*
 * Builds a class record from JSON: an id that may arrive wrapped in extra characters, a name, and
 * separate teacher and student lists. Each list entry is a Teacher object tagged with its role. A
 * list stays null unless the matching key holds a JSON array.
 */
package com.melbeno.sociax.modle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassRoom extends SociaxItem {

	private int classId;
	private String className;
	private List<Teacher> teacherList;
	private List<Teacher> studentList;
	
	
	
	

	public List<Teacher> getStudentList() {
		return studentList;
	}

	public void setStudentList(List<Teacher> studentList) {
		this.studentList = studentList;
	}

	public int getClassId() {
		return classId;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public List<Teacher> getTeacherList() {
		return teacherList;
	}

	public void setTeacherList(List<Teacher> teacherList) {
		this.teacherList = teacherList;
	}

	
	public ClassRoom(JSONObject object)throws JSONException {
		if(object.has("classroom_id")){
			String str = object.getString("classroom_id");
			// When a comma is present, the first and last characters are cut off before parsing,
			// e.g. ",12," gives 12. If a comma remains after trimming, parseInt throws
			// NumberFormatException, which is not caught here.
			if(str.contains(",")){//去掉首尾字符后再解析
				this.setClassId(Integer.parseInt(str.substring(1, str.length()-1)));
			}
			else{
				this.setClassId(Integer.parseInt(str));
			}
			
		}
		if(object.has("classroom_name")){
			this.setClassName(object.getString("classroom_name"));
		}
		Teacher teacher;
		if(object.has("teacher")){
			// A non-array value, such as null or an object, leaves teacherList null rather than
			// empty.
			if(object.get("teacher") instanceof JSONArray){
				teacherList = new ArrayList<Teacher>();
				JSONArray array = object.getJSONArray("teacher");
				for(int i=0;i<array.length();i++){
					teacher = new Teacher(array.getJSONObject(i));
					teacher.setType("teacher");
					teacherList.add(teacher);
				}
				this.setTeacherList(teacherList);
			}
		}
		if(object.has("student")){
			if(object.get("student") instanceof JSONArray){
				studentList = new ArrayList<Teacher>();
				JSONArray array = object.getJSONArray("student");
				for(int i=0;i<array.length();i++){
					teacher = new Teacher(array.getJSONObject(i));
					// Entries from both arrays share the Teacher type and differ only by this tag.
					teacher.setType("student");
					studentList.add(teacher);
				}
				this.setStudentList(studentList);
			}
		}
		
	}

	@Override
	public boolean checkValid() {
		return false;
	}

	@Override
	public String getUserface() {
		return null;
	}

}
