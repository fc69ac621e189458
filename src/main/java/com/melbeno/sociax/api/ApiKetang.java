/*
 * Declares the contract for classroom and event network operations. These cover role lookup,
 * posting text, image or video boards tied to a class id, reading classroom members, messages,
 * history and teaching aims, and listing, showing, commenting on, voting in and joining events.
 * Every method declares ApiException; getEventList, getActionList, getDetailEvent and addPhotoDigg
 * also declare JSONException. No shared state or call order is imposed here.
 */
package com.melbeno.sociax.api;

import android.graphics.Bitmap;

import com.pridezo.club.modle.TeachingAim;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.BackMessage;
import com.melbeno.sociax.modle.ClassRoom;
import com.melbeno.sociax.modle.DetailRiseAction;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SendUsers;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.unit.FormFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public interface ApiKetang {

	/**
	 * MOD and ACTION_MOD hold two distinct module strings and the rest hold action strings; some
	 * names differ from their values, e.g. GET_USER is "send_user" and GET_CLASSROOM_WEIBO is
	 * "classroom_ketang".
	 */
	public static final String MOD = "Ketang";
	public static final String GET_ROLE = "get_role";
	public static final String POST_WEIBO = "post_weibo";
	public static final String GET_USER = "send_user";
	public static final String ACTION_MOD = "Event";
	public static final String CLASSROOM = "classroom";
	public static final String GET_KETANG_WEIBO = "get_ketang_weibo";
	public static final String GET_CLASSROOM_WEIBO = "classroom_ketang";
	public static final String GET_CLASSROOM_MEMBER = "history_member";
	public static final String GET_HISTORY_CLASSROOM = "history_classroom";
	public static final String GET_EVENT_LIST = "event_list";
	public static final String SHOW_EVENT = "showEvent";
	public static final String GET_EVENT_COMMENTS = "event_comments";
	public static final String COMMENT = "comment";
	public static final String PHOTO_DIGG = "photoDigg";
	public static final String ADD_VOTE = "addEventVote";
	public static final String JOIN = "joinEvent";
	public static final String GET_EVENT = "event_timeline";
	public static final String CAN_SEND = "can_send_ketang";
	/**
	 * 得到老师身份，学生老师身份判断接口
	 * @return 1老师\2学生\0未登录\-1未认证\-2未加入课堂
	 */
	public int getRole() throws ApiException;
	
	/**
	 * Same inputs as createBoard plus a FormFile array for the attached images.
	 */
	public BackMessage createImageBoard(String content,String title , float latitude, float longitude, String where, List<String> privacy, FormFile[] files,
			 int classId
			) throws ApiException;

	public BackMessage createBoard(String content, String title, float latitude, float longitude, String where, List<String> privacy,
			int classId)throws ApiException;

	/**
	 * Takes both a Bitmap and a File, and privacy as ArrayList rather than List, so a caller
	 * holding another List type must copy it first.
	 */
	public BackMessage createVideoBoard(Bitmap bmp,File file,String content, String title, float latitude, float longitude, String where, ArrayList<String> privacy,
			int classId)
			throws ApiException ;

	public int canSearchClass(int status)throws ApiException;

	public ClassRoom getClassroomMember(int uid)throws ApiException ;

	public ListData<SociaxItem> getClassroomMessage() throws ApiException;

	public SendUsers getSendUser() throws ApiException;

	public ListData<SociaxItem> getHistoryClass() throws ApiException;

	/**
	 * Classroom posts page by max_id and limit, while getKetangWeibo filters by uid and type
	 * instead.
	 */
	public ListData<SociaxItem> getClassroomWeibo(int max_id, int limit) throws ApiException;

	public ListData<SociaxItem> getKetangWeibo(int uid,int type, int limit) throws ApiException;
	
	/**
	 * Event and action lists take only since_id, whereas getEventComments accepts both since_id
	 * and max_id.
	 */
	public ListData<SociaxItem> getEventList(int since_id) throws ApiException, JSONException;
	public ListData<SociaxItem> getActionList(int since_id) throws ApiException, JSONException;
	public DetailRiseAction getDetailEvent(int event_id)  throws ApiException, JSONException; 
	public ListData<SociaxItem> getEventComments(int event_id, int since_id, int max_id) throws ApiException;
	public BackMessage commentEvent(
			int vote_id,
			 String content,
			int to_comment_id, int to_userid, int uid, int thumb) throws ApiException;
	/**
	 * Returns a plain boolean instead of the BackMessage used by the other write operations.
	 */
	public boolean addPhotoDigg(int photo_id, String photo_token)
			throws ApiException, JSONException;
	public BackMessage addEventVote(int vote_id,int vote_index, String vote_info)
			throws ApiException;
	public BackMessage joinEvent(int uid) throws ApiException ;
	public TeachingAim getTeachingAim(int uid) throws ApiException;
	public BackMessage getCanSend()throws ApiException;
}
