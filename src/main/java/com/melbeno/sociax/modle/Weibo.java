/*
 * Parses a post from the server's JSON, together with the post it forwards, its comments, its
 * forwards and the users who liked it. It also keeps the raw JSON text of the attachments and of
 * the forwarded post for the cache. The constructor rejects input without feed_id, then reads the
 * simple fields, then sorts the attachments by type into either a video or a list of ImageAttach.
 * Last, it recursively builds the nested Weibo and Comment objects. Because nested posts use the
 * same constructor, a single nested post without feed_id makes the whole parse throw.
 */
package com.melbeno.sociax.modle;

import com.melbeno.sociax.exception.WeiboDataInvalidException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A post (分享). Built from the server's weibo object: feed_id, uid, uname, avatar, user_group,
 * type (post, postimage, postvideo, postfile, repost, event, long_post), content, ctime (text),
 * publish_time (seconds), from, send_type (-1, or the class section 1..8) with send_title and
 * class_user_name, event_id/event_title/event_explain/event_pic, is_digg, digg_count,
 * comment_count, repost_count, favorited, following, is_del, grow_time (-1 when it is no growth
 * record), attach (images and files; for a video the first item holds flashvar and flashimg),
 * transpond_id with transpond_data, comments, digg_users, transpond_list and page.
 * Cached with DbUtils: the simple fields are columns, the attachments stay as attachString and
 * the forwarded post as jsonString.
 */
public class Weibo extends SociaxItem {

	private static final long serialVersionUID = 1L;

	private int id;
	private int weiboId;
	private String page;
	private int uid;
	private String username;
	private String userface;
	/**
	 * These defaults match the constructor's fallbacks, so a Weibo from the no-argument
	 * constructor looks like a plain post with no class section (-1), no growth record (-1) and an
	 * empty attachment array as its cached text.
	 */
	private String type = "post";
	private String content;
	private String ctime;
	private int timestamp;
	private String weiboFrom;
	private int sendType = -1;
	private String sendTitle;
	private String classUserName;
	private int eventId;
	private String eventTitle;
	private String eventExplain;
	private String eventPic;
	private int isDigg;
	private int diggNum;
	private int commentCount;
	private int transpondCount;
	private boolean favorited;
	private int following;
	private int isDel;
	private int growTime = -1;
	private boolean hasImage;
	private boolean hasVideo;
	private boolean hasFile;
	private boolean hasTranspond;
	private int transpondId;
	private String attachString = "[]";
	private String jsonString;
	private UserApprove usApprove;
	private List<ImageAttach> attachs = new ArrayList<ImageAttach>();
	private MyVideo video;
	private Weibo transpond;
	private ListData<SociaxItem> comments = new ListData<SociaxItem>();
	private ListData<SociaxItem> transpondList = new ListData<SociaxItem>();
	private List<DiggUser> digUsers = new ArrayList<DiggUser>();

	public Weibo() {
	}

	public Weibo(JSONObject data) throws WeiboDataInvalidException {
		// A null object and one lacking feed_id are both rejected before any field is read, so a
		// half-filled post is never returned.
		if (data == null || !data.has("feed_id")) {
			throw new WeiboDataInvalidException("分享数据错误");
		}
		weiboId = data.optInt("feed_id");
		// page and class_user_name default to null when absent, unlike most strings here, which
		// default to empty.
		page = data.optString("page", null);
		uid = data.optInt("uid");
		username = data.optString("uname", "");
		userface = data.optString("avatar", "");
		type = data.optString("type", "post");
		content = data.optString("content", "");
		ctime = data.optString("ctime", "");
		timestamp = data.optInt("publish_time");
		weiboFrom = data.optString("from", "");
		// Because this optInt has a fallback, a missing send_type gives -1 (no class section)
		// rather than 0; grow_time below works the same way.
		sendType = data.optInt("send_type", -1);
		sendTitle = data.optString("send_title", "");
		classUserName = data.optString("class_user_name", null);
		eventId = data.optInt("event_id");
		eventTitle = data.optString("event_title", "");
		eventExplain = data.optString("event_explain", "");
		eventPic = data.optString("event_pic", "");
		isDigg = data.optInt("is_digg");
		diggNum = data.optInt("digg_count");
		commentCount = data.optInt("comment_count");
		transpondCount = data.optInt("repost_count");
		// favorited becomes true only when the value is exactly 1, while following stays the raw
		// int.
		favorited = data.optInt("favorited") == 1;
		following = data.optInt("following");
		isDel = data.optInt("is_del");
		growTime = data.optInt("grow_time", -1);
		if (data.opt("user_group") instanceof JSONArray) {
			usApprove = new UserApprove(data.optJSONArray("user_group"));
		}
		JSONArray attach = data.optJSONArray("attach");
		if (attach != null) {
			// The array text is kept whatever the type, so the cache can rebuild the attachments
			// later.
			attachString = attach.toString();
			if ("postvideo".equals(type)) {
				// For a video only the first attach entry counts. If it is missing or not an
				// object, hasVideo is false and video stays null.
				hasVideo = attach.optJSONObject(0) != null;
				if (hasVideo) {
					video = new MyVideo(attach.optJSONObject(0));
				}
			} else {
				// At this point hasImage and hasFile come from the type alone; hasImage is
				// narrowed below once the entries are parsed.
				hasImage = "postimage".equals(type);
				hasFile = "postfile".equals(type);
				for (int i = 0; i < attach.length(); i++) {
					JSONObject item = attach.optJSONObject(i);
					// Entries that are not objects are skipped, so attachs can be shorter than the
					// array.
					if (item == null) {
						continue;
					}
					ImageAttach a = new ImageAttach();
					a.setId(item.optInt("attach_id"));
					a.setName(item.optString("attach_name", ""));
					a.setSmall(item.optString("attach_small", null));
					a.setOrigin(item.optString("attach_origin", null));
					a.setExtension(item.optString("attach_extension", null));
					a.setFileUrl(item.optString("file_url", null));
					attachs.add(a);
				}
				// For example, a postimage whose attach array holds two strings yields no
				// ImageAttach, so hasImage ends false. A postfile keeps hasFile true even when its
				// list is empty.
				hasImage = hasImage && !attachs.isEmpty();
			}
		}
		// transpond_id is read on its own, so it can be nonzero while transpond stays null if no
		// transpond_data object comes.
		transpondId = data.optInt("transpond_id");
		JSONObject forwarded = data.optJSONObject("transpond_data");
		if (forwarded != null) {
			// The forwarded post is kept both as text for the cache and as a parsed Weibo. If it
			// lacks feed_id, the recursive call throws and this post fails too.
			jsonString = forwarded.toString();
			transpond = new Weibo(forwarded);
			hasTranspond = true;
		}
		JSONArray list = data.optJSONArray("comments");
		// The null check sits in the loop condition, so a missing array simply gives an empty
		// list; items that are not objects are skipped.
		for (int i = 0; list != null && i < list.length(); i++) {
			if (list.optJSONObject(i) != null) {
				comments.add(new Comment(list.optJSONObject(i)));
			}
		}
		list = data.optJSONArray("transpond_list");
		for (int i = 0; list != null && i < list.length(); i++) {
			if (list.optJSONObject(i) != null) {
				// Each forward is parsed as a full Weibo, so each one needs its own feed_id.
				transpondList.add(new Weibo(list.optJSONObject(i)));
			}
		}
		list = data.optJSONArray("digg_users");
		for (int i = 0; list != null && i < list.length(); i++) {
			if (list.optJSONObject(i) != null) {
				digUsers.add(new DiggUser(list.optJSONObject(i)));
			}
		}
	}

