package com.melbeno.sociax.gimgutil;

import android.content.Context;

import java.io.File;

/**
 * Cache settings for an ImageFetcher: the disk folder and the memory size. The caching itself is
 * universal-image-loader's, set up from the first params an ImageFetcher receives.
 */
public class ImageCache {

	/**
	 * 5 MiB, 5,242,880 bytes, used unless setMemCacheSizePercent changes it.
	 */
	private static final int DEFAULT_MEM_CACHE_SIZE = 1024 * 1024 * 5;

	private ImageCache() {
	}

	public static class ImageCacheParams {

		/** Folder under the app's cache directory, named by uniqueName. */
		File diskCacheDir;
		/** Bytes of memory for decoded pictures. */
		int memCacheSize = DEFAULT_MEM_CACHE_SIZE;

		public ImageCacheParams(Context context, String uniqueName) {
			diskCacheDir = new File(context.getCacheDir(), uniqueName);
		}

		/**
		 * Sets the memory cache to a share of the memory the app may use, from 0.01 to 0.8.
		 */
		public void setMemCacheSizePercent(Context context, float percent) {
			// Both ends are allowed; anything outside throws before memCacheSize changes.
			if (percent < 0.01f || percent > 0.8f) {
				throw new IllegalArgumentException("setMemCacheSizePercent - percent must be "
						+ "between 0.01 and 0.8 (inclusive)");
			}
			// Share of the heap limit: 0.25 of a 64 MiB maxMemory gives 16,777,216 bytes.
			memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory());
		}
	}
}
