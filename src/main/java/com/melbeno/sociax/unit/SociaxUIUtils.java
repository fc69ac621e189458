package com.melbeno.sociax.unit;

import java.io.File;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;

import com.melbeno.sociax.android.Thinksns;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pridezo.club.R;

/**
 * UI helpers shared by the screens.
 */
public final class SociaxUIUtils {

	/** File the last photo(Activity) asked the camera to write; "" before any. */
	public static String path = "";

	private static final Pattern AT_NAME = Pattern.compile("@[\\w\\u4e00-\\u9fa5\\-]+");
	/**
	 * A topic needs a closing #, and its first character can be neither # nor whitespace, so "##"
	 * and "# a#" are not topics.
	 */
	private static final Pattern TOPIC = Pattern.compile("#[^#\\s][^#]*#");
	/**
	 * A link stops at the first character outside this set, such as a space or a CJK character.
	 */
	private static final Pattern WEB_LINK = Pattern.compile("https?://[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+",
			Pattern.CASE_INSENSITIVE);
	/**
	 * Matches <br>, <br/>, <BR /> and </p>. It runs before TAG, which would otherwise remove them
	 * along with their line breaks.
	 */
	private static final Pattern LINE_BREAK = Pattern.compile("<\\s*br\\s*/?\\s*>|</\\s*p\\s*>", Pattern.CASE_INSENSITIVE);
	private static final Pattern TAG = Pattern.compile("<[^>]*>");

	private SociaxUIUtils() {
	}

	/**
	 * Text of an HTML fragment: line breaks kept, tags removed, common entities decoded, trimmed.
	 */
	public static String filterHtml(String html) {
		if (html == null) {
			return "";
		}
		String text = LINE_BREAK.matcher(html).replaceAll("\n");
		text = TAG.matcher(text).replaceAll("");
		// &amp; is decoded last, so "&amp;lt;" becomes "&lt;" and not "<".
		return text.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&#39;", "'").replace("&amp;", "&").trim();
	}

	/**
	 * Colours @names, #topics# and web links of the text in place.
	 */
	public static void highlightContent(Context context, Spannable text) {
		if (text == null) {
			return;
		}
		int color = context.getResources().getColor(R.color.main_link_color);
		// Matches of different patterns may overlap, such as @ or # inside a link; each match gets
		// its own span.
		for (Pattern pattern : new Pattern[] { AT_NAME, TOPIC, WEB_LINK }) {
			Matcher matcher = pattern.matcher(text);
			while (matcher.find()) {
				// With EXCLUSIVE_EXCLUSIVE, text typed at either edge of a match is not coloured.
				text.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

	public static int dip2px(Context context, int dip) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 1 dip at density 1.5 gives (int) 2.0 = 2, and 10
		// dip gives 15.
		return (int) (dip * density + 0.5f);
	}

	public static int getWindowWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getWindowHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static boolean isNetworkConnected(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo is null when there is no default network.
		return info != null && info.isConnected();
	}

	/**
	 * Makes (if needed) the folder of that name under the app's external cache folder, or its
	 * internal one without external storage, and gives its path. A null name gives the cache
	 * folder itself.
	 */
	public static String createFolder(String name) {
		Context context = Thinksns.getContext();
		// This is null when external storage is unavailable.
		File root = context.getExternalCacheDir();
		if (root == null) {
			root = context.getCacheDir();
		}
		File folder = name == null ? root : new File(root, name);
		if (!folder.exists()) {
			// The mkdirs result is unchecked; saveFilePaht checks the directory itself.
			folder.mkdirs();
		}
		return folder.getAbsolutePath();
	}

	/**
	 * A VIEW intent for the file, typed by its extension.
	 */
	public static Intent openFile(String filePath) {
		File file = new File(filePath);
		String type = null;
		int dot = file.getName().lastIndexOf('.');
		if (dot >= 0) {
			// Locale.ENGLISH keeps case folding fixed. Under a Turkish default locale, "GIF" would
			// otherwise become "gıf" and find no type.
			String extension = file.getName().substring(dot + 1).toLowerCase(Locale.ENGLISH);
			type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		}
		if (type == null) {
			// When the extension is unknown or missing, every viewer app can offer to open the
			// file.
			type = "*/*";
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// NEW_TASK lets the intent be started from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(Uri.fromFile(file), type);
		return intent;
	}

	/**
	 * Loads the picture at the url into the view through universal-image-loader.
	 */
	public static void loadImage4header(String url, ImageView view) {
		if (view == null) {
			return;
		}
		ImageLoader loader = ImageLoader.getInstance();
		// Initialises with defaults on first use; displayImage throws on a loader that was never
		// initialised.
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.build();
		loader.displayImage(url, view, options);
	}

	/**
	 * Starts the camera for a photo written to a new file under the "camera" folder; the file's
	 * path is kept in {@link #path}. The result comes back with request code 1018.
	 */
	public static void photo(Activity activity) {
		// A millisecond name gives each photo a new file.
		File file = new File(createFolder("camera"), System.currentTimeMillis() + ".jpg");
		// The camera result does not carry the path, so it is kept here before the camera starts.
		// A second call before the result replaces it.
		path = file.getAbsolutePath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		// The calling screen matches request code 1018 in onActivityResult.
		activity.startActivityForResult(intent, 1018);
	}

	public static void hideSoftKeyboard(Context context, EditText editText) {
		if (context == null || editText == null) {
			return;
		}
		InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (manager != null) {
			manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	public static void showSoftKeyborad(Context context, EditText editText) {
		if (context == null || editText == null) {
			return;
		}
		// showSoftInput acts on the focused view, so focus comes first.
		editText.requestFocus();
		InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (manager != null) {
			manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	public static void startActivity(Activity activity, Class<? extends Activity> target) {
		activity.startActivity(new Intent(activity, target));
		Anim.in(activity);
	}

	/**
	 * "" for null or the server's "null"; otherwise the text.
	 */
	public static String isNullStr(String text) {
		// Only the exact text "null" becomes empty; "NULL" comes back unchanged.
		if (text == null || "null".equals(text)) {
			return "";
		}
		return text;
	}
}
