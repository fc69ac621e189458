/* Part of the server stand-in (see StubServer): the Notify module, system notices and adverts. */
package com.pridezo.club.server;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tables: notices (uid 0 for everyone, or the one user it is for; content, ctime) and adverts
 * (type: the banner it belongs to, 0 for every banner; image, url: a web address or the id of an
 * event; event_id: the event the picture opens).
 */
public class NotifyModule implements Module {

	@Override
	public String name() {
		return "Notify";
	}

	@Override
	public Object handle(String act, Request request) throws Exception {
		switch (act) {
		case "system":
			return Module.loggedIn(request, () -> system(request));
		case "adverts":
			return adverts(request);
		default:
			return null;
		}
	}

	/** My notices, newest first, below max_id, one page; rows as the app's message rows. */
	private Object system(Request request) throws Exception {
		Store store = request.store();
		int me = request.uid();
		List<JSONObject> rows = UserModule.page(store.all("notices", r -> r.optInt("uid") == 0 || r.optInt("uid") == me),
				request.getInt("max_id", 0));
		JSONArray list = new JSONArray();
		for (JSONObject row : rows) {
			list.put(Store.json("message_id", String.valueOf(row.optInt("id")), "user_info",
					Store.json("uid", "0", "uname", "系统通知", "avatar", ""), "content", row.optString("content"),
					"mtime", row.optLong("ctime"), "attach", new JSONArray()));
		}
		return list;
	}

	private Object adverts(Request request) throws Exception {
		int type = request.getInt("type", 0);
		JSONArray list = new JSONArray();
		for (JSONObject row : request.store().all("adverts", r -> r.optInt("type") == 0 || r.optInt("type") == type)) {
			list.put(Store.json("id", row.optInt("event_id"), "type", String.valueOf(row.optInt("type")), "image",
					row.optString("image", ""), "url", row.optString("url", "")));
		}
		return list;
	}
}
