package com.melbeno.sociax.unit;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file from a URL to a local path. run() works on the calling thread (callers give it
 * a thread of its own); the callback hears of progress and the outcome on the activity's main
 * thread.
 */
public class HttpDownloader {

	public interface HttpDownloaderCallback {
		/** The part done, from 0 to 1. */
		void onProgressUpdate(float percentage);

		void onDownloadSuccessed(String filePath);

		void onDownloadFailed(String message);
	}

	private final Activity activity;
	private final String url;
	private final String savePath;
	private final HttpDownloaderCallback callback;

	public HttpDownloader(Activity activity, String url, String savePath, HttpDownloaderCallback callback) {
		this.activity = activity;
		this.url = url;
		this.savePath = savePath;
		this.callback = callback;
	}

	/**
	 * The file is written under a temporary name and takes savePath only when complete, so a
	 * broken download leaves no file that looks finished.
	 */
	public void run() {
		// The partial file sits next to the target, so renameTo only moves it within one folder.
		// FileOutputStream truncates, so a leftover .part from an earlier run is overwritten.
		File target = new File(savePath);
		File part = new File(savePath + ".part");
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Allows 15 s to connect and 30 s between reads. A stall past either throws an
			// IOException, which ends in onDownloadFailed.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			// This is -1 when the server sends no length; progress then reaches the callback only
			// as the final 1f.
			long total = connection.getContentLength();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buffer = new byte[8192];
				long done = 0;
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					done += n;
					if (total > 0) {
						// For example, 4096 of 16384 bytes gives 0.25. Each buffer read posts one
						// Runnable to the main thread.
						progress(done / (float) total);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			// A failed rename counts as a failed download, so the catch deletes the .part file.
			if (!part.renameTo(target)) {
				throw new IOException("cannot write " + savePath);
			}
			progress(1f);
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					callback.onDownloadSuccessed(savePath);
				}
			});
		} catch (IOException e) {
			// Any IO failure, including a non-200 status, gives the callback one fixed message;
			// the cause goes only to the log.
			e.printStackTrace();
			part.delete();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					callback.onDownloadFailed("下载失败");
				}
			});
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private void progress(final float percentage) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onProgressUpdate(percentage);
			}
		});
	}
}
