package com.melbeno.sociax.api;

import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.exception.UserDataInvalidException;
import com.melbeno.sociax.exception.VerifyErrorException;
import com.melbeno.sociax.modle.BackMessage;
import com.melbeno.sociax.modle.City;
import com.melbeno.sociax.modle.School;
import com.melbeno.sociax.modle.User;

import java.util.List;

public interface ApiOauth {

	public static final String MOD_NAME = "Oauth";
	public static final String REGISTER = "Register";
	public static final String AUTHORIZE = "authorize";
	public static final String REQUEST_ENCRYP = "request_key";
	public static final String FEED_BACK = "add_feedback";
	public static final String STEP1 = "check_step1";
	public static final String GET_SCHOOLS = "get_schools";
	public static final String SEARCH_SCHOOL = "search_schools";
	public static final String GET_NEAR_SCHOOL = "get_near_school";
	public static final String USER_CATEGORY = "get_user_category";
	/**
	 * The value "getOtherLoginInfo" shares no word with the constant name. Keep the name as
	 * spelled, since callers refer to THRID_LOGIN.
	 */
	public static final String THRID_LOGIN = "getOtherLoginInfo";
	// function  getCenterList 
	public static final String GET_CENTER_LIST = "getCenterList";
	/**
	 * @param login
	 *  登录
	 * @param pwd
	 *  密码
	 * @return
	 * @throws ApiException
	 * @throws UserDataInvalidException
	 * @throws VerifyErrorException
	 */
	public User authorize(String login, String pwd)
			throws ApiException, UserDataInvalidException, VerifyErrorException;
	/**
	 *  返回公钥
	 * @return
	 * @throws ApiException
	 */
	public Api.Status requestEncrypKey() throws ApiException;
	/**
	 * Many methods here take or return plain Object, so callers must cast the result to the type
	 * they expect.
	 */
	public Object sendFeedback(Object message) throws ApiException;
	/**
	 * Returns a list of City although the name says school; go by the return type.
	 */
	public List<City> getSchool(double latitude,double longitude) throws ApiException;
	public List<School> searchSchool(String key) throws ApiException;
	/**
	 * 根据经纬度获取最近的学校列表
	 * @param latitude
	 * @param longitude
	 * @return
	 * @throws ApiException
	 */
	public List<School> getNearSchools (double latitude,double longitude) throws ApiException;
	/**
	 * 根据经纬度获取某个最近的学校
	 * @param latitude 纬度
	 * @param longitude 经度
	 * @return
	 * @throws ApiException
	 */
	public School getNearSchool(double latitude,double longitude)  throws ApiException;
	public Object getAreaByLetter() throws ApiException;
	public Object getUSerCategory() throws ApiException;
	public Object getAdvBg(int stuts) throws ApiException;
	/**
	 * @param thrid
	 *  0新浪，qq身份标识1
	 * @param token
	 * @return
	 * @throws ApiException
	 */
	public Object thridLogin(String thrid,String token) throws ApiException;
	/**
	 * There are two register overloads. This one returns BackMessage, and the single Object form
	 * returns Object.
	 */
	public BackMessage register(String username, String pwd, int stype)
	throws ApiException;
	/**
	 * Returns an int rather than the BackMessage of register.
	 */
	public int thirdRegister(Object user) throws ApiException;
	/**
	 * 得到听课专区
	 * @param cid 主分类id 0全部专区 25中医专区  24 荧光大赛
	 * @return
	 * @throws ApiException
	 */
	public Object getCenterList(int cid) throws ApiException;
	/**
	 * 根据专区名称获取专区列表
	 * @param centername
	 * @return
	 * @throws ApiException
	 */
	public Object getCenterList(String centername) throws ApiException;
	public Object register(Object user) throws ApiException;

}
