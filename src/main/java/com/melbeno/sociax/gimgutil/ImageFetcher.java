package com.melbeno.sociax.gimgutil;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Loads pictures from URLs into ImageViews, decoded to about imageSize pixels, by handing on to
 * universal-image-loader (started with a default configuration, or from the first cache params
 * given, when nothing has started it yet).
 */
public class ImageFetcher {

	private final Context context;
	private final int imageSize;
	private int loadingImage;
	private boolean exitTasksEarly;

	public ImageFetcher(Context context, int imageSize) {
		// Keeps the application context when there is one, so the fetcher does not hold the
		// screen's context.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.imageSize = imageSize;
	}

	/**
	 * The picture shown while a URL loads, and when it has none or fails.
	 */
	public void setLoadingImage(int resId) {
		loadingImage = resId;
	}

	public void addImageCache(ImageCache.ImageCacheParams params) {
		ImageLoader loader = ImageLoader.getInstance();
		// Only the first call before the loader starts takes effect; once loader() or another
		// fetcher has started it, these params are ignored.
		if (!loader.isInited() && params != null) {
			// Creates the folder before the disk cache is built on it.
			params.diskCacheDir.mkdirs();
			loader.init(new ImageLoaderConfiguration.Builder(context)
					.memoryCacheSize(params.memCacheSize)
					.diskCache(new UnlimitedDiskCache(params.diskCacheDir))
					.build());
		}
	}

	/**
	 * While true, loadImage only shows the loading image (the screen is paused).
	 */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		this.exitTasksEarly = exitTasksEarly;
	}

	public void loadImage(String url, ImageView imageView) {
		if (imageView == null) {
			return;
		}
		if (exitTasksEarly || url == null || url.length() == 0) {
			// Cancels any earlier load for this view so it cannot later replace the placeholder.
			loader().cancelDisplayTask(imageView);
			if (loadingImage != 0) {
				imageView.setImageResource(loadingImage);
			} else {
				imageView.setImageDrawable(null);
			}
			return;
		}
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true);
		if (loadingImage != 0) {
			options.showImageOnLoading(loadingImage).showImageForEmptyUri(loadingImage)
					.showImageOnFail(loadingImage);
		}
		// A size of 0 or below passes null, and the loader then sizes the picture from the view.
		ImageSize size = imageSize > 0 ? new ImageSize(imageSize, imageSize) : null;
		loader().displayImage(url, new ImageViewAware(imageView), options.build(), size, null, null);
	}

	/**
	 * Starts the loader with defaults, so loadImage works even when addImageCache never ran.
	 */
	private ImageLoader loader() {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context));
		}
		return loader;
	}
}
