// Stand-in written for this project, replacing ShareSDK's Platform (not the SDK's own code): a
// sharing and sign-in service, of which only the members the app calls exist. No service can be
// reached from here, so a share is taken as it is handed over (and written to the log under the
// tag "ShareSDK"), and sign-in gives a local account; each reports back to the listener on the
// main thread.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

public abstract class Platform {

	public static final int SHARE_TEXT = 1;
	public static final int SHARE_IMAGE = 2;
	public static final int SHARE_WEBPAGE = 4;
	public static final int SHARE_VIDEO = 6;

	/** The action codes the listener receives. */
	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_SHARE = 9;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	protected Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Whether to sign in through the platform's own app; there is none here.
	 */
	public void SSOSetting(boolean disable) {
	}

	public boolean isValid() {
		return db.getUserId() != null;
	}

	public PlatformDb getDb() {
		return db;
	}

	/**
	 * Signs in with a local account of this platform and reports it.
	 */
	public void authorize() {
		db.setUserId(name.toLowerCase() + "_user");
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("id", db.getUserId());
		complete(ACTION_AUTHORIZING, res);
	}

	public void removeAccount() {
		db.setUserId(null);
	}

	/**
	 * Takes the share and reports it complete, with what was shared as the result.
	 */
	public void share(ShareParams params) {
		Log.i("ShareSDK", name + " share " + params.describe());
		complete(ACTION_SHARE, params.toMap());
	}

	/**
	 * Only onComplete is ever sent here; ShareSDK also calls onError when a share or sign-in
	 * fails, and onCancel when the user cancels it.
	 */
	private void complete(final int action, final HashMap<String, Object> res) {
		final PlatformActionListener target = listener;
		if (target == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				target.onComplete(Platform.this, action, res);
			}
		});
	}

	/**
	 * What a share carries; each platform's ShareParams extends it.
	 */
	public static class ShareParams {

		public int shareType;
		private String title;
		private String text;
		private String url;
		private String imageUrl;
		private String imagePath;
		private Bitmap imageData;
		private String site;

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		public void setImageData(Bitmap imageData) {
			this.imageData = imageData;
		}

		public void setSite(String site) {
			this.site = site;
		}

		String describe() {
			return "type=" + shareType + "\ntitle=" + title + "\ntext=" + text + "\nurl=" + url + "\nimageUrl="
					+ imageUrl + "\nimagePath=" + imagePath + "\nsite=" + site;
		}

		HashMap<String, Object> toMap() {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("shareType", shareType);
			map.put("title", title);
			map.put("text", text);
			map.put("url", url);
			map.put("imageUrl", imageUrl);
			map.put("imagePath", imagePath);
			map.put("imageData", imageData == null ? null : imageData.getWidth() + "x" + imageData.getHeight());
			map.put("site", site);
			return map;
		}
	}
}
