/* Part of the server stand-in (see StubServer): the Ketang module, classes and their boards. */
package com.pridezo.club.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tables: classes (teacher_uid teaches; graduated 1 when over), class_members (uid in class_id),
 * schools, cities, teaching_aims (step, period, content, advise), and the board posts: rows of
 * the "weibos" table that carry ketang_type (the board: 1 小黑板, 2 精彩瞬间, 3 活动, 4 成长,
 * 5 瑞思云, 6 视听馆 with stg_type 1..4), title and receivers ("kind_id": 1 city, 2 school,
 * 3 class, 4 user).
 */
public class KetangModule implements Module {

	/** The boards a post may go to. */
	static final int MAX_BOARD = 8;
	/** send_user ids are kind * RECEIVER_KIND + the row's id. */
	static final int RECEIVER_KIND = 100000;

	@Override
	public String name() {
		return "Ketang";
	}

	@Override
	public Object handle(String act, Request request) throws Exception {
		switch (act) {
		case "get_role":
			return Store.json("status", 1, "role", request.user == null ? 0 : request.user.optInt("role"));
		case "can_search_class":
			return canSearchClass(request);
		}
		return Module.loggedIn(request, switch (act) {
		case "post_weibo" -> () -> postWeibo(request);
		case "send_user" -> () -> sendUser(request);
		case "classroom" -> () -> classrooms(request, false);
		case "history_classroom" -> () -> classrooms(request, true);
		case "history_member" -> () -> members(request);
		case "classroom_ketang" -> () -> classroomWeibo(request);
		case "get_ketang_weibo" -> () -> ketangWeibo(request);
		case "teaching_aim" -> () -> teachingAim(request);
		default -> null;
		});
	}

	/** Teachers teach a class that has not graduated. */
	static boolean canSend(Store store, int uid) {
		return uid > 0 && store.find("classes", r -> r.optInt("teacher_uid") == uid
				&& r.optInt("graduated") != 1) != null;
	}

	/** The classes uid studies in or teaches, in id order. */
	static List<JSONObject> classesOf(Store store, int uid) {
		Set<Integer> ids = new LinkedHashSet<>();
		for (JSONObject room : store.all("classes", r -> r.optInt("teacher_uid") == uid)) {
			ids.add(room.optInt("id"));
		}
		for (JSONObject member : store.all("class_members", r -> r.optInt("uid") == uid)) {
			ids.add(member.optInt("class_id"));
		}
		List<JSONObject> rooms = new ArrayList<>();
		for (JSONObject room : store.all("classes", r -> ids.contains(r.optInt("id")))) {
			rooms.add(room);
		}
		return rooms;
	}

	/** The receivers ("kind_id") that reach user uid: the user, their classes, schools and cities. */
	static Set<String> reachOf(Store store, int uid) {
		Set<String> reach = new LinkedHashSet<>();
		reach.add("4_" + uid);
		Set<Integer> schools = new LinkedHashSet<>();
		JSONObject user = store.user(uid);
		if (user != null && user.optInt("school_id") > 0) {
			schools.add(user.optInt("school_id"));
		}
		for (JSONObject room : classesOf(store, uid)) {
			reach.add("3_" + room.optInt("id"));
			schools.add(room.optInt("school_id"));
		}
		for (int schoolId : schools) {
			reach.add("2_" + schoolId);
			JSONObject school = store.byId("schools", schoolId);
			if (school != null) {
				reach.add("1_" + school.optInt("city_id"));
			}
		}
		return reach;
	}

	/** Whether a board post is for viewer: theirs, or one of its receivers reaches them. */
	static boolean reaches(JSONObject post, int viewer, Set<String> reach) {
		if (post.optInt("uid") == viewer) {
			return true;
		}
		JSONArray receivers = post.optJSONArray("receivers");
		for (int i = 0; receivers != null && i < receivers.length(); i++) {
			if (reach.contains(receivers.optString(i))) {
				return true;
			}
		}
		return false;
	}

