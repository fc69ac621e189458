/* Part of the server stand-in (see StubServer): the Event module, events with votes and comments. */
package com.pridezo.club.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tables: events (uid, title, type 1 文字投票 / 2 图片收集 / 5 视频收集 / 6 图片投票, explain, cover,
 * event_range, start_date, end_date as yyyy-MM-dd, receivers, ctime), event_vote_opts (event_id,
 * name, image), event_votes (event_id, opt_id, uid), event_members (event_id, uid: joined),
 * event_collections (event_id, uid), event_comments (event_id, uid, content, to_comment_id,
 * to_uid, ctime), event_photo_diggs (photo_id, uid). Each event also stands in the feed as a
 * "weibos" row of type event (ketang_type 3), made when the server starts.
 */
public class EventModule implements Module {

	static final int PAGE = 10;

	public EventModule(Store store) throws Exception {
		List<JSONObject> events = store.all("events", r -> true);
		events.sort((x, y) -> Long.compare(x.optLong("ctime"), y.optLong("ctime")));
		for (JSONObject event : events) {
			feedRow(store, event);
		}
	}

	@Override
	public String name() {
		return "Event";
	}

	@Override
	public Object handle(String act, Request request) throws Exception {
		switch (act) {
		case "event_timeline":
			return timeline(request);
		case "event_list":
			return eventList(request);
		case "showEventList":
		case "personal":
			return actions(act, request);
		case "showEvent":
			return show(request);
		case "event_comments":
			return comments(request);
		case "eventMembers":
			return members(request);
		}
		return Module.loggedIn(request, switch (act) {
		case "comment" -> () -> comment(request);
		case "delEventComment" -> () -> deleteComment(request);
		case "addEventVote" -> () -> vote(request);
		case "joinEvent" -> () -> join(request);
		case "photoDigg" -> () -> photoDigg(request);
		default -> null;
		});
	}

	/** The event's post in the feed, made the first time it is asked for. */
	static JSONObject feedRow(Store store, JSONObject event) throws Exception {
		int eventId = event.optInt("id");
		synchronized (store) {
			JSONObject row = store.find("weibos", r -> "event".equals(r.optString("type"))
					&& r.optInt("event_id") == eventId);
			if (row == null) {
				row = StatusesModule.newWeibo(store, event.optInt("uid"), event.optString("explain"), null, null);
				row.put("type", "event");
				row.put("event_id", eventId);
				row.put("ketang_type", 3);
				row.put("title", event.optString("title"));
				row.put("receivers", event.optJSONArray("receivers") == null ? new JSONArray()
						: event.optJSONArray("receivers"));
				if (event.has("ctime")) {
					row.put("ctime", event.optLong("ctime"));
				}
			}
			return row;
		}
	}

	static String typeName(int type) {
		switch (type) {
		case 1:
			return "文字投票";
		case 2:
			return "图片收集";
		case 5:
			return "视频收集";
		case 6:
			return "图片投票";
		default:
			return "活动";
		}
	}

	/** Over once its end date has passed. */
	static boolean ended(JSONObject event) {
		String end = event.optString("end_date", "");
		return !end.isEmpty() && LocalDate.parse(end).isBefore(LocalDate.now());
	}

	static boolean joined(Store store, int eventId, int uid) {
		return store.find("event_members", r -> r.optInt("event_id") == eventId && r.optInt("uid") == uid) != null;
	}

