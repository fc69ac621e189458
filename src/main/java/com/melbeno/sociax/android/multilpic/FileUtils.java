package com.melbeno.sociax.android.multilpic;

import android.graphics.Bitmap;

import com.melbeno.sociax.unit.SociaxUIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files of picked pictures and recorded videos.
 */
public class FileUtils {

	/** The folder the picked pictures' copies go to. */
	public static final String FOLDER = "formats";

	/**
	 * Keeps a JPEG copy of the bitmap as name.JPEG in FOLDER.
	 */
	public static void saveBitmap(Bitmap bm, String name) {
		if (bm == null) {
			return;
		}
		// A file of the same name is overwritten.
		File file = new File(SociaxUIUtils.createFolder(FOLDER), name + ".JPEG");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Deletes the folder and all it holds.
	 */
	public static void deleteDir(File dir) {
		if (dir == null || !dir.exists()) {
			return;
		}
		File[] files = dir.listFiles();
		// listFiles gives null for an unreadable folder or a plain file, and then only dir itself
		// is deleted.
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isDirectory()) {
				deleteDir(files[i]);
			} else {
				files[i].delete();
			}
		}
		// A folder can be deleted only once it is empty, so its contents go first.
		dir.delete();
	}

	/**
	 * The size of the file in KB (rounded up); 0 when there is none.
	 */
	public static long getFileSize(String path) {
		File file = new File(path);
		// This rounds up, so 1 byte and 1024 bytes both give 1, 1025 gives 2, and an empty file
		// gives 0.
		return file.exists() ? (file.length() + 1023) / 1024 : 0;
	}
}
