/*
 * Caches forum boards in SQLite, one row per board, keyed by weiba_id. addWeiba writes all of a
 * board's fields and replaces any row with the same id, so adding a board twice updates it instead
 * of failing. hasWeiba checks for an id and getDBWeibaSize counts the rows. updatefollowState
 * changes one column and clearCacheDB empties the table. Every method is synchronized, and each
 * opens the database through the helper as it needs it.
 */
package com.melbeno.sociax.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melbeno.sociax.modle.Weiba;

/**
 * The forum boards last loaded, kept for the board list.
 */
public class WeibaSqlHelper extends SQLiteOpenHelper {

	private static final String TABLE = "weiba";

	public WeibaSqlHelper(Context context) {
		super(context, "thinksns_weiba.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (weiba_id INTEGER PRIMARY KEY, weiba_name TEXT, logo TEXT,"
				+ " intro TEXT, follower_count INTEGER, thread_count INTEGER, follow_state INTEGER,"
				+ " post_permission INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized int getDBWeibaSize() {
		Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null);
		try {
			// COUNT(*) gives exactly one row, so the 0 fallback only covers a cursor with no first
			// row.
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	public synchronized void clearCacheDB() {
		getWritableDatabase().delete(TABLE, null, null);
	}

	public synchronized boolean hasWeiba(Weiba weiba) {
		Cursor cursor = getReadableDatabase().rawQuery("SELECT 1 FROM " + TABLE + " WHERE weiba_id = ?",
				new String[] { String.valueOf(weiba.getWeibaId()) });
		try {
			// Matches on the id alone, so a stored board whose other columns differ still counts
			// as present.
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	public synchronized void addWeiba(Weiba weiba) {
		ContentValues values = new ContentValues();
		values.put("weiba_id", weiba.getWeibaId());
		values.put("weiba_name", weiba.getWeibaName());
		values.put("logo", weiba.getWeibaIcon());
		values.put("intro", weiba.getIntro());
		values.put("follower_count", weiba.getFollowCount());
		values.put("thread_count", weiba.getThreadCount());
		values.put("follow_state", weiba.getFollowstate());
		values.put("post_permission", weiba.getPostPermission());
		// CONFLICT_REPLACE drops the old row with that id before inserting. Adding board 7 twice
		// leaves one row for 7, holding the second call's values.
		getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public synchronized void updatefollowState(int weibaId, int state) {
		ContentValues values = new ContentValues();
		values.put("follow_state", state);
		// When no row has weibaId, nothing changes and no error is raised.
		getWritableDatabase().update(TABLE, values, "weiba_id = ?", new String[] { String.valueOf(weibaId) });
	}
}
