/*
 * Declares the user-module contract of the API layer: registration and login codes, profile,
 * privacy and password changes, avatar upload, phone binding, follow, fan and blacklist
 * management, notifications, and several paged searches. Beside the methods sit String constants:
 * MOD_NAME and a set of short action values, most declared near a related method. Every method
 * declares the checked ApiException, and some add JSONException or the list, data and verification
 * exceptions, so callers must handle each listed type. Results come back as model objects, as
 * ListData wrappers of SociaxItem for lists, or as raw Strings that the caller parses itself.
 */
package com.melbeno.sociax.api;

import android.graphics.Bitmap;

import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.exception.DataInvalidException;
import com.melbeno.sociax.exception.ListAreEmptyException;
import com.melbeno.sociax.exception.VerifyErrorException;
import com.melbeno.sociax.modle.BackMessage;
import com.melbeno.sociax.modle.DiggUser;
import com.melbeno.sociax.modle.HeadMessage;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.MyInfomation;
import com.melbeno.sociax.modle.NotifyCount;
import com.melbeno.sociax.modle.Phone;
import com.melbeno.sociax.modle.RecUser;
import com.melbeno.sociax.modle.Sign;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.UnreadCount;
import com.melbeno.sociax.modle.User;

import java.io.File;
import java.util.List;

import org.json.JSONException;

/**
 * Implementations supply every method. The fields are interface constants, so they are implicitly
 * public static final and can be read without any instance.
 */
public interface ApiUsers {

	String MOD_NAME = "User";

	/**
	 * 获取未读数(即我的微博，评论，粉丝，私信)
	 * 
	 * @return 未读数对象
	 * @throws ApiException
	 */
	public UnreadCount getUnreadCount() throws ApiException,JSONException;
	/**
	 * The public static final modifiers are already implied in an interface, so these four fields
	 * behave exactly like MOD_NAME.
	 */
	public static final String UNREAD_COUNT = "unread_count";
	public static final String UNSET_NOTIFICATION_COUNT = "unsetNotificationCount";
	public static final String NOTIFICATION_COUNT = "notificationCount";
	public static final String NOTIFICATIONLIST = "getNotificationList";
	
	/**
	 * 重置未读消息数
	 * @return	boolean
	 * @throws ApiException
	 */
	public boolean unsetNotificationCount(NotifyCount.Type type,int id) throws ApiException,
	ListAreEmptyException, DataInvalidException,
	VerifyErrorException ;
	
	/**
	 * 获取未读数
	 * @return	{@link NotifyCount}对象
	 * @throws ApiException
	 */
	public NotifyCount notificationCount(int obj) throws ApiException,
	ListAreEmptyException, DataInvalidException,
	VerifyErrorException ;
	
	/**
	 * 获取通知列表
	 * @return	{@link SociaxItem}对象的封装，封装为{@link ListData}
	 * @throws ApiException
	 */
	
	public ListData<SociaxItem> getNotificationList(int fromMessageId ) throws ApiException,
	ListAreEmptyException, DataInvalidException,
			VerifyErrorException ;
	
	/**
	 * 获取我的信息
	 * 
	 * @return 我的信息对象
	 * @throws ApiException
	 */
	public MyInfomation getMyInfo() throws ApiException;
	public static final String SEND_REGISTER_SMS = "sendRegisterSMS";
	public static final String SEND_LOGIN_CODE = "sendLoginCode";
	/**
	 * CHECK_CODE holds "register", the same value as REGISTER below, so code that compares against
	 * either name matches the same string.
	 */
	public static final String CHECK_CODE = "register";
	
	
	/***
	 * 注册验证码发送
	 * @param phoneNum
	 * @return
	 * @throws ApiException
	 */
	BackMessage sendRegisterSMS(String phoneNum) throws ApiException;
	
	/***
	 * 登录验证码的发送
	 * @param phoneNum
	 * @return
	 * @throws ApiException
	 */
	
	BackMessage sendLoginCode(String phoneNum) throws ApiException;
	/***
	 * 判断验证码是否正确
	 * @param phoneNum
	 * @param intCode
	 * @throws ApiException
	 */
	
