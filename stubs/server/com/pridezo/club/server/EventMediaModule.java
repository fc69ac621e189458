/* Part of the server stand-in (see StubServer): the EventMedia module, an event's photos and videos. */
package com.pridezo.club.server;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tables: event_photos (event_id, uid, url, des, ctime), videos (see VideoModule; event_id > 0
 * for an event's videos); and the Event module's events, event_members, event_collections and
 * event_photo_diggs, whose rules it shares (an event that is over takes no one and nothing).
 */
public class EventMediaModule implements Module {

	static final int PAGE = 20;

	@Override
	public String name() {
		return "EventMedia";
	}

	@Override
	public Object handle(String act, Request request) throws Exception {
		Store store = request.store();
		int eventId = request.getInt("event_id", request.getInt("id", 0));
		JSONObject event = store.byId("events", eventId);
		Answer answer = switch (act) {
		case "showEvent" -> () -> EventModule.eventJson(store, event, request.uid());
		case "getEventImage" -> () -> images(store, eventId);
		case "eventVideos" -> () -> videos(store, eventId, request.getInt("count", 0), request.uid());
		case "eventPhotoList" -> () -> photoList(store, eventId, request.getInt("page", 1), request.uid());
		case "joinEvent", "cancelJoin" -> () -> join(store, event, request.uid(), act.equals("joinEvent"));
		case "eventCollection" -> () -> collect(store, eventId, request.uid(), !"0".equals(request.get("type", "1")));
		case "addEventVideo" -> () -> addVideo(request, event);
		case "addEventPhoto", "addEventImg" -> () -> addPhoto(request, event);
		default -> null;
		};
		return Module.loggedIn(request, answer == null || event != null ? answer : () -> Store.fail("该活动不存在"));
	}

	private static List<JSONObject> photos(Store store, int eventId) {
		List<JSONObject> rows = store.all("event_photos", r -> r.optInt("event_id") == eventId);
		rows.sort((a, b) -> b.optInt("id") - a.optInt("id"));
		return rows;
	}

	/** {"status":1,"data":[{id, attachurl, des}]}, newest first. */
	private Object images(Store store, int eventId) throws Exception {
		JSONArray data = new JSONArray();
		for (JSONObject row : photos(store, eventId)) {
			data.put(Store.json("id", row.optInt("id"), "attachurl", row.optString("url"), "des",
					row.optString("des", "")));
		}
		return Store.json("status", 1, "data", data);
	}

	/** {"status":1,"data":[videos]}, newest first, count of them when above 0. */
	private Object videos(Store store, int eventId, int count, int viewer) throws Exception {
		List<JSONObject> rows = store.all("videos", r -> r.optInt("event_id") == eventId);
		rows.sort((a, b) -> b.optInt("id") - a.optInt("id"));
		JSONArray data = new JSONArray();
		for (int i = 0; i < rows.size() && (count <= 0 || i < count); i++) {
			data.put(VideoModule.videoJson(store, rows.get(i), viewer));
		}
		return Store.json("status", 1, "data", data);
	}

	/** Page (from 1) of the photos as Photo reads them: id, name, url, small, ori_url, is_digg. */
	private Object photoList(Store store, int eventId, int page, int viewer) throws Exception {
		List<JSONObject> rows = photos(store, eventId);
		JSONArray list = new JSONArray();
		int from = Math.max(page, 1) * PAGE - PAGE;
		for (int i = from; i < rows.size() && i < from + PAGE; i++) {
			JSONObject row = rows.get(i);
			String url = row.optString("url");
			list.put(Store.json("id", row.optInt("id"), "name", row.optString("des", ""), "url", url, "small", url,
					"ori_url", url, "is_digg", EventModule.photoDigged(store, row.optInt("id"), viewer) ? 1 : 0));
		}
		return list;
	}

	private Object join(Store store, JSONObject event, int me, boolean join) throws Exception {
		int eventId = event.optInt("id");
		if (EventModule.ended(event)) {
			return Store.fail("活动已经结束");
		}
		synchronized (store) {
			boolean member = EventModule.joined(store, eventId, me);
			if (join) {
				if (member) {
					return Store.fail("您已参加该活动");
				}
				store.insert("event_members", Store.json("event_id", eventId, "uid", me, "ctime", StatusesModule.now()));
				return Store.ok("参加成功");
			}
			if (!member) {
				return Store.fail("您还未参加活动");
			}
			store.remove("event_members", r -> r.optInt("event_id") == eventId && r.optInt("uid") == me);
			return Store.ok("已取消参加");
		}
	}

	private Object collect(Store store, int eventId, int me, boolean collect) throws Exception {
		synchronized (store) {
			boolean kept = store.find("event_collections", r -> r.optInt("event_id") == eventId
					&& r.optInt("uid") == me) != null;
			if (collect) {
				if (kept) {
					return Store.fail("您已经收藏过了");
				}
				store.insert("event_collections", Store.json("event_id", eventId, "uid", me, "ctime",
						StatusesModule.now()));
				return Store.ok("收藏成功");
			}
			if (!kept) {
				return Store.fail("您还没有收藏");
			}
			store.remove("event_collections", r -> r.optInt("event_id") == eventId && r.optInt("uid") == me);
			return Store.ok("取消收藏成功");
		}
	}

	/** addEventPhoto / addEventImg: a picture (any file part) with des, while the event runs. */
	private Object addPhoto(Request request, JSONObject event) throws Exception {
		Store store = request.store();
		if (EventModule.ended(event)) {
			return Store.fail("活动已经结束");
		}
		Request.Upload upload = request.file("pic");
		if (upload == null && !request.files.isEmpty()) {
			upload = request.files.values().iterator().next().get(0);
		}
		if (upload == null || upload.data.length == 0) {
			return Store.fail("请选择图片");
		}
		JSONObject row = store.insert("event_photos", Store.json("event_id", event.optInt("id"), "uid", request.uid(),
				"url", store.saveFile(upload.name, upload.data), "des", request.get("des", "").trim(), "ctime",
				StatusesModule.now()));
		return Store.json("status", 1, "msg", "发布成功", "id", row.optInt("id"));
	}

	/**
	 * from local: the video file (with thumb and time in seconds); from web: video_id, one of my
	 * videos. Either way the event gets its own copy.
	 */
	private Object addVideo(Request request, JSONObject event) throws Exception {
		Store store = request.store();
		int me = request.uid();
		if (EventModule.ended(event)) {
			return Store.fail("活动已经结束");
		}
		String des = request.get("des", "").trim();
		JSONObject row;
		if ("local".equals(request.get("from"))) {
			Request.Upload file = request.file("video");
			if (file == null || file.data.length == 0) {
				return Store.fail("请选择视频");
			}
			Request.Upload thumb = request.file("thumb");
			row = Store.json("uid", me, "event_id", event.optInt("id"), "feed_id", 0, "title", des, "url",
					store.saveFile(file.name, file.data), "cover", thumb == null ? "" : store.saveFile(thumb.name,
							thumb.data), "duration", request.getInt("time", 0), "ctime", StatusesModule.now());
		} else {
			int videoId = request.getInt("video_id", 0);
			JSONObject mine = store.find("videos", r -> r.optInt("id") == videoId && r.optInt("uid") == me);
			if (mine == null) {
				return Store.fail("请选择视频");
			}
			row = Store.json("uid", me, "event_id", event.optInt("id"), "feed_id", mine.optInt("feed_id"), "title",
					des.isEmpty() ? mine.optString("title") : des, "url", mine.optString("url"), "cover",
					mine.optString("cover"), "duration", mine.optInt("duration"), "ctime", StatusesModule.now());
		}
		store.insert("videos", row);
		return Store.json("status", 1, "msg", "发布成功", "video_id", row.optInt("id"));
	}
}
