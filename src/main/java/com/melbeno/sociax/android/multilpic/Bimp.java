package com.melbeno.sociax.android.multilpic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures picked for the post being written: drr their paths, bmp those decoded so far (max
 * of them), shared by the picker, the preview and the composing screens.
 */
public class Bimp {

	/** At most this many pictures go with one post. */
	public static final int MAX_COUNT = 9;
	private static final int MAX_SIDE = 800;

	public static List<String> drr = new ArrayList<String>();
	public static List<Bitmap> bmp = new ArrayList<Bitmap>();
	public static int max = 0;

	/**
	 * The picture at path, decoded at a size whose longer side is at most MAX_SIDE.
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// The bounds-only pass loads no pixels. A missing or undecodable file leaves the sizes at
		// zero or below and is reported as not found.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new FileNotFoundException(path);
		}
		int sample = 1;
		// The sample doubles until the longer side fits. A 3000x2000 picture gives 1500, then 750
		// at sample 4, so it decodes at about 750x500.
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		// Fresh options clear inJustDecodeBounds, so this pass decodes the pixels.
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			throw new IOException("not a picture: " + path);
		}
		return bitmap;
	}
}
