/*
 * Turns cached feed records into display objects and renders feed, forward, comment and message
 * text as clickable, highlighted spans on TextViews. getWeiboFromDb reads cached posts from a
 * local database table and parses their stored JSON strings back into forwarded posts, attachments
 * and video. The text renderers share one regex for URLs, #topics#, @names and [bracketed] tokens,
 * although the comment renderer drops the bracket group. The feed renderers rewrite matches into
 * HTML anchors, parse them with Html.fromHtml on a throwaway TextView, and replace each resulting
 * URLSpan with a WeiboClickedSpannable that routes clicks to event, detail, profile, topic or
 * browser screens. The static context and matcher fields are overwritten by each render call that
 * sets them.
 */
package com.melbeno.sociax.unit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.pridezo.club.R;
import com.pridezo.club.RiseOtherUserActivity;
import com.pridezo.club.TopicWeiboActivity;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.weibo.RuisiEventActivity;
import com.melbeno.sociax.android.weibo.WeiboDetailActivity;
import com.melbeno.sociax.exception.WeiboDataInvalidException;
import com.melbeno.sociax.modle.ImageAttach;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.MyVideo;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.Weibo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列表数据统一处理工具
 */
public class ListViewDataUtils {

	/**
	 * Last Activity passed to setWeiboContent or setWeiboContentDetail; each call overwrites it,
	 * and all callers share the one value.
	 */
	static Activity context;
	/**
	 * Matcher shared by the feed and message renderers; each call replaces it, so it only reflects
	 * the most recent render.
	 */
	static Matcher matcher;