	/** Undeleted feed posts (weibos) that pass the test, newest first, one page. */
	static JSONArray feedPage(Store store, int viewer, int maxId, java.util.function.Predicate<JSONObject> test)
			throws Exception {
		List<JSONObject> rows = store.all("weibos", r -> r.optInt("is_del") == 0 && r.optInt("in_feed", 1) != 0
				&& test.test(r));
		JSONArray list = new JSONArray();
		for (JSONObject row : UserModule.page(rows, maxId)) {
			list.put(StatusesModule.weiboJson(store, row, viewer));
		}
		return list;
	}

	private Object canSearchClass(Request request) {
		int uid = request.getInt("uid", request.uid());
		if (request.store().user(uid) == null) {
			return Store.fail("请先登录");
		}
		if (request.store().find("classes", r -> r.optInt("teacher_uid") == uid) != null) {
			return Store.fail("老师不能加入班级");
		}
		return Store.ok("可以查找班级");
	}

	/**
	 * A board post: title, content, privacy (receivers joined by commas), type (the board),
	 * optional stg_type, latitude, longitude, address; pictures (any file parts but video and
	 * thumb) or a video with its thumbnail.
	 */
	private Object postWeibo(Request request) throws Exception {
		Store store = request.store();
		int me = request.uid();
		if (!canSend(store, me)) {
			return Store.fail("您没有发布权限");
		}
		int type = request.getInt("type", 0);
		if (type < 1 || type > MAX_BOARD) {
			return Store.fail("请选择发布的栏目");
		}
		JSONArray receivers = new JSONArray();
		Set<String> seen = new LinkedHashSet<>();
		for (String part : request.get("privacy", "").split(",")) {
			String receiver = receiver(part.trim());
			if (receiver != null && seen.add(receiver)) {
				receivers.put(receiver);
			}
		}
		if (receivers.length() == 0) {
			return Store.fail("请选择接收人");
		}
		String title = request.get("title", "").trim();
		if (title.isEmpty()) {
			return Store.fail("请输入主题");
		}
		String content = request.get("content", "").trim();
		if (content.isEmpty()) {
			return Store.fail("请输入内容或教学目标");
		}
		JSONArray images = new JSONArray();
		JSONObject video = null;
		Request.Upload videoFile = request.file("video");
		if (videoFile != null) {
			if (videoFile.data.length == 0) {
				return Store.fail("视频上传失败");
			}
			Request.Upload thumb = request.file("thumb");
			video = Store.json("video_url", store.saveFile(videoFile.name, videoFile.data), "image_url",
					thumb == null ? "" : store.saveFile(thumb.name, thumb.data));
		} else {
			List<String> names = new ArrayList<>(request.files.keySet());
			names.sort(null);
			for (String name : names) {
				for (Request.Upload upload : request.files.get(name)) {
					if (!name.equals("thumb") && upload.data.length > 0) {
						images.put(store.saveFile(upload.name, upload.data));
					}
				}
			}
		}
		JSONObject row = StatusesModule.newWeibo(store, me, content, images, video);
		synchronized (store) {
			row.put("ketang_type", type);
			row.put("title", title);
			row.put("receivers", receivers);
			if (request.getInt("stg_type", 0) > 0) {
				row.put("stg_type", request.getInt("stg_type", 0));
			}
		}
		return Store.json("status", 1, "msg", "发布成功", "feed_id", row.optInt("id"));
	}

	/** A receiver's id in send_user: its kind and its row's id in one number. */
	static int receiverId(int kind, int id) {
		return kind * RECEIVER_KIND + id;
	}

