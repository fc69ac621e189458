package com.melbeno.sociax.unit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Pictures made smaller before they are sent: at most MAX_SIDE pixels on the longer side, as JPEG.
 */
public class Compress {

	private static final int MAX_SIDE = 1280;
	private static final int QUALITY = 80;

	/**
	 * The picture file as a JPEG stream to upload; the file's own bytes when it can't be decoded,
	 * an empty stream when it can't be read.
	 */
	public static InputStream compressPic(File file) {
		Bitmap bitmap = compressPicToBitmap(file);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The JPEG is used only when compress succeeds and yields bytes. Otherwise the file's own
		// bytes are sent.
		if (bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out) && out.size() > 0) {
			return new ByteArrayInputStream(out.toByteArray());
		}
		// Drops any partial JPEG bytes before the raw file is copied in.
		out.reset();
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			// A read error keeps what was copied so far. A file that can't be opened yields an
			// empty stream.
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return new ByteArrayInputStream(out.toByteArray());
	}

	/**
	 * The picture file decoded at a size whose longer side is at most MAX_SIDE; null when it
	 * can't be decoded.
	 */
	public static Bitmap compressPicToBitmap(File file) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		// When the bounds can't be read, outWidth and outHeight are -1, so sample stays 1 and the
		// decode below returns null.
		int side = Math.max(options.outWidth, options.outHeight);
		int sample = 1;
		// Powers of two until the longer side fits. A 4000 px side gives sample 4 (1000 px). A
		// 2600 px side also gives 4, since 2600/2 = 1300 > 1280.
		while (side / sample > MAX_SIDE) {
			sample *= 2;
		}
		// Fresh options, so inJustDecodeBounds is off for the real decode.
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
	}
}
