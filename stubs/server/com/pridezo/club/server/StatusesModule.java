/* Part of the server stand-in (see StubServer): the Weibo module, posts and what is done to them. */
package com.pridezo.club.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tables: weibos, comments (feed_id, uid, content, to_comment_id, to_uid, ctime), weibo_diggs
 * (feed_id, uid), weibo_favorites (feed_id, uid), denounces (feed_id, uid, reason), grow_tasks
 * (name, des, award, sort, phase), videos (see VideoModule).
 *
 * For the other modules (Ketang and Event build on these):
 * - A "weibos" row: uid, content, ctime (seconds), type (post, postimage, postvideo, postfile,
 *   repost, event), from, is_del, attach (images: {attach_id, attach_name, attach_small,
 *   attach_origin}; files add attach_extension and file_url), video {flashvar, flashimg},
 *   transpond_id (the post a repost forwards), receivers ("kind_id", as the Ketang module reads
 *   them; a new post goes to its writer's classes), in_feed (0 for a growth record kept out of the
 *   feeds), grow (1 for a growth record) with grow_time and grow_id (the growth task it does),
 *   location. Board posts add ketang_type (shown as the post's send_type), title, stg_type; event
 *   posts type event with event_id.
 * - newWeibo(store, uid, content, images, video) makes and keeps a row (images: urls; video:
 *   {video_url, image_url}); weiboJson(store, row, viewer) renders a row as Weibo reads it (see
 *   below); inClassFeed(store, row, viewer) tells whether a plain post (no ketang_type) belongs in
 *   viewer's class feed (its writer is viewer, shares a class with viewer or is followed by them).
 *   The class feed (Ketang get_ketang_weibo, type 0) lists board posts and these plain posts
 *   together, newest first: new posts, reposts and the seed's plain posts show there.
 *
 * A rendered post: feed_id, uid, uname, avatar, user_group, type, content, ctime ("yyyy-MM-dd
 * HH:mm"), publish_time (seconds), from, send_type (the board, -2 for none), send_title,
 * class_user_name, event_id, event_title, event_explain, event_pic, is_digg, digg_count,
 * comment_count, repost_count, favorited, following, is_del, grow_time (-1 for none), grow_id,
 * attach (for a video: [{flashvar, flashimg}]), transpond_id, transpond_data (the forwarded post,
 * is_del 1 when it is gone), comments (newest first), digg_users, page ("class"), and in "show"
 * transpond_list (its reposts).
 */
public class StatusesModule implements Module {

	static final int PAGE = 20;
	/** Comments that come with a post. */
	static final int COMMENTS = 20;
	static final String SEED_FILE = "seed:";
	private static final String[] BOARDS = { "", "小黑板", "精彩瞬间", "活动啦", "成长报告", "瑞思云", "视听馆", "班级信息",
			"投诉建议" };

	/** Seed rows name their pictures and videos "seed:name"; they are made and served from here. */
	public StatusesModule(Store store) throws Exception {
		Map<String, String> made = new LinkedHashMap<>();
		for (JSONObject row : store.all("weibos", r -> true)) {
			JSONArray attach = row.optJSONArray("attach");
			for (int i = 0; attach != null && i < attach.length(); i++) {
				JSONObject item = attach.getJSONObject(i);
				for (String key : new String[] { "attach_small", "attach_origin", "file_url" }) {
					if (item.has(key)) {
						item.put(key, seedUrl(store, made, item.optString(key)));
					}
				}
			}
			JSONObject video = row.optJSONObject("video");
			if (video != null) {
				video.put("flashvar", seedUrl(store, made, video.optString("flashvar")));
				video.put("flashimg", seedUrl(store, made, video.optString("flashimg")));
			}
		}
		for (JSONObject row : store.all("videos", r -> true)) {
			row.put("url", seedUrl(store, made, row.optString("url")));
			row.put("cover", seedUrl(store, made, row.optString("cover")));
		}
		for (JSONObject row : store.all("event_photos", r -> true)) {
			row.put("url", seedUrl(store, made, row.optString("url")));
		}
	}

	/** A seed file's url, making the file the first time (a picture, or a few bytes for others). */
	private static String seedUrl(Store store, Map<String, String> made, String value) throws Exception {
		if (!value.startsWith(SEED_FILE)) {
			return value;
		}
		String name = value.substring(SEED_FILE.length());
		String url = made.get(name);
		if (url == null) {
			byte[] data;
			if (name.endsWith(".png") || name.endsWith(".jpg")) {
				BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
				Color color = new Color(Math.abs(name.hashCode()) % 0xffffff);
				for (int x = 0; x < 64; x++) {
					for (int y = 0; y < 64; y++) {
						image.setRGB(x, y, color.getRGB());
					}
				}
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ImageIO.write(image, "png", out);
				data = out.toByteArray();
			} else {
				data = ("stand-in file " + name).getBytes("UTF-8");
			}
			url = store.saveFile(name, data);
			made.put(name, url);
		}
		return url;
	}

	@Override
	public String name() {
		return "Weibo";
	}

	@Override
	public Object handle(String act, Request request) throws Exception {
		return Module.loggedIn(request, switch (act) {
		case "update", "upload", "upload_video" -> () -> post(act, request);
		case "repost" -> () -> repost(request);
		case "show" -> () -> show(request);
		case "topic_timeline" -> () -> topicTimeline(request);
		case "user_timeline" -> () -> userTimeline(request);
		case "repost_timeline" -> () -> repostTimeline(request);
		case "comment" -> () -> comment(request);
		case "digg", "undigg" -> () -> digg(act.equals("digg"), request);
		case "favorite", "unfavorite" -> () -> favorite(act.equals("favorite"), request);
		case "denounce" -> () -> denounce(request);
		case "destroy" -> () -> destroy(request);
		case "grow_list" -> () -> growList(request);
		case "public_timeline", "hot_timeline", "favorite_timeline", "video_timeline", "care_timeline" ->
				() -> timeline(act, request);
		case "user_following_by_letter" -> () -> followingByLetter(request);
		default -> null;
		});
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static String time(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
	}

	/** A new post of uid, kept in "weibos": with pictures (urls) or a video {video_url, image_url}. */
	public static JSONObject newWeibo(Store store, int uid, String content, JSONArray images, JSONObject video)
			throws Exception {
		JSONArray receivers = new JSONArray();
		for (JSONObject room : KetangModule.classesOf(store, uid)) {
			receivers.put("3_" + room.optInt("id"));
		}
		JSONObject row = Store.json("uid", uid, "content", content == null ? "" : content, "ctime", now(), "type",
				"post", "from", "来自手机客户端", "is_del", 0, "in_feed", 1, "attach", new JSONArray(), "receivers",
				receivers);
		synchronized (store) {
			store.insert("weibos", row);
			int id = row.optInt("id");
			if (images != null && images.length() > 0) {
				row.put("type", "postimage");
				for (int i = 0; i < images.length(); i++) {
					String url = images.optString(i);
					row.getJSONArray("attach").put(Store.json("attach_id", id * 100 + i + 1, "attach_name",
							url.substring(url.lastIndexOf('/') + 1), "attach_small", url, "attach_origin", url));
				}
			} else if (video != null) {
				row.put("type", "postvideo");
				row.put("video", Store.json("flashvar", video.optString("video_url"), "flashimg",
						video.optString("image_url", "")));
				store.insert("videos", Store.json("uid", uid, "feed_id", id, "event_id", 0, "title", row.optString(
						"content"), "url", video.optString("video_url"), "cover", video.optString("image_url", ""),
						"ctime", row.optLong("ctime")));
			}
		}
		return row;
	}

	/** Whether a plain post (no board) belongs in viewer's class feed. */
	public static boolean inClassFeed(Store store, JSONObject row, int viewer) {
		if (row.optInt("ketang_type") > 0 || row.optInt("is_del") != 0 || row.optInt("in_feed", 1) == 0
				|| "event".equals(row.optString("type"))) {
			return false;
		}
		int uid = row.optInt("uid");
		if (uid == viewer || store.following(viewer, uid)) {
			return true;
		}
		for (JSONObject room : KetangModule.classesOf(store, viewer)) {
			for (JSONObject other : KetangModule.classesOf(store, uid)) {
				if (room.optInt("id") == other.optInt("id")) {
					return true;
				}
			}
		}
		return false;
	}

	/** A post as the app's Weibo reads it, with its newest comments and its likers. */
	public static JSONObject weiboJson(Store store, JSONObject row, int viewer) throws Exception {
		return render(store, row, viewer, true);
	}

	private static JSONObject render(Store store, JSONObject row, int viewer, boolean deep) throws Exception {
		int id = row.optInt("id");
		int uid = row.optInt("uid");
		JSONObject user = store.user(uid);
		String uname = user == null ? "" : user.optString("uname");
		long ctime = row.optLong("ctime");
		int board = row.optInt("ketang_type");
		JSONObject json = Store.json("feed_id", id, "uid", uid, "uname", uname, "avatar",
				user == null ? "" : user.optString("avatar", ""), "type", row.optString("type", "post"), "content",
				row.optString("content", ""), "ctime", time(ctime), "publish_time", ctime, "from",
				row.optString("from", ""), "send_type", board > 0 ? board : -2, "send_title",
				board > 0 ? row.optString("title", board < BOARDS.length ? BOARDS[board] : "") : "",
				"class_user_name", uname, "is_digg", digged(store, id, viewer) ? 1 : 0, "digg_count",
				store.all("weibo_diggs", r -> r.optInt("feed_id") == id).size(), "comment_count",
				store.all("comments", r -> r.optInt("feed_id") == id).size(), "repost_count",
				store.all("weibos", r -> r.optInt("transpond_id") == id && r.optInt("is_del") == 0).size(),
				"favorited", store.find("weibo_favorites", r -> r.optInt("feed_id") == id && r.optInt("uid") == viewer)
						== null ? 0 : 1, "following", store.following(viewer, uid) ? 1 : 0, "is_del",
				row.optInt("is_del"), "grow_time", row.optInt("grow") == 1 ? row.optLong("grow_time", ctime) : -1,
				"grow_id", row.optInt("grow_id"), "page", "class");
		if (user != null && user.opt("user_group") instanceof JSONArray) {
			json.put("user_group", user.get("user_group"));
		}
		int eventId = row.optInt("event_id");
		if (eventId > 0) {
			JSONObject event = store.byId("events", eventId);
			json.put("event_id", eventId);
			json.put("event_title", event == null ? row.optString("title", "") : event.optString("title"));
			json.put("event_explain", event == null ? row.optString("content", "") : event.optString("explain"));
			json.put("event_pic", event == null ? "" : event.optString("cover", ""));
		}
		JSONObject video = row.optJSONObject("video");
		json.put("attach", video != null ? new JSONArray().put(video)
				: row.optJSONArray("attach") == null ? new JSONArray() : row.optJSONArray("attach"));
		int transpondId = row.optInt("transpond_id");
		if (transpondId > 0) {
			JSONObject original = store.byId("weibos", transpondId);
			json.put("transpond_id", transpondId);
			json.put("transpond_data", original != null && original.optInt("is_del") == 0
					? render(store, original, viewer, false)
					: Store.json("feed_id", transpondId, "uid", 0, "uname", "", "type", "post", "content", "",
							"ctime", "", "publish_time", 0, "grow_time", -1, "is_del", 1));
		}
		if (deep) {
			List<JSONObject> comments = store.all("comments", r -> r.optInt("feed_id") == id);
			comments.sort((a, b) -> b.optInt("id") - a.optInt("id"));
			JSONArray list = new JSONArray();
			for (int i = 0; i < comments.size() && i < COMMENTS; i++) {
				list.put(commentJson(store, comments.get(i)));
			}
			json.put("comments", list);
			List<JSONObject> diggs = store.all("weibo_diggs", r -> r.optInt("feed_id") == id);
			diggs.sort((a, b) -> b.optInt("id") - a.optInt("id"));
			JSONArray users = new JSONArray();
			for (JSONObject digg : diggs) {
				JSONObject digger = store.user(digg.optInt("uid"));
				if (digger != null) {
					users.put(Store.json("uid", digger.optInt("uid"), "uname", digger.optString("uname"), "avatar",
							digger.optString("avatar", "")));
				}
			}
			json.put("digg_users", users);
		}
		return json;
	}

	/** A comment as Comment reads it; an answer's content starts with 回复@name：. */
	static JSONObject commentJson(Store store, JSONObject row) throws Exception {
		JSONObject user = store.user(row.optInt("uid"));
		JSONObject to = row.optInt("to_uid") > 0 ? store.user(row.optInt("to_uid")) : null;
		String content = row.optString("content");
		if (to != null && !content.startsWith("回复@")) {
			content = "回复@" + to.optString("uname") + "：" + content;
		}
		long ctime = row.optLong("ctime");
		JSONObject json = Store.json("comment_id", row.optInt("id"), "feed_id", row.optInt("feed_id"), "uid",
				row.optInt("uid"), "uname", user == null ? "" : user.optString("uname"), "avatar",
				user == null ? "" : user.optString("avatar", ""), "content", content, "ctime", time(ctime),
				"publish_time", ctime, "to_comment_id", row.optInt("to_comment_id"), "to_uid", row.optInt("to_uid"));
		if (to != null) {
			json.put("to_uname", to.optString("uname"));
		}
		return json;
	}

	static boolean digged(Store store, int feedId, int uid) {
		return store.find("weibo_diggs", r -> r.optInt("feed_id") == feedId && r.optInt("uid") == uid) != null;
	}

	/** An undeleted post by id, or null. */
	static JSONObject weibo(Store store, int id) {
		JSONObject row = store.byId("weibos", id);
		return row == null || row.optInt("is_del") != 0 ? null : row;
	}

	private static JSONArray render(Store store, List<JSONObject> rows, int viewer) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject row : rows) {
			list.put(weiboJson(store, row, viewer));
		}
		return list;
	}

	/**
	 * update (text), upload (pictures in any file parts; parts named file... are files) and
	 * upload_video (video with thumb). grow_time, grow_id, sync_grow make it a growth record;
	 * sync_feed 0 keeps a growth record out of the feeds; location.
	 */
	private Object post(String act, Request request) throws Exception {
		Store store = request.store();
		int me = request.uid();
		String content = request.get("content", "").trim();
		JSONArray images = new JSONArray();
		JSONArray files = new JSONArray();
		JSONObject video = null;
		if (act.equals("upload")) {
			List<String> names = new ArrayList<>(request.files.keySet());
			names.sort(null);
			for (String name : names) {
				for (Request.Upload upload : request.files.get(name)) {
					if (upload.data.length == 0) {
						continue;
					}
					String url = store.saveFile(upload.name, upload.data);
					if (name.startsWith("file")) {
						String ext = upload.name.contains(".") ? upload.name.substring(upload.name.lastIndexOf('.') + 1) : "";
						files.put(Store.json("attach_name", upload.name, "attach_extension", ext, "file_url", url));
					} else {
						images.put(url);
					}
				}
			}
			if (images.length() == 0 && files.length() == 0) {
				return Store.fail("请选择图片");
			}
		} else if (act.equals("upload_video")) {
			Request.Upload file = request.file("video");
			if (file == null || file.data.length == 0) {
				return Store.fail("视频上传失败");
			}
			Request.Upload thumb = request.file("thumb");
			video = Store.json("video_url", store.saveFile(file.name, file.data), "image_url",
					thumb == null ? "" : store.saveFile(thumb.name, thumb.data));
		} else if (content.isEmpty()) {
			return Store.fail("内容不能为空");
		}
		String growId = request.get("grow_id", "").trim();
		int taskId = 0;
		if (!growId.isEmpty()) {
			try {
				taskId = Integer.parseInt(growId);
			} catch (NumberFormatException e) {
				return Store.fail("该任务不存在");
			}
			int task = taskId;
			if (store.byId("grow_tasks", task) == null) {
				return Store.fail("该任务不存在");
			}
			if (store.find("weibos", r -> r.optInt("uid") == me && r.optInt("grow_id") == task
					&& r.optInt("is_del") == 0) != null) {
				return Store.fail("该任务已经完成");
			}
			if (taskId != nextTask(store, request.user)) {
				return Store.fail(request.user.optInt("role") == 2 ? "宝贝，任务要挨个完成哦～" : "只有启明学员才可以做任务哦，不许调皮～");
			}
		}
		long growTime = request.getInt("grow_time", 0);
		boolean grow = taskId > 0 || growTime > 0 || request.getInt("sync_grow", 0) == 1;
		JSONObject row = newWeibo(store, me, content, images, video);
		synchronized (store) {
			if (files.length() > 0) {
				row.put("type", "postfile");
				for (int i = 0; i < files.length(); i++) {
					JSONObject file = files.getJSONObject(i);
					file.put("attach_id", row.optInt("id") * 100 + i + 1);
					row.getJSONArray("attach").put(file);
				}
			}
			if (grow) {
				row.put("grow", 1);
				row.put("grow_time", growTime > 0 ? growTime : row.optLong("ctime"));
				row.put("grow_id", taskId);
				row.put("in_feed", request.getInt("sync_feed", 1) == 0 ? 0 : 1);
			}
			if (!request.get("location", "").isEmpty()) {
				row.put("location", request.get("location"));
			}
		}
		return Store.json("status", 1, "msg", "发布成功", "feed_id", row.optInt("id"));
	}

	/** id: the post to forward; content; comment 1 also comments on it. */
	private Object repost(Request request) throws Exception {
		Store store = request.store();
		int me = request.uid();
		JSONObject original = weibo(store, request.getInt("id", 0));
		if (original == null) {
			return Store.fail("该分享已删除");
		}
		String content = request.get("content", "").trim();
		if (content.isEmpty()) {
			content = "转发分享";
		}
		int root = original.optInt("transpond_id") > 0 ? original.optInt("transpond_id") : original.optInt("id");
		JSONObject row = newWeibo(store, me, content, null, null);
		synchronized (store) {
			row.put("type", "repost");
			row.put("transpond_id", root);
		}
		if ("1".equals(request.get("comment"))) {
			store.insert("comments", Store.json("feed_id", original.optInt("id"), "uid", me, "content", content,
					"to_comment_id", 0, "to_uid", 0, "ctime", now()));
		}
		return Store.json("status", 1, "msg", "转发成功", "feed_id", row.optInt("id"));
	}

	private Object show(Request request) throws Exception {
		Store store = request.store();
		JSONObject row = weibo(store, request.getInt("id", 0));
		if (row == null) {
			return Store.fail("该分享不存在或已删除");
		}
		JSONObject json = weiboJson(store, row, request.uid());
		int id = row.optInt("id");
		List<JSONObject> reposts = store.all("weibos", r -> r.optInt("transpond_id") == id && r.optInt("is_del") == 0);
		json.put("transpond_list", render(store, UserModule.page(reposts, 0), request.uid()));
		return json;
	}

	/** Posts holding #topic#, newest first. */
	private Object topicTimeline(Request request) throws Exception {
		String topic = request.get("topic", "").trim();
		if (topic.isEmpty()) {
			return new JSONArray();
		}
		String tag = "#" + topic + "#";
		List<JSONObject> rows = request.store().all("weibos", r -> r.optInt("is_del") == 0
				&& r.optInt("in_feed", 1) != 0 && r.optString("content").contains(tag));
		return render(request.store(), UserModule.page(rows, request.getInt("max_id", 0)), request.uid());
	}

	/** A user's posts in the feeds (not events), newest first. */
	private Object userTimeline(Request request) throws Exception {
		int uid = request.getInt("uid", request.uid());
		List<JSONObject> rows = request.store().all("weibos", r -> shared(r, uid));
		return render(request.store(), UserModule.page(rows, request.getInt("max_id", 0)), request.uid());
	}

	/** Whether the row is one of uid's shares, as user_timeline lists them. */
	static boolean shared(JSONObject row, int uid) {
		return row.optInt("uid") == uid && row.optInt("is_del") == 0 && row.optInt("in_feed", 1) != 0
				&& !"event".equals(row.optString("type"));
	}

	/** The reposts of id, newest first, below max_id; count of them at most. */
	private Object repostTimeline(Request request) throws Exception {
		int id = request.getInt("id", 0);
		List<JSONObject> rows = UserModule.page(request.store().all("weibos", r -> r.optInt("transpond_id") == id
				&& r.optInt("is_del") == 0), request.getInt("max_id", 0));
		int count = request.getInt("count", PAGE);
		if (count > 0 && rows.size() > count) {
			rows = rows.subList(0, count);
		}
		return render(request.store(), rows, request.uid());
	}

	/**
	 * The other post lists: public_timeline (广场: the posts outside class boards and events, newest
	 * first, below max_id), hot_timeline (those by likes, comments and reposts together, then newest;
	 * page from 1), favorite_timeline (my favourites, newest kept first; page), video_timeline (uid's
	 * video posts, mine when none is given; below max_id) and care_timeline (关怀: the posts of the
	 * people I follow; below max_id).
	 */
	private Object timeline(String act, Request request) throws Exception {
		Store store = request.store();
		int me = request.uid();
		List<JSONObject> rows;
		if (act.equals("favorite_timeline")) {
			List<JSONObject> kept = store.all("weibo_favorites", r -> r.optInt("uid") == me);
			kept.sort((a, b) -> b.optInt("id") - a.optInt("id"));
			rows = new ArrayList<>();
			for (JSONObject favorite : kept) {
				JSONObject row = weibo(store, favorite.optInt("feed_id"));
				if (row != null) {
					rows.add(row);
				}
			}
			return render(store, pageOf(rows, request.getInt("page", 1)), me);
		}
		int uid = request.getInt("uid", 0) > 0 ? request.getInt("uid", 0) : me;
		rows = store.all("weibos", r -> r.optInt("is_del") == 0 && r.optInt("in_feed", 1) != 0
				&& r.optInt("ketang_type") == 0 && !"event".equals(r.optString("type"))
				&& (!act.equals("video_timeline") || r.optInt("uid") == uid && "postvideo".equals(r.optString("type")))
				&& (!act.equals("care_timeline") || store.following(me, r.optInt("uid"))));
		if (!act.equals("hot_timeline")) {
			return render(store, UserModule.page(rows, request.getInt("max_id", 0)), me);
		}
		Map<Integer, Integer> heat = new LinkedHashMap<>();
		for (JSONObject row : rows) {
			int id = row.optInt("id");
			heat.put(id, store.all("weibo_diggs", r -> r.optInt("feed_id") == id).size()
					+ store.all("comments", r -> r.optInt("feed_id") == id).size()
					+ store.all("weibos", r -> r.optInt("transpond_id") == id && r.optInt("is_del") == 0).size());
		}
		rows.sort((a, b) -> !heat.get(a.optInt("id")).equals(heat.get(b.optInt("id")))
				? heat.get(b.optInt("id")) - heat.get(a.optInt("id")) : b.optInt("id") - a.optInt("id"));
		return render(store, pageOf(rows, request.getInt("page", 1)), me);
	}

	private static List<JSONObject> pageOf(List<JSONObject> rows, int page) {
		int from = (Math.max(page, 1) - 1) * PAGE;
		return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(from + PAGE, rows.size()));
	}

	/** id: the post; content; reply_comment_id: the comment answered. */
	private Object comment(Request request) throws Exception {
		Store store = request.store();
		JSONObject row = weibo(store, request.getInt("id", 0));
		if (row == null) {
			return Store.fail("该分享已删除");
		}
		String content = request.get("content", "").trim();
		if (content.isEmpty()) {
			return Store.fail("评论不能为空");
		}
		int feedId = row.optInt("id");
		int replyId = request.getInt("reply_comment_id", 0);
		int toUid = 0;
		if (replyId > 0) {
			JSONObject answered = store.find("comments", r -> r.optInt("id") == replyId && r.optInt("feed_id") == feedId);
			if (answered == null) {
				return Store.fail("该评论已被删除");
			}
			toUid = answered.optInt("uid");
		}
		JSONObject comment = store.insert("comments", Store.json("feed_id", feedId, "uid", request.uid(), "content",
				content, "to_comment_id", Math.max(replyId, 0), "to_uid", toUid, "ctime", now()));
		return Store.json("status", 1, "msg", "评论成功", "comment_id", comment.optInt("id"));
	}

	private Object digg(boolean add, Request request) throws Exception {
		Store store = request.store();
		int me = request.uid();
		JSONObject row = weibo(store, request.getInt("feed_id", 0));
		if (row == null) {
			return Store.fail("该分享已删除");
		}
		int feedId = row.optInt("id");
		synchronized (store) {
			boolean digged = digged(store, feedId, me);
			if (add) {
				if (digged) {
					return Store.fail("您已经赞过了");
				}
				store.insert("weibo_diggs", Store.json("feed_id", feedId, "uid", me, "ctime", now()));
				return Store.ok("赞成功");
			}
			if (!digged) {
				return Store.fail("您还没有赞过");
			}
			store.remove("weibo_diggs", r -> r.optInt("feed_id") == feedId && r.optInt("uid") == me);
			return Store.ok("取消赞成功");
		}
	}

	private Object favorite(boolean add, Request request) throws Exception {
		Store store = request.store();
		int me = request.uid();
		JSONObject row = weibo(store, request.getInt("feed_id", 0));
		if (row == null) {
			return Store.fail("该分享已删除");
		}
		int feedId = row.optInt("id");
		synchronized (store) {
			boolean kept = store.find("weibo_favorites", r -> r.optInt("feed_id") == feedId && r.optInt("uid") == me) != null;
			if (add) {
				if (kept) {
					return Store.fail("您已经收藏过了");
				}
				store.insert("weibo_favorites", Store.json("feed_id", feedId, "uid", me, "ctime", now()));
				return Store.ok("收藏成功");
			}
			if (!kept) {
				return Store.fail("您还没有收藏");
			}
			store.remove("weibo_favorites", r -> r.optInt("feed_id") == feedId && r.optInt("uid") == me);
			return Store.ok("取消收藏成功");
		}
	}

	/** 举报: once per user and post, not one's own. */
	private Object denounce(Request request) throws Exception {
		Store store = request.store();
		int me = request.uid();
		JSONObject row = weibo(store, request.getInt("feed_id", 0));
		if (row == null) {
			return Store.fail("该分享已删除");
		}
		if (row.optInt("uid") == me) {
			return Store.fail("不能举报自己的分享");
		}
		int feedId = row.optInt("id");
		synchronized (store) {
			if (store.find("denounces", r -> r.optInt("feed_id") == feedId && r.optInt("uid") == me) != null) {
				return Store.fail("您已经举报过了");
			}
			store.insert("denounces", Store.json("feed_id", feedId, "uid", me, "reason", request.get("reason", "")
					.trim(), "ctime", now()));
		}
		return Store.ok("举报成功");
	}

	/** Deletes one of my posts with its comments, likes and favourites. */
	private Object destroy(Request request) {
		Store store = request.store();
		int me = request.uid();
		JSONObject row = weibo(store, request.getInt("id", 0));
		if (row == null) {
			return Store.fail("该分享不存在");
		}
		if (row.optInt("uid") != me) {
			return Store.fail("只能删除自己的分享");
		}
		int feedId = row.optInt("id");
		synchronized (store) {
			store.remove("weibos", r -> r.optInt("id") == feedId);
			store.remove("comments", r -> r.optInt("feed_id") == feedId);
			store.remove("weibo_diggs", r -> r.optInt("feed_id") == feedId);
			store.remove("weibo_favorites", r -> r.optInt("feed_id") == feedId);
		}
		return Store.ok("删除成功");
	}

	/** The growth tasks in order (sort, then id). */
	static List<JSONObject> tasks(Store store) {
		List<JSONObject> tasks = store.all("grow_tasks", r -> true);
		tasks.sort((a, b) -> a.optInt("sort") != b.optInt("sort") ? a.optInt("sort") - b.optInt("sort")
				: a.optInt("id") - b.optInt("id"));
		return tasks;
	}

	static boolean taskDone(Store store, int uid, int taskId) {
		return store.find("weibos", r -> r.optInt("uid") == uid && r.optInt("grow_id") == taskId
				&& r.optInt("is_del") == 0) != null;
	}

	/** The task user may do now: the first one not done, for 启明学员 (role 2) only; else 0. */
	static int nextTask(Store store, JSONObject user) {
		if (user == null || user.optInt("role") != 2) {
			return 0;
		}
		for (JSONObject task : tasks(store)) {
			if (!taskDone(store, user.optInt("uid"), task.optInt("id"))) {
				return task.optInt("id");
			}
		}
		return 0;
	}

	/**
	 * uid's growth line (the caller's when none is given), oldest first: the birthday, each phase
	 * with its tasks (done ones as flowers), the growth records, and a last row for the footer.
	 */
	private Object growList(Request request) throws Exception {
		Store store = request.store();
		int me = request.uid();
		int uid = request.getInt("uid", 0) > 0 ? request.getInt("uid", 0) : me;
		JSONObject user = store.user(uid);
		if (user == null) {
			return Store.fail("该用户不存在");
		}
		JSONArray list = new JSONArray();
		if (!user.optString("birthday", "").isEmpty()) {
			list.put(Store.json("birthday", 1, "birthday_time", user.optString("birthday")));
		}
		int next = nextTask(store, user);
		String phase = null;
		for (JSONObject task : tasks(store)) {
			int taskId = task.optInt("id");
			if (!task.optString("phase", "").equals(phase)) {
				phase = task.optString("phase", "");
				if (!phase.isEmpty()) {
					list.put(Store.json("phase", phase));
				}
			}
			if (taskDone(store, uid, taskId)) {
				list.put(Store.json("flower", 1, "grow_name", task.optString("name"), "flower_count",
						task.optInt("award", 1), "grow_id", String.valueOf(taskId)));
			} else {
				list.put(Store.json("grow_id", String.valueOf(taskId), "grow_name", task.optString("name"), "des",
						task.optString("des", ""), "award", String.valueOf(task.optInt("award", 1)), "sort",
						task.optInt("sort"), "cando", taskId == next ? 1 : 0));
			}
		}
		List<JSONObject> records = store.all("weibos", r -> r.optInt("uid") == uid && r.optInt("grow") == 1
				&& r.optInt("is_del") == 0);
		records.sort((a, b) -> Long.compare(a.optLong("grow_time"), b.optLong("grow_time")));
		for (JSONObject row : records) {
			int id = row.optInt("id");
			JSONObject record = Store.json("feed_id", id, "grow_time", String.valueOf(row.optLong("grow_time")),
					"grow_id", row.optInt("grow_id"), "content", row.optString("content"), "is_digg",
					digged(store, id, me) ? 1 : 0, "digg_count", store.all("weibo_diggs", r -> r.optInt("feed_id") == id)
							.size(), "repost_count", store.all("weibos", r -> r.optInt("transpond_id") == id
							&& r.optInt("is_del") == 0).size());
			JSONArray attach = row.optJSONArray("attach");
			if ("postimage".equals(row.optString("type")) && attach != null && attach.length() > 0) {
				JSONArray urls = new JSONArray();
				for (int i = 0; i < attach.length(); i++) {
					urls.put(attach.getJSONObject(i).optString("attach_origin"));
				}
				record.put("attach_info", urls);
			}
			JSONObject video = row.optJSONObject("video");
			if (video != null) {
				record.put("flashvar", video.optString("flashvar"));
				record.put("flashimg", video.optString("flashimg"));
			}
			list.put(record);
		}
		list.put(Store.json("footer", 1));
		return list;
	}

	/** The people I follow, by first letter. */
	private Object followingByLetter(Request request) throws Exception {
		Store store = request.store();
		int me = request.uid();
		List<JSONObject> users = new ArrayList<>();
		for (JSONObject follow : store.all("follows", r -> r.optInt("uid") == me)) {
			JSONObject user = store.user(follow.optInt("fid"));
			if (user != null) {
				users.add(user);
			}
		}
		users.sort((a, b) -> a.optString("first_letter", "#").compareTo(b.optString("first_letter", "#")));
		JSONArray list = new JSONArray();
		for (JSONObject user : users) {
			list.put(UserModule.listUser(store, user, me));
		}
		return list;
	}

	/**
	 * 我的动态 (User module, act share): what others did to me, newest first, below max_id: comments
	 * on my posts, likes of them, posts that @ me, and new followers. dt_id numbers them from the
	 * oldest.
	 */
	static Object dynamics(Request request) throws Exception {
		Store store = request.store();
		int me = request.uid();
		String atMe = "@" + request.user.optString("uname");
		List<JSONObject> items = new ArrayList<>();
		for (JSONObject comment : store.all("comments", r -> r.optInt("uid") != me)) {
			JSONObject row = weibo(store, comment.optInt("feed_id"));
			if (row != null && row.optInt("uid") == me) {
				items.add(dynamic(store, "comment", "评论了你的分享", comment.optInt("uid"), comment.optLong("ctime"),
						commentJson(store, comment).optString("content"), row, me));
			}
		}
		for (JSONObject digg : store.all("weibo_diggs", r -> r.optInt("uid") != me)) {
			JSONObject row = weibo(store, digg.optInt("feed_id"));
			if (row != null && row.optInt("uid") == me) {
				items.add(dynamic(store, "digg", "赞了你的分享", digg.optInt("uid"), digg.optLong("ctime"), null, row, me));
			}
		}
		for (JSONObject row : store.all("weibos", r -> r.optInt("uid") != me && r.optInt("is_del") == 0
				&& r.optString("content").contains(atMe))) {
			items.add(dynamic(store, "atme", "提到了你", row.optInt("uid"), row.optLong("ctime"), null, row, me));
		}
		for (JSONObject follow : store.all("follows", r -> r.optInt("fid") == me)) {
			items.add(dynamic(store, "follow", "关注了你", follow.optInt("uid"), follow.optLong("ctime"), null, null, me));
		}
		items.removeIf(item -> item == null);
		items.sort((a, b) -> Long.compare(a.optLong("ctime"), b.optLong("ctime")));
		for (int i = 0; i < items.size(); i++) {
			items.get(i).put("dt_id", i + 1).put("id", i + 1);
		}
		return new JSONArray(UserModule.page(items, request.getInt("max_id", 0)));
	}

	private static JSONObject dynamic(Store store, String type, String text, int uid, long ctime, String content,
			JSONObject row, int me) throws Exception {
		JSONObject user = store.user(uid);
		if (user == null) {
			return null;
		}
		JSONObject item = Store.json("type", type, "type_string", text, "uid", uid, "uname", user.optString("uname"),
				"avatar", user.optString("avatar", ""), "following", store.following(me, uid) ? 1 : 0, "ctime",
				String.valueOf(ctime));
		if (content != null) {
			item.put("content", content);
		}
		if (row != null) {
			item.put("weibo", weiboJson(store, row, me));
		}
		return item;
	}
}
