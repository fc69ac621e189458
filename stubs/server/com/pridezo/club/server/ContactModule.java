/* Part of the server stand-in (see StubServer): the Contact module, finding people and classes. */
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
 * Tables: users (official 1 marks an official account), follows, tel_binds, blacklist,
 * positions (the last position a user's radar sent: uid, latitude, longitude, mtime), classes
 * and schools. Phone lists come as numbers joined by commas.
 */
public class ContactModule implements Module {

	/** How far the radar looks, in metres. */
	static final double RADAR_RANGE = 5000;

	@Override
	public String name() {
		return "Contact";
	}

	@Override
	public Object handle(String act, Request request) throws Exception {
		return Module.loggedIn(request, switch (act) {
		case "search_user" -> () -> searchUser(request);
		case "contacts" -> () -> contacts(request.store(), request.uid(), request.get("key", ""),
				request.getInt("max_id", 0));
		case "new_friend_count" -> () -> newFriendCount(request);
		case "invite_tels" -> () -> inviteTels(request);
		case "new_friends" -> () -> newFriends(request);
		case "official" -> () -> official(request);
		case "radar" -> () -> radar(request);
		case "same_school" -> () -> sameSchool(request);
		case "find_class" -> () -> findClass(request);
		case "wx_text" -> () -> Store.json("status", 1, "msg", "我在示例社区分享孩子的成长，快来加入吧！",
				"download_url", "http://127.0.0.1:" + StubServer.PORT + "/index.php?app=public&mod=Invite&uid=" + request.uid());
		default -> null;
		});
	}

	/** Users whose name holds key (all for none), uid from the highest, below max_id. */
	private Object searchUser(Request request) throws Exception {
		Store store = request.store();
		int me = request.uid();
		String key = request.get("key", "").trim().toLowerCase();
		int maxId = request.getInt("max_id", 0);
		List<JSONObject> rows = store.all("users", r -> r.optInt("uid") != me
				&& r.optString("uname").toLowerCase().contains(key) && (maxId <= 0 || r.optInt("uid") < maxId));
		rows.sort((a, b) -> b.optInt("uid") - a.optInt("uid"));
		JSONArray list = new JSONArray();
		for (JSONObject row : rows.subList(0, Math.min(UserModule.PAGE, rows.size()))) {
			list.put(UserModule.listUser(store, row, me));
		}
		return list;
	}

	/**
	 * The people uid follows or who follow uid, A–Z by first_letter; with a key only names holding
	 * it, a page at a time after the contact max_id. Without a key, all of them.
	 */
	static JSONArray contacts(Store store, int me, String key, int maxId) throws Exception {
		Set<Integer> uids = new LinkedHashSet<>();
		for (JSONObject row : store.all("follows", r -> r.optInt("uid") == me || r.optInt("fid") == me)) {
			uids.add(row.optInt("uid") == me ? row.optInt("fid") : row.optInt("uid"));
		}
		String k = key.trim().toLowerCase();
		List<JSONObject> rows = new ArrayList<>();
		for (int uid : uids) {
			JSONObject user = store.user(uid);
			if (user != null && uid != me && user.optString("uname").toLowerCase().contains(k)
					&& store.find("blacklist", r -> r.optInt("uid") == me && r.optInt("fid") == uid) == null) {
				rows.add(user);
			}
		}
		rows.sort((a, b) -> {
			int c = letter(a).compareTo(letter(b));
			return c != 0 ? c : a.optInt("uid") - b.optInt("uid");
		});
		int start = 0;
		if (maxId > 0) {
			for (int i = 0; i < rows.size(); i++) {
				if (rows.get(i).optInt("uid") == maxId) {
					start = i + 1;
				}
			}
		}
		int end = k.isEmpty() && maxId <= 0 ? rows.size() : Math.min(rows.size(), start + UserModule.PAGE);
		JSONArray list = new JSONArray();
		for (JSONObject row : rows.subList(Math.min(start, end), end)) {
			list.put(UserModule.listUser(store, row, me));
		}
		return list;
	}

	/** A–Z, then "#" for names without a letter. */
	private static String letter(JSONObject user) {
		String letter = user.optString("first_letter", "").toUpperCase();
		return letter.length() == 1 && letter.charAt(0) >= 'A' && letter.charAt(0) <= 'Z' ? letter : "~";
	}

	/** Each number of the list, with the user it belongs to (null for none). */
	private static Map<String, JSONObject> owners(Store store, String tels) {
		Map<String, JSONObject> owners = new LinkedHashMap<>();
		for (String part : tels.split(",")) {
			String tel = part.trim();
			if (tel.isEmpty() || owners.containsKey(tel)) {
				continue;
			}
			JSONObject user = store.find("users", r -> tel.equals(r.optString("tel")));
			if (user == null) {
				JSONObject bind = store.find("tel_binds", r -> tel.equals(r.optString("tel")));
				user = bind == null ? null : store.user(bind.optInt("uid"));
			}
			owners.put(tel, user);
		}
		return owners;
	}

	private Object newFriendCount(Request request) {
		Store store = request.store();
		int me = request.uid();
		Set<Integer> uids = new LinkedHashSet<>();
		for (JSONObject user : owners(store, request.get("tel", "")).values()) {
			if (user != null && user.optInt("uid") != me && !store.following(me, user.optInt("uid"))) {
				uids.add(user.optInt("uid"));
			}
		}
		return Store.json("status", 1, "count", uids.size());
	}

	private Object inviteTels(Request request) {
		JSONArray list = new JSONArray();
		for (Map.Entry<String, JSONObject> entry : owners(request.store(), request.get("tel", "")).entrySet()) {
			if (entry.getValue() == null) {
				list.put(entry.getKey());
			}
		}
		return list;
	}

	/** The users of the numbers; tel is the number of the list they were found by. */
	private Object newFriends(Request request) throws Exception {
		Store store = request.store();
		int me = request.uid();
		Set<Integer> seen = new LinkedHashSet<>();
		JSONArray list = new JSONArray();
		for (Map.Entry<String, JSONObject> entry : owners(store, request.get("tel", "")).entrySet()) {
			JSONObject user = entry.getValue();
			if (user != null && user.optInt("uid") != me && seen.add(user.optInt("uid"))) {
				list.put(UserModule.listUser(store, user, me).put("tel", entry.getKey()));
			}
		}
		return list;
	}

	private Object official(Request request) throws Exception {
		Store store = request.store();
		JSONArray list = new JSONArray();
		for (JSONObject user : store.all("users", r -> r.optInt("official") == 1)) {
			list.put(UserModule.listUser(store, user, request.uid()));
		}
		return list;
	}

	/** Keeps the caller's position; answers the caller, then the users near it, nearest first. */
	private Object radar(Request request) throws Exception {
		Store store = request.store();
		int me = request.uid();
		double latitude;
		double longitude;
		try {
			latitude = Double.parseDouble(request.get("latitude", ""));
			longitude = Double.parseDouble(request.get("longitude", ""));
		} catch (NumberFormatException e) {
			return Store.fail("位置不正确");
		}
		long now = System.currentTimeMillis() / 1000;
		synchronized (store) {
			JSONObject mine = store.find("positions", r -> r.optInt("uid") == me);
			if (mine == null) {
				mine = store.insert("positions", Store.json("uid", me));
			}
			mine.put("latitude", latitude).put("longitude", longitude).put("mtime", now);
		}
		List<JSONObject> near = new ArrayList<>();
		Map<Integer, Double> distance = new LinkedHashMap<>();
		for (JSONObject row : store.all("positions", r -> r.optInt("uid") != me)) {
			double d = metres(latitude, longitude, row.optDouble("latitude"), row.optDouble("longitude"));
			JSONObject user = store.user(row.optInt("uid"));
			if (user != null && d <= RADAR_RANGE) {
				near.add(user);
				distance.put(user.optInt("uid"), d);
			}
		}
		near.sort((a, b) -> Double.compare(distance.get(a.optInt("uid")), distance.get(b.optInt("uid"))));
		JSONArray list = new JSONArray();
		list.put(UserModule.listUser(store, request.user, me));
		for (JSONObject user : near) {
			list.put(UserModule.listUser(store, user, me).put("distance", Math.round(distance.get(user.optInt("uid")))));
		}
		return list;
	}

	private static double metres(double lat1, double lng1, double lat2, double lng2) {
		double r = 6371000;
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * r * Math.asin(Math.sqrt(a));
	}

	/** Users of the caller's school, uid from the highest, below max_id. */
	private Object sameSchool(Request request) throws Exception {
		Store store = request.store();
		int me = request.uid();
		int school = request.user.optInt("school_id");
		int maxId = request.getInt("max_id", 0);
		List<JSONObject> rows = store.all("users", r -> school > 0 && r.optInt("school_id") == school
				&& r.optInt("uid") != me && (maxId <= 0 || r.optInt("uid") < maxId));
		rows.sort((a, b) -> b.optInt("uid") - a.optInt("uid"));
		JSONArray list = new JSONArray();
		for (JSONObject row : rows.subList(0, Math.min(UserModule.PAGE, rows.size()))) {
			list.put(UserModule.listUser(store, row, me));
		}
		return list;
	}

	/**
	 * Classes not yet graduated whose name holds key (those of the caller's school when key is
	 * empty), in id order, count a page, page from 0; iscount 1 for those the caller is in.
	 */
	private Object findClass(Request request) throws Exception {
		Store store = request.store();
		int me = request.uid();
		String key = request.get("key", "").trim();
		int school = request.user.optInt("school_id");
		int count = Math.max(1, request.getInt("count", UserModule.PAGE));
		int page = Math.max(0, request.getInt("page", 0));
		List<JSONObject> rows = store.all("classes", r -> r.optInt("graduated") != 1
				&& (key.isEmpty() ? r.optInt("school_id") == school : r.optString("name").contains(key)));
		rows.sort((a, b) -> a.optInt("id") - b.optInt("id"));
		JSONArray list = new JSONArray();
		for (int i = page * count; i < rows.size() && i < (page + 1) * count; i++) {
			JSONObject room = rows.get(i);
			int id = room.optInt("id");
			JSONObject school2 = store.byId("schools", room.optInt("school_id"));
			boolean in = room.optInt("teacher_uid") == me
					|| store.find("class_members", r -> r.optInt("uid") == me && r.optInt("class_id") == id) != null;
			list.put(Store.json("class_id", String.valueOf(id), "class_name", room.optString("name"), "school_id",
					room.optInt("school_id"), "school_name", school2 == null ? "" : school2.optString("name"),
					"iscount", in ? 1 : 0));
		}
		return list;
	}
}
