package com.melbeno.sociax.unit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Environment;

import com.melbeno.sociax.android.Thinksns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture files: the storage check, the folders pictures go to, and saving, reading and turning
 * bitmaps.
 */
public class ImageUtil {

	/**
	 * True only when storage is mounted read-write; MEDIA_MOUNTED_READ_ONLY counts as having none.
	 */
	public static boolean isHasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * The app's folder on external storage, ending with a separator; null without external
	 * storage.
	 */
	public static String getSDPath() {
		if (!isHasSdcard()) {
			return null;
		}
		// This can still be null when storage is unavailable at that moment, hence the second
		// check.
		File dir = Thinksns.getContext().getExternalFilesDir(null);
		return dir == null ? null : dir.getAbsolutePath() + File.separator;
	}

	/**
	 * The path for a camera picture of that name, in the "camera" folder.
	 */
	public static String saveFilePaht(String name) throws FileNotFoundException {
		// createFolder does not report a failed mkdirs, so the folder is checked here.
		File folder = new File(SociaxUIUtils.createFolder("camera"));
		if (!folder.isDirectory()) {
			throw new FileNotFoundException(folder.getPath());
		}
		return new File(folder, name).getAbsolutePath();
	}

	/**
	 * Writes the bitmap as a JPEG of that name into the "tsimage" folder of getSDPath() and gives
	 * its path.
	 */
	public static String saveFile(String name, Bitmap bitmap) throws FileNotFoundException {
		String sd = getSDPath();
		if (sd == null) {
			throw new FileNotFoundException("no external storage");
		}
		File folder = new File(sd + "tsimage");
		// The mkdirs result is unchecked; a missing folder shows up as FileNotFoundException from
		// the stream below.
		folder.mkdirs();
		File file = new File(folder, name);
		FileOutputStream out = new FileOutputStream(file);
		try {
			// The result of compress is ignored here; saveImage judges success by the file's
			// length instead.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} finally {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file.getAbsolutePath();
	}

	/**
	 * Like saveFile; false when there is no external storage or the bitmap could not be written.
	 */
	public boolean saveImage(String name, Bitmap bitmap) throws FileNotFoundException {
		if (getSDPath() == null || bitmap == null) {
			return false;
		}
		// A zero-length file counts as a failed write.
		return new File(saveFile(name, bitmap)).length() > 0;
	}

	/**
	 * Decodes the picture file with the options, turns it upright as its EXIF orientation says and
	 * writes it back in place.
	 */
	public static void rotateImage(File file, BitmapFactory.Options options) {
		int degrees = 0;
		try {
			// Without readable EXIF, degrees stays 0 and the picture is only re-encoded. Mirrored
			// orientations are also treated as 0.
			int orientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				degrees = 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				degrees = 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				degrees = 270;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If options sets a sample size, the rewritten file is smaller than the original.
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		if (bitmap == null) {
			return;
		}
		if (degrees != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(degrees);
			// For 90 and 270 degrees, width and height swap; filter true smooths the result.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			// The file is rewritten as JPEG whatever its format, and compress writes no EXIF, so
			// the picture is not turned a second time.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The drawable resource as a bitmap (drawn at its own size, or 1 x 1 when it has none).
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		Drawable drawable = context.getResources().getDrawable(resId);
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Colour and shape drawables report -1 as their intrinsic size; the floor of 1 keeps
		// createBitmap from throwing.
		int width = Math.max(1, drawable.getIntrinsicWidth());
		int height = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}
}
