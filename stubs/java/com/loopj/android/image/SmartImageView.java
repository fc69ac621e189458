// Stand-in written for this project, replacing the loopj android-smart-image-view library (not the library's own code).
package com.loopj.android.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * An ImageView that shows the picture at a URL, loaded by universal-image-loader. setFlag(true)
 * keeps the loaded pictures in the memory cache for the views set afterwards.
 */
public class SmartImageView extends ImageView {

	private boolean flag;

	public SmartImageView(Context context) {
		super(context);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public void setImageUrl(String url) {
		setImageUrl(url, null, null);
	}

	/**
	 * Shows loadingResource while the picture loads and fallbackResource when there is none or it
	 * fails; either may be null.
	 */
	public void setImageUrl(String url, Integer fallbackResource, Integer loadingResource) {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder().cacheInMemory(flag)
				.cacheOnDisk(true);
		if (loadingResource != null) {
			options.showImageOnLoading(loadingResource);
		}
		if (fallbackResource != null) {
			options.showImageForEmptyUri(fallbackResource).showImageOnFail(fallbackResource);
		}
		loader(getContext()).displayImage(url, this, options.build());
	}

	static ImageLoader loader(Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
			loader.init(ImageLoaderConfiguration.createDefault(app));
		}
		return loader;
	}
}