	boolean checkint(String phoneNum, String intCode) throws ApiException;
	
	/**
	 * Both school-class methods return a bare int rather than a BackMessage.
	 */
	int addSchoolClass(int i, String str) throws ApiException;
	
	int deleteSchoolClass(int schoolId, int classId) throws ApiException;
	/***
	 * 注册
	 * @param phoneNum
	 * @param code
	 * @param pwd
	 * @param schoolId
	 * @param schoolClass
	 * @param regType
	 * @return
	 * @throws ApiException
	 */
	String checkCode(String phoneNum, String code, String pwd, int schoolId,
			String schoolClass, String regType) throws ApiException;
	

	/**
	 * 获取用户信息
	 * 
	 * @param uid
	 * @return 微薄的头信息
	 * @throws ApiException
	 */
	HeadMessage show(int uid) throws ApiException;

	/**
	 * 获取用户信息
	 * 
	 * @param uname
	 * @return 微薄的头信息
	 * @throws ApiException
	 */
	HeadMessage show(String uname) throws ApiException;
	/**
	 * SHOW sits beside the three show overloads. show(int) and show(String) yield a HeadMessage,
	 * while show(User) returns a User and also declares DataInvalidException and
	 * VerifyErrorException.
	 */
	public static final String SHOW = "show";
	public static final String REGISTER = "register";

	/**
	 * 注册
	 */
	String register(Object o) throws ApiException;

	/**
	 * The value is "share", not a spelling of the constant's own name.
	 */
	public static final String USER_DONGTAI = "share";


	/**
	 * 获取推荐用户
	 * 
	 * @return 推荐用户列表
	 * @throws ApiException
	 */
	public List<RecUser> getRecUsers() throws ApiException;

	/**
	 * 获取我的最新动态列表
	 * 
	 * @return {@link SociaxItem}列
	 * @throws ApiException
	 */
	public ListData<SociaxItem> getMyDongtai(int maxId) throws ApiException;

	/**
	 * 获取用户信息
	 * 
	 * @param user
	 * @return 用户对象
	 * @throws ApiException
	 * @throws VerifyErrorException
	 * @throws DataInvalidException
	 */

	public User show(User user) throws ApiException, DataInvalidException,
			VerifyErrorException;

	public static final String GET_TAGS = "get_tags";
	
	public static final String GET_TEL_BIND="get_tel_bind";//绑定手机
	/**
	 * SAVE_BIND_TEL holds "doSaveLogin", which does not match its name. savaBindTel below takes
	 * tel and yanzhengma together in one call.
	 */
	public static final String SAVE_BIND_TEL = "doSaveLogin";
	public static final String UNBIND_TEL="unbind_tel";
	
	/**
	 * 获取绑定手机
	 * @return
	 */
	public List<Phone> getBindPhone()throws ApiException;
	
	/**
	 *添加手机
	 * @param
	 * @return
	 * @throws ApiException
	 */
	public BackMessage savaBindTel( String tel,String yanzhengma) throws ApiException;
	
	/**
	 * 解绑手机
	 * @param
	 * @return
	 */
	public BackMessage unbindTel(String tel) throws ApiException;
	/**
	 * 根据标签获取数据
	 */
	public static final String SEARCH_BY_TAG = "search_by_tag";
	/**
	 * Paged by p, and it returns the same ListData<SociaxItem> wrapper as the other searches in
	 * this interface.
	 */
	public ListData<SociaxItem> searchByTag(String tag, int p) throws ApiException;
	// 通用标签
	public static final String USER_INTERESTS = "user_interests";

	public static final String STUDENT_CARD = "student_card";

	/**
	 * 获取标签
	 * 
	 * @param
	 * @return
	 * @throws ApiException
	 */
	public List<Sign> getTags() throws ApiException;

	/***
	 * 获取学生信息学校所属信息
	 * @return
	 * @throws ApiException
	 */
	String getStudentMessage() throws ApiException ;
	/**
	 * 根据班级获取数据
	 * @return
	 */
	
	public String getByClassroom(int class_id)throws ApiException;

	/**
	 * 获取某个学校下所有活动
	 * @param schoolId
	 * @return
	 */
	public String getAll(int schoolId) throws ApiException;

