/*
 * Lazy singleton over universal-image-loader's global ImageLoader. Every call goes through
 * loader(), which initialises the loader with the default configuration from the app context on
 * first use. All displays share one option set that caches in memory and on disk. The listener
 * form adapts the library's callbacks to the two-method OnLoadListener.
 */
package com.pridezo.club.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.melbeno.sociax.android.Thinksns;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows pictures from URLs in image views through universal-image-loader.
 */
public class ImageLoaderUtils {

	private static ImageLoaderUtils instance;

	/**
	 * Built once per instance; with both caches enabled, a URL that is shown again can be served
	 * without a download.
	 */
	private final DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisk(true).build();

	public interface OnLoadListener {
		void onLoadingSuccess(View view, Bitmap bitmap);

		void onLoadingFailed();
	}

	/**
	 * Synchronized so that two threads can't each create an instance.
	 */
	public static synchronized ImageLoaderUtils getInstance() {
		if (instance == null) {
			instance = new ImageLoaderUtils();
		}
		return instance;
	}

	private ImageLoader loader() {
		ImageLoader loader = ImageLoader.getInstance();
		// ImageLoader refuses display calls before init, so this check lets any method here be the
		// first call.
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(Thinksns.getContext()));
		}
		return loader;
	}

	public void DisplayImage(String url, ImageView view) {
		loader().displayImage(url, view, options);
	}

	/**
	 * Shows the picture and tells the listener, on the main thread, once it is shown or has failed.
	 */
	public void displayImage(String url, ImageView view, final OnLoadListener listener) {
		loader().displayImage(url, view, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// A cancelled load reaches neither callback, so a listener may never hear back.
				listener.onLoadingSuccess(view, loadedImage);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				listener.onLoadingFailed();
			}
		});
	}

	/** Empties the memory cache of loaded pictures. */
	public void clearCache() {
		// Only the memory cache is cleared; files cached on disk remain.
		loader().clearMemoryCache();
	}
}