	/**
	 * Returns up to 20 cached posts for one page type, highest weiboId first. Any database, JSON
	 * or invalid-data error stops the loop and returns whatever was already added, so the result
	 * can be partial or empty.
	 */
	public static ListData<SociaxItem> getWeiboFromDb(Context context, String type) {
		ListData<SociaxItem> result = new ListData<SociaxItem>();
		DbUtils db = DbUtils.create(context);
		try {
			if (db.tableIsExist(Weibo.class)) {
				List<Weibo> list = db.findAll(Selector.from(Weibo.class).where("page", "=", type)
						.orderBy("weiboId", true));
				// The cap is applied after all matching rows are fetched; for example, 35 stored
				// rows yield items 0 to 19.
				for (int i = 0; i < list.size() && i < 20; i++) { // 取出前20条
					Weibo weibo = list.get(i);
					// The forwarded original is rebuilt from the stored JSON string; a
					// WeiboDataInvalidException from that constructor ends the whole load.
					if (weibo.isNullForTranspond() || weibo.getTranspondId() > 0) {
						// 如果是转发的数据
						weibo.setTranspond(new Weibo(new JSONObject(weibo.getJsonString())));
					}
					// Parsed before the image/file check because the video branch also reads the
					// first element of this array; an attach string that is not a JSON array
					// throws JSONException and ends the load.
					JSONArray ja = new JSONArray(weibo.getAttachString());
					if (weibo.hasImage() || weibo.hasFile()) {
						List<ImageAttach> attachs = new ArrayList<ImageAttach>();
						for (int j = 0; j < ja.length(); j++) {
							ImageAttach attach = new ImageAttach();
							JSONObject temp = (JSONObject) ja.get(j);
							attach.setId(weibo.getWeiboId());
							// attach_id must hold an integer string; NumberFormatException is not
							// among the caught types and propagates to the caller.
							attach.setId(Integer.parseInt(temp.getString("attach_id")));
							attach.setName(temp.getString("attach_name"));
							if (temp.has("attach_small")) {
								attach.setSmall(temp.getString("attach_small"));
							}
							if (temp.has("attach_origin")) {
								attach.setOrigin(temp.getString("attach_origin"));
							}
							// Extension and file URL are only read for file posts; image posts
							// keep just the id, name and small/origin URLs.
							if (weibo.hasFile()) {
								if (temp.has("attach_extension")) {
									attach.setExtension(temp.getString("attach_extension"));
								}
								if (temp.has("file_url")) {
									attach.setFileUrl(temp.getString("file_url"));
								}
							}
							attachs.add(attach);
						}
						weibo.setAttachs(attachs);
					}
					if (weibo.hasVideo()) {
						// The video comes from the first attachment entry; an empty array throws
						// JSONException here.
						MyVideo video = new MyVideo(ja.getJSONObject(0));
						weibo.setVideo(video);
					}
					result.add(weibo);
				}
			}
		} catch (DbException e1) {
			e1.printStackTrace();
		} catch (WeiboDataInvalidException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Renders list-item post text by substituting the site placeholder, stripping HTML, wrapping
	 * each distinct match in an anchor, converting the anchors into WeiboClickedSpannable spans
	 * and applying highlighting. Null content leaves the TextView untouched, and any exception
	 * falls back to the plain trimmed text.
	 */
	public static void setWeiboContent(final Activity paramContext, final TextView tv, String content, final int eventId,
			final Weibo weibo) {

		context = paramContext;
		if (content != null) {
			// The [SITE_URL] placeholder is replaced with the image site URL string resource.
			if (content.contains("[SITE_URL]")) {
				content = content.replace("[SITE_URL]", paramContext.getString(R.string.image_site_url));
			}
			try {
				// Alternatives, in order: http/https URL, #topic#, @name made of CJK, word
				// characters or hyphens, and a [bracketed] token.
				Pattern pattern = Pattern
						.compile("((https?)://([a-zA-Z0-9\\-.]+)((?:/[a-zA-Z0-9\\-._?,;'+\\&%$=~*!():@\\\\]*)+)?)|(#(.+?)#)|(@[\\u4e00-\\u9fa5\\w\\-]+)|(\\[(.+?)\\])");
				String contetn = SociaxUIUtils.filterHtml(content.trim());
				matcher = pattern.matcher(contetn);
				// A click on the view picks its target in order: a deleted post only shows a
				// toast; content naming eventDetail with id= opens that event; a post with a grow
				// time opens detail with from=grow for result 1032; anything else goes through the
				// application's startActivity with type 10000.
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (weibo != null) {
							String weiboContent = weibo.getContent();
							if (weibo.getIsDel() == 1) {
								Toast.makeText(paramContext, "该分享已删除", 0).show();
							} else if (weiboContent != null && weiboContent.contains("eventDetail")
									&& weiboContent.contains("id=")) {
								// The id runs from after id= to the last &, or to the end when no
								// & follows it; for example, "eventDetail&id=42" has its last &
								// before id=, so feedId is "42".
								int last = weiboContent.lastIndexOf("&");
								int idIndex = weiboContent.indexOf("id=");
								if (last < idIndex) {
									last = weiboContent.length();
								}
								String feedId = weiboContent.substring("id=".length() + idIndex, last);
								Intent intent = new Intent(paramContext, RuisiEventActivity.class);
								intent.putExtra("actionId", Integer.parseInt(feedId));
								paramContext.startActivity(intent);
								Anim.in(paramContext);
							} else if (weibo.getGrowTime() > 0) {
								Intent intent = new Intent(paramContext, WeiboDetailActivity.class);
								intent.putExtra("weiboId", weibo.getWeiboId());
								intent.putExtra("from", "grow");
								paramContext.startActivityForResult(intent, 1032);
								Anim.in(paramContext);
							} else {
								Bundle data = new Bundle();
								data.putInt("weiboId", weibo.getWeiboId());
								data.putInt("type", 10000);
								Thinksns app = (Thinksns) paramContext.getApplicationContext();
								app.startActivity(paramContext, WeiboDetailActivity.class, data);
							}
						}
					}
				});
				// Throwaway TextView used only to run Html.fromHtml and read back the spans it
				// produces.
				TextView textView = new TextView(paramContext);
				List<String> list = new LinkedList<String>();
				while (matcher.find()) {
					// list records every match so a repeated token is rewritten only once;
					// String.replace already rewrites every occurrence, and a second pass would
					// nest anchors inside anchors.
					if (!list.contains(matcher.group())) {
						// The matcher keeps scanning the original string it was created with, so
						// matching is unaffected while contetn is rebuilt. Event links get the
						// label [活动详情], other URLs [网站链接], and topics, mentions and brackets keep
						// their own text as the label.
						if (matcher.group().contains("app=event")) {
							contetn = contetn.replace(matcher.group(), "<a href=\"" + matcher.group() + "\">[活动详情]</a>");
						} else if (matcher.group().contains("http") || matcher.group().contains("https")) {
							contetn = contetn.replace(matcher.group(), "<a href=\"" + matcher.group() + "\">[网站链接]</a>");
						} else {
							contetn = contetn.replace(matcher.group(), "<a href=\"" + matcher.group() + "\">"
									+ matcher.group() + "</a>");
						}
					}
					list.add(matcher.group());
				}
				textView.setText(Html.fromHtml(contetn));
				textView.setMovementMethod(LinkMovementMethod.getInstance());
				CharSequence newText = textView.getText();
				// Copy of the parsed text; its spans are cleared below so that only the rebuilt
				// click spans remain.
				SpannableStringBuilder sBuilder = new SpannableStringBuilder(newText);
				if (newText instanceof Spannable) {
					int end = newText.length();
					Spannable sp = (Spannable) textView.getText();
					// Each anchor's URLSpan is replaced over the same range by a click span that
					// carries eventId and the href.
					URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
					sBuilder.clearSpans();
					for (URLSpan url : urls) {
						sBuilder.setSpan(new WeiboClickedSpannable(paramContext, eventId, url.getURL()),
								sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					// Highlighting runs after the click spans are placed, so it applies on top of
					// them.
					SociaxUIUtils.highlightContent(paramContext, sBuilder);
				}
				tv.setMovementMethod(LinkMovementMethod.getInstance());
				tv.setText(sBuilder);
			} catch (Exception e) {
				tv.setText(content.trim());
				return;
			}
		}

	}

	/**
	 * Same pipeline as setWeiboContent but without HTML filtering or a whole-view click handler.
	 * For a post of type long_post, the TextView is hidden and the WebView loads the content with
	 * the site URL as base. A null weibo throws at the type check, which the catch turns into
	 * plain text.
	 */
	public static void setWeiboContentDetail(final Activity paramContext, final TextView tv, String content,
			final int eventId, final Weibo weibo, WebView webView) {
		context = paramContext;
		if (content != null) {
			if (content.contains("[SITE_URL]")) {
				content = content.replace("[SITE_URL]", paramContext.getString(R.string.image_site_url));
			}
			try {
				Pattern pattern = Pattern
						.compile("((https?)://([a-zA-Z0-9\\-.]+)((?:/[a-zA-Z0-9\\-._?,;'+\\&%$=~*!():@\\\\]*)+)?)|(#(.+?)#)|(@[\\u4e00-\\u9fa5\\w\\-]+)|(\\[(.+?)\\])");
				String contetn = content.trim();
				matcher = pattern.matcher(contetn);
				// Snapshot taken before the anchor rewriting, so the WebView gets the trimmed
				// content with the placeholder replaced but none of the inserted anchors.
				SpannableString spannablString = new SpannableString(contetn);
				TextView textView = new TextView(paramContext);
				List<String> list = new LinkedList<String>();
				while (matcher.find()) {
					if (!list.contains(matcher.group())) {
						if (matcher.group().contains("app=event")) {
							contetn = contetn.replace(matcher.group(), "<a href=\"" + matcher.group() + "\">[活动详情]</a>");
						} else if (matcher.group().contains("http") || matcher.group().contains("https")) {
							contetn = contetn.replace(matcher.group(), "<a href=\"" + matcher.group() + "\">[网站链接]</a>");
						} else {
							contetn = contetn.replace(matcher.group(), "<a href=\"" + matcher.group() + "\">"
									+ matcher.group() + "</a>");
						}
					}
					list.add(matcher.group());
				}
				textView.setText(Html.fromHtml(contetn));
				textView.setMovementMethod(LinkMovementMethod.getInstance());
				CharSequence newText = textView.getText();
				SpannableStringBuilder sBuilder = new SpannableStringBuilder(newText);
				if (newText instanceof Spannable) {
					int end = newText.length();
					Spannable sp = (Spannable) textView.getText();
					URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
					sBuilder.clearSpans();
					for (URLSpan url : urls) {
						sBuilder.setSpan(new WeiboClickedSpannable(paramContext, eventId, url.getURL()),
								sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					SociaxUIUtils.highlightContent(paramContext, sBuilder);
				}
				tv.setMovementMethod(LinkMovementMethod.getInstance());
				if (weibo.getType().equalsIgnoreCase("long_post")) {
					tv.setVisibility(View.GONE);
					webView.setVisibility(View.VISIBLE);
					webView.loadDataWithBaseURL(paramContext.getResources().getString(R.string.site_url),
							spannablString.toString(), "text/html", "UTF-8", null);
				} else {
					tv.setText(sBuilder);
				}
			} catch (Exception e) {
				tv.setText(content.trim());
				return;
			}
		}

	}

	public static void setWeiboTransportContent(final Activity context, Weibo weibo, final TextView tv) {
		String content = SociaxUIUtils.filterHtml(weibo.getContent());
		// For example, a 200-character post keeps characters 0 to 139 before the username prefix
		// is added.
		if (content.length() > 140) {
			content = content.substring(0, 140);
		}
		String patternStr = "@" + weibo.getUsername() + ": " + content;
		try {
			Pattern pattern = Pattern
					.compile("((https?)://([a-zA-Z0-9\\-.]+)((?:/[a-zA-Z0-9\\-._?,;'+\\&%$=~*!():@\\\\]*)+)?)|(#(.+?)#)|(@[\\u4e00-\\u9fa5\\w\\-]+)|(\\[(.+?)\\])");
			Matcher matcher = pattern.matcher(patternStr);
			List<String> list = new LinkedList<String>();
			while (matcher.find()) {
				if (!list.contains(matcher.group())) {
					if (matcher.group().contains("app=event")) {
						patternStr = patternStr.replace(matcher.group(), "[活动详情]");
					}
				}
				list.add(matcher.group());
			}
			final SpannableString spannableString = new SpannableString(patternStr);
			// The matcher is rebuilt on the rewritten string so that span offsets line up with the
			// text actually shown.
			matcher = pattern.matcher(patternStr);
			while (matcher.find()) {
				// The URL argument is not consulted; onClick recomputes the target from the
				// selection that LinkMovementMethod places over the touched span.
				spannableString.setSpan(new URLSpan(content) {
					@Override
					public void onClick(View widget) {
						int star = tv.getSelectionStart();
						int end = tv.getSelectionEnd();
						String matchStr = spannableString.subSequence(star, end).toString().trim();
						if (matchStr.contains("http://") || matchStr.contains("https://")) {
							if (matchStr.contains("uid=")) {
								// The uid runs from after uid= to the next & or to the end; for
								// example, "...?uid=7&x=1" gives "7".
								int uidStart = matchStr.indexOf("uid=") + 4;
								int uidEnd = matchStr.indexOf("&", uidStart);
								if (uidEnd < 0) {
									uidEnd = matchStr.length();
								}
								String uid = matchStr.substring(uidStart, uidEnd);
								Intent intent = new Intent(context, RiseOtherUserActivity.class);
								intent.putExtra("uid", Integer.parseInt(uid));
								context.startActivity(intent);
								Anim.in(context);
							} else {
								Uri uri = Uri.parse(matchStr);
								Intent it = new Intent(Intent.ACTION_VIEW, uri);
								context.startActivity(it);
							}
						}
						// This is not an else branch, so any clicked text containing @ also opens
						// a profile, with the name taken as everything after the first character.
						if (matchStr.contains("@")) {
							String uname = matchStr.substring(1);
							Intent intent = new Intent(context, RiseOtherUserActivity.class);
							intent.putExtra("uname", uname);
							context.startActivity(intent);
							Anim.in(context);
						}
					}
				}, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// 重新设置TextView textView里微博内容的颜色
			SociaxUIUtils.highlightContent(context, spannableString);
			tv.setText(spannableString);
		} catch (Exception e) {
			// The fallback shows the unfiltered, untruncated post content.
			tv.setText(weibo.getContent());
		}
		// Color, movement method and the 12sp size are applied on both the success and fallback
		// paths.
		tv.setTextColor(context.getResources().getColor(R.color.tranFontColor));
		
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		tv.setTextSize(12);
	}

	/**
	 * 点击微博内容区域的超链接事件
	 */
	public static class WeiboClickedSpannable extends ClickableSpan {

		private Activity paramContext;
		private int eventId;
		private String matchStr;

		public WeiboClickedSpannable(Activity mContext, int eventId, String url) {
			paramContext = mContext;
			this.eventId = eventId;
			matchStr = url;
		}

		/**
		 * A positive eventId always opens the event for result 1015 and stops there. Otherwise
		 * URLs are routed by feed_id, then eventDetail id, then uid, else to a browser. The @ and
		 * #...# tests run independently afterwards, so one click can start more than one activity.
		 */
		@Override
		public void onClick(View widget) {
			// 该是活动内容的跳转
			if (eventId > 0) {
				Intent intent = new Intent(paramContext, RuisiEventActivity.class);
				intent.putExtra("actionId", eventId);
				paramContext.startActivityForResult(intent, 1015);
				Anim.in(paramContext);
				return;
			}

			if (matchStr.contains("http://") || matchStr.contains("https://")) {
				if (matchStr.contains("feed_id=")) {
					// The feed_id value ends at the next & or at the end of the string; for
					// example, "...&feed_id=99&t=1" yields "99".
					int feedStart = matchStr.indexOf("feed_id=") + "feed_id=".length();
					int feedEnd = matchStr.indexOf("&", feedStart);
					if (feedEnd < 0) {
						feedEnd = matchStr.length();
					}
					String feedId = matchStr.substring(feedStart, feedEnd);

					Intent intent = new Intent(paramContext, WeiboDetailActivity.class);
					intent.putExtra("weiboId", Integer.parseInt(feedId));
					paramContext.startActivity(intent);
					Anim.in(paramContext);
				} else if (matchStr.contains("eventDetail") && matchStr.contains("id=")) {
					int last = matchStr.lastIndexOf("&");
					int idIndex = matchStr.indexOf("id=");
					if (last < idIndex) {
						last = matchStr.length();
					}
					String actionId = matchStr.substring("id=".length() + idIndex, last);
					Intent intent = new Intent(paramContext, RuisiEventActivity.class);
					intent.putExtra("actionId", Integer.parseInt(actionId));
					paramContext.startActivity(intent);
					Anim.in(paramContext);
				} else if (matchStr.contains("uid=")) {
					int uidStart = matchStr.indexOf("uid=") + 4;
					int uidEnd = matchStr.indexOf("&", uidStart);
					if (uidEnd < 0) {
						uidEnd = matchStr.length();
					}
					String uid = matchStr.substring(uidStart, uidEnd);
					Intent intent = new Intent(paramContext, RiseOtherUserActivity.class);
					intent.putExtra("uid", Integer.parseInt(uid));
					paramContext.startActivity(intent);
					Anim.in(paramContext);
				} else {
					// 跳转启动手机上注册了的浏览器
					Uri uri = Uri.parse(matchStr);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					paramContext.startActivity(it);

				}
			}

			if (matchStr.contains("@")) {
				String uname = matchStr.substring(1);
				Intent intent = new Intent(paramContext, RiseOtherUserActivity.class);
				intent.putExtra("uname", uname);
				paramContext.startActivity(intent);
				Anim.in(paramContext);
			}

			// The topic strips the surrounding marks; for example, "#news#" gives "news".
			if (matchStr.startsWith("#") && matchStr.endsWith("#")) {
				String topic = matchStr.substring(1, matchStr.length() - 1);
				Intent intent = new Intent(paramContext, TopicWeiboActivity.class);
				intent.putExtra("topic", topic);
				paramContext.startActivityForResult(intent, 4);
				Anim.in(paramContext);
			}

		}
	}

	/**
	 * Comment renderer using the pattern without the bracket group. Each match gets a URLSpan
	 * whose click opens a profile only when the selected text contains @. Unless the text starts
	 * with 回复, the span from the start up to the first colon links to that author's name. Errors
	 * fall back to the trimmed raw content.
	 */
	public static void setCommentContent(final Activity paramContext, final TextView tv, final String content) {
		try {
			Pattern pattern = Pattern
					.compile("((https?)://([a-zA-Z0-9\\-.]+)((?:/[a-zA-Z0-9\\-._?,;'+\\&%$=~*!():@\\\\]*)+)?)|(#(.+?)#)|(@[\\u4e00-\\u9fa5\\w\\-]+)");
			String contetn = SociaxUIUtils.filterHtml(content);
			Matcher matcher = pattern.matcher(contetn);
			final SpannableString spannableString = new SpannableString(contetn);

			while (matcher.find()) {
				spannableString.setSpan(new URLSpan(contetn) {
					@Override
					public void onClick(View widget) {
						int star = tv.getSelectionStart();
						int end = tv.getSelectionEnd();
						String matchStr = spannableString.subSequence(star, end).toString().trim();
						if (matchStr.contains("@")) {
							String uname = matchStr.substring(1);
							Intent intent = new Intent(paramContext, RiseOtherUserActivity.class);
							intent.putExtra("uname", uname);
							paramContext.startActivity(intent);
							Anim.in(paramContext);
						}
					}
				}, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// Text shorter than 2 characters throws here. Text with no colon gives indexOf -1,
			// which setSpan rejects as a range. Both cases end in the plain-text fallback.
			if (!contetn.substring(0, 2).equals("回复")) {
				spannableString.setSpan(new URLSpan(contetn) {
					@Override
					public void onClick(View widget) {
						// For example, "Tom:hi" yields the name "Tom".
						String uname = contetn.substring(0, contetn.indexOf(":"));
						Intent intent = new Intent(paramContext, RiseOtherUserActivity.class);
						intent.putExtra("uname", uname);
						paramContext.startActivity(intent);
						Anim.in(paramContext);
					}
				}, 0, contetn.indexOf(":"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			// 重新设置TextView textView里微博内容的颜色
			SociaxUIUtils.highlightContent(paramContext, spannableString);
			tv.setMovementMethod(LinkMovementMethod.getInstance());
			tv.setText(spannableString);
		} catch (Exception e) {
			tv.setText(content.trim());
		}
	}

	/**
	 * Message renderer: colors each match a fixed blue-gray (54, 92, 124) with no click handling,
	 * then applies highlighting. Here [SITE_URL] maps to the main site URL rather than the image
	 * site URL, and content must be non-null because this check runs before the try.
	 */
	public static void setMessageContent(final Activity paramContext, final TextView tv, String content) {
		if (content.contains("[SITE_URL]")) {
			content = content.replace("[SITE_URL]", paramContext.getString(R.string.site_url));
		}
		try {
			Pattern pattern = Pattern
					.compile("((https?)://([a-zA-Z0-9\\-.]+)((?:/[a-zA-Z0-9\\-._?,;'+\\&%$=~*!():@\\\\]*)+)?)|(#(.+?)#)|(@[\\u4e00-\\u9fa5\\w\\-]+)|(\\[(.+?)\\])");
			String contetn = SociaxUIUtils.filterHtml(content.trim());
			matcher = pattern.matcher(contetn);
			final SpannableString spannableString = new SpannableString(contetn);
			while (matcher.find()) {
				spannableString.setSpan(new ForegroundColorSpan(Color.argb(255, 54, 92, 124)), matcher.start(),
						matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// 重新设置TextView textView里微博内容的颜色
			SociaxUIUtils.highlightContent(paramContext, spannableString);
			tv.setText(spannableString);
		} catch (Exception e) {
			tv.setText(content.trim());
			return;
		}
	}
}
