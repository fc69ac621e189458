// Stand-in written for this project, replacing the xUtils library (not the library's own code).
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * Loads images from URLs into views by handing on to universal-image-loader. The loading image
 * set with configDefaultLoadingImage stays for later display calls until set again.
 */
public class BitmapUtils {

	private final Context context;
	private int loadingRes;
	private BitmapDrawable loadingDrawable;

	public BitmapUtils(Context context) {
		this(context, null);
	}

	/** diskCachePath is used as the loader's disk cache when this is the first to start it. */
	public BitmapUtils(Context context, String diskCachePath) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			ImageLoaderConfiguration.Builder b = new ImageLoaderConfiguration.Builder(this.context);
			if (diskCachePath != null) {
				b.diskCache(new UnlimitedDiskCache(new File(diskCachePath)));
			}
			loader.init(b.build());
		}
	}

	public BitmapUtils configDefaultLoadingImage(int resId) {
		loadingRes = resId;
		loadingDrawable = null;
		return this;
	}

	public BitmapUtils configDefaultLoadingImage(Bitmap bitmap) {
		loadingRes = 0;
		loadingDrawable = bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
		return this;
	}

	/** Shows the image at uri in the view, with the configured loading image meanwhile. */
	public void display(ImageView container, String uri) {
		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true);
		// A failed load or an empty uri also shows the loading image here; xUtils sets the failure
		// image apart, through configDefaultLoadFailedImage.
		if (loadingDrawable != null) {
			b.showImageOnLoading(loadingDrawable).showImageForEmptyUri(loadingDrawable).showImageOnFail(loadingDrawable);
		} else if (loadingRes != 0) {
			b.showImageOnLoading(loadingRes).showImageForEmptyUri(loadingRes).showImageOnFail(loadingRes);
		}
		ImageLoader.getInstance().displayImage(uri, container, b.build());
	}
}