	/**
	 * 根据中心获取数据
	 * @param center_id
	 * @return
	 */
	public String getByCenter(int center_id)throws ApiException;
	/**
	 * 根据导师获取信息
	 *@param mentor_id
	 * @return
	 */

	public String getByMentor(int mentor_id)throws ApiException;
	public static final String SEND_FINDPWD_CODE = "send_findpwd_code";
	/**
	 * sendFindpwdCode returns a BackMessage, as sendRegisterSMS and sendLoginCode do, so all three
	 * code-sending calls share one result type.
	 */
	BackMessage sendFindpwdCode(String mobile) throws ApiException;
	public static final String USER_PRIVACY = "user_privacy";
	public static final String SAVE_USER_PRIVACY = "save_user_privacy";
	/**
	 * Privacy settings are read as one raw String and written one key/value pair per call, so
	 * saving several settings takes several saveUserPrivacy calls.
	 */
	public String getUserPrivacy()throws ApiException;
	 public String saveUserPrivacy(String key,String values)throws ApiException;
	 public static final String USER_SCORE = "user_score";
	/**
	 * Returns the score as an unparsed String.
	 */
	public String userScore() throws ApiException ;
	 
	 /**
	  * saveUserInfo takes an untyped Object, so only the implementation fixes what the argument
	  * must contain.
	  */
	 public static final String USER_INFO ="user_info";
	
	 public static final String SAVE_USER_INFO = "save_user_info";
	 /**
	  * There are two password calls. saveUserInfoOfPass takes two Strings and returns a String;
	  * reSetPassWord takes three Strings and returns a BackMessage.
	  */
	 public static final String SAVE_USER_PWD = "save_user_pwd";
	 /**
	  * 保存用户基本信息
	  * @param o
	  * @return
	  * @throws ApiException
	  */
	 public BackMessage saveUserInfo(Object o) throws ApiException ;
	 /**
	  * 保存密码信息
	  * @param oldpwd
	  * @param newpwd
	  * @return
	  * @throws ApiException
	  */
	 
	 public String saveUserInfoOfPass(String oldpwd,String newpwd) throws ApiException;
	 
	/**
	 * The two uploadFace overloads below take either a Bitmap together with a File or the File
	 * alone, and both report their outcome as a boolean.
	 */
	public static final String UPLOAD_FACE = "upload_avatar";
	
	public boolean uploadFace(Bitmap bitmap,File d)throws ApiException;
	public boolean uploadFace( File d)throws ApiException;
	/**
	 * 上传通讯录
	 * @param phone
	 * @return
	 * @throws ApiException
	 */
	public String importPhoneNumbers(String phone)throws ApiException;
	/**
	 * FOLLOW and ADD_FOLLOW both hold "follow", so either name yields the same value.
	 */
	public static final  String FOLLOW = "follow" ;
	
	/**
	 * 获取二维码文本
	 * @param t
	 * @return
	 * @throws ApiException
	 */
	public String getEwmText(String t)throws ApiException;
	/**
	 * addFollowRecUsers also declares JSONException, which callers must handle in addition to
	 * ApiException. Its uid is a String, unlike the int uid taken by addFollow.
	 */
	public static final String FOLLOW_CREATE = "follow_create";
	public BackMessage addFollowRecUsers(String uid) throws ApiException,JSONException;
	/**
	 * FOLLOW_DESTROY ("follow_destroy") and DEL_FOLLOW ("unfollow") are distinct values, so the
	 * two are not interchangeable.
	 */
	public static final String FOLLOW_DESTROY = "follow_destroy";
	public BackMessage reSetPassWord(String old_passwd,String nwe_passwd,String isnewp_passwd)throws ApiException;

	// 搜索
	public static final String SEARCH_BY_UESR_CATEGORY = "search_by_uesr_category";
	/**
	 * The spelling "uesr" appears in both the constant name and its value, so it must be matched
	 * exactly as written.
	 */
	public ListData<SociaxItem> searchByUesrCategory(String query, int p) throws ApiException;

	public static final String SEARCH_BY_VERIFY_CATEGORY = "search_by_verify_category";
	public ListData<SociaxItem> searchByVerifyCategory(String query, int p) throws ApiException;

