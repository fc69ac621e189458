/* Part of the server stand-in (see StubServer): the Video module, my videos and their likes. */
package com.pridezo.club.server;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tables: videos (uid, title, url, cover, duration in seconds, ctime; feed_id when a post shows
 * it, event_id when an event holds it), video_diggs (video_id, uid).
 */
public class VideoModule implements Module {

	static final int PAGE = 20;

	@Override
	public String name() {
		return "Video";
	}

	@Override
	public Object handle(String act, Request request) throws Exception {
		return Module.loggedIn(request, switch (act) {
		case "video_list" -> () -> list(request);
		case "video_digg" -> () -> digg(request);
		default -> null;
		});
	}

	/** A video as Video reads it: video_id, timeline, flashimg, flashvar, is_digg, digg_count, feed_id. */
	static JSONObject videoJson(Store store, JSONObject row, int viewer) {
		int id = row.optInt("id");
		return Store.json("id", id, "video_id", id, "event_id", row.optInt("event_id"), "feed_id", row.optInt("feed_id"),
				"uid", row.optInt("uid"), "title", row.optString("title", ""), "timeline",
				StatusesModule.time(row.optLong("ctime")), "flashimg", row.optString("cover", ""), "flashvar",
				row.optString("url"), "duration", row.optInt("duration"), "is_digg", store.find("video_diggs",
						r -> r.optInt("video_id") == id && r.optInt("uid") == viewer) == null ? 0 : 1, "digg_count",
				store.all("video_diggs", r -> r.optInt("video_id") == id).size());
	}

	/** The videos of uid (mine when none is given), newest first, page (from 1). */
	private Object list(Request request) {
		Store store = request.store();
		int me = request.uid();
		int uid = request.getInt("uid", me);
		List<JSONObject> rows = store.all("videos", r -> r.optInt("uid") == uid);
		rows.sort((a, b) -> b.optInt("id") - a.optInt("id"));
		JSONArray list = new JSONArray();
		int from = Math.max(request.getInt("page", 1), 1) * PAGE - PAGE;
		for (int i = from; i < rows.size() && i < from + PAGE; i++) {
			list.put(videoJson(store, rows.get(i), me));
		}
		return list;
	}

	/** state 1 likes video_id, 2 takes the like back. */
	private Object digg(Request request) throws Exception {
		Store store = request.store();
		int me = request.uid();
		int videoId = request.getInt("video_id", 0);
		if (store.byId("videos", videoId) == null) {
			return Store.fail("视频不存在");
		}
		synchronized (store) {
			boolean liked = store.find("video_diggs", r -> r.optInt("video_id") == videoId && r.optInt("uid") == me) != null;
			if (!"2".equals(request.get("state"))) {
				if (liked) {
					return Store.fail("您已经赞过了");
				}
				store.insert("video_diggs", Store.json("video_id", videoId, "uid", me));
				return Store.ok("赞成功");
			}
			if (!liked) {
				return Store.fail("您还没有赞过");
			}
			store.remove("video_diggs", r -> r.optInt("video_id") == videoId && r.optInt("uid") == me);
			return Store.ok("取消赞成功");
		}
	}
}
