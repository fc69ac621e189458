/* Part of the server stand-in (see StubServer): the Weiba module, forum boards and threads. */
package com.pridezo.club.server;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tables: weibas (name, logo, intro, who_can_post: 0 everyone, 2 teachers), weiba_follows (uid
 * follows weiba_id), weiba_posts (weiba_id, uid, title, content, digest, top: 1 board, 2 site;
 * ctime, last_reply_time), weiba_replies (post_id, uid, content, ctime), weiba_favorites (uid,
 * post_id). Pages count from 1.
 */
public class WeibaModule implements Module {

	@Override
	public String name() {
		return "Weiba";
	}

	@Override
	public Object handle(String act, Request request) throws Exception {
		Store store = request.store();
		int me = request.uid();
		return Module.loggedIn(request, switch (act) {
		case "weibas" -> () -> {
			List<JSONObject> weibas = store.all("weibas", r -> true);
			weibas.sort((a, b) -> a.optInt("id") - b.optInt("id"));
			JSONArray boards = new JSONArray();
			for (JSONObject row : page(weibas, request)) {
				boards.put(weibaJson(store, row, request.user));
			}
			return boards;
		};
		case "follow" -> () -> follow(request, true);
		case "unfollow" -> () -> follow(request, false);
		case "posts" -> () -> {
			int weibaId = request.getInt("weiba_id", 0);
			List<JSONObject> posts = store.all("weiba_posts", r -> r.optInt("weiba_id") == weibaId);
			posts.sort((a, b) -> a.optInt("top") != b.optInt("top") ? b.optInt("top") - a.optInt("top")
					: a.optLong("last_reply_time") != b.optLong("last_reply_time")
							? Long.compare(b.optLong("last_reply_time"), a.optLong("last_reply_time"))
							: b.optInt("id") - a.optInt("id"));
			return posts(store, page(posts, request));
		};
		case "comments" -> () -> replies(store, request);
		case "comment_post" -> () -> reply(store, request);
		case "post_detail" -> () -> {
			JSONObject post = store.byId("weiba_posts", request.getInt("post_id", 0));
			if (post == null) {
				return Store.fail("帖子不存在");
			}
			JSONObject weiba = store.byId("weibas", post.optInt("weiba_id"));
			return postJson(store, post).put("content", post.optString("content")).put("weiba_name",
					weiba == null ? "" : weiba.optString("name")).put("favorited",
					store.find("weiba_favorites", r -> r.optInt("uid") == me && r.optInt("post_id") == post.optInt("id"))
							== null ? 0 : 1);
		};
		case "favorites" -> () -> {
			List<JSONObject> favorites = store.all("weiba_favorites", r -> r.optInt("uid") == me);
			favorites.sort((a, b) -> b.optInt("id") - a.optInt("id"));
			List<JSONObject> favorite = new ArrayList<>();
			for (JSONObject row : favorites) {
				JSONObject p = store.byId("weiba_posts", row.optInt("post_id"));
				if (p != null) {
					favorite.add(p);
				}
			}
			return posts(store, page(favorite, request));
		};
		case "my_posts" -> () -> {
			List<JSONObject> mine = store.all("weiba_posts", r -> r.optInt("uid") == me);
			mine.sort((a, b) -> b.optInt("id") - a.optInt("id"));
			return posts(store, page(mine, request));
		};
		case "search_post" -> () -> {
			String key = request.get("key", "").trim();
			if (key.isEmpty()) {
				return new JSONArray();
			}
			List<JSONObject> found = store.all("weiba_posts", r -> r.optString("title").contains(key)
					|| r.optString("content").contains(key));
			found.sort((a, b) -> b.optInt("id") - a.optInt("id"));
			return posts(store, page(found, request));
		};
		default -> null;
		});
	}

	/** The rows of page (from 1) of count rows. */
	private static List<JSONObject> page(List<JSONObject> rows, Request request) {
		int count = Math.max(1, request.getInt("count", UserModule.PAGE));
		int page = Math.max(1, request.getInt("page", 1));
		int from = Math.min(rows.size(), (page - 1) * count);
		return rows.subList(from, Math.min(rows.size(), from + count));
	}

