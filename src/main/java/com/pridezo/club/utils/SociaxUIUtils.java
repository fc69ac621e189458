package com.pridezo.club.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;

/**
 * Filters for the HTML texts of events.
 */
public final class SociaxUIUtils {

	/**
	 * \b keeps tags that only begin with "img", such as <image>, from matching.
	 */
	private static final Pattern IMG_TAG = Pattern.compile("<\\s*img\\b[^>]*>", Pattern.CASE_INSENSITIVE);
	private static final Pattern TAG = Pattern.compile("<[^>]*>");
	// An anchor, any other tag, or a bare web link: only the last kind is wrapped.
	private static final Pattern LINK_OR_TAG = Pattern.compile(
			"(<a\\b[^>]*>.*?</a\\s*>)|(<[^>]*>)|(https?://(?:(?!&nbsp;)[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%])+)",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	private SociaxUIUtils() {
	}

	/**
	 * The text without its img tags.
	 */
	public static String filterImgTag(String html) {
		if (html == null) {
			return "";
		}
		// Null gives "", so callers never get null.
		return IMG_TAG.matcher(html).replaceAll("");
	}

	/**
	 * The text without any tag; &amp;nbsp; becomes a space.
	 */
	public static String filterTag(String html) {
		if (html == null) {
			return "";
		}
		// Tags go first, then &nbsp;; no other entity is changed.
		return TAG.matcher(html).replaceAll("").replace("&nbsp;", " ");
	}

	/**
	 * The HTML with every bare web link made an anchor (&lt;a href="url"&gt;url&lt;/a&gt;), and a
	 * URLSpan over each link's shown text.
	 */
	public static CharSequence filterWebLink1(String html) {
		if (html == null) {
			return "";
		}
		StringBuilder out = new StringBuilder();
		List<int[]> links = new ArrayList<int[]>();
		// Whole anchors and other tags match before bare links, so a URL already inside an anchor
		// or an attribute is copied as it is. A bare link stops at &nbsp;.
		Matcher matcher = LINK_OR_TAG.matcher(html);
		int last = 0;
		while (matcher.find()) {
			out.append(html, last, matcher.start());
			// Group 3 is set only for a bare link; the first two kinds are copied unchanged.
			String url = matcher.group(3);
			if (url == null) {
				out.append(matcher.group());
			} else {
				out.append("<a href=\"").append(url).append("\">");
				links.add(new int[] { out.length(), out.length() + url.length() });
				out.append(url).append("</a>");
			}
			last = matcher.end();
		}
		out.append(html, last, html.length());
		// The tags stay in the text as characters; the spans cover only the shown link text
		// between them.
		SpannableString result = new SpannableString(out);
		for (int[] link : links) {
			result.setSpan(new URLSpan(out.substring(link[0], link[1])), link[0], link[1],
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return result;
	}
}
