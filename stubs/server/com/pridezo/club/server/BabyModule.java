/* Part of the server stand-in (see StubServer): the Baby module, a user's children. */
package com.pridezo.club.server;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Table babies: uid (the parent), name, sex ("1" boy, "2" girl), birth (yyyy-MM-dd), relation
 * ("1" father, "2" mother, "3" other). A user sees and changes only their own.
 */
public class BabyModule implements Module {

	@Override
	public String name() {
		return "Baby";
	}

	@Override
	public Object handle(String act, Request request) throws Exception {
		Store store = request.store();
		int me = request.uid();
		return Module.loggedIn(request, switch (act) {
		case "list" -> () -> {
			List<JSONObject> rows = store.all("babies", r -> r.optInt("uid") == me);
			rows.sort((a, b) -> a.optInt("id") - b.optInt("id"));
			JSONArray list = new JSONArray();
			for (JSONObject row : rows) {
				list.put(baby(row));
			}
			return list;
		};
		case "show" -> () -> {
			JSONObject row = mine(store, request, me);
			return row == null ? Store.fail("宝宝不存在") : baby(row);
		};
		case "add" -> () -> {
			JSONObject added = new JSONObject().put("uid", me);
			String error = fill(added, request);
			if (error != null) {
				return Store.fail(error);
			}
			store.insert("babies", added);
			return Store.json("status", 1, "msg", "添加成功", "id", added.optInt("id"));
		};
		case "edit" -> () -> {
			JSONObject edited = mine(store, request, me);
			if (edited == null) {
				return Store.fail("宝宝不存在");
			}
			JSONObject changes = new JSONObject();
			String problem = fill(changes, request);
			if (problem != null) {
				return Store.fail(problem);
			}
			synchronized (store) {
				for (String key : new String[] { "name", "sex", "birth", "relation" }) {
					edited.put(key, changes.get(key));
				}
			}
			return Store.ok("修改成功");
		};
		case "delete" -> () -> {
			int id = request.getInt("id", 0);
			if (!store.remove("babies", r -> r.optInt("id") == id && r.optInt("uid") == me)) {
				return Store.fail("宝宝不存在");
			}
			return Store.ok("删除成功");
		};
		default -> null;
		});
	}

	private static JSONObject mine(Store store, Request request, int me) {
		int id = request.getInt("id", 0);
		return store.find("babies", r -> r.optInt("id") == id && r.optInt("uid") == me);
	}

	private static JSONObject baby(JSONObject row) {
		return Store.json("id", row.optInt("id"), "name", row.optString("name"), "sex", row.optString("sex"), "birth",
				row.optString("birth"), "relation", row.optString("relation"));
	}

	/** Puts the checked fields of the request into row; the reason when one is wrong. */
	private static String fill(JSONObject row, Request request) throws Exception {
		String name = request.get("name", "").trim();
		if (name.isEmpty()) {
			return "请输入宝宝的名字";
		}
		String sex = request.get("sex", "").trim();
		if (!sex.equals("1") && !sex.equals("2")) {
			return "请选择性别";
		}
		String birth = request.get("birth", "").trim();
		if (!birth.matches("\\d{4}-\\d{2}-\\d{2}")) {
			return "请选择生日";
		}
		String relation = request.get("relation", "").trim();
		if (!relation.equals("1") && !relation.equals("2") && !relation.equals("3")) {
			return "请选择关系";
		}
		row.put("name", name).put("sex", sex).put("birth", birth).put("relation", relation);
		return null;
	}
}
