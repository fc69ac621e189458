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
 * (R.array.site_url), with the module, the action and the log-in token, and reads a JSON answer.
 */
public class Api {

	private static final String BOUNDARY = "----SociaxFormBoundary";

	/**
	 * The server's address, http://host:port/path, from the app's settings.
	 */
	public static String getHost() {
		Context context = Thinksns.getContext();
		return "http://" + context.getResources().getStringArray(R.array.site_url)[0];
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
			JSONArray array = callArray(MOD_NAME, GET_SCHOOLS, "latitude", latitude, "longitude", longitude);
			List<City> list = new ArrayList<City>();
			for (int i = 0; i < array.length(); i++) {
				if (array.optJSONObject(i) != null) {
					list.add(new City(array.optJSONObject(i)));
				}
			}
			return list;
		}

		@Override
		public List<School> searchSchool(String key) throws ApiException {
			return schools(callArray(MOD_NAME, SEARCH_SCHOOL, "key", key));
		}

		@Override
		public List<School> getNearSchools(double latitude, double longitude) throws ApiException {
			return schools(callArray(MOD_NAME, GET_NEAR_SCHOOL, "latitude", latitude, "longitude", longitude));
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

		private static List<School> schools(JSONArray array) {
			List<School> list = new ArrayList<School>();
			for (int i = 0; i < array.length(); i++) {
				if (array.optJSONObject(i) != null) {
					list.add(new School(array.optJSONObject(i)));
				}
			}
			return list;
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
			JSONArray array = callArray(MOD_NAME, NOTIFICATIONLIST, "max_id", fromMessageId);
			ListData<SociaxItem> list = new ListData<SociaxItem>();
			try {
				for (int i = 0; i < array.length(); i++) {
					if (array.optJSONObject(i) != null) {
						list.add(new MyMessage(array.optJSONObject(i)));
					}
				}
			} catch (JSONException e) {
				throw new DataInvalidException(e.getMessage());
			}
			return list;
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
			JSONArray array = callArray(MOD_NAME, "recommend_users");
			List<RecUser> list = new ArrayList<RecUser>();
			for (int i = 0; i < array.length(); i++) {
				if (array.optJSONObject(i) != null) {
					list.add(new RecUser(array.optJSONObject(i)));
				}
			}
			return list;
		}

		/**
		 * 我的动态, newest first; maxId -1 asks for the first page.
		 */
		@Override
		public ListData<SociaxItem> getMyDongtai(int maxId) throws ApiException {
			callArray(MOD_NAME, USER_DONGTAI, "max_id", maxId);
			// The rows become RiseMyDongtai items with the issue that writes that model.
			return new ListData<SociaxItem>();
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
			JSONArray array = callArray(MOD_NAME, GET_TEL_BIND);
			List<Phone> list = new ArrayList<Phone>();
			try {
				for (int i = 0; i < array.length(); i++) {
					if (array.optJSONObject(i) != null) {
						list.add(new Phone(array.optJSONObject(i)));
					}
				}
			} catch (JSONException e) {
				throw new ApiException("数据格式错误");
			}
			return list;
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
			JSONArray array = callArray(MOD_NAME, GET_TAGS);
			List<Sign> list = new ArrayList<Sign>();
			for (int i = 0; i < array.length(); i++) {
				if (array.optJSONObject(i) != null) {
					list.add(new Sign(array.optJSONObject(i)));
				}
			}
			return list;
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
			JSONArray array = callArray(MOD_NAME, GET_BLACK_LIST, "max_id", maxId);
			List<DiggUser> list = new ArrayList<DiggUser>();
			for (int i = 0; i < array.length(); i++) {
				if (array.optJSONObject(i) != null) {
					list.add(new DiggUser(array.optJSONObject(i)));
				}
			}
			return list;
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

		private static ListData<SociaxItem> users(JSONArray array) {
			ListData<SociaxItem> list = new ListData<SociaxItem>();
			for (int i = 0; i < array.length(); i++) {
				if (array.optJSONObject(i) != null) {
					list.add(new User(array.optJSONObject(i)));
				}
			}
			return list;
		}
	}
}