	/**
	 * A receiver as "kind_id": from "kind_id", "kind:id" or a send_user id (kind * 100000 + id);
	 * null when it is none of these.
	 */
	static String receiver(String text) {
		String[] parts = text.split("[_:]");
		try {
			int kind;
			int id;
			if (parts.length == 1) {
				int number = Integer.parseInt(parts[0]);
				kind = number / RECEIVER_KIND;
				id = number % RECEIVER_KIND;
			} else if (parts.length == 2) {
				kind = Integer.parseInt(parts[0]);
				id = Integer.parseInt(parts[1]);
				if (id / RECEIVER_KIND == kind) {
					id = id % RECEIVER_KIND;
				}
			} else {
				return null;
			}
			return kind >= 1 && kind <= 4 && id > 0 ? kind + "_" + id : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Whom I may send to: the cities and schools of my classes, my classes, and my contacts (the
	 * other members of my classes and the people I follow); each {id, name, avatar, key}: id is
	 * receiverId(kind, row id), key "kind_id"; post_weibo takes either.
	 */
	private Object sendUser(Request request) throws Exception {
		Store store = request.store();
		int me = request.uid();
		Map<Integer, JSONObject> cities = new LinkedHashMap<>();
		Map<Integer, JSONObject> schools = new LinkedHashMap<>();
		JSONArray rooms = new JSONArray();
		Map<Integer, JSONObject> contacts = new LinkedHashMap<>();
		for (JSONObject room : classesOf(store, me)) {
			if (room.optInt("graduated") == 1) {
				continue;
			}
			rooms.put(Store.json("id", receiverId(3, room.optInt("id")), "name", room.optString("name"), "avatar",
					"", "key", "3_" + room.optInt("id")));
			JSONObject school = store.byId("schools", room.optInt("school_id"));
			if (school != null && !schools.containsKey(school.optInt("id"))) {
				schools.put(school.optInt("id"), Store.json("id", receiverId(2, school.optInt("id")), "name",
						school.optString("name"), "avatar", "", "key", "2_" + school.optInt("id")));
				JSONObject city = store.byId("cities", school.optInt("city_id"));
				if (city != null) {
					cities.put(city.optInt("id"), Store.json("id", receiverId(1, city.optInt("id")), "name",
							city.optString("name"), "avatar", "", "key", "1_" + city.optInt("id")));
				}
			}
			int roomId = room.optInt("id");
			List<Integer> uids = new ArrayList<>();
			uids.add(room.optInt("teacher_uid"));
			for (JSONObject member : store.all("class_members", r -> r.optInt("class_id") == roomId)) {
				uids.add(member.optInt("uid"));
			}
			addContacts(store, contacts, uids, me);
		}
		List<Integer> followed = new ArrayList<>();
		for (JSONObject follow : store.all("follows", r -> r.optInt("uid") == me)) {
			followed.add(follow.optInt("fid"));
		}
		addContacts(store, contacts, followed, me);
		JSONArray answer = new JSONArray();
		answer.put(Store.json("type", "receive_city", "data", new JSONArray(cities.values())));
		answer.put(Store.json("type", "receive_school", "data", new JSONArray(schools.values())));
		answer.put(Store.json("type", "receive_classroom", "data", rooms));
		answer.put(Store.json("type", "receive_contacts", "data", new JSONArray(contacts.values())));
		return answer;
	}

	private static void addContacts(Store store, Map<Integer, JSONObject> contacts, List<Integer> uids, int me) {
		for (int uid : uids) {
			JSONObject user = store.user(uid);
			if (uid != me && user != null && !contacts.containsKey(uid)) {
				contacts.put(uid, Store.json("id", receiverId(4, uid), "name", user.optString("uname"), "avatar",
						user.optString("avatar", ""), "key", "4_" + uid));
			}
		}
	}

	/** A class as ClassRoom reads it: classroom_id, classroom_name, teacher [...], student [...]. */
	static JSONObject classroomJson(Store store, JSONObject room, int viewer) throws Exception {
		int roomId = room.optInt("id");
		int teacherUid = room.optInt("teacher_uid");
		JSONArray teachers = new JSONArray();
		JSONObject teacher = store.user(teacherUid);
		if (teacher != null) {
			teachers.put(member(store, teacher, viewer, room.optString("course", "") + "老师"));
		}
		JSONArray students = new JSONArray();
		for (JSONObject row : store.all("class_members", r -> r.optInt("class_id") == roomId)) {
			JSONObject user = store.user(row.optInt("uid"));
			if (user != null && user.optInt("uid") != teacherUid) {
				students.put(member(store, user, viewer, "学生"));
			}
		}
		JSONObject school = store.byId("schools", room.optInt("school_id"));
		return Store.json("classroom_id", String.valueOf(roomId), "classroom_name", room.optString("name"),
				"school", school == null ? "" : school.optString("name"), "course", room.optString("course", ""),
				"graduated", room.optInt("graduated"), "teacher", teachers, "student", students);
	}

	private static JSONObject member(Store store, JSONObject user, int viewer, String role) {
		int uid = user.optInt("uid");
		return Store.json("uid", uid, "uname", user.optString("uname"), "avatar", user.optString("avatar", ""),
				"role", role, "following", store.following(viewer, uid) ? 1 : 0);
	}

	/** My classes still running, or (history) those that graduated. */
	private Object classrooms(Request request, boolean history) throws Exception {
		Store store = request.store();
		int me = request.uid();
		JSONArray list = new JSONArray();
		for (JSONObject room : classesOf(store, me)) {
			if ((room.optInt("graduated") == 1) == history) {
				list.put(classroomJson(store, room, me));
			}
		}
		return list;
	}

	private Object members(Request request) throws Exception {
		JSONObject room = request.store().byId("classes", request.getInt("class_id", 0));
		if (room == null) {
			return Store.fail("班级不存在");
		}
		return classroomJson(request.store(), room, request.uid());
	}

	/** The posts sent to class_id (to it, its school or its city) that reach me. */
	private Object classroomWeibo(Request request) throws Exception {
		Store store = request.store();
		int me = request.uid();
		JSONObject room = store.byId("classes", request.getInt("class_id", 0));
		if (room == null) {
			return Store.fail("班级不存在");
		}
		Set<String> target = new LinkedHashSet<>();
		target.add("3_" + room.optInt("id"));
		target.add("2_" + room.optInt("school_id"));
		JSONObject school = store.byId("schools", room.optInt("school_id"));
		if (school != null) {
			target.add("1_" + school.optInt("city_id"));
		}
		Set<String> reach = reachOf(store, me);
		return feedPage(store, me, request.getInt("max_id", 0),
				r -> reaches(r, -1, target) && reaches(r, me, reach));
	}

	/**
	 * type 0: the class feed, every board post that reaches me and the plain posts of my classes
	 * (StatusesModule.inClassFeed); else that board's posts (and stg_type's, when above 0).
	 */
	private Object ketangWeibo(Request request) throws Exception {
		Store store = request.store();
		int me = request.uid();
		int type = request.getInt("type", 0);
		int stgType = request.getInt("stg_type", -1);
		Set<String> reach = reachOf(store, me);
		if (type <= 0) {
			return feedPage(store, me, request.getInt("max_id", 0), r -> r.optInt("ketang_type") > 0
					? reaches(r, me, reach) : StatusesModule.inClassFeed(store, r, me));
		}
		return feedPage(store, me, request.getInt("max_id", 0), r -> r.optInt("ketang_type") == type
				&& (stgType <= 0 || r.optInt("stg_type") == stgType) && reaches(r, me, reach));
	}

	/**
	 * The teaching aims as TeachingAim reads them: one entry per step (in id order) with its title
	 * and child periods {title: the period number, content, advise}.
	 */
	private Object teachingAim(Request request) throws Exception {
		JSONObject answer = new JSONObject();
		Map<String, JSONObject> steps = new LinkedHashMap<>();
		List<JSONObject> rows = request.store().all("teaching_aims", r -> true);
		rows.sort((a, b) -> a.optInt("id") - b.optInt("id"));
		for (JSONObject row : rows) {
			String step = row.optString("step");
			JSONObject children = steps.get(step);
			if (children == null) {
				children = new JSONObject();
				steps.put(step, children);
				answer.put("step" + steps.size(), Store.json("title", step, "child", children));
			}
			children.put("period" + row.optInt("id"), Store.json("title", String.valueOf(row.optInt("period")),
					"content", row.optString("content"), "advise", row.optString("advise")));
		}
		return answer;
	}
}
