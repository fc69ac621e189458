package com.melbeno.sociax.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.exception.DataInvalidException;
import com.melbeno.sociax.exception.ListAreEmptyException;
import com.melbeno.sociax.exception.UserDataInvalidException;
import com.melbeno.sociax.exception.VerifyErrorException;
import com.melbeno.sociax.modle.BackMessage;
import com.melbeno.sociax.modle.City;
import com.melbeno.sociax.modle.DiggUser;
import com.melbeno.sociax.modle.HeadMessage;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.MyInfomation;
import com.melbeno.sociax.modle.MyMessage;
import com.melbeno.sociax.modle.NotifyCount;
import com.melbeno.sociax.modle.Phone;
import com.melbeno.sociax.modle.RecUser;
import com.melbeno.sociax.modle.School;
import com.melbeno.sociax.modle.Sign;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.UnreadCount;
import com.melbeno.sociax.modle.User;
import com.melbeno.sociax.unit.FormFile;
import com.pridezo.club.R;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's modules. Each call posts its parameters to the address that the app's settings name
 * (R.string.site_url), with the module, the action and the log-in token, and reads a JSON answer.
 */
public class Api {

	private static final String BOUNDARY = "----SociaxFormBoundary";

	/**
	 * The server's address, scheme://host:port/path, from the app's settings.
	 */
	public static String getHost() {
		Context context = Thinksns.getContext();
		return context.getString(R.string.site_url);
	}

