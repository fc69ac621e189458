package com.melbeno.sociax.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.lidroid.xutils.DbUtils;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.api.ApiDocument;
import com.melbeno.sociax.db.ListCacheSqlHelper;
import com.melbeno.sociax.db.UserSqlHelper;
import com.melbeno.sociax.exception.UserDataInvalidException;
import com.melbeno.sociax.db.WeibaSqlHelper;
import com.melbeno.sociax.modle.MyLocation;
import com.melbeno.sociax.modle.User;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The application: the logged-in user, the API objects and the screen-start helpers.
 */
public class Thinksns extends Application {

	private static Thinksns instance;
	private static DbUtils db;
	private static BitmapFactory.Options option;

	private UserSqlHelper userSql;
	private Api.Users users;
	private Api.Oauth oauth;
	private Api.StatusesApi statuses;
	private Api.NotifytionApi notifytion;
	private Api.Questions questions;
	private ApiDocument document;
	private Api.WeibaApi weibaApi;
	private Api.Friendships friendships;
	private ListCacheSqlHelper atMeSql;
	private ListCacheSqlHelper favoritWeiboSql;
	private ListCacheSqlHelper myCommentSql;
	private WeibaSqlHelper weibaSql;
	private MyLocation location;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static Context getContext() {
		return instance;
	}

	/**
	 * The logged-in user, kept in the user store across starts; null when nobody is logged in.
	 */
	public static User getMy() {
		if (instance == null) {
			return null;
		}
		try {
			return instance.getUserSql().getLoginedUser();
		} catch (UserDataInvalidException e) {
			return null;
		}
	}

	public static void setMy(User user) {
		if (user == null) {
			instance.getUserSql().clear();
		} else {
			instance.getUserSql().updateUser(user);
		}
	}

	public static synchronized DbUtils getDbInstance() {
		if (db == null) {
			db = DbUtils.create(instance);
		}
		return db;
	}

	/**
	 * Decoding options for pictures shown in lists: a quarter of the pixels.
	 */
	public static BitmapFactory.Options getOption() {
		if (option == null) {
			option = new BitmapFactory.Options();
			option.inSampleSize = 2;
		}
		return option;
	}

	public synchronized UserSqlHelper getUserSql() {
		if (userSql == null) {
			userSql = new UserSqlHelper(this);
		}
		return userSql;
	}

	public Api.Users getUsers() {
		if (users == null) {
			users = new Api.Users();
		}
		return users;
	}

	public Api.Oauth getOauth() {
		if (oauth == null) {
			oauth = new Api.Oauth();
		}
		return oauth;
	}

	public Api.StatusesApi getStatuses() {
		if (statuses == null) {
			statuses = new Api.StatusesApi();
		}
		return statuses;
	}

	public Api.NotifytionApi getApiNotifytion() {
		if (notifytion == null) {
			notifytion = new Api.NotifytionApi();
		}
		return notifytion;
	}

	public Api.Questions getQuestionApi() {
		if (questions == null) {
			questions = new Api.Questions();
		}
		return questions;
	}

	public ApiDocument getDocument() {
		if (document == null) {
			document = new Api.DocumentApi();
		}
		return document;
	}

	public Api.WeibaApi getWeibaApi() {
		if (weibaApi == null) {
			weibaApi = new Api.WeibaApi();
		}
		return weibaApi;
	}

	public Api.Friendships getFriendships() {
		if (friendships == null) {
			friendships = new Api.Friendships();
		}
		return friendships;
	}

	public synchronized ListCacheSqlHelper getAtMeSql() {
		if (atMeSql == null) {
			atMeSql = new ListCacheSqlHelper(this, ListCacheSqlHelper.AT_ME);
		}
		return atMeSql;
	}

	public synchronized ListCacheSqlHelper getFavoritWeiboSql() {
		if (favoritWeiboSql == null) {
			favoritWeiboSql = new ListCacheSqlHelper(this, ListCacheSqlHelper.FAVORITE);
		}
		return favoritWeiboSql;
	}