	/**
	 * An event for the lists and the detail screens (the keys Action, RuisiAction and
	 * DetailRiseAction read): id, feed_id, title, cover, explain, time, event_range, typename,
	 * type, joinCount, collectionCount, commentCount, user, has_member, canJoin, collection,
	 * event_status (1 running, 0 over), is_end, vote {has_vote, vote_opts, vote_pers}.
	 */
	static JSONObject eventJson(Store store, JSONObject event, int viewer) throws Exception {
		int id = event.optInt("id");
		boolean over = ended(event);
		boolean member = joined(store, id, viewer);
		JSONObject owner = store.user(event.optInt("uid"));
		JSONObject user = owner == null ? Store.json("uid", 0, "uname", "")
				: Store.json("uid", owner.optInt("uid"), "uname", owner.optString("uname"), "avatar",
						owner.optString("avatar", ""));
		JSONObject json = Store.json("id", id, "title", event.optString("title"), "time",
				event.optString("start_date") + " 至 " + event.optString("end_date"), "typename",
				typeName(event.optInt("type")), "event_range", event.optString("event_range", ""), "cover",
				event.optString("cover", ""), "joinCount", store.all("event_members", r -> r.optInt("event_id") == id)
						.size(), "type", event.optInt("type"), "collectionCount",
				store.all("event_collections", r -> r.optInt("event_id") == id).size(), "explain",
				event.optString("explain", ""), "commentCount",
				store.all("event_comments", r -> r.optInt("event_id") == id).size(), "user", user, "user_info", user,
				"has_member", member ? 1 : 0, "canJoin", !over && !member, "collection",
				store.find("event_collections", r -> r.optInt("event_id") == id && r.optInt("uid") == viewer) == null
						? 0 : 1,
				"event_status", over ? 0 : 1, "is_end", over ? 1 : 0, "start_date", event.optString("start_date"),
				"end_date", event.optString("end_date"), "url", event.optString("url", ""));
		JSONObject feed = store.find("weibos", r -> "event".equals(r.optString("type")) && r.optInt("event_id") == id);
		if (feed != null) {
			json.put("feed_id", feed.optInt("id"));
		}
		List<JSONObject> votes = store.all("event_votes", r -> r.optInt("event_id") == id);
		JSONObject mine = store.find("event_votes", r -> r.optInt("event_id") == id && r.optInt("uid") == viewer);
		JSONArray options = new JSONArray();
		JSONArray pers = new JSONArray();
		List<JSONObject> opts = store.all("event_vote_opts", r -> r.optInt("event_id") == id);
		opts.sort((a, b) -> a.optInt("id") - b.optInt("id"));
		for (JSONObject opt : opts) {
			int optId = opt.optInt("id");
			int num = 0;
			for (JSONObject vote : votes) {
				if (vote.optInt("opt_id") == optId) {
					num++;
				}
			}
			int per = votes.isEmpty() ? 0 : num * 100 / votes.size();
			boolean chosen = mine != null && mine.optInt("opt_id") == optId;
			options.put(Store.json("id", optId, "event_id", id, "name", opt.optString("name"), "num", num, "per", per,
					"url", opt.optString("image", ""), "has_vote", chosen ? 1 : 0));
			pers.put(per);
		}
		json.put("vote", Store.json("has_vote", mine != null, "vote_opts", options, "vote_pers", pers));
		return json;
	}

