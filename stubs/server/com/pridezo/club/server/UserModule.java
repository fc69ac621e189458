/* Part of the server stand-in (see StubServer): the User module, people and relations. */
package com.pridezo.club.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tables: users, follows (uid follows fid), blacklist (uid blocks fid), class_members (uid in
 * class_id), tel_binds (extra phones of uid), privacy (one row per uid), feedbacks, tags, levels.
 */
public class UserModule implements Module {

	/** Rows per page of a user list. */
	static final int PAGE = 20;
	/** How many classes one user may join. */
	static final int MAX_CLASSES = 5;
	private static final String[] PRIVACY_KEYS = { "follow", "space", "message" };
	private static final String[] INFO_KEYS = { "uname", "intro", "sex", "tags", "qq", "school_id" };

	@Override
	public String name() {
		return "User";
	}

	@Override
	public Object handle(String act, Request request) throws Exception {
		if (act.equals("show")) {
			return show(request);
		}
		return Module.loggedIn(request, switch (act) {
		case "follow" -> () -> follow(request);
		case "unfollow" -> () -> unfollow(request);
		case "add_blacklist" -> () -> addBlacklist(request);
		case "remove_blacklist" -> () -> removeBlacklist(request);
		case "user_blacklist" -> () -> blacklist(request);
		case "user_following", "user_follower", "user_friends" -> () -> followList(act, request);
		case "user_info" -> () -> userInfo(request);
		case "save_user_info" -> () -> saveUserInfo(request);
		case "save_user_pwd" -> () -> saveUserPwd(request);
		case "user_privacy" -> () -> privacy(request);
		case "save_user_privacy" -> () -> savePrivacy(request);
		case "get_tags" -> () -> tags(request);
		case "get_tel_bind" -> () -> telBind(request);
		case "unbind_tel" -> () -> unbindTel(request);
		case "upload_avatar" -> () -> uploadAvatar(request);
		case "feedback" -> () -> feedback(request);
		case "student_card" -> () -> studentCard(request);
		case "add_school_class" -> () -> addSchoolClass(request);
		case "delete_school_class" -> () -> deleteSchoolClass(request);
		case "import_phone_numbers" -> () -> importPhoneNumbers(request);
		case "user_score" -> () -> userScore(request);
		case "share" -> () -> StatusesModule.dynamics(request);
		case "search_by_tag" -> () -> searchByTag(request);
		default -> null;
		});
	}

	/** A user for a list, with whether the caller follows them. */
	static JSONObject listUser(Store store, JSONObject row, int me) throws Exception {
		JSONObject user = Store.publicUser(row);
		user.put("following", store.following(me, row.optInt("uid")) ? 1 : 0);
		return user;
	}

