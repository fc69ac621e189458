/*
 * Gets a picture for a URL. Repeats come from a static map of soft references that all instances
 * share; anything else is fetched through universal-image-loader. On a hit, the callback's
 * returnImageLoaded result is returned at once. On a miss, null is returned at once, and
 * imageLoaded gets the Drawable later, after it has been stored in the map. The loader singleton
 * is given a default configuration on first use if nothing has set it up yet.
 */
package com.melbeno.sociax.gimgutil;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.melbeno.sociax.android.Thinksns;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Loads a picture from a URL as a Drawable, by handing on to universal-image-loader: a picture
 * loaded before comes back at once, otherwise loadDrawable gives null and the callback gets the
 * picture when it has loaded.
 */
public class AsyncImageLoader {

	/**
	 * Soft references let the garbage collector drop pictures when memory runs low. An entry whose
	 * target is gone counts as a miss and is fetched again.
	 */
	private static final HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable);

		public Drawable returnImageLoaded(Drawable imageDrawable);
	}

	public Drawable loadDrawable(final String imageUrl, final ImageCallback callback) {
		if (imageUrl == null || imageUrl.length() == 0) {
			return null;
		}
		// The map has its own lock because every instance shares it and the completion listener
		// also writes to it.
		synchronized (imageCache) {
			SoftReference<Drawable> ref = imageCache.get(imageUrl);
			if (ref != null && ref.get() != null) {
				return callback.returnImageLoaded(ref.get());
			}
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		loader().loadImage(imageUrl, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// With a null bitmap, imageLoaded is never called, so the caller keeps whatever it
				// was showing.
				if (loadedImage == null) {
					return;
				}
				Drawable drawable = new BitmapDrawable(Thinksns.getContext().getResources(), loadedImage);
				synchronized (imageCache) {
					imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
				}
				callback.imageLoaded(drawable);
			}
		});
		return null;
	}

	private static ImageLoader loader() {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(Thinksns.getContext()));
		}
		return loader;
	}
}