	/** Events newest first, below max_id when it is above 0, one page. */
	private static List<JSONObject> page(List<JSONObject> rows, int maxId) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject row : rows) {
			if (maxId <= 0 || row.optInt("id") < maxId) {
				list.add(row);
			}
		}
		list.sort((a, b) -> b.optInt("id") - a.optInt("id"));
		return list.size() > PAGE ? list.subList(0, PAGE) : list;
	}

	/** 活动啦: every event, newest first. */
	private Object timeline(Request request) throws Exception {
		Store store = request.store();
		JSONArray list = new JSONArray();
		for (JSONObject event : page(store.all("events", r -> true), request.getInt("max_id", 0))) {
			list.put(eventJson(store, event, request.uid()));
		}
		return list;
	}

	/** The events as feed posts (type event), for the 活动 board. */
	private Object eventList(Request request) throws Exception {
		Store store = request.store();
		JSONArray list = new JSONArray();
		for (JSONObject event : page(store.all("events", r -> true), request.getInt("max_id", 0))) {
			list.put(StatusesModule.weiboJson(store, feedRow(store, event), request.uid()));
		}
		return list;
	}

	/**
	 * showEventList: every event; personal: my events, type 1 those I joined, 2 those I
	 * collected, else those I made.
	 */
	private Object actions(String act, Request request) throws Exception {
		Store store = request.store();
		int me = request.uid();
		String type = request.get("type", "");
		List<JSONObject> rows;
		if (act.equals("showEventList")) {
			rows = store.all("events", r -> true);
		} else if (type.equals("1")) {
			rows = store.all("events", r -> joined(store, r.optInt("id"), me));
		} else if (type.equals("2")) {
			rows = store.all("events", r -> store.find("event_collections",
					c -> c.optInt("event_id") == r.optInt("id") && c.optInt("uid") == me) != null);
		} else {
			rows = store.all("events", r -> r.optInt("uid") == me);
		}
		JSONArray list = new JSONArray();
		for (JSONObject event : page(rows, request.getInt("max_id", 0))) {
			list.put(eventJson(store, event, me));
		}
		return list;
	}

	private Object show(Request request) throws Exception {
		JSONObject event = request.store().byId("events", request.getInt("id", 0));
		if (event == null) {
			return Store.fail("该活动不存在");
		}
		return eventJson(request.store(), event, request.uid());
	}

	/**
	 * A comment as Comment reads it; an answer (to_comment_id, to_uid, to_uname) has content
	 * starting with 回复@name：, as the posts' comments do.
	 */
	static JSONObject commentJson(Store store, JSONObject row) throws Exception {
		JSONObject user = store.user(row.optInt("uid"));
		JSONObject to = row.optInt("to_uid") > 0 ? store.user(row.optInt("to_uid")) : null;
		String content = row.optString("content");
		if (to != null && !content.startsWith("回复@")) {
			content = "回复@" + to.optString("uname") + "：" + content;
		}
		long ctime = row.optLong("ctime");
		JSONObject json = Store.json("comment_id", row.optInt("id"), "event_id", row.optInt("event_id"), "uid",
				row.optInt("uid"), "uname", user == null ? "" : user.optString("uname"), "avatar",
				user == null ? "" : user.optString("avatar", ""), "content", content, "ctime",
				StatusesModule.time(ctime), "publish_time", ctime, "to_comment_id", row.optInt("to_comment_id"),
				"to_uid", row.optInt("to_uid"));
		if (to != null) {
			json.put("to_uname", to.optString("uname"));
		}
		return json;
	}

	/** Newest first: above since_id and below max_id (each when above 0), one page. */
	private Object comments(Request request) throws Exception {
		Store store = request.store();
		int eventId = request.getInt("event_id", 0);
		int sinceId = request.getInt("since_id", 0);
		List<JSONObject> rows = store.all("event_comments", r -> r.optInt("event_id") == eventId
				&& (sinceId <= 0 || r.optInt("id") > sinceId));
		JSONArray list = new JSONArray();
		for (JSONObject row : page(rows, request.getInt("max_id", 0))) {
			list.put(commentJson(store, row));
		}
		return list;
	}

	/** A comment on event_id; to_comment_id (and to_uid) when it answers another. */
	private Object comment(Request request) throws Exception {
		Store store = request.store();
		int eventId = request.getInt("event_id", 0);
		if (store.byId("events", eventId) == null) {
			return Store.fail("该活动不存在");
		}
		String content = request.get("content", "").trim();
		if (content.isEmpty()) {
			return Store.fail("请输入评论内容");
		}
		int toComment = request.getInt("to_comment_id", 0);
		int toUid = request.getInt("to_uid", 0);
		if (toComment > 0) {
			JSONObject answered = store.find("event_comments", r -> r.optInt("id") == toComment
					&& r.optInt("event_id") == eventId);
			if (answered == null) {
				return Store.fail("该评论已被删除");
			}
			toUid = answered.optInt("uid");
		}
		JSONObject row = store.insert("event_comments", Store.json("event_id", eventId, "uid", request.uid(),
				"content", content, "to_comment_id", Math.max(toComment, 0), "to_uid", Math.max(toUid, 0), "ctime",
				System.currentTimeMillis() / 1000));
		return Store.json("status", 1, "msg", "评论成功", "comment_id", row.optInt("id"));
	}

	/** The comment's writer or the event's owner may delete it. */
	private Object deleteComment(Request request) {
		Store store = request.store();
		int me = request.uid();
		int commentId = request.getInt("comment_id", 0);
		JSONObject row = store.find("event_comments", r -> r.optInt("id") == commentId);
		if (row == null) {
			return Store.fail("该评论不存在");
		}
		JSONObject event = store.byId("events", row.optInt("event_id"));
		if (row.optInt("uid") != me && (event == null || event.optInt("uid") != me)) {
			return Store.fail("只能删除自己的评论");
		}
		store.remove("event_comments", r -> r.optInt("id") == commentId);
		return Store.ok("删除成功");
	}

	/** One vote per user and event, for one of its options, while the event runs. */
	private Object vote(Request request) throws Exception {
		Store store = request.store();
		int me = request.uid();
		int eventId = request.getInt("event_id", 0);
		int optId = request.getInt("opt_id", 0);
		JSONObject event = store.byId("events", eventId);
		if (event == null) {
			return Store.fail("该活动不存在");
		}
		if (ended(event)) {
			return Store.fail("该活动已过期");
		}
		if (store.find("event_vote_opts", r -> r.optInt("id") == optId && r.optInt("event_id") == eventId) == null) {
			return Store.fail("请选择投票选项");
		}
		synchronized (store) {
			if (store.find("event_votes", r -> r.optInt("event_id") == eventId && r.optInt("uid") == me) != null) {
				return Store.fail("您已投过票");
			}
			store.insert("event_votes", Store.json("event_id", eventId, "opt_id", optId, "uid", me, "ctime",
					System.currentTimeMillis() / 1000));
			if (!joined(store, eventId, me)) {
				store.insert("event_members", Store.json("event_id", eventId, "uid", me, "ctime",
						System.currentTimeMillis() / 1000));
			}
		}
		return Store.ok("投票成功");
	}

	/** Joins event id; an event that is over takes no one. */
	private Object join(Request request) throws Exception {
		Store store = request.store();
		int me = request.uid();
		int eventId = request.getInt("id", 0);
		JSONObject event = store.byId("events", eventId);
		if (event == null) {
			return Store.fail("该活动不存在");
		}
		if (ended(event)) {
			return Store.fail("该活动已过期");
		}
		synchronized (store) {
			if (joined(store, eventId, me)) {
				return Store.fail("您已参加该活动");
			}
			store.insert("event_members", Store.json("event_id", eventId, "uid", me, "ctime",
					System.currentTimeMillis() / 1000));
		}
		return Store.ok("参加成功");
	}

	/** The users who joined (type -1) or collected (type 1) the event, latest first. */
	private Object members(Request request) throws Exception {
		Store store = request.store();
		int eventId = request.getInt("event_id", 0);
		String table = request.getInt("type", -1) == 1 ? "event_collections" : "event_members";
		List<JSONObject> rows = store.all(table, r -> r.optInt("event_id") == eventId);
		rows.sort((a, b) -> b.optInt("id") - a.optInt("id"));
		JSONArray list = new JSONArray();
		for (JSONObject row : rows) {
			JSONObject user = store.user(row.optInt("uid"));
			if (user != null) {
				list.put(UserModule.listUser(store, user, request.uid()));
			}
		}
		return list;
	}

	/** type 1 likes photo_id, 0 takes the like back. */
	private Object photoDigg(Request request) throws Exception {
		Store store = request.store();
		int me = request.uid();
		int photoId = request.getInt("photo_id", 0);
		if (store.byId("event_photos", photoId) == null) {
			return Store.fail("图片不存在");
		}
		synchronized (store) {
			boolean liked = store.find("event_photo_diggs", r -> r.optInt("photo_id") == photoId
					&& r.optInt("uid") == me) != null;
			if (request.getInt("type", 1) == 1) {
				if (liked) {
					return Store.fail("您已赞过");
				}
				store.insert("event_photo_diggs", Store.json("photo_id", photoId, "uid", me));
				return Store.ok("点赞成功");
			}
			if (!liked) {
				return Store.fail("您还没有赞过");
			}
			store.remove("event_photo_diggs", r -> r.optInt("photo_id") == photoId && r.optInt("uid") == me);
			return Store.ok("取消成功");
		}
	}

	static boolean photoDigged(Store store, int photoId, int uid) {
		return store.find("event_photo_diggs", r -> r.optInt("photo_id") == photoId && r.optInt("uid") == uid) != null;
	}
}
