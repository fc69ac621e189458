package com.melbeno.sociax.api;

import android.graphics.Bitmap;

import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.exception.DataInvalidException;
import com.melbeno.sociax.exception.UpdateException;
import com.melbeno.sociax.exception.VerifyErrorException;
import com.melbeno.sociax.exception.WeiboDataInvalidException;
import com.melbeno.sociax.modle.BackMessage;
import com.melbeno.sociax.modle.Comment;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.Weibo;
import com.melbeno.sociax.unit.FormFile;

import java.io.File;

import org.json.JSONException;

/**
 * Posts, comments, likes, favourites, growth records (module Weibo), the photos and videos of
 * events (module EventMedia) and videos (module Video).
 */
public interface ApiStatuses {

	public static final String MOD = "Weibo";
	public static final String EVENT_MOD = "EventMedia";
	public static final String VIDEO_MOD = "Video";

	public static final String UPDATE = "update";
	public static final String UPLOAD = "upload";
	public static final String UPLOAD_VIDEO = "upload_video";
	public static final String REPOST = "repost";
	public static final String SHOW = "show";
	public static final String TOPIC_TIMELINE = "topic_timeline";
	public static final String USER_TIMELINE = "user_timeline";
	public static final String REPOST_TIMELINE = "repost_timeline";
	public static final String COMMENT = "comment";
	public static final String DIGG = "digg";
	public static final String UNDIGG = "undigg";
	public static final String FAVORITE = "favorite";
	public static final String UNFAVORITE = "unfavorite";
	public static final String DENOUNCE = "denounce";
	public static final String DESTROY = "destroy";
	public static final String GROW_LIST = "grow_list";
	public static final String FOLLOWING_BY_LETTER = "user_following_by_letter";

	public static final String SHOW_EVENT = "showEvent";
	public static final String EVENT_IMAGE = "getEventImage";
	public static final String EVENT_VIDEOS = "eventVideos";
	public static final String EVENT_COLLECTION = "eventCollection";
	public static final String ADD_EVENT_VIDEO = "addEventVideo";
	public static final String EVENT_PHOTO_LIST = "eventPhotoList";
	public static final String VIDEO_DIGG = "video_digg";

	/** 赞: 1 done, 0 refused. */
	public int addDig(int weiboId) throws ApiException;

	/** The same as addDig. */
	public int addDigg(int weiboId) throws ApiException;

	/** 取消赞: 1 done, 0 refused. */
	public int delDig(int weiboId) throws ApiException;

	/** Comments on c's status, answering c's replyComment when it has one: 1 done, 0 refused. */
	public int comment(Comment c) throws VerifyErrorException, ApiException, UpdateException,
			DataInvalidException, JSONException;

	/**
	 * A new post of wb's content. time (seconds) and growId make it a growth record (the record
	 * of a growth task when growId names one); asycToGrow 1 also keeps it as a growth record;
	 * asycToFeed 0 keeps a growth record out of the feeds. -1 or null: not given.
	 */
	public BackMessage createNewTextWeibo(Weibo wb, int time, String growId, int asycToGrow, String location,
			int asycToFeed) throws VerifyErrorException, ApiException, UpdateException;

	public BackMessage createNewImageWeibo(Weibo wb, FormFile[] images, int time, String growId, int asycToGrow,
			String location, int asycToFeed) throws VerifyErrorException, ApiException, UpdateException;

	public BackMessage createNewVideoWeibo(Weibo wb, Bitmap thumb, File video, int time, String growId,
			int asycToGrow, String location, int asycToFeed) throws VerifyErrorException, ApiException,
			UpdateException;

	/** Deletes one of my posts. */
	public BackMessage deleteWeibo(Weibo wb) throws ApiException, JSONException;

	/** 举报, with the reason when there is one. */
	public BackMessage denounceWeibo(int weiboId, String reason) throws ApiException, JSONException;

	public BackMessage favWeibo(Weibo wb) throws ApiException, JSONException;

	public BackMessage unFavWeibo(Weibo wb) throws ApiException, JSONException;

	/** 转发 c's status with c's content; isComment "1" also comments on it. */
	public BackMessage transpond(Comment c, String isComment) throws ApiException;

	/** A post with its comments, likers and reposts. */
	public Weibo getWeiboById(int id) throws WeiboDataInvalidException, ApiException, JSONException;

	/** Posts holding #topic#, newest first, below maxId (-1: the newest). */
	public ListData<SociaxItem> getTopicWeibo(String topic, int maxId) throws ApiException;

	/** A user's posts, newest first, below maxId (-1: the newest). */
	public ListData<SociaxItem> getUserWeibo(int uid, int maxId) throws ApiException;

	/** My growth line (Growth rows): birthday, phases, tasks and records. */
	public ListData<SociaxItem> getGrowList(int maxId) throws ApiException;

	/** Another user's growth line. */
	public ListData<SociaxItem> getOtherGrowList(int uid) throws ApiException;

	/** The reposts of weibo, newest first (Weibo rows). */
	public ListData<SociaxItem> commentForWeiboTimeline(Weibo weibo, int count) throws ApiException;

	/** The reposts of weiboId older than last. */
	public ListData<SociaxItem> repostsFooterTimeline(Weibo last, int count, int weiboId) throws ApiException;

	/** The people I follow, by first letter (User rows). */
	public ListData<SociaxItem> userFollowingByLetter(int page) throws ApiException;

	/** An event as JSON text (the Action shape). */
	public Object showEvent(int id) throws ApiException;

	/** {"data":[{id, attachurl, des}]} of an event's photos, newest first. */
	public Object getEventImage(int id) throws ApiException;

	/** {"data":[video rows]} of an event's newest count videos. */
	public Object eventVideos(int id, int count) throws ApiException;

	/** act joinEvent or cancelJoin; the answer's text. */
	public Object doEvent(int id, String type, String act) throws ApiException;

	/** type "1" collects the event, "0" gives it up; the answer's text. */
	public Object eventCollection(int id, String type) throws ApiException;

	/** Adds a photo to an event; a refused upload is an ApiException. */
	public Object uploadImage(String act, int eventId, String description, File image) throws ApiException;

	/**
	 * datas: from ("local" or "web"), event id, description, then the recording's seconds (local)
	 * or the id of one of my videos (web). A local video sends thumb and video.
	 */
	public Boolean addEventVideo(String[] datas, Bitmap thumb, File video) throws ApiException;

	/** An event's photos (Photo rows), 20 a page from page 1. */
	public ListData<SociaxItem> eventPhotoList(int eventId, int uid, int page) throws ApiException;

	/** state "1" likes the video, "2" takes the like back; {"status":..} text. */
	public Object videoDigg(String videoId, String state) throws ApiException;

	/** Videos (Video rows), 20 a page from page 1. */
	public ListData<SociaxItem> getVideoList(String mod, String act, int page) throws ApiException;

	/** The videos of the user uid, 20 a page from page 1. */
	public ListData<SociaxItem> getVideoList(String mod, String act, int uid, int page) throws ApiException;
}