	/** Newest first, below maxId when it is above 0, one page. */
	static List<JSONObject> page(List<JSONObject> rows, int maxId) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject row : rows) {
			if (maxId <= 0 || row.optInt("id") < maxId) {
				list.add(row);
			}
		}
		list.sort((a, b) -> b.optInt("id") - a.optInt("id"));
		return list.size() > PAGE ? list.subList(0, PAGE) : list;
	}

	private static boolean blocked(Store store, int uid, int fid) {
		return store.find("blacklist", row -> row.optInt("uid") == uid && row.optInt("fid") == fid) != null;
	}

	private static JSONObject school(Store store, JSONObject user) {
		return store.byId("schools", user.optInt("school_id"));
	}

	/** The head of a user's page, by uid or uname; status 0 with "message" if there is none. */
	private Object show(Request request) throws Exception {
		Store store = request.store();
		int uid = request.getInt("uid", 0);
		String uname = request.get("uname", "").trim();
		JSONObject row = uid > 0 ? store.user(uid)
				: uname.isEmpty() ? null : store.find("users", r -> uname.equals(r.optString("uname")));
		if (row == null) {
			return Store.json("status", 0, "msg", "该用户不存在", "message", "该用户不存在");
		}
		int id = row.optInt("uid");
		int me = request.uid();
		JSONObject head = Store.publicUser(row);
		head.put("sex", row.optString("sex", ""));
		head.put("intro", row.optString("intro", ""));
		head.put("avatar", row.optString("avatar", ""));
		if (!(row.opt("user_group") instanceof JSONArray)) {
			head.put("user_group", new JSONArray());
		}
		head.put("weibo_count", store.all("weibos", r -> StatusesModule.shared(r, id)).size());
		head.put("follower_count", store.all("follows", r -> r.optInt("fid") == id).size());
		head.put("following_count", store.all("follows", r -> r.optInt("uid") == id).size());
		head.put("follow_status", Store.json("following", store.following(me, id) ? 1 : 0,
				"follower", store.following(id, me) ? 1 : 0));
		JSONObject school = school(store, row);
		String from = school == null ? "" : school.optString("name");
		String tags = row.optString("tags", "");
		head.put("from_and_tag", (from + " " + tags).trim());
		return head;
	}

	private Object follow(Request request) throws Exception {
		Store store = request.store();
		int me = request.uid();
		int fid = request.getInt("uid", 0);
		if (store.user(fid) == null) {
			return Store.fail("用户不存在");
		}
		if (fid == me) {
			return Store.fail("不能关注自己");
		}
		if (store.following(me, fid)) {
			return Store.fail("已经关注过了");
		}
		if (blocked(store, fid, me)) {
			return Store.fail("对方已将你加入黑名单");
		}
		if (blocked(store, me, fid)) {
			return Store.fail("请先将对方移出黑名单");
		}
		store.insert("follows", Store.json("uid", me, "fid", fid, "ctime", System.currentTimeMillis() / 1000));
		return Store.ok("关注成功");
	}

	private Object unfollow(Request request) {
		int me = request.uid();
		int fid = request.getInt("uid", 0);
		if (!request.store().remove("follows", row -> row.optInt("uid") == me && row.optInt("fid") == fid)) {
			return Store.fail("尚未关注该用户");
		}
		return Store.ok("取消关注成功");
	}

	/** Blocking also ends the follows both ways. */
	private Object addBlacklist(Request request) throws Exception {
		Store store = request.store();
		int me = request.uid();
		int fid = request.getInt("uid", 0);
		if (store.user(fid) == null) {
			return Store.fail("用户不存在");
		}
		if (fid == me) {
			return Store.fail("不能把自己加入黑名单");
		}
		if (blocked(store, me, fid)) {
			return Store.fail("已在黑名单中");
		}
		store.insert("blacklist", Store.json("uid", me, "fid", fid, "ctime", System.currentTimeMillis() / 1000));
		store.remove("follows", row -> row.optInt("uid") == me && row.optInt("fid") == fid
				|| row.optInt("uid") == fid && row.optInt("fid") == me);
		return Store.ok("已加入黑名单");
	}

	private Object removeBlacklist(Request request) {
		int me = request.uid();
		int fid = request.getInt("uid", 0);
		if (!request.store().remove("blacklist", row -> row.optInt("uid") == me && row.optInt("fid") == fid)) {
			return Store.fail("该用户不在黑名单中");
		}
		return Store.ok("已移出黑名单");
	}

	private Object blacklist(Request request) throws Exception {
		Store store = request.store();
		int me = request.uid();
		JSONArray list = new JSONArray();
		for (JSONObject row : page(store.all("blacklist", r -> r.optInt("uid") == me), request.getInt("max_id", 0))) {
			JSONObject user = store.user(row.optInt("fid"));
			if (user != null) {
				list.put(Store.json("id", row.optInt("id"), "uid", user.optInt("uid"), "uname",
						user.optString("uname"), "avatar", user.optString("avatar", "")));
			}
		}
		return list;
	}

	/** 关注 / 粉丝 / 互相关注 of uid (the caller if none); follow_id is the follow row's id, for paging. */
	private Object followList(String act, Request request) throws Exception {
		Store store = request.store();
		int me = request.uid();
		int uid = request.getInt("uid", 0) > 0 ? request.getInt("uid", 0) : me;
		boolean followers = act.equals("user_follower");
		List<JSONObject> rows;
		if (followers) {
			rows = store.all("follows", r -> r.optInt("fid") == uid);
		} else if (act.equals("user_friends")) {
			rows = store.all("follows", r -> r.optInt("uid") == uid);
			rows.removeIf(r -> !store.following(r.optInt("fid"), uid));
		} else {
			rows = store.all("follows", r -> r.optInt("uid") == uid);
		}
		JSONArray list = new JSONArray();
		for (JSONObject row : page(rows, request.getInt("max_id", 0))) {
			JSONObject user = store.user(row.optInt(followers ? "uid" : "fid"));
			if (user != null) {
				list.put(listUser(store, user, me).put("follow_id", row.optInt("id")));
			}
		}
		return list;
	}

	/** 我的资料: sex as 1 (男) or 2 (女), the school and its city. */
	private Object userInfo(Request request) throws Exception {
		Store store = request.store();
		JSONObject user = request.user;
		JSONObject info = Store.json("uid", user.optInt("uid"), "uname", user.optString("uname"), "avatar",
				user.optString("avatar", ""), "tel", user.optString("tel", ""), "intro", user.optString("intro", ""),
				"tags", user.optString("tags", ""), "role", user.optInt("role"));
		String sex = user.optString("sex", "");
		info.put("sex", sex.equals("男") ? 1 : sex.equals("女") ? 2 : 0);
		JSONObject school = school(store, user);
		if (school != null) {
			info.put("school_id", school.optInt("id"));
			info.put("school", school.optString("name"));
			JSONObject city = store.byId("cities", school.optInt("city_id"));
			info.put("city_id", school.optInt("city_id"));
			info.put("location", city == null ? "" : city.optString("name"));
		} else {
			info.put("school", "");
			info.put("location", "");
		}
		return info;
	}

	/** Saves the fields named in INFO_KEYS that the request carries; checks them all first. */
	private Object saveUserInfo(Request request) throws Exception {
		Store store = request.store();
		JSONObject user = request.user;
		int me = request.uid();
		JSONObject changes = new JSONObject();
		for (String key : INFO_KEYS) {
			String value = request.get(key);
			if (value == null) {
				continue;
			}
			value = value.trim();
			switch (key) {
			case "uname":
				String uname = value;
				if (uname.isEmpty()) {
					return Store.fail("昵称不能为空");
				}
				if (store.find("users", r -> uname.equals(r.optString("uname")) && r.optInt("uid") != me) != null) {
					return Store.fail("该昵称已被使用");
				}
				changes.put(key, uname);
				break;
			case "sex":
				if (value.equals("男") || value.equals("1")) {
					changes.put(key, "男");
				} else if (value.equals("女") || value.equals("2")) {
					changes.put(key, "女");
				} else {
					return Store.fail("性别不正确");
				}
				break;
			case "school_id":
				int schoolId;
				try {
					schoolId = Integer.parseInt(value);
				} catch (NumberFormatException e) {
					return Store.fail("学校不存在");
				}
				if (store.byId("schools", schoolId) == null) {
					return Store.fail("学校不存在");
				}
				changes.put(key, schoolId);
				break;
			default:
				changes.put(key, value);
			}
		}
		if (changes.length() == 0) {
			return Store.fail("没有要保存的内容");
		}
		synchronized (store) {
			for (java.util.Iterator<String> keys = changes.keys(); keys.hasNext();) {
				String key = keys.next();
				user.put(key, changes.get(key));
			}
		}
		return Store.ok("保存成功");
	}

	private Object saveUserPwd(Request request) throws Exception {
		JSONObject user = request.user;
		String old = request.get("oldpassword", "");
		String password = request.get("password", "");
		if (!old.equals(user.optString("password"))) {
			return Store.fail("原密码错误");
		}
		if (password.length() < 6) {
			return Store.fail("新密码至少6位");
		}
		synchronized (request.store()) {
			user.put("password", password);
		}
		return Store.ok("密码修改成功");
	}

	private JSONObject privacyRow(Request request) {
		int me = request.uid();
		return request.store().find("privacy", row -> row.optInt("uid") == me);
	}

	/** follow, space, message: each "0" unless the user set it. */
	private Object privacy(Request request) throws Exception {
		JSONObject row = privacyRow(request);
		JSONObject answer = new JSONObject();
		for (String key : PRIVACY_KEYS) {
			answer.put(key, row == null ? "0" : row.optString(key, "0"));
		}
		return answer;
	}

	private Object savePrivacy(Request request) throws Exception {
		String key = request.get("key", "");
		String value = request.get("value", "").trim();
		if (!Arrays.asList(PRIVACY_KEYS).contains(key) || value.isEmpty()) {
			return Store.fail("设置项不正确");
		}
		Store store = request.store();
		synchronized (store) {
			JSONObject row = privacyRow(request);
			if (row == null) {
				row = store.insert("privacy", Store.json("uid", request.uid()));
			}
			row.put(key, value);
		}
		return Store.ok("设置成功");
	}

	private Object tags(Request request) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject row : request.store().all("tags", r -> true)) {
			list.put(Store.json("id", row.optInt("id"), "name", row.optString("name")));
		}
		return list;
	}

	/** The phone the account was made with (init 1), then the phones bound later. */
	private Object telBind(Request request) throws Exception {
		int me = request.uid();
		JSONArray list = new JSONArray();
		String tel = request.user.optString("tel", "");
		if (!tel.isEmpty()) {
			list.put(Store.json("tel", tel, "init", 1));
		}
		for (JSONObject row : request.store().all("tel_binds", r -> r.optInt("uid") == me)) {
			list.put(Store.json("tel", row.optString("tel"), "init", 0));
		}
		return list;
	}

	private Object unbindTel(Request request) {
		int me = request.uid();
		String tel = request.get("tel", "").trim();
		if (tel.equals(request.user.optString("tel"))) {
			return Store.fail("初始绑定手机不能解绑");
		}
		if (!request.store().remove("tel_binds", row -> row.optInt("uid") == me && tel.equals(row.optString("tel")))) {
			return Store.fail("该手机未绑定");
		}
		return Store.ok("解绑成功");
	}

	/** Keeps the uploaded image and makes its url the user's avatar. */
	private Object uploadAvatar(Request request) throws Exception {
		Request.Upload upload = request.file("avatar");
		if (upload == null && !request.files.isEmpty()) {
			upload = request.files.values().iterator().next().get(0);
		}
		if (upload == null || upload.data.length == 0) {
			return Store.fail("请选择头像");
		}
		String url = request.store().saveFile(upload.name, upload.data);
		synchronized (request.store()) {
			request.user.put("avatar", url);
		}
		return Store.json("status", 1, "msg", "头像上传成功", "avatar", url);
	}

	/** type 0 意见反馈, 1 投诉建议. */
	private Object feedback(Request request) throws Exception {
		String content = request.get("content", "").trim();
		if (content.isEmpty()) {
			return Store.fail("请输入反馈内容");
		}
		request.store().insert("feedbacks", Store.json("uid", request.uid(), "type", request.getInt("type", 0),
				"content", content, "ctime", System.currentTimeMillis() / 1000));
		return Store.ok("提交成功，感谢您的反馈");
	}

	/** 学生证: the student's data and, per class joined, the course and its hours. */
	private Object studentCard(Request request) throws Exception {
		Store store = request.store();
		JSONObject user = request.user;
		int me = request.uid();
		JSONObject school = school(store, user);
		JSONObject card = Store.json("name", user.optString("uname"), "sex", user.optString("sex", ""), "birthday",
				user.optString("birthday", ""), "jobnumber", user.optString("jobnumber", ""), "parent",
				user.optString("parent", ""), "tel", user.optString("tel", ""), "school",
				school == null ? "" : school.optString("name"));
		JSONArray classrooms = new JSONArray();
		for (JSONObject member : store.all("class_members", r -> r.optInt("uid") == me)) {
			JSONObject room = store.byId("classes", member.optInt("class_id"));
			if (room == null) {
				continue;
			}
			int done = member.optInt("hours_done");
			classrooms.put(Store.json("classroom", room.optString("name"), "kecheng", room.optString("course", ""),
					"yishangkeshi", String.valueOf(done), "shengyukeshi",
					String.valueOf(Math.max(0, room.optInt("hours") - done)), "kaike_time",
					room.optString("start_time", ""), "jieke_time", room.optString("end_time", "")));
		}
		card.put("classrooms", classrooms);
		return card;
	}

	/** Joins the caller to class_id: status 1 joined, 2 in too many classes, 0 refused. */
	private Object addSchoolClass(Request request) throws Exception {
		Store store = request.store();
		int me = request.uid();
		int classId = request.getInt("class_id", 0);
		JSONObject room = store.byId("classes", classId);
		if (room == null) {
			return Store.fail("班级不存在");
		}
		if (room.optInt("graduated") == 1) {
			return Store.fail("该班级已毕业");
		}
		synchronized (store) {
			List<JSONObject> mine = store.all("class_members", r -> r.optInt("uid") == me);
			for (JSONObject member : mine) {
				if (member.optInt("class_id") == classId) {
					return Store.fail("你已在该班级中");
				}
			}
			if (mine.size() >= MAX_CLASSES) {
				return Store.json("status", 2, "msg", "加入的班级已达上限");
			}
			store.insert("class_members", Store.json("uid", me, "class_id", classId, "hours_done", 0));
			if (request.user.optInt("class_id") == 0) {
				request.user.put("class_id", classId);
			}
		}
		return Store.ok("加入班级成功");
	}

	/** Takes the caller out of class_id: status 1 left, 0 not a member. */
	private Object deleteSchoolClass(Request request) throws Exception {
		Store store = request.store();
		int me = request.uid();
		int classId = request.getInt("class_id", 0);
		synchronized (store) {
			if (!store.remove("class_members", r -> r.optInt("uid") == me && r.optInt("class_id") == classId)) {
				return Store.fail("你不在该班级中");
			}
			if (request.user.optInt("class_id") == classId) {
				JSONObject other = store.find("class_members", r -> r.optInt("uid") == me);
				if (other == null) {
					request.user.remove("class_id");
				} else {
					request.user.put("class_id", other.optInt("class_id"));
				}
			}
		}
		return Store.ok("退出班级成功");
	}

	/** Of the numbers sent (joined by commas), the ones of members: {"number":{"uid":..,"following":..}}. */
	/** The users whose tags hold the tag, 20 a page from page 1. */
	private Object searchByTag(Request request) throws Exception {
		String tag = request.get("tag", "").trim();
		int page = Math.max(1, request.getInt("page", 1));
		JSONArray answer = new JSONArray();
		List<JSONObject> rows = request.store().all("users",
				r -> !tag.isEmpty() && Arrays.asList(r.optString("tags").split(",")).contains(tag));
		for (int i = (page - 1) * PAGE; i < rows.size() && i < page * PAGE; i++) {
			answer.put(listUser(request.store(), rows.get(i), request.uid()));
		}
		return answer;
	}

	private Object importPhoneNumbers(Request request) throws Exception {
		Store store = request.store();
		int me = request.uid();
		JSONObject answer = new JSONObject();
		for (String part : request.get("phone", "").split(",")) {
			String tel = part.trim();
			if (tel.isEmpty() || answer.has(tel)) {
				continue;
			}
			JSONObject user = store.find("users", r -> tel.equals(r.optString("tel")));
			if (user == null) {
				JSONObject bind = store.find("tel_binds", r -> tel.equals(r.optString("tel")));
				user = bind == null ? null : store.user(bind.optInt("uid"));
			}
			if (user != null && user.optInt("uid") != me) {
				answer.put(tel, Store.json("uid", user.optInt("uid"), "following",
						store.following(me, user.optInt("uid")) ? 1 : 0));
			}
		}
		return answer;
	}

	/** 积分: the user's experience and score, the level they reach, and the table of levels. */
	private Object userScore(Request request) throws Exception {
		JSONObject user = request.user;
		int experience = user.optInt("experience");
		int score = user.optInt("score");
		JSONArray levels = new JSONArray();
		JSONObject reached = Store.json("level", 0, "name", "");
		List<JSONObject> rows = request.store().all("levels", r -> true);
		rows.sort((a, b) -> a.optInt("level") - b.optInt("level"));
		for (JSONObject row : rows) {
			levels.put(Store.json("level", row.optInt("level"), "name", row.optString("name"), "start",
					row.optInt("start"), "end", row.optInt("end")));
			if (experience + score >= row.optInt("start")) {
				reached = Store.json("level", row.optInt("level"), "name", row.optString("name"));
			}
		}
		JSONObject credit = Store.json("experience", Store.json("name", "经验", "value", experience), "score",
				Store.json("name", "积分", "value", score));
		return Store.json("credit", Store.json("credit", credit, "level", reached), "list", levels);
	}
}
