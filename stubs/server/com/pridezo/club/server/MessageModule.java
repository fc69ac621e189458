/* Part of the server stand-in (see StubServer): the Message module, private messages. */
package com.pridezo.club.server;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tables: message_lists (a conversation of two users: members [uid, uid], last_message, mtime,
 * unread {"uid": count}) and messages (list_id, uid the sender, type text/image/voice/video,
 * content, image_url, file_url, video_url, video_image, ctime). Sending to several users at once
 * is for teachers (role 3); each of them gets the message in their conversation with the sender.
 */
public class MessageModule implements Module {

	/** Messages per page of a conversation. */
	static final int PAGE = 20;

	@Override
	public String name() {
		return "Message";
	}

	@Override
	public Object handle(String act, Request request) throws Exception {
		return Module.loggedIn(request, switch (act) {
		case "can_group_send" -> () -> Store.json("status", 1, "can_send", canGroupSend(request.user) ? 1 : 0);
		case "friends" -> () -> ContactModule.contacts(request.store(), request.uid(), request.get("key", ""),
				request.getInt("max_id", 0));
		case "list" -> () -> list(request);
		case "detail" -> () -> detail(request);
		case "post" -> () -> post(request);
		default -> null;
		});
	}

	static boolean canGroupSend(JSONObject user) {
		return user.optInt("role") == 3;
	}

	private static boolean member(JSONObject list, int uid) {
		JSONArray members = list.optJSONArray("members");
		for (int i = 0; members != null && i < members.length(); i++) {
			if (members.optInt(i) == uid) {
				return true;
			}
		}
		return false;
	}

	private static int other(JSONObject list, int me) {
		JSONArray members = list.optJSONArray("members");
		for (int i = 0; members != null && i < members.length(); i++) {
			if (members.optInt(i) != me) {
				return members.optInt(i);
			}
		}
		return me;
	}

	/** The user as the app's message rows read it: uid, uname and avatar, all text. */
	private static JSONObject userInfo(JSONObject user) {
		return Store.json("uid", String.valueOf(user == null ? 0 : user.optInt("uid")), "uname",
				user == null ? "" : user.optString("uname"), "avatar", user == null ? "" : user.optString("avatar", ""));
	}

