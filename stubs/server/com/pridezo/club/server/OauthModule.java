/* Part of the server stand-in (see StubServer): the Oauth module, log-in and sign-up. */
package com.pridezo.club.server;

import org.json.JSONArray;
import org.json.JSONObject;

public class OauthModule implements Module {

	@Override
	public String name() {
		return "Oauth";
	}

	@Override
	public Object handle(String act, Request request) throws Exception {
		switch (act) {
		case "authorize":
			return authorize(request);
		case "add_feedback":
			return addFeedback(request);
		case "get_user_category":
			return areas(request);
		case "getCenterList":
			return centers(request);
		default:
			return null;
		}
	}

	/** login + password: the user with a new token, or status 0 with the reason. */
	private Object authorize(Request request) throws Exception {
		String login = request.get("login", "").trim();
		String password = request.get("password", "");
		if (login.isEmpty() || password.isEmpty()) {
			return Store.fail("请输入帐号和密码");
		}
		JSONObject user = request.store().find("users", row -> login.equals(row.optString("login"))
				|| login.equals(row.optString("tel")) || login.equals(row.optString("uname")));
		if (user == null) {
			return Store.fail("帐号不存在");
		}
		if (!password.equals(user.optString("password"))) {
			return Store.fail("密码错误");
		}
		JSONObject answer = new JSONObject(user.toString());
		answer.remove("password");
		answer.put("oauth_token", request.store().login(user.getInt("uid")));
		answer.put("oauth_token_secret", Integer.toHexString(user.getInt("uid") * 7919));
		answer.put("status", 1);
		return answer;
	}

	/** The fields of the feedback form; answers the text 1 when kept, 0 without content. */
	private Object addFeedback(Request request) throws Exception {
		String content = request.get("content", "").trim();
		if (content.isEmpty()) {
			return "0";
		}
		JSONObject row = Store.json("uid", request.uid(), "type", -1, "content", content,
				"ctime", System.currentTimeMillis() / 1000);
		for (String key : new String[] { "uname", "phone", "email", "questionType", "provice", "city", "city_ids",
				"city_names", "centerShop" }) {
			row.put(key, request.get(key, ""));
		}
		request.store().insert("feedbacks", row);
		return "1";
	}

	/** Provinces (level 0), each with its cities (level 1) under "child", keyed by city id. */
	private Object areas(Request request) throws Exception {
		Store store = request.store();
		JSONArray list = new JSONArray();
		for (JSONObject province : store.all("provinces", r -> true)) {
			int id = province.optInt("id");
			JSONObject child = new JSONObject();
			for (JSONObject city : store.all("cities", r -> r.optInt("province_id") == id)) {
				child.put(String.valueOf(city.optInt("id")), Store.json("id", String.valueOf(city.optInt("id")),
						"pid", String.valueOf(id), "title", city.optString("name"), "level", 1));
			}
			list.put(Store.json("id", String.valueOf(id), "pid", "0", "title", province.optString("title"),
					"level", 0, "child", child));
		}
		return list;
	}

	/** 校区 of the city whose id the "city" parameter names: its schools. */
	private Object centers(Request request) throws Exception {
		Store store = request.store();
		int cityId = request.getInt("city", 0);
		JSONObject city = store.byId("cities", cityId);
		JSONArray list = new JSONArray();
		for (JSONObject school : store.all("schools", r -> r.optInt("city_id") == cityId)) {
			list.put(Store.json("id", school.optInt("id"), "title", school.optString("name"), "city",
					city == null ? "" : city.optString("name")));
		}
		return list;
	}
}
