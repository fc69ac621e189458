package com.melbeno.sociax.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melbeno.sociax.exception.WeiboDataInvalidException;
import com.melbeno.sociax.modle.Comment;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.Weibo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists kept on the device, one kind per helper: the posts that mention me (atme), my favourite
 * posts (favorite) and the comments on my posts (comment), each row the server's JSON of the item.
 */
public class ListCacheSqlHelper extends SQLiteOpenHelper {

	public static final String AT_ME = "atme";
	public static final String FAVORITE = "favorite";
	public static final String COMMENT = "comment";

	private static final String TABLE = "list_cache";

	private final String kind;

	public ListCacheSqlHelper(Context context, String kind) {
		// Each kind gets its own database file. For example, kind "atme" uses
		// thinksns_list_atme.db.
		super(context, "thinksns_list_" + kind + ".db", null, 1);
		this.kind = kind;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind TEXT, data TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** The posts that mention me. */
	public ListData<SociaxItem> getAtMeList() {
		// The result depends only on the kind passed to the constructor; rows are parsed as Weibo.
		return read(false);
	}

	/** My favourite posts. */
	public ListData<SociaxItem> getWeiboList() {
		// The same read as getAtMeList. This helper's kind decides which list it returns.
		return read(false);
	}

	/** The comments on my posts. */
	public ListData<SociaxItem> getDBCommentList() {
		return read(true);
	}

	private synchronized ListData<SociaxItem> read(boolean comments) {
		ListData<SociaxItem> list = new ListData<SociaxItem>();
		// Rows come back in insertion order by _id.
		Cursor cursor = getReadableDatabase().rawQuery("SELECT data FROM " + TABLE + " WHERE kind = ? ORDER BY _id",
				new String[] { kind });
		try {
			while (cursor.moveToNext()) {
				try {
					JSONObject row = new JSONObject(cursor.getString(0));
					// The Weibo and Comment constructors throw the checked exceptions caught
					// below. A row that fails to parse is skipped, and the rest are kept.
					list.add(comments ? new Comment(row) : new Weibo(row));
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (WeiboDataInvalidException e) {
					e.printStackTrace();
				}
			}
		} finally {
			// Only the cursor is closed; the database stays open.
			cursor.close();
		}
		return list;
	}
}