	public synchronized ListCacheSqlHelper getMyCommentSql() {
		if (myCommentSql == null) {
			myCommentSql = new ListCacheSqlHelper(this, ListCacheSqlHelper.COMMENT);
		}
		return myCommentSql;
	}

	public synchronized WeibaSqlHelper getWeibaSql() {
		if (weibaSql == null) {
			weibaSql = new WeibaSqlHelper(this);
		}
		return weibaSql;
	}

	/**
	 * The device's position, one object for the whole app: the last fix Android knows at first,
	 * then whatever a screen that locates writes into it; 0, 0 while none is known.
	 */
	public synchronized MyLocation getLocation() {
		if (location == null) {
			location = new MyLocation();
			LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			if (manager != null) {
				for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
					try {
						Location last = manager.getLastKnownLocation(provider);
						if (last != null) {
							location.setLatitude(last.getLatitude());
							location.setLongitude(last.getLongitude());
							break;
						}
					} catch (RuntimeException e) {
						// no permission or no such provider
					}
				}
			}
		}
		return location;
	}

	/**
	 * The numbers of the phone book, joined by commas (each without +86 and separators), which
	 * the server matches to its users; empty when the phone book has none.
	 */
	public String getTel() {
		Set<String> numbers = new LinkedHashSet<String>();
		for (String[] row : phoneBook()) {
			numbers.add(row[0]);
		}
		StringBuilder tel = new StringBuilder();
		for (String number : numbers) {
			if (tel.length() > 0) {
				tel.append(',');
			}
			tel.append(number);
		}
		return tel.toString();
	}

	/**
	 * The phone book's name for a number, or null when no contact has it.
	 */
	public static String getNameByTel(String tel) {
		if (tel == null || instance == null) {
			return null;
		}
		String number = phoneNumber(tel);
		for (String[] row : instance.phoneBook()) {
			if (row[0].equals(number)) {
				return row[1] == null ? "" : row[1];
			}
		}
		return null;
	}

	/**
	 * Every number of the phone book with its contact's name.
	 */
	private List<String[]> phoneBook() {
		List<String[]> rows = new ArrayList<String[]>();
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
					null, null);
			if (cursor == null) {
				return rows;
			}
			int numberColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
			int nameColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
			while (numberColumn >= 0 && cursor.moveToNext()) {
				String number = phoneNumber(cursor.getString(numberColumn));
				if (number.length() > 0) {
					rows.add(new String[] { number, nameColumn < 0 ? null : cursor.getString(nameColumn) });
				}
			}
		} catch (RuntimeException e) {
			// no contacts provider, or no permission to read it
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return rows;
	}

	/**
	 * A number as the server keeps it: digits only, without the +86 prefix.
	 */
	private static String phoneNumber(String tel) {
		if (tel == null) {
			return "";
		}
		String number = tel.trim();
		if (number.startsWith("+86")) {
			number = number.substring(3);
		}
		return number.replaceAll("[^0-9]", "");
	}

	public void startActivity(Activity from, Class<? extends Activity> to, Bundle data) {
		from.startActivity(intent(from, to, data));
	}

	public void startActivity(Activity from, Class<?> to, Bundle data, int flags) {
		Intent intent = intent(from, to, data);
		intent.addFlags(flags);
		from.startActivity(intent);
	}

	public void startActivityForResult(Activity from, Class<?> to, Bundle data) {
		startActivityForResult(from, to, data, 0);
	}

	public void startActivityForResult(Activity from, Class<?> to, Bundle data, int requestCode) {
		from.startActivityForResult(intent(from, to, data), requestCode);
	}

	private static Intent intent(Context from, Class<?> to, Bundle data) {
		Intent intent = new Intent(from, to);
		if (data != null) {
			intent.putExtras(data);
		}
		return intent;
	}
}
