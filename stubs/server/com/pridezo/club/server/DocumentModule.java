/* Part of the server stand-in (see StubServer): the Document module, shared documents. */
package com.pridezo.club.server;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Table documents: type (the file kind: doc, xls, ppt, pdf, txt), name, url, class_id (0 for the
 * whole school). A user sees those of the school and of their classes.
 */
public class DocumentModule implements Module {

	@Override
	public String name() {
		return "Document";
	}

	@Override
	public Object handle(String act, Request request) throws Exception {
		return Module.loggedIn(request, act.equals("list") ? () -> list(request) : null);
	}

	private static JSONArray list(Request request) {
		Store store = request.store();
		int me = request.uid();
		List<JSONObject> rows = store.all("documents", r -> r.optInt("class_id") == 0
				|| store.find("classes", c -> c.optInt("id") == r.optInt("class_id") && c.optInt("teacher_uid") == me) != null
				|| store.find("class_members", m -> m.optInt("uid") == me && m.optInt("class_id") == r.optInt("class_id")) != null);
		rows.sort((a, b) -> b.optInt("id") - a.optInt("id"));
		JSONArray list = new JSONArray();
		for (JSONObject row : rows) {
			list.put(Store.json("id", row.optInt("id"), "type", row.optString("type"), "name", row.optString("name"),
					"url", row.optString("url", "")));
		}
		return list;
	}
}