	static JSONObject weibaJson(Store store, JSONObject row, JSONObject viewer) throws Exception {
		int id = row.optInt("id");
		int me = viewer.optInt("uid");
		boolean canPost = row.optInt("who_can_post") == 0 || row.optInt("who_can_post") == viewer.optInt("role");
		return Store.json("weiba_id", id, "weiba_name", row.optString("name"), "logo", row.optString("logo", ""),
				"intro", row.optString("intro", ""), "follower_count",
				store.all("weiba_follows", r -> r.optInt("weiba_id") == id).size(), "thread_count",
				store.all("weiba_posts", r -> r.optInt("weiba_id") == id).size(), "follow_state",
				store.find("weiba_follows", r -> r.optInt("weiba_id") == id && r.optInt("uid") == me) == null ? 0 : 1,
				"post_permission", canPost ? 1 : 0);
	}

	private Object follow(Request request, boolean follow) throws Exception {
		Store store = request.store();
		int me = request.uid();
		int id = request.getInt("weiba_id", 0);
		if (store.byId("weibas", id) == null) {
			return Store.fail("微吧不存在");
		}
		synchronized (store) {
			boolean following = store.find("weiba_follows", r -> r.optInt("weiba_id") == id && r.optInt("uid") == me) != null;
			if (follow) {
				if (following) {
					return Store.fail("已经关注过了");
				}
				store.insert("weiba_follows", Store.json("uid", me, "weiba_id", id, "ctime", System.currentTimeMillis() / 1000));
				return Store.ok("关注成功");
			}
			if (!following) {
				return Store.fail("尚未关注该微吧");
			}
			store.remove("weiba_follows", r -> r.optInt("weiba_id") == id && r.optInt("uid") == me);
			return Store.ok("取消关注成功");
		}
	}

	private static JSONObject author(Store store, int uid) {
		JSONObject user = store.user(uid);
		return user == null ? Store.json("uid", uid, "uname", "") : Store.publicUser(user);
	}

	private static JSONObject postJson(Store store, JSONObject row) throws Exception {
		int id = row.optInt("id");
		return Store.json("post_id", id, "weiba_id", row.optInt("weiba_id"), "title", row.optString("title"), "digest",
				row.optInt("digest"), "top", row.optInt("top"), "reply_count",
				store.all("weiba_replies", r -> r.optInt("post_id") == id).size(), "post_time",
				String.valueOf(row.optLong("ctime")), "user", author(store, row.optInt("uid")));
	}

	private static JSONArray posts(Store store, List<JSONObject> rows) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject row : rows) {
			list.put(postJson(store, row));
		}
		return list;
	}

	/** A reply to a thread (post_id, content); an empty one is refused. */
	private Object reply(Store store, Request request) throws Exception {
		JSONObject post = store.byId("weiba_posts", request.getInt("post_id", 0));
		String content = request.get("content", "").trim();
		if (post == null || content.isEmpty()) {
			return Store.fail(post == null ? "帖子不存在" : "评论不能为空");
		}
		long now = System.currentTimeMillis() / 1000;
		store.insert("weiba_replies", Store.json("post_id", post.optInt("id"), "uid", request.uid(), "content", content,
				"ctime", now));
		post.put("last_reply_time", now);
		return Store.ok("评论成功");
	}

	/** The replies of a thread in the order written; storey is the floor, from 1. */
	private Object replies(Store store, Request request) throws Exception {
		int postId = request.getInt("post_id", 0);
		List<JSONObject> rows = store.all("weiba_replies", r -> r.optInt("post_id") == postId);
		rows.sort((a, b) -> a.optInt("id") - b.optInt("id"));
		int count = Math.max(1, request.getInt("count", UserModule.PAGE));
		int from = (Math.max(1, request.getInt("page", 1)) - 1) * count;
		JSONArray list = new JSONArray();
		for (int i = from; i < rows.size() && i < from + count; i++) {
			JSONObject row = rows.get(i);
			list.put(Store.json("reply_id", row.optInt("id"), "post_id", postId, "content", row.optString("content"),
					"ctime", String.valueOf(row.optLong("ctime")), "storey", i + 1, "user", author(store, row.optInt("uid"))));
		}
		return list;
	}
}