	public int getWeiboId() {
		return weiboId;
	}

	public void setWeiboId(int weiboId) {
		this.weiboId = weiboId;
	}

	public int getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	@Override
	public String getUserface() {
		return userface;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/** The time as text, for showing when a friendly time can't be given. */
	public String getCtime() {
		return ctime;
	}

	/** Seconds since 1970. */
	public int getTimestamp() {
		return timestamp;
	}

	public String getWeiboFrom() {
		return weiboFrom;
	}

	public int getSendType() {
		return sendType;
	}

	public String getSendTitle() {
		return sendTitle;
	}

	public String getClassUserName() {
		return classUserName;
	}

	public int getEventId() {
		return eventId;
	}

	public String getEventTitle() {
		return eventTitle;
	}

	public String getEventExplain() {
		return eventExplain;
	}

	public String getEventPic() {
		return eventPic;
	}

	public int getIsDigg() {
		return isDigg;
	}

	public void setIsDigg(int isDigg) {
		this.isDigg = isDigg;
	}

	public int getDiggNum() {
		return diggNum;
	}

	public void setDiggNum(int diggNum) {
		this.diggNum = diggNum;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getTranspondCount() {
		return transpondCount;
	}

	public boolean isFavorited() {
		return favorited;
	}

	public void setFavorited(boolean favorited) {
		this.favorited = favorited;
	}

	public int getFollowing() {
		return following;
	}

	public void setFollowing(int following) {
		this.following = following;
	}

	public int getIsDel() {
		return isDel;
	}

	/** Seconds of the growth record, -1 when the post is none. */
	public int getGrowTime() {
		return growTime;
	}

	public UserApprove getUsApprove() {
		return usApprove;
	}

	public boolean hasImage() {
		return hasImage;
	}

	public boolean hasVideo() {
		return hasVideo;
	}

	public boolean hasFile() {
		return hasFile;
	}

	public List<ImageAttach> getAttachs() {
		return attachs;
	}

	/**
	 * Replacing the list does not update hasImage or attachString, which keep their values from
	 * parsing.
	 */
	public void setAttachs(List<ImageAttach> attachs) {
		this.attachs = attachs;
	}

	public MyVideo getVideo() {
		return video;
	}

	/**
	 * Setting a video leaves hasVideo as it was parsed.
	 */
	public void setVideo(MyVideo video) {
		this.video = video;
	}

	/** True when this post forwards another (callers read it so, whatever the name says). */
	public boolean isNullForTranspond() {
		return hasTranspond;
	}

	public int getTranspondId() {
		return transpondId;
	}

	public Weibo getTranspond() {
		return transpond;
	}

	public void setTranspond(Weibo transpond) {
		// hasTranspond and jsonString are left unchanged, so isNullForTranspond still reports what
		// was parsed.
		this.transpond = transpond;
	}

	public ListData<SociaxItem> getComments() {
		return comments;
	}

	public ListData<SociaxItem> getTranspondList() {
		return transpondList;
	}

	public List<DiggUser> getDigUsers() {
		return digUsers;
	}

	/** The forwarded post's JSON text, kept for the cache. */
	public String getJsonString() {
		return jsonString;
	}

	/** The attachments' JSON text, kept for the cache. */
	public String getAttachString() {
		return attachString;
	}

	@Override
	public boolean checkValid() {
		// Valid only with a positive feed_id; a Weibo from the no-argument constructor has 0 and
		// fails until setWeiboId is called.
		return weiboId > 0;
	}
}