	public static final String GET_USER_FOLLOWER = "get_user_follower";

	/**
	 * findBaby takes cid and sid as Strings and pages by p.
	 */
	public ListData<SociaxItem> findBaby(String cid, String sid, int p)throws ApiException;

	public static final String GET_USER_CATEGORY = "get_user_category";

	/*** 返回用户分类名称 ****/
	public ListData<SociaxItem> getUserCategory(String query) throws ApiException;

	/**
	 * Unlike getFollowingList, getUserFollower takes no page argument.
	 */
	public ListData<SociaxItem> getUserFollower(int uid) throws ApiException;

	/*** 获取关注的列表 ****/
	public ListData<SociaxItem> getFollowingList(int uid, int p)
			throws ApiException;


	// 我的粉丝
	public static final String FOLLOWERS = "user_follower";
	public static final String FOLLOWEACH = "user_friends";
	/**
	 * getFanceList pages by p after an int type argument. FOLLOWERS holds "user_follower" and
	 * FOLLOWEACH holds "user_friends".
	 */
	public ListData<SociaxItem> getFanceList(int type, int p) throws ApiException ;
	
	// 我的关注
	public static final String FOOLOWING = "user_following";


	public ListData<SociaxItem> getByOfficial(String query, int p)throws ApiException ;

	/**
	 * RECENT_USER holds "search_at", and RECENT_TOPIC below holds "search_topic", near getRecentAt
	 * and getRecentTopic.
	 */
	public static final String RECENT_USER = "search_at";

		/**
		 * In this stretch each constant is declared after its method: SEARCH_BY_AREA follows
		 * searchByArea and NEIGHBOR follows getNeighbor. Look below a method to find its value.
		 */
		public ListData<SociaxItem> searchByArea(String keyword, int p)
			throws ApiException ;

	/***
	 * 按照地区搜索
	 ***/
	public static final String SEARCH_BY_AREA = "search_by_area";
	/**
	 * long1 and lati are passed as Strings, so the caller does any formatting of the values before
	 * the call.
	 */
	public ListData<SociaxItem> getNeighbor(String long1, String lati, int p)
			throws ApiException;

	// 周边
	public static final String NEIGHBOR = "neighbors";
		public static final String RECENT_TOPIC = "search_topic";
	/*** 获取最近@ ***/
	public ListData<SociaxItem> getRecentAt(String query, int p)
			throws ApiException ;


	/** 获取最近话题的列表 *****/
	public ListData<SociaxItem> getRecentTopic(String query, int p)
			throws ApiException;


	/**
	 * The blacklist calls take an int id and return a BackMessage; the list itself is fetched with
	 * getBlackList.
	 */
	public static final String ADD_BLACK = "add_blacklist";
	public static final String RELEASE_BLACK = "remove_blacklist";
	public static final String CHECKIN = "checkin";
	// 添加黑名单请求
	public BackMessage addBlack(int id) throws ApiException ;

	// 移除黑名单
	public BackMessage releaseBlack(int id) throws ApiException;


	// 黑名单列表
	public static final String GET_BLACK_LIST = "user_blacklist";
	/**
	 * Returns a plain List<DiggUser> rather than ListData, and is paged by maxId like
	 * getMyDongtai.
	 */
	public List<DiggUser> getBlackList(int maxId) throws ApiException ;


	/**
	 * 添加关注
	 */
	public BackMessage addFollow(int uid) throws ApiException ;

	/**
	 * 删除关注
	 * 
	 */
	public static final String DEL_FOLLOW = "unfollow";

	public static final String ADD_FOLLOW = "follow";
	
	/**
	 * TOUSU holds "feedback". feedBack below takes the message body and an int type.
	 */
	public static final String TOUSU = "feedback";
	
	public BackMessage delFollow(int uid) throws ApiException ;
	public BackMessage feedBack(String body,int type)throws ApiException;
	/*****
	 * 中心搜索
	 * @param keyword
	 * @param p
	 * @return
	 * @throws ApiException
	 */
	public ListData<SociaxItem> getByCenter(String keyword,int p)throws ApiException;
	

	
}
