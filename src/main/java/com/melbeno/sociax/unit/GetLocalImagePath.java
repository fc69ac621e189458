package com.melbeno.sociax.unit;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file path of a picture the gallery hands back.
 */
public class GetLocalImagePath {

	/**
	 * The path of a file: Uri, or the DATA column of a content: Uri; null when neither gives one.
	 */
	public static String getPath(Activity activity, Uri uri) {
		if (uri == null) {
			return null;
		}
		// A file: Uri already holds the path.
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			// Any other scheme is queried for the DATA column. A provider without that column
			// gives an index below 0 and so null.
			cursor = activity.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null,
					null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				return column < 0 ? null : cursor.getString(column);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			// Closes the cursor on every path, including the return inside the try.
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
