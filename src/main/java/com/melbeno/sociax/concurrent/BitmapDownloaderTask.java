package com.melbeno.sociax.concurrent;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.melbeno.sociax.android.Thinksns;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.ref.WeakReference;

/**
 * Downloads one picture (execute(url)) and puts it into the ImageView, unless the view has gone
 * or the download failed (the view then keeps what it shows).
 */
public class BitmapDownloaderTask extends AsyncTask<String, Void, Bitmap> {

	/** The kind of picture downloaded; every kind loads the same way. */
	public enum Type {
		OTHER
	}

	/**
	 * Held weakly, so a pending download does not keep the view and its screen alive.
	 */
	private final WeakReference<ImageView> imageViewReference;

	/**
	 * The type is not kept; every kind loads the same way.
	 */
	public BitmapDownloaderTask(ImageView imageView, Type type) {
		imageViewReference = new WeakReference<ImageView>(imageView);
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		if (params.length == 0 || params[0] == null) {
			return null;
		}
		ImageLoader loader = ImageLoader.getInstance();
		// A class-wide lock, so two tasks never both initialise the shared ImageLoader.
		synchronized (BitmapDownloaderTask.class) {
			if (!loader.isInited()) {
				loader.init(ImageLoaderConfiguration.createDefault(Thinksns.getContext()));
			}
		}
		try {
			return loader.loadImageSync(params[0]);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		ImageView imageView = imageViewReference.get();
		if (isCancelled() || bitmap == null || imageView == null) {
			return;
		}
		imageView.setImageBitmap(bitmap);
	}
}