	/** My conversations, the latest first, count a page, page from 1. */
	private Object list(Request request) throws Exception {
		Store store = request.store();
		int me = request.uid();
		int count = Math.max(1, request.getInt("count", PAGE));
		int page = Math.max(1, request.getInt("page", 1));
		List<JSONObject> rows = store.all("message_lists", r -> member(r, me));
		rows.sort((a, b) -> a.optLong("mtime") != b.optLong("mtime") ? Long.compare(b.optLong("mtime"), a.optLong("mtime"))
				: b.optInt("id") - a.optInt("id"));
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * count; i < rows.size() && i < page * count; i++) {
			JSONObject row = rows.get(i);
			JSONObject unread = row.optJSONObject("unread");
			list.put(Store.json("list_id", String.valueOf(row.optInt("id")), "user_info",
					userInfo(store.user(other(row, me))), "last_message", row.optString("last_message", ""), "mtime",
					row.optLong("mtime"), "new", unread == null ? 0 : unread.optInt(String.valueOf(me))));
		}
		return list;
	}

	/**
	 * The messages of one of my conversations, oldest first: those after since_id, the page before
	 * max_id, or the latest page. Reading it clears my unread count.
	 */
	private Object detail(Request request) throws Exception {
		Store store = request.store();
		int me = request.uid();
		int listId = request.getInt("list_id", 0);
		JSONObject conversation = store.byId("message_lists", listId);
		if (conversation == null || !member(conversation, me)) {
			return new JSONArray();
		}
		int maxId = request.getInt("max_id", 0);
		int sinceId = request.getInt("since_id", 0);
		List<JSONObject> rows = store.all("messages", r -> r.optInt("list_id") == listId
				&& (maxId <= 0 || r.optInt("id") < maxId) && (sinceId <= 0 || r.optInt("id") > sinceId));
		rows.sort((a, b) -> a.optInt("id") - b.optInt("id"));
		if (sinceId <= 0 && rows.size() > PAGE) {
			rows = rows.subList(rows.size() - PAGE, rows.size());
		}
		synchronized (store) {
			JSONObject unread = conversation.optJSONObject("unread");
			if (unread != null) {
				unread.put(String.valueOf(me), 0);
			}
		}
		JSONArray list = new JSONArray();
		for (JSONObject row : rows) {
			list.put(message(store, row));
		}
		return list;
	}

	/** A message as the app reads it; attach is empty for text, else one item of its kind. */
	static JSONObject message(Store store, JSONObject row) throws Exception {
		JSONArray attach = new JSONArray();
		String type = row.optString("type", "text");
		if (type.equals("image")) {
			attach.put(Store.json("type", "image", "image_url", row.optString("image_url")));
		} else if (type.equals("voice")) {
			attach.put(Store.json("type", "voice", "file_url", row.optString("file_url")));
		} else if (type.equals("video")) {
			attach.put(Store.json("type", "video", "video_url", row.optString("video_url"), "video_image",
					row.optString("video_image", "")));
		}
		return Store.json("message_id", String.valueOf(row.optInt("id")), "user_info",
				userInfo(store.user(row.optInt("uid"))), "content", row.optString("content", ""), "mtime",
				row.optLong("ctime"), "attach", attach);
	}

	/** Sends one message (to_uids joined by commas) of type text, image (pic), voice or video. */
	private Object post(Request request) throws Exception {
		Store store = request.store();
		int me = request.uid();
		Set<Integer> to = new LinkedHashSet<>();
		for (String part : request.get("to_uids", "").split(",")) {
			try {
				to.add(Integer.parseInt(part.trim()));
			} catch (NumberFormatException e) {
				// not a uid
			}
		}
		to.remove(me);
		if (to.isEmpty()) {
			return Store.fail("请选择联系人");
		}
		if (to.size() > 1 && !canGroupSend(request.user)) {
			return Store.fail("只有老师可以群发私信");
		}
		for (int uid : to) {
			if (store.user(uid) == null) {
				return Store.fail("用户不存在");
			}
			if (store.find("blacklist", r -> r.optInt("uid") == uid && r.optInt("fid") == me) != null) {
				return Store.fail("对方已将你加入黑名单");
			}
		}
		String type = request.get("type", "text");
		JSONObject message = Store.json("uid", me, "type", type, "content", request.get("content", "").trim());
		// a message each picture, as the app reads one attachment a message
		List<JSONObject> messages = new ArrayList<>(List.of(message));
		String summary;
		switch (type) {
		case "text":
			if (message.optString("content").isEmpty()) {
				return Store.fail("请输入内容");
			}
			summary = message.optString("content");
			break;
		case "image":
			messages.clear();
			for (Request.Upload pic : request.files.getOrDefault("pic", List.of())) {
				if (pic.data.length > 0) {
					messages.add(new JSONObject(message.toString()).put("image_url", store.saveFile(pic.name, pic.data)));
				}
			}
			if (messages.isEmpty()) {
				return Store.fail("请选择图片");
			}
			summary = "[图片]";
			break;
		case "voice":
			Request.Upload voice = upload(request, "voice");
			if (voice == null) {
				return Store.fail("请录制语音");
			}
			message.put("file_url", store.saveFile(voice.name, voice.data));
			summary = "[语音]";
			break;
		case "video":
			Request.Upload video = upload(request, "video");
			if (video == null) {
				return Store.fail("请选择视频");
			}
			message.put("video_url", store.saveFile(video.name, video.data));
			Request.Upload cover = upload(request, "video_image");
			message.put("video_image", cover == null ? "" : store.saveFile(cover.name, cover.data));
			summary = "[视频]";
			break;
		default:
			return Store.fail("消息类型不正确");
		}
		long now = System.currentTimeMillis() / 1000;
		int listId = 0;
		synchronized (store) {
			for (int uid : to) {
				JSONObject conversation = store.find("message_lists", r -> member(r, me) && member(r, uid));
				if (conversation == null) {
					conversation = store.insert("message_lists", Store.json("members", new JSONArray().put(me).put(uid),
							"unread", new JSONObject()));
				}
				listId = conversation.optInt("id");
				for (JSONObject one : messages) {
					store.insert("messages", new JSONObject(one.toString()).put("list_id", listId).put("ctime", now));
				}
				JSONObject unread = conversation.optJSONObject("unread");
				if (unread == null) {
					unread = new JSONObject();
					conversation.put("unread", unread);
				}
				unread.put(String.valueOf(uid), unread.optInt(String.valueOf(uid)) + messages.size());
				conversation.put("last_message", summary).put("mtime", now);
			}
		}
		return Store.json("status", 1, "msg", "发送成功", "list_id", listId);
	}

	/** The file part of that name, or the only one sent. */
	private static Request.Upload upload(Request request, String name) {
		Request.Upload upload = request.file(name);
		if (upload == null && request.files.size() == 1 && !name.equals("video_image")) {
			upload = request.files.values().iterator().next().get(0);
		}
		return upload == null || upload.data.length == 0 ? null : upload;
	}
}