	/**
	 * Parameters as name and value pairs; a value may be a String, a number, a File, a Bitmap or a
	 * FormFile (these three are sent as multipart files).
	 */
	public static Map<String, Object> params(Object... pairs) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			if (pairs[i + 1] != null) {
				map.put(pairs[i].toString(), pairs[i + 1]);
			}
		}
		return map;
	}

	/**
	 * Sends one action and gives the answer's text. A failed connection or a non-200 answer is an
	 * ApiException.
	 */
	public static String call(String mod, String act, Map<String, Object> params) throws ApiException {
		HttpURLConnection conn = null;
		try {
			StringBuilder url = new StringBuilder(getHost());
			url.append(url.indexOf("?") < 0 ? '?' : '&');
			url.append("mod=").append(encode(mod)).append("&act=").append(encode(act));
			User my = Thinksns.getMy();
			if (my != null && my.getToken() != null) {
				url.append("&oauth_token=").append(encode(my.getToken()));
				url.append("&oauth_token_secret=").append(encode(my.getSecret()));
			}
			conn = (HttpURLConnection) new URL(url.toString()).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			if (hasFiles(params)) {
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
				writeMultipart(conn.getOutputStream(), params);
			} else {
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(formEncode(params).getBytes("UTF-8"));
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new ApiException("服务器错误 " + conn.getResponseCode());
			}
			return new String(readAll(conn.getInputStream()), "UTF-8");
		} catch (IOException e) {
			throw new ApiException("网络连接失败");
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public static String call(String mod, String act, Object... pairs) throws ApiException {
		return call(mod, act, params(pairs));
	}

	/**
	 * Form data that callers hand over as one object: a Map of names to values, or a List of
	 * String[]{name, value}.
	 */
	public static Map<String, Object> formData(Object data) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		if (data instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet()) {
				if (entry.getKey() != null && entry.getValue() != null) {
					map.put(entry.getKey().toString(), entry.getValue());
				}
			}
		} else if (data instanceof List) {
			for (Object item : (List<?>) data) {
				if (item instanceof String[] && ((String[]) item).length > 1 && ((String[]) item)[1] != null) {
					map.put(((String[]) item)[0], ((String[]) item)[1]);
				}
			}
		}
		return map;
	}

	/**
	 * The answer {"status":...,"msg":...} as a BackMessage, whatever its status.
	 */
	public static BackMessage callBack(String mod, String act, Map<String, Object> params) throws ApiException {
		try {
			return new BackMessage(call(mod, act, params));
		} catch (JSONException e) {
			throw new ApiException("数据格式错误");
		}
	}

	public static BackMessage callBack(String mod, String act, Object... pairs) throws ApiException {
		return callBack(mod, act, params(pairs));
	}

	/**
	 * The status number of a {"status":...} answer.
	 */
	public static int callStatus(String mod, String act, Object... pairs) throws ApiException {
		try {
			return new JSONObject(call(mod, act, params(pairs))).optInt("status");
		} catch (JSONException e) {
			throw new ApiException("数据格式错误");
		}
	}

	/**
	 * The answer as a JSON object; an answer with status 0 is an ApiException with its message.
	 */
	public static JSONObject callObject(String mod, String act, Object... pairs) throws ApiException {
		String text = call(mod, act, params(pairs));
		try {
			JSONObject object = new JSONObject(text);
			if (object.has("status") && object.optInt("status", 1) == 0 && !object.has("data")) {
				throw new ApiException(object.optString("msg", object.optString("message", "")));
			}
			return object;
		} catch (JSONException e) {
			throw new ApiException("数据格式错误");
		}
	}

	/**
	 * The answer as a JSON array; an object answer (an error) is an ApiException with its message.
	 */
	public static JSONArray callArray(String mod, String act, Object... pairs) throws ApiException {
		String text = call(mod, act, params(pairs)).trim();
		try {
			if (text.startsWith("{")) {
				JSONObject object = new JSONObject(text);
				throw new ApiException(object.optString("msg", object.optString("message", "")));
			}
			return text.equals("null") || text.length() == 0 ? new JSONArray() : new JSONArray(text);
		} catch (JSONException e) {
			throw new ApiException("数据格式错误");
		}
	}

	private static boolean hasFiles(Map<String, Object> params) {
		for (Object value : params.values()) {
			if (value instanceof File || value instanceof Bitmap || value instanceof FormFile
					|| value instanceof FormFile[]) {
				return true;
			}
		}
		return false;
	}

	private static String formEncode(Map<String, Object> params) throws IOException {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(encode(entry.getKey())).append('=').append(encode(entry.getValue().toString()));
		}
		return body.toString();
	}

	private static void writeMultipart(OutputStream stream, Map<String, Object> params) throws IOException {
		DataOutputStream out = new DataOutputStream(stream);
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			Object value = entry.getValue();
			List<FormFile> files = new ArrayList<FormFile>();
			if (value instanceof FormFile[]) {
				for (FormFile file : (FormFile[]) value) {
					files.add(file);
				}
			} else if (value instanceof FormFile) {
				files.add((FormFile) value);
			} else if (value instanceof File) {
				File file = (File) value;
				files.add(new FormFile(new FileInputStream(file), file.getName(), entry.getKey(),
						"application/octet-stream"));
			} else if (value instanceof Bitmap) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				((Bitmap) value).compress(Bitmap.CompressFormat.JPEG, 90, bytes);
				files.add(new FormFile(new java.io.ByteArrayInputStream(bytes.toByteArray()),
						entry.getKey() + ".jpg", entry.getKey(), "image/jpeg"));
			} else {
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"\r\n\r\n").getBytes("UTF-8"));
				out.write(value.toString().getBytes("UTF-8"));
				out.write("\r\n".getBytes("UTF-8"));
			}
			for (FormFile file : files) {
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
						+ file.getParameterName() + "\"; filename=\"" + file.getFileName()
						+ "\"\r\nContent-Type: " + file.getContentType() + "\r\n\r\n").getBytes("UTF-8"));
				out.write(readAll(file.getInStream()));
				out.write("\r\n".getBytes("UTF-8"));
			}
		}
		out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	private static String encode(String text) throws IOException {
		return URLEncoder.encode(text == null ? "" : text, "UTF-8");
	}

	/**
	 * The public key the server gives for encrypted log-in.
	 */
	public static class Status {

		private String key;

		public Status(String key) {
			this.key = key;
		}

		public String getKey() {
			return key;
		}
	}

	// API_MODULES: the nested API classes follow

	/**
	 * 登录、注册、学校与反馈 (module Oauth).
	 */
	public static class Oauth implements ApiOauth {

		@Override
		public User authorize(String login, String pwd)
				throws ApiException, UserDataInvalidException, VerifyErrorException {
			String text = call(MOD_NAME, AUTHORIZE, "login", login, "password", pwd);
			JSONObject object;
			try {
				object = new JSONObject(text);
			} catch (JSONException e) {
				throw new ApiException("数据格式错误");
			}
			if (object.has("status") && object.optInt("status") == 0) {
				throw new UserDataInvalidException(object.optString("msg", "登录失败"));
			}
			User user = new User(object);
			if (!user.checkValid() || user.getToken() == null) {
				throw new UserDataInvalidException("登录失败");
			}
			return user;
		}

		@Override
		public Status requestEncrypKey() throws ApiException {
			String text = call(MOD_NAME, REQUEST_ENCRYP).trim();
			try {
				if (text.startsWith("{")) {
					return new Status(new JSONObject(text).optString("key", null));
				}
			} catch (JSONException e) {
				throw new ApiException("数据格式错误");
			}
			return new Status(text);
		}

		@Override
		public Object sendFeedback(Object message) throws ApiException {
			return call(MOD_NAME, FEED_BACK, formData(message)).trim();
		}

		@Override
		public List<City> getSchool(double latitude, double longitude) throws ApiException {
			return items(callArray(MOD_NAME, GET_SCHOOLS, "latitude", latitude, "longitude", longitude), new ArrayList<City>(), City::new);
		}

		@Override
		public List<School> searchSchool(String key) throws ApiException {
			return items(callArray(MOD_NAME, SEARCH_SCHOOL, "key", key), new ArrayList<School>(), School::new);
		}

		@Override
		public List<School> getNearSchools(double latitude, double longitude) throws ApiException {
			return items(callArray(MOD_NAME, GET_NEAR_SCHOOL, "latitude", latitude, "longitude", longitude),
					new ArrayList<School>(), School::new);
		}

		@Override
		public School getNearSchool(double latitude, double longitude) throws ApiException {
			List<School> list = getNearSchools(latitude, longitude);
			return list.isEmpty() ? null : list.get(0);
		}

		@Override
		public Object getAreaByLetter() throws ApiException {
			return call(MOD_NAME, "get_area_by_letter");
		}

		@Override
		public Object getUSerCategory() throws ApiException {
			return call(MOD_NAME, USER_CATEGORY);
		}

		@Override
		public Object getAdvBg(int stuts) throws ApiException {
			return call(MOD_NAME, "get_adv_bg", "status", stuts);
		}

		@Override
		public Object thridLogin(String thrid, String token) throws ApiException {
			return call(MOD_NAME, THRID_LOGIN, "type", thrid, "access_token", token);
		}

		@Override
		public BackMessage register(String username, String pwd, int stype) throws ApiException {
			return callBack(MOD_NAME, REGISTER, "uname", username, "password", pwd, "type", stype);
		}

		@Override
		public int thirdRegister(Object user) throws ApiException {
			try {
				return new JSONObject(call(MOD_NAME, REGISTER, formData(user))).optInt("status");
			} catch (JSONException e) {
				throw new ApiException("数据格式错误");
			}
		}

		@Override
		public Object getCenterList(int cid) throws ApiException {
			return call(MOD_NAME, GET_CENTER_LIST, "cid", cid);
		}

		@Override
		public Object getCenterList(String centername) throws ApiException {
			return call(MOD_NAME, GET_CENTER_LIST, "city", centername);
		}

		@Override
		public Object register(Object user) throws ApiException {
			return call(MOD_NAME, REGISTER, formData(user));
		}
	}

	/**
	 * 用户、关注、黑名单与个人资料 (module User).
	 */
	public static class Users implements ApiUsers {

		@Override
		public UnreadCount getUnreadCount() throws ApiException, JSONException {
			return new UnreadCount(callObject(MOD_NAME, UNREAD_COUNT));
		}

		@Override
		public boolean unsetNotificationCount(NotifyCount.Type type, int id) throws ApiException,
				ListAreEmptyException, DataInvalidException, VerifyErrorException {
			return callStatus(MOD_NAME, UNSET_NOTIFICATION_COUNT, "type", type.getKey(), "id", id) == 1;
		}

		@Override
		public NotifyCount notificationCount(int obj) throws ApiException, ListAreEmptyException,
				DataInvalidException, VerifyErrorException {
			return new NotifyCount(callObject(MOD_NAME, NOTIFICATION_COUNT, "uid", obj));
		}

		@Override
		public ListData<SociaxItem> getNotificationList(int fromMessageId) throws ApiException,
				ListAreEmptyException, DataInvalidException, VerifyErrorException {
			return items(callArray(MOD_NAME, NOTIFICATIONLIST, "max_id", fromMessageId), MyMessage::new);
		}

		@Override
		public MyInfomation getMyInfo() throws ApiException {
			return new MyInfomation(callObject(MOD_NAME, USER_INFO));
		}

		@Override
		public BackMessage sendRegisterSMS(String phoneNum) throws ApiException {
			return callBack(MOD_NAME, SEND_REGISTER_SMS, "phone", phoneNum);
		}

		@Override
		public BackMessage sendLoginCode(String phoneNum) throws ApiException {
			return callBack(MOD_NAME, SEND_LOGIN_CODE, "phone", phoneNum);
		}

		@Override
		public boolean checkint(String phoneNum, String intCode) throws ApiException {
			return callStatus(MOD_NAME, "check_code", "phone", phoneNum, "code", intCode) == 1;
		}

		/**
		 * 加入班级: 1 joined, 2 in too many classes already, 0 failed.
		 */
		@Override
		public int addSchoolClass(int i, String str) throws ApiException {
			return callStatus(MOD_NAME, "add_school_class", "uid", i, "class_id", str);
		}

		/**
		 * 退出班级: 1 left, 0 failed.
		 */
		@Override
		public int deleteSchoolClass(int schoolId, int classId) throws ApiException {
			return callStatus(MOD_NAME, "delete_school_class", "school_id", schoolId, "class_id", classId);
		}

		@Override
		public String checkCode(String phoneNum, String code, String pwd, int schoolId, String schoolClass,
				String regType) throws ApiException {
			return call(MOD_NAME, CHECK_CODE, "phone", phoneNum, "code", code, "password", pwd, "school_id",
					schoolId, "class_id", schoolClass, "type", regType);
		}

		@Override
		public HeadMessage show(int uid) throws ApiException {
			return head(call(MOD_NAME, SHOW, "uid", uid));
		}

		@Override
		public HeadMessage show(String uname) throws ApiException {
			return head(call(MOD_NAME, SHOW, "uname", uname));
		}

		@Override
		public String register(Object o) throws ApiException {
			return call(MOD_NAME, REGISTER, formData(o));
		}

		@Override
		public List<RecUser> getRecUsers() throws ApiException {
			return items(callArray(MOD_NAME, "recommend_users"), new ArrayList<RecUser>(), RecUser::new);
		}

		/**
		 * 我的动态, newest first; maxId -1 asks for the first page.
		 */
		@Override
		public ListData<SociaxItem> getMyDongtai(int maxId) throws ApiException {
			return items(callArray(MOD_NAME, USER_DONGTAI, "max_id", maxId),
					com.melbeno.sociax.modle.RiseMyDongtai::new);
		}

		@Override
		public User show(User user) throws ApiException, DataInvalidException, VerifyErrorException {
			User result = new User(callObject(MOD_NAME, SHOW, "uid", user.getUid()));
			if (!result.checkValid()) {
				throw new DataInvalidException("用户不存在");
			}
			return result;
		}

		@Override
		public List<Phone> getBindPhone() throws ApiException {
			return items(callArray(MOD_NAME, GET_TEL_BIND), new ArrayList<Phone>(), Phone::new);
		}

		@Override
		public BackMessage savaBindTel(String tel, String yanzhengma) throws ApiException {
			return callBack(MOD_NAME, SAVE_BIND_TEL, "tel", tel, "code", yanzhengma);
		}

		@Override
		public BackMessage unbindTel(String tel) throws ApiException {
			return callBack(MOD_NAME, UNBIND_TEL, "tel", tel);
		}

		@Override
		public ListData<SociaxItem> searchByTag(String tag, int p) throws ApiException {
			return users(callArray(MOD_NAME, SEARCH_BY_TAG, "tag", tag, "page", p));
		}

		@Override
		public List<Sign> getTags() throws ApiException {
			return items(callArray(MOD_NAME, GET_TAGS), new ArrayList<Sign>(), Sign::new);
		}

		/**
		 * 学生证: the JSON text of the student's card (name, school, classrooms ...).
		 */
		@Override
		public String getStudentMessage() throws ApiException {
			return call(MOD_NAME, STUDENT_CARD);
		}

		@Override
		public String getByClassroom(int class_id) throws ApiException {
			return call(MOD_NAME, "get_by_classroom", "class_id", class_id);
		}

		@Override
		public String getAll(int schoolId) throws ApiException {
			return call(MOD_NAME, "get_all", "school_id", schoolId);
		}

		@Override
		public String getByCenter(int center_id) throws ApiException {
			return call(MOD_NAME, "get_by_center", "center_id", center_id);
		}

		@Override
		public String getByMentor(int mentor_id) throws ApiException {
			return call(MOD_NAME, "get_by_mentor", "mentor_id", mentor_id);
		}

		@Override
		public BackMessage sendFindpwdCode(String mobile) throws ApiException {
			return callBack(MOD_NAME, SEND_FINDPWD_CODE, "mobile", mobile);
		}

		@Override
		public String getUserPrivacy() throws ApiException {
			return call(MOD_NAME, USER_PRIVACY);
		}

		@Override
		public String saveUserPrivacy(String key, String values) throws ApiException {
			return call(MOD_NAME, SAVE_USER_PRIVACY, "key", key, "value", values);
		}

		@Override
		public String userScore() throws ApiException {
			return call(MOD_NAME, USER_SCORE);
		}

		/**
		 * o: the fields to save, as a List of String[]{name, value} (or a Map).
		 */
		@Override
		public BackMessage saveUserInfo(Object o) throws ApiException {
			return callBack(MOD_NAME, SAVE_USER_INFO, formData(o));
		}

		/**
		 * The answer's text, {"status":...,"msg":...}.
		 */
		@Override
		public String saveUserInfoOfPass(String oldpwd, String newpwd) throws ApiException {
			return call(MOD_NAME, SAVE_USER_PWD, "oldpassword", oldpwd, "password", newpwd);
		}

		/**
		 * Sends the cropped bitmap as the avatar (the file when there is no bitmap).
		 */
		@Override
		public boolean uploadFace(Bitmap bitmap, File d) throws ApiException {
			if (bitmap == null) {
				return uploadFace(d);
			}
			return callBack(MOD_NAME, UPLOAD_FACE, "avatar", bitmap).getStatus() == 1;
		}

		@Override
		public boolean uploadFace(File d) throws ApiException {
			return callBack(MOD_NAME, UPLOAD_FACE, "avatar", d).getStatus() == 1;
		}

		/**
		 * phone: numbers joined by commas. The answer names the members among them:
		 * {"number":{"uid":..,"following":0|1},...}.
		 */
		@Override
		public String importPhoneNumbers(String phone) throws ApiException {
			return call(MOD_NAME, "import_phone_numbers", "phone", phone);
		}

		@Override
		public String getEwmText(String t) throws ApiException {
			return call(MOD_NAME, "get_ewm_text", "type", t);
		}

		@Override
		public BackMessage addFollowRecUsers(String uid) throws ApiException, JSONException {
			return callBack(MOD_NAME, FOLLOW_CREATE, "uid", uid);
		}

		@Override
		public BackMessage reSetPassWord(String old_passwd, String nwe_passwd, String isnewp_passwd)
				throws ApiException {
			return callBack(MOD_NAME, "reset_password", "oldpassword", old_passwd, "password", nwe_passwd,
					"repassword", isnewp_passwd);
		}

		@Override
		public ListData<SociaxItem> searchByUesrCategory(String query, int p) throws ApiException {
			return users(callArray(MOD_NAME, SEARCH_BY_UESR_CATEGORY, "key", query, "page", p));
		}

		@Override
		public ListData<SociaxItem> searchByVerifyCategory(String query, int p) throws ApiException {
			return users(callArray(MOD_NAME, SEARCH_BY_VERIFY_CATEGORY, "key", query, "page", p));
		}

		@Override
		public ListData<SociaxItem> findBaby(String cid, String sid, int p) throws ApiException {
			return users(callArray(MOD_NAME, "find_baby", "class_id", cid, "school_id", sid, "page", p));
		}

		@Override
		public ListData<SociaxItem> getUserCategory(String query) throws ApiException {
			return users(callArray(MOD_NAME, GET_USER_CATEGORY, "key", query));
		}

		@Override
		public ListData<SociaxItem> getUserFollower(int uid) throws ApiException {
			return users(callArray(MOD_NAME, GET_USER_FOLLOWER, "uid", uid));
		}

		/**
		 * 关注的人 of uid, newest first; p is the follow id of the last row shown, -1 for the first page.
		 */
		@Override
		public ListData<SociaxItem> getFollowingList(int uid, int p) throws ApiException {
			return users(callArray(MOD_NAME, FOOLOWING, "uid", uid, "max_id", p));
		}

		/**
		 * 粉丝 of the user whose uid the callers pass as type; p pages as in getFollowingList.
		 */
		@Override
		public ListData<SociaxItem> getFanceList(int type, int p) throws ApiException {
			return users(callArray(MOD_NAME, FOLLOWERS, "uid", type, "max_id", p));
		}

		@Override
		public ListData<SociaxItem> getByOfficial(String query, int p) throws ApiException {
			return users(callArray(MOD_NAME, "get_by_official", "key", query, "page", p));
		}

		@Override
		public ListData<SociaxItem> searchByArea(String keyword, int p) throws ApiException {
			return users(callArray(MOD_NAME, SEARCH_BY_AREA, "key", keyword, "page", p));
		}

		@Override
		public ListData<SociaxItem> getNeighbor(String long1, String lati, int p) throws ApiException {
			return users(callArray(MOD_NAME, NEIGHBOR, "longitude", long1, "latitude", lati, "page", p));
		}

		@Override
		public ListData<SociaxItem> getRecentAt(String query, int p) throws ApiException {
			return users(callArray(MOD_NAME, RECENT_USER, "key", query, "page", p));
		}

		@Override
		public ListData<SociaxItem> getRecentTopic(String query, int p) throws ApiException {
			return users(callArray(MOD_NAME, RECENT_TOPIC, "key", query, "page", p));
		}

		@Override
		public BackMessage addBlack(int id) throws ApiException {
			return callBack(MOD_NAME, ADD_BLACK, "uid", id);
		}

		@Override
		public BackMessage releaseBlack(int id) throws ApiException {
			return callBack(MOD_NAME, RELEASE_BLACK, "uid", id);
		}

		@Override
		public List<DiggUser> getBlackList(int maxId) throws ApiException {
			return items(callArray(MOD_NAME, GET_BLACK_LIST, "max_id", maxId), new ArrayList<DiggUser>(),
					DiggUser::new);
		}

		@Override
		public BackMessage addFollow(int uid) throws ApiException {
			return callBack(MOD_NAME, ADD_FOLLOW, "uid", uid);
		}

		@Override
		public BackMessage delFollow(int uid) throws ApiException {
			return callBack(MOD_NAME, DEL_FOLLOW, "uid", uid);
		}

		/**
		 * type: 0 意见反馈, 1 投诉建议.
		 */
		@Override
		public BackMessage feedBack(String body, int type) throws ApiException {
			return callBack(MOD_NAME, TOUSU, "content", body, "type", type);
		}

		@Override
		public ListData<SociaxItem> getByCenter(String keyword, int p) throws ApiException {
			return users(callArray(MOD_NAME, "search_by_center", "key", keyword, "page", p));
		}

		private static HeadMessage head(String text) throws ApiException {
			try {
				return new HeadMessage(new JSONObject(text));
			} catch (JSONException e) {
				throw new ApiException("数据格式错误");
			}
		}
	}

	/**
	 * 分享、评论、赞、收藏与成长 (module Weibo), event photos and videos (module EventMedia), videos
	 * (module Video).
	 */
	public static class StatusesApi implements ApiStatuses {

		@Override
		public int addDig(int weiboId) throws ApiException {
			return callStatus(MOD, DIGG, "feed_id", weiboId);
		}

		@Override
		public int addDigg(int weiboId) throws ApiException {
			return addDig(weiboId);
		}

		@Override
		public int delDig(int weiboId) throws ApiException {
			return callStatus(MOD, UNDIGG, "feed_id", weiboId);
		}

		@Override
		public int comment(com.melbeno.sociax.modle.Comment c) throws VerifyErrorException, ApiException,
				com.melbeno.sociax.exception.UpdateException, DataInvalidException, JSONException {
			if (c == null || c.getStatus() == null) {
				throw new DataInvalidException("没有要评论的分享");
			}
			com.melbeno.sociax.modle.Comment reply = c.getReplyComment();
			return callStatus(MOD, COMMENT, "id", c.getStatus().getWeiboId(), "content", c.getContent(),
					"reply_comment_id", reply == null ? null : reply.getCommentId());
		}

		@Override
		public BackMessage createNewTextWeibo(com.melbeno.sociax.modle.Weibo wb, int time, String growId,
				int asycToGrow, String location, int asycToFeed) throws VerifyErrorException, ApiException,
				com.melbeno.sociax.exception.UpdateException {
			return callBack(MOD, UPDATE, postParams(wb, time, growId, asycToGrow, location, asycToFeed));
		}

		/** The pictures go as pic0, pic1 ... so that each keeps its own part. */
		@Override
		public BackMessage createNewImageWeibo(com.melbeno.sociax.modle.Weibo wb, FormFile[] images, int time,
				String growId, int asycToGrow, String location, int asycToFeed) throws VerifyErrorException,
				ApiException, com.melbeno.sociax.exception.UpdateException {
			Map<String, Object> params = postParams(wb, time, growId, asycToGrow, location, asycToFeed);
			for (int i = 0; images != null && i < images.length; i++) {
				if (images[i] != null) {
					params.put("pic" + i, new FormFile(images[i].getInStream(), images[i].getFileName(), "pic" + i,
							images[i].getContentType()));
				}
			}
			return callBack(MOD, UPLOAD, params);
		}

		@Override
		public BackMessage createNewVideoWeibo(com.melbeno.sociax.modle.Weibo wb, Bitmap thumb, File video,
				int time, String growId, int asycToGrow, String location, int asycToFeed)
				throws VerifyErrorException, ApiException, com.melbeno.sociax.exception.UpdateException {
			Map<String, Object> params = postParams(wb, time, growId, asycToGrow, location, asycToFeed);
			if (video != null && video.exists()) {
				params.put("video", video);
			}
			if (thumb != null) {
				params.put("thumb", thumb);
			}
			return callBack(MOD, UPLOAD_VIDEO, params);
		}

		@Override
		public BackMessage deleteWeibo(com.melbeno.sociax.modle.Weibo wb) throws ApiException, JSONException {
			return callBack(MOD, DESTROY, "id", wb.getWeiboId());
		}

		@Override
		public BackMessage denounceWeibo(int weiboId, String reason) throws ApiException, JSONException {
			return callBack(MOD, DENOUNCE, "feed_id", weiboId, "reason", reason);
		}

		@Override
		public BackMessage favWeibo(com.melbeno.sociax.modle.Weibo wb) throws ApiException, JSONException {
			return callBack(MOD, FAVORITE, "feed_id", wb.getWeiboId());
		}

		@Override
		public BackMessage unFavWeibo(com.melbeno.sociax.modle.Weibo wb) throws ApiException, JSONException {
			return callBack(MOD, UNFAVORITE, "feed_id", wb.getWeiboId());
		}

		@Override
		public BackMessage transpond(com.melbeno.sociax.modle.Comment c, String isComment) throws ApiException {
			return callBack(MOD, REPOST, "id", c.getStatus().getWeiboId(), "content", c.getContent(), "comment",
					isComment);
		}

		@Override
		public com.melbeno.sociax.modle.Weibo getWeiboById(int id)
				throws com.melbeno.sociax.exception.WeiboDataInvalidException, ApiException, JSONException {
			JSONObject object = new JSONObject(call(MOD, SHOW, "id", id));
			if (object.has("status") && !object.has("feed_id")) {
				throw new ApiException(object.optString("msg", "分享不存在"));
			}
			return new com.melbeno.sociax.modle.Weibo(object);
		}

		@Override
		public ListData<SociaxItem> getTopicWeibo(String topic, int maxId) throws ApiException {
			return weibos(callArray(MOD, TOPIC_TIMELINE, "topic", topic, "max_id", maxId));
		}

		@Override
		public ListData<SociaxItem> getUserWeibo(int uid, int maxId) throws ApiException {
			return weibos(callArray(MOD, USER_TIMELINE, "uid", uid, "max_id", maxId));
		}

		@Override
		public ListData<SociaxItem> getGrowList(int maxId) throws ApiException {
			return items(callArray(MOD, GROW_LIST, "max_id", maxId), com.melbeno.sociax.modle.Growth::new);
		}

		@Override
		public ListData<SociaxItem> getOtherGrowList(int uid) throws ApiException {
			return items(callArray(MOD, GROW_LIST, "uid", uid), com.melbeno.sociax.modle.Growth::new);
		}

		@Override
		public ListData<SociaxItem> commentForWeiboTimeline(com.melbeno.sociax.modle.Weibo weibo, int count)
				throws ApiException {
			return weibos(callArray(MOD, REPOST_TIMELINE, "id", weibo.getWeiboId(), "count", count));
		}

		@Override
		public ListData<SociaxItem> repostsFooterTimeline(com.melbeno.sociax.modle.Weibo last, int count,
				int weiboId) throws ApiException {
			return weibos(callArray(MOD, REPOST_TIMELINE, "id", weiboId, "count", count, "max_id",
					last == null ? -1 : last.getWeiboId()));
		}

		@Override
		public ListData<SociaxItem> userFollowingByLetter(int page) throws ApiException {
			return users(callArray(MOD, FOLLOWING_BY_LETTER, "page", page));
		}

		@Override
		public Object showEvent(int id) throws ApiException {
			return call(EVENT_MOD, SHOW_EVENT, "id", id);
		}

		@Override
		public Object getEventImage(int id) throws ApiException {
			return call(EVENT_MOD, EVENT_IMAGE, "event_id", id);
		}

		@Override
		public Object eventVideos(int id, int count) throws ApiException {
			return call(EVENT_MOD, EVENT_VIDEOS, "event_id", id, "count", count);
		}

		@Override
		public Object doEvent(int id, String type, String act) throws ApiException {
			return call(EVENT_MOD, act, "id", id, "type", type);
		}

		@Override
		public Object eventCollection(int id, String type) throws ApiException {
			return call(EVENT_MOD, EVENT_COLLECTION, "id", id, "type", type);
		}

		@Override
		public Object uploadImage(String act, int eventId, String description, File image) throws ApiException {
			String text = call(EVENT_MOD, act, "event_id", eventId, "des", description, "pic",
					image != null && image.exists() ? image : null);
			try {
				JSONObject object = new JSONObject(text);
				if (object.optInt("status") != 1) {
					throw new ApiException(object.optString("msg", "上传失败"));
				}
			} catch (JSONException e) {
				throw new ApiException("数据格式错误");
			}
			return text;
		}

		@Override
		public Boolean addEventVideo(String[] datas, Bitmap thumb, File video) throws ApiException {
			boolean local = "local".equals(datas[0]);
			return callStatus(EVENT_MOD, ADD_EVENT_VIDEO, "from", datas[0], "event_id", datas[1], "des", datas[2],
					local ? "time" : "video_id", datas[3], "thumb", thumb, "video",
					video != null && video.exists() ? video : null) == 1;
		}

		@Override
		public ListData<SociaxItem> eventPhotoList(int eventId, int uid, int page) throws ApiException {
			return items(callArray(EVENT_MOD, EVENT_PHOTO_LIST, "event_id", eventId, "uid", uid, "page", page),
					com.melbeno.sociax.modle.Photo::new);
		}

		@Override
		public Object videoDigg(String videoId, String state) throws ApiException {
			return call(VIDEO_MOD, VIDEO_DIGG, "video_id", videoId, "state", state);
		}

		@Override
		public ListData<SociaxItem> getVideoList(String mod, String act, int page) throws ApiException {
			return items(callArray(mod, act, "page", page), com.melbeno.sociax.modle.Video::new);
		}

		@Override
		public ListData<SociaxItem> getVideoList(String mod, String act, int uid, int page) throws ApiException {
			return items(callArray(mod, act, "uid", uid, "page", page), com.melbeno.sociax.modle.Video::new);
		}

		private static Map<String, Object> postParams(com.melbeno.sociax.modle.Weibo wb, int time, String growId,
				int asycToGrow, String location, int asycToFeed) {
			return params("content", wb == null ? null : wb.getContent(), "grow_time", time > 0 ? time : null,
					"grow_id", growId, "sync_grow", asycToGrow >= 0 ? asycToGrow : null, "location", location,
					"sync_feed", asycToFeed >= 0 ? asycToFeed : null);
		}
	}

	/**
	 * 课堂与活动 (modules Ketang and Event): roles, class boards, classes, receivers, teaching aims,
	 * events with their votes, comments and photos.
	 */
	public static class KetangApi implements ApiKetang {

		/**
		 * The caller's role as the server keeps it (0 when not logged in).
		 */
		@Override
		public int getRole() throws ApiException {
			return callObject(MOD, GET_ROLE).optInt("role");
		}

		/**
		 * Callers pass the title first, then the content; the last argument is the board type
		 * (1 小黑板, 2 精彩瞬间 ...). The pictures go as pic0, pic1 ...
		 */
		@Override
		public BackMessage createImageBoard(String title, String content, float latitude, float longitude,
				String where, List<String> privacy, FormFile[] files, int type) throws ApiException {
			Map<String, Object> params = boardParams(title, content, latitude, longitude, where, privacy, type);
			for (int i = 0; files != null && i < files.length; i++) {
				FormFile file = files[i];
				params.put("pic" + i, new FormFile(file.getInStream(), file.getFileName(), "pic" + i,
						file.getContentType()));
			}
			return callBack(MOD, POST_WEIBO, params);
		}

		/**
		 * As createImageBoard, without pictures.
		 */
		@Override
		public BackMessage createBoard(String title, String content, float latitude, float longitude, String where,
				List<String> privacy, int type) throws ApiException {
			return callBack(MOD, POST_WEIBO, boardParams(title, content, latitude, longitude, where, privacy, type));
		}

		/**
		 * As createImageBoard, with a video file and its thumbnail.
		 */
		@Override
		public BackMessage createVideoBoard(Bitmap bmp, File file, String title, String content, float latitude,
				float longitude, String where, ArrayList<String> privacy, int type) throws ApiException {
			Map<String, Object> params = boardParams(title, content, latitude, longitude, where, privacy, type);
			if (file != null) {
				params.put("video", file);
			}
			if (bmp != null) {
				params.put("thumb", bmp);
			}
			return callBack(MOD, POST_WEIBO, params);
		}

		/**
		 * privacy: the chosen receivers, each the id getSendUser gave it (UserType.getId()) or
		 * "kind_id" (1 city, 2 school, 3 class, 4 contact).
		 */
		private static Map<String, Object> boardParams(String title, String content, float latitude,
				float longitude, String where, List<String> privacy, int type) {
			StringBuilder receivers = new StringBuilder();
			for (int i = 0; privacy != null && i < privacy.size(); i++) {
				if (receivers.length() > 0) {
					receivers.append(',');
				}
				receivers.append(privacy.get(i));
			}
			return params("title", title, "content", content, "latitude", latitude, "longitude", longitude,
					"address", where, "privacy", receivers.toString(), "type", type);
		}

		/**
		 * 1 when the user may look for a class to join (callers pass their uid).
		 */
		@Override
		public int canSearchClass(int uid) throws ApiException {
			return callStatus(MOD, "can_search_class", "uid", uid);
		}

		/**
		 * The teachers and students of a class (callers pass the class id).
		 */
		@Override
		public com.melbeno.sociax.modle.ClassRoom getClassroomMember(int classId) throws ApiException {
			try {
				return new com.melbeno.sociax.modle.ClassRoom(callObject(MOD, GET_CLASSROOM_MEMBER, "class_id",
						classId));
			} catch (JSONException e) {
				throw new ApiException("数据格式错误");
			}
		}

		/**
		 * My classes (those I study in or teach), each with its teachers and students.
		 */
		@Override
		public ListData<SociaxItem> getClassroomMessage() throws ApiException {
			return items(callArray(MOD, CLASSROOM), com.melbeno.sociax.modle.ClassRoom::new);
		}

		@Override
		public com.melbeno.sociax.modle.SendUsers getSendUser() throws ApiException {
			return new com.melbeno.sociax.modle.SendUsers(callArray(MOD, GET_USER));
		}

		/**
		 * My graduated classes.
		 */
		@Override
		public ListData<SociaxItem> getHistoryClass() throws ApiException {
			return items(callArray(MOD, GET_HISTORY_CLASSROOM), com.melbeno.sociax.modle.ClassRoom::new);
		}

		/**
		 * The board posts of one class (callers pass the class id), below the last shown post's
		 * id (-1 for the first page).
		 */
		@Override
		public ListData<SociaxItem> getClassroomWeibo(int classId, int maxId) throws ApiException {
			return weibos(callArray(MOD, GET_CLASSROOM_WEIBO, "class_id", classId, "max_id", maxId));
		}

		/**
		 * Callers pass (board type, last shown post's id or -1, stg_type or -1): type 0 is every
		 * board post that reaches me; stg_type narrows type 6 to one of its four corners.
		 */
		@Override
		public ListData<SociaxItem> getKetangWeibo(int type, int maxId, int stgType) throws ApiException {
			return weibos(callArray(MOD, GET_KETANG_WEIBO, "type", type, "max_id", maxId, "stg_type", stgType));
		}

		/**
		 * The events as feed posts (type "event"), older than the event id given (0 or less for the
		 * first page).
		 */
		@Override
		public ListData<SociaxItem> getEventList(int since_id) throws ApiException, JSONException {
			return weibos(callArray(ACTION_MOD, GET_EVENT_LIST, "max_id", since_id));
		}

		/**
		 * The events tab: events older than the event id given (-1 for the first page).
		 */
		@Override
		public ListData<SociaxItem> getActionList(int since_id) throws ApiException, JSONException {
			return items(callArray(ACTION_MOD, GET_EVENT, "max_id", since_id), com.melbeno.sociax.modle.RuisiAction::new);
		}

		/**
		 * null when there is no such event.
		 */
		@Override
		public com.melbeno.sociax.modle.DetailRiseAction getDetailEvent(int event_id) throws ApiException,
				JSONException {
			JSONObject object = new JSONObject(call(ACTION_MOD, SHOW_EVENT, "id", event_id));
			if (!object.has("id")) {
				return null;
			}
			return new com.melbeno.sociax.modle.DetailRiseAction(object);
		}

		/**
		 * Comments newer than since_id and older than max_id (either ignored when 0 or less),
		 * newest first.
		 */
		@Override
		public ListData<SociaxItem> getEventComments(int event_id, int since_id, int max_id) throws ApiException {
			return items(callArray(ACTION_MOD, GET_EVENT_COMMENTS, "event_id", event_id, "since_id", since_id,
					"max_id", max_id), com.melbeno.sociax.modle.Comment::new);
		}

		/**
		 * A comment on event eventId; to_comment_id and to_userid name the comment answered (0
		 * for none), uid the event's owner.
		 */
		@Override
		public BackMessage commentEvent(int eventId, String content, int to_comment_id, int to_userid, int uid,
				int thumb) throws ApiException {
			return callBack(ACTION_MOD, COMMENT, "event_id", eventId, "content", content, "to_comment_id",
					to_comment_id, "to_uid", to_userid, "uid", uid, "thumb", thumb);
		}

		/**
		 * Callers pass (1 to like or 0 to take the like back, the photo's id); true when done.
		 */
		@Override
		public boolean addPhotoDigg(int type, String photoId) throws ApiException, JSONException {
			return callStatus(ACTION_MOD, PHOTO_DIGG, "type", type, "photo_id", photoId) == 1;
		}

		/**
		 * A vote in event eventId for its option optionId (name: the option's name).
		 */
		@Override
		public BackMessage addEventVote(int eventId, int optionId, String name) throws ApiException {
			return callBack(ACTION_MOD, ADD_VOTE, "event_id", eventId, "opt_id", optionId, "name", name);
		}

		/**
		 * Joins the event whose id callers pass.
		 */
		@Override
		public BackMessage joinEvent(int eventId) throws ApiException {
			return callBack(ACTION_MOD, JOIN, "id", eventId);
		}

		/**
		 * The teaching aims, step by step, for the teacher uid.
		 */
		@Override
		public com.pridezo.club.modle.TeachingAim getTeachingAim(int uid) throws ApiException {
			try {
				return new com.pridezo.club.modle.TeachingAim(callObject(MOD, "teaching_aim", "uid", uid));
			} catch (JSONException e) {
				throw new ApiException("数据格式错误");
			}
		}

		/**
		 * Whether I may post to the class boards (BackMessage.isCanSend).
		 */
		@Override
		public BackMessage getCanSend() throws ApiException {
			return callBack(MOD, CAN_SEND);
		}
	}

	/**
	 * 孩子: the children of a user, as the JSON array text of {id, name, sex, birth, relation}.
	 */
	public static Object getBabyByUID(int uid) throws ApiException {
		return callArray(BABY_MOD, "list", "uid", uid).toString();
	}

	/**
	 * One child as the JSON object text; an ApiException when there is none.
	 */
	public static Object getBaby(int bid) throws ApiException {
		return callObject(BABY_MOD, "show", "id", bid).toString();
	}

	/**
	 * data: name, sex code, birth, relation code, uid. The answer's text; an ApiException when the
	 * server refuses it.
	 */
	public static Object addBaby(String[] data) throws ApiException {
		return babyAnswer(callBack(BABY_MOD, "add", "name", data[0], "sex", data[1], "birth", data[2],
				"relation", data[3], "uid", data[4]));
	}

	/**
	 * data: name, sex code, birth, relation code, uid, child id.
	 */
	public static Object editBaby(String[] data) throws ApiException {
		return babyAnswer(callBack(BABY_MOD, "edit", "name", data[0], "sex", data[1], "birth", data[2],
				"relation", data[3], "uid", data[4], "id", data[5]));
	}

	public static Object delBaby(int uid, int bid) throws ApiException {
		return babyAnswer(callBack(BABY_MOD, "delete", "uid", uid, "id", bid));
	}

	private static final String BABY_MOD = "Baby";

	private static String babyAnswer(BackMessage message) throws ApiException {
		if (message.getStatus() != 1) {
			throw new ApiException(message.getMessage());
		}
		return message.getMessage();
	}

	/**
	 * Makes an item of a list from one JSON object of an answer's array.
	 */
	private interface Item<T> {
		T make(JSONObject json) throws JSONException, DataInvalidException;
	}

	/**
	 * The items that item makes of the JSON objects of an answer's array (other elements are
	 * passed over), added to list; an object it can't read fails as 数据格式错误.
	 */
	private static <T, L extends List<? super T>> L items(JSONArray array, L list, Item<T> item) throws ApiException {
		try {
			for (int i = 0; i < array.length(); i++) {
				if (array.optJSONObject(i) != null) {
					list.add(item.make(array.optJSONObject(i)));
				}
			}
		} catch (JSONException | DataInvalidException e) {
			throw new ApiException("数据格式错误");
		}
		return list;
	}

	private static ListData<SociaxItem> items(JSONArray array, Item<? extends SociaxItem> item) throws ApiException {
		return items(array, new ListData<SociaxItem>(), item);
	}

	/**
	 * The users of an answer's array.
	 */
	public static ListData<SociaxItem> users(JSONArray array) throws ApiException {
		return items(array, User::new);
	}

	/**
	 * The posts of an answer's array.
	 */
	public static ListData<SociaxItem> weibos(JSONArray array) throws ApiException {
		return items(array, com.melbeno.sociax.modle.Weibo::new);
	}

	/**
	 * 找人、通讯录、官方帐号、雷达与找班级 (module Contact).
	 */
	public static class STContacts {

		public static final String MOD = "Contact";

		/**
		 * Users whose name holds key, by uid from the highest, below maxUid (-1: the first page).
		 */
		public ListData<SociaxItem> searchUser(String key, int maxUid) throws ApiException {
			return users(callArray(MOD, "search_user", "key", key, "max_id", maxUid));
		}

		/**
		 * The people I follow or who follow me, A–Z; with a key only those whose name holds it, 20
		 * after the contact maxId (-1: from the start).
		 */
		public ListData<SociaxItem> getContacts(String key, int maxId) throws ApiException {
			return users(callArray(MOD, "contacts", "key", key, "max_id", maxId));
		}

		/**
		 * How many of the numbers (joined by commas) belong to users I don't follow yet.
		 */
		public int getNewFirendCount(String phoneList) throws ApiException {
			return callObject(MOD, "new_friend_count", "tel", phoneList).optInt("count");
		}

		/**
		 * Of the numbers (joined by commas), those that belong to no user: the ones to invite.
		 */
		public List<String> getByTel(String tel) throws ApiException {
			JSONArray array = callArray(MOD, "invite_tels", "tel", tel);
			List<String> list = new ArrayList<String>();
			for (int i = 0; i < array.length(); i++) {
				list.add(array.optString(i));
			}
			return list;
		}

		/**
		 * The users the numbers (joined by commas) belong to.
		 */
		public ListData<SociaxItem> addNewFriend(String tel) throws ApiException {
			return users(callArray(MOD, "new_friends", "tel", tel));
		}

		/** 官方帐号. */
		public ListData<SociaxItem> getByOfficial() throws ApiException {
			return users(callArray(MOD, "official"));
		}

		/**
		 * Keeps my position and gives me first, then the users near it, nearest first.
		 */
		public ListData<SociaxItem> getByRadar(float latitude, float longitude) throws ApiException {
			return users(callArray(MOD, "radar", "latitude", latitude, "longitude", longitude));
		}

		/**
		 * Users of my school, by uid from the highest, below maxUid (-1: the first page).
		 */
		public ListData<SociaxItem> getBySameSchool(int maxUid) throws ApiException {
			return users(callArray(MOD, "same_school", "max_id", maxUid));
		}

		/**
		 * Classes whose name holds key (of my school when key is empty), pageSize a page, page
		 * counted from 0.
		 */
		public ListData<SociaxItem> findClass(int uid, String key, int pageSize, int page) throws ApiException {
			return items(callArray(MOD, "find_class", "uid", uid, "key", key, "count", pageSize, "page", page),
					com.pridezo.club.modle.SchoolClass::new);
		}

		/**
		 * The WeChat invite: the text in the message, the link in the url.
		 */
		public BackMessage getWxTxt() throws ApiException {
			return callBack(MOD, "wx_text");
		}
	}

	/**
	 * 关注 by uid (module User), for the phone book.
	 */
	public static class Friendships {

		/** The server's message; an ApiException when it refuses. */
		public Object followCreate(String uid) throws ApiException {
			return answer(callBack(ApiUsers.MOD_NAME, ApiUsers.ADD_FOLLOW, "uid", uid));
		}

		public Object followDestroy(String uid) throws ApiException {
			return answer(callBack(ApiUsers.MOD_NAME, ApiUsers.DEL_FOLLOW, "uid", uid));
		}

		private static Object answer(BackMessage message) throws ApiException {
			if (message.getStatus() != 1) {
				throw new ApiException(message.getMessage());
			}
			return message.getMessage();
		}
	}

	/**
	 * 私信 (module Message).
	 */
	public static class Message implements ApiMessage {

		@Override
		public Boolean getCanGroupSend() throws ApiException {
			return callObject(MOD, CAN_GROUP_SEND).optInt("can_send") == 1;
		}

		@Override
		public ListData<SociaxItem> getFriends(String key, int maxId) throws ApiException {
			return users(callArray(MOD, FRIENDS, "key", key, "max_id", maxId));
		}

		@Override
		public ListData<SociaxItem> getMessageDetail(int listId, int maxId, int sinceId) throws ApiException {
			return items(callArray(MOD, DETAIL, "list_id", listId, "max_id", maxId, "since_id", sinceId),
					MyMessage::new);
		}

		@Override
		public ListData<SociaxItem> getMessageListNew(int page) throws ApiException {
			return items(callArray(MOD, LIST, "page", page, "count", 20), MyMessage::new);
		}

		@Override
		public BackMessage postMessage(String content, String ids) throws ApiException {
			return callBack(MOD, POST, "to_uids", ids, "type", "text", "content", content);
		}

		@Override
		public BackMessage postImageMessage(String ids, FormFile[] images) throws ApiException {
			return callBack(MOD, POST, "to_uids", ids, "type", "image", "pic", images);
		}

		@Override
		public BackMessage postVoiceMessage(String ids, String audioPath) throws ApiException {
			return callBack(MOD, POST, "to_uids", ids, "type", "voice", "voice", new File(audioPath));
		}

		@Override
		public BackMessage postVideoMessage(String ids, Bitmap thumb, File video) throws ApiException {
			return callBack(MOD, POST, "to_uids", ids, "type", "video", "video_image", thumb, "video", video);
		}
	}

	/**
	 * 系统通知与推荐广告 (module Notify).
	 */
	public static class NotifytionApi {

		public static final String MOD = "Notify";

		/**
		 * 系统通知, newest first, below maxId (0: the newest): MyMessage rows whose content is the
		 * notice, with its time.
		 */
		public ListData<SociaxItem> getSystemNotify(int maxId) throws ApiException {
			return items(callArray(MOD, "system", "max_id", maxId), MyMessage::new);
		}

		/**
		 * The adverts of a banner (type: the screen that shows it), as JSON array text of {id, url,
		 * type, image}.
		 */
		public Object getTjAdbList(int type) throws ApiException {
			return callArray(MOD, "adverts", "type", type).toString();
		}
	}

	/**
	 * 帮助中心: question categories and questions (module Support).
	 */
	public static class Questions {

		public static final String MOD = "Support";

		/** The categories with their sub-categories. */
		public ListData<SociaxItem> getCategory() throws ApiException {
			return items(callArray(MOD, "category"), com.melbeno.sociax.modle.QuesCate::new);
		}

		public ListData<SociaxItem> searchCategory(String key) throws ApiException {
			return items(callArray(MOD, "category", "key", key), com.melbeno.sociax.modle.QuesCate::new);
		}

		/** The most asked questions, pinned ones first. */
		public ListData<SociaxItem> getHotQuestion() throws ApiException {
			return items(callArray(MOD, "questions", "hot", 1), com.melbeno.sociax.modle.Question::new);
		}

		public ListData<SociaxItem> searchQuestion(String key) throws ApiException {
			return items(callArray(MOD, "questions", "key", key), com.melbeno.sociax.modle.Question::new);
		}

		/** The questions of a category and of its sub-categories. */
		public ListData<SociaxItem> getQuestionByCate(int cateId) throws ApiException {
			return items(callArray(MOD, "questions", "cate_id", cateId), com.melbeno.sociax.modle.Question::new);
		}
	}

	/**
	 * 文档 (module Document).
	 */
	public static class DocumentApi implements ApiDocument {

		@Override
		public ListData<SociaxItem> getDocumentList() throws ApiException {
			return items(callArray(MOD, LIST), com.melbeno.sociax.modle.Document::new);
		}
	}

	/**
	 * 微吧: forum boards, their threads and replies (module Weiba). Pages count from 1.
	 */
	public static class WeibaApi {

		public static final String MOD = "Weiba";
		private static final int PAGE = 20;

		/** The boards, first page. */
		public ListData<SociaxItem> getWeibas() throws ApiException {
			return items(callArray(MOD, "weibas", "page", 1, "count", PAGE), com.melbeno.sociax.modle.Weiba::new);
		}

		public ListData<SociaxItem> getWeibasFooter(com.melbeno.sociax.modle.Weiba last, int page, int count)
				throws ApiException {
			return items(callArray(MOD, "weibas", "page", page, "count", count), com.melbeno.sociax.modle.Weiba::new);
		}

		/** 关注 a board. */
		public boolean create(int weibaId) throws ApiException {
			return status(callBack(MOD, "follow", "weiba_id", weibaId));
		}

		/** 取消关注 a board. */
		public boolean destroy(int weibaId) throws ApiException {
			return status(callBack(MOD, "unfollow", "weiba_id", weibaId));
		}

		/** The threads of a board, tops first, then the latest replied; first page. */
		public ListData<SociaxItem> getPosts(int weibaId) throws ApiException {
			return getPostsHeader(weibaId, 1, PAGE);
		}

		public ListData<SociaxItem> getPostsHeader(int weibaId, int page, int count) throws ApiException {
			return items(callArray(MOD, "posts", "weiba_id", weibaId, "page", page, "count", count),
					com.melbeno.sociax.modle.Posts::new);
		}

		/** The replies of a thread, by floor; first page. */
		public ListData<SociaxItem> getCommentList(int postId) throws ApiException {
			return getCommentListHeader(postId, 1, PAGE);
		}

		public ListData<SociaxItem> getCommentListHeader(int postId, int page, int count) throws ApiException {
			return items(callArray(MOD, "comments", "post_id", postId, "page", page, "count", count),
					com.melbeno.sociax.modle.CommentPost::new);
		}

		public ListData<SociaxItem> getCommentListFooter(int postId, int page, int count) throws ApiException {
			return getCommentListHeader(postId, page, count);
		}

		/** 回复 a thread. */
		public boolean commentPost(int postId, String content) throws ApiException {
			return status(callBack(MOD, "comment_post", "post_id", postId, "content", content));
		}

		/** One thread. */
		public com.melbeno.sociax.modle.Posts postDetail(int postId) throws ApiException {
			return new com.melbeno.sociax.modle.Posts(callObject(MOD, "post_detail", "post_id", postId));
		}

		/** My favourite threads; the argument is unused (first page). */
		public ListData<SociaxItem> favoritePostsList(int page) throws ApiException {
			return favoritePostsListHeader(1, PAGE);
		}

		public ListData<SociaxItem> favoritePostsListHeader(int page, int count) throws ApiException {
			return items(callArray(MOD, "favorites", "page", page, "count", count),
					com.melbeno.sociax.modle.Posts::new);
		}

		public ListData<SociaxItem> favoritePostsListFooter(int page, int count) throws ApiException {
			return favoritePostsListHeader(page, count);
		}

		/** The threads I started; the argument is unused (first page). */
		public ListData<SociaxItem> posteds(int page) throws ApiException {
			return postedsHeader(1, PAGE);
		}

		public ListData<SociaxItem> postedsHeader(int page, int count) throws ApiException {
			return items(callArray(MOD, "my_posts", "page", page, "count", count), com.melbeno.sociax.modle.Posts::new);
		}

		public ListData<SociaxItem> postedsFooter(int page, int count) throws ApiException {
			return postedsHeader(page, count);
		}

		/** Threads whose title or text holds key; first page. */
		public ListData<SociaxItem> searchPost(String key) throws ApiException {
			return searchPostHeader(key, 1, PAGE);
		}

		public ListData<SociaxItem> searchPostHeader(String key, int page, int count) throws ApiException {
			return items(callArray(MOD, "search_post", "key", key, "page", page, "count", count),
					com.melbeno.sociax.modle.Posts::new);
		}

		public ListData<SociaxItem> searchPostFooter(String key, int page, int count) throws ApiException {
			return searchPostHeader(key, page, count);
		}

		private static boolean status(BackMessage message) throws ApiException {
			if (message.getStatus() != 1) {
				throw new ApiException(message.getMessage());
			}
			return true;
		}
	}
}
