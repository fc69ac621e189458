/*
 * Keeps one logged-in user in a one-row SQLite table and caches it in memory. getLoginedUser reads
 * the table only on its first call. updateUser and clear write the table and set the cache
 * themselves, so later reads don't go back to the database. All three methods are synchronized, so
 * the flag and the cached user change together.
 */
package com.melbeno.sociax.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melbeno.sociax.exception.UserDataInvalidException;
import com.melbeno.sociax.modle.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user store: the logged-in user, kept across starts.
 */
public class UserSqlHelper extends SQLiteOpenHelper {

	private static final String TABLE = "logined_user";

	/**
	 * Set when the table has been read or overwritten. From then on loginedUser alone answers,
	 * even when it is null.
	 */
	private User loginedUser;
	private boolean loaded;

	public UserSqlHelper(Context context) {
		super(context, "thinksns_user.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (uid INTEGER PRIMARY KEY, data TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * The stored user; nobody logged in is a UserDataInvalidException.
	 */
	public synchronized User getLoginedUser() throws UserDataInvalidException {
		if (!loaded) {
			loaded = true;
			Cursor cursor = getReadableDatabase().rawQuery("SELECT data FROM " + TABLE + " LIMIT 1", null);
			try {
				if (cursor.moveToFirst()) {
					loginedUser = new User(new JSONObject(cursor.getString(0)));
				}
			} catch (JSONException e) {
				// A row whose text is not valid JSON counts as nobody logged in, so the caller
				// gets UserDataInvalidException.
				loginedUser = null;
			} finally {
				cursor.close();
				// Closes the helper's database after this one read. A later updateUser or clear
				// opens it again through getWritableDatabase.
				close();
			}
		}
		if (loginedUser == null) {
			throw new UserDataInvalidException("未登录");
		}
		return loginedUser;
	}

	/**
	 * Stores the user as the logged-in one, in place of any other.
	 */
	public synchronized void updateUser(User user) {
		SQLiteDatabase db = getWritableDatabase();
		// Deleting every row first keeps the table at one user, which is what the LIMIT 1 read
		// depends on.
		db.delete(TABLE, null, null);
		ContentValues values = new ContentValues();
		values.put("uid", user.getUid());
		values.put("data", user.toJSON().toString());
		db.insert(TABLE, null, values);
		loginedUser = user;
		loaded = true;
	}

	/**
	 * Logs out: nobody is stored any more.
	 */
	public synchronized void clear() {
		getWritableDatabase().delete(TABLE, null, null);
		loginedUser = null;
		loaded = true;
	}
}
