/* Part of the server stand-in (see StubServer): the Support module, the help centre. */
package com.pridezo.club.server;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tables: question_cates (name, parent_id: 0 for a top category) and questions (cate_id, title,
 * content: the answer, is_top 1 pinned, hot 1 often asked).
 */
public class SupportModule implements Module {

	@Override
	public String name() {
		return "Support";
	}

	@Override
	public Object handle(String act, Request request) throws Exception {
		switch (act) {
		case "category":
			return categories(request);
		case "questions":
			return questions(request);
		default:
			return null;
		}
	}

	/** The top categories with their children; with a key, the categories whose name holds it. */
	private Object categories(Request request) throws Exception {
		Store store = request.store();
		String key = request.get("key", "").trim();
		List<JSONObject> rows = store.all("question_cates", r -> key.isEmpty() ? r.optInt("parent_id") == 0
				: r.optString("name").contains(key));
		rows.sort((a, b) -> a.optInt("id") - b.optInt("id"));
		JSONArray list = new JSONArray();
		for (JSONObject row : rows) {
			JSONObject cate = cate(row);
			JSONArray child = new JSONArray();
			List<JSONObject> children = store.all("question_cates", r -> r.optInt("parent_id") == row.optInt("id"));
			children.sort((a, b) -> a.optInt("id") - b.optInt("id"));
			for (JSONObject c : children) {
				child.put(cate(c));
			}
			list.put(cate.put("child", child));
		}
		return list;
	}

	private static JSONObject cate(JSONObject row) {
		return Store.json("id", row.optInt("id"), "name", row.optString("name"), "parent_id", row.optInt("parent_id"));
	}

	/**
	 * hot=1: the often asked ones; key: those whose title or answer holds it; cate_id: those of
	 * the category and its children. Pinned first, then in id order.
	 */
	private Object questions(Request request) throws Exception {
		Store store = request.store();
		String key = request.get("key", "").trim();
		int cateId = request.getInt("cate_id", 0);
		boolean hot = request.getInt("hot", 0) == 1;
		Set<Integer> cates = new HashSet<>();
		if (cateId > 0) {
			cates.add(cateId);
			for (JSONObject c : store.all("question_cates", r -> r.optInt("parent_id") == cateId)) {
				cates.add(c.optInt("id"));
			}
		}
		List<JSONObject> rows = store.all("questions", r -> (!hot || r.optInt("hot") == 1 || r.optInt("is_top") == 1)
				&& (key.isEmpty() || r.optString("title").contains(key) || r.optString("content").contains(key))
				&& (cateId <= 0 || cates.contains(r.optInt("cate_id"))));
		if (!hot && key.isEmpty() && cateId <= 0) {
			rows.clear();
		}
		rows.sort((a, b) -> a.optInt("is_top") != b.optInt("is_top") ? b.optInt("is_top") - a.optInt("is_top")
				: a.optInt("id") - b.optInt("id"));
		JSONArray list = new JSONArray();
		for (JSONObject row : rows) {
			list.put(Store.json("id", row.optInt("id"), "cate_id", row.optInt("cate_id"), "title", row.optString("title"),
					"content", row.optString("content"), "is_top", row.optInt("is_top")));
		}
		return list;
	}
}
