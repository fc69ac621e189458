package com.melbeno.sociax.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.lidroid.xutils.DbUtils;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.db.UserSqlHelper;
import com.melbeno.sociax.modle.User;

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
		return instance == null ? null : instance.getUserSql().getLoginedUser();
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
