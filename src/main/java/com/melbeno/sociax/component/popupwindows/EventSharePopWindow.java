/*
 * Shows a full-screen share menu anchored to the bottom of an Activity and wires each entry to one
 * of four targets, chosen by constructor: a user profile (HeadMessage), an event
 * (DetailRiseAction), a feed post (Weibo) or a local image path. Every constructor stores the
 * Activity first and then calls init, which inflates the layout, shows the window and looks up the
 * entry views. Only after that does it set visibilities and click listeners, so this order must
 * stay. Platform entries hand ShareSDK a params object with this window as the
 * PlatformActionListener, and private-message entries start ChooseChatFriendActivity. Server calls
 * (repost, upload, delete, blacklist) run on new threads and report back through
 * EventShareHandler, keyed by message code.
 */
package com.melbeno.sociax.component.popupwindows;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.pridezo.club.R;
import com.pridezo.club.utils.SociaxUIUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.adapter.NewsAdapter;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.chat.ChooseChatFriendActivity;
import com.melbeno.sociax.android.weibo.EventShareActivity;
import com.melbeno.sociax.android.weibo.HomeActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.exception.UpdateException;
import com.melbeno.sociax.exception.VerifyErrorException;
import com.melbeno.sociax.modle.BackMessage;
import com.melbeno.sociax.modle.DetailRiseAction;
import com.melbeno.sociax.modle.HeadMessage;
import com.melbeno.sociax.modle.Weibo;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.Compress;
import com.melbeno.sociax.unit.FormFile;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;

/**
 * Serves both as the popup and as the ShareSDK result listener for every share it starts.
 */
public class EventSharePopWindow extends PopupWindow implements
		PlatformActionListener, Callback {
	/**
	 * App id passed to WXAPIFactory when isInstallAndSurpport first builds the API object.
	 */
	private static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
	/**
	 * Created lazily on the first isInstallAndSurpport call and reused afterwards.
	 */
	private IWXAPI mwxApi;
	/**
	 * Post that supplies media and the repost payload: the forwarded original when the post has
	 * one, otherwise the post itself. Only the Weibo constructor sets it.
	 */
	Weibo resultWeibo;
	Button btnCancel;
	/**
	 * This is not the inflated popup. It holds the parent view passed to the HeadMessage
	 * constructor, and handler case 1060 looks up the follow button inside it. The other
	 * constructors leave it null.
	 */
	View view;
	private Activity context;
	/**
	 * weibo, adapter and position are set only by the Weibo constructor and are read by handler
	 * case 1004 after a delete.
	 */
	private Weibo weibo;
	private NewsAdapter adapter;
	private int position;
	TextView tvShare, tvFriend, tvWeChat, tvSina, tvSixin, tvDelete,
			tvBlackName;
	TextView tvBlackName2;
	/**
	 * Bound to the thread that runs init. Worker threads post their results here, so the toasts
	 * and view updates run on that thread.
	 */
	private EventShareHandler mHandler;

	/**
	 * Strips tag-like spans. The class [.[^<]] is a union that matches any character except '<',
	 * so each '<' followed by non-'<' characters up to a '>' is removed. For example, "a<b>c</b>"
	 * becomes "ac". Null and the empty string are returned unchanged.
	 */
	public String guoHtml(String content) {
		if (content != null && !content.equals("")) {
			content = content.replaceAll("<[.[^<]]*>", "");
			return content;
		}
		return content;
	}

	/**
	 * Creates the handler, inflates event_share_pop and shows it full screen at the bottom of
	 * parent with fade and slide-in animations, then looks up the entry views. It reads context,
	 * so callers must set that field first. The local view here is the popup, not the field of the
	 * same name.
	 */
	private void init(View parent) {
		mHandler = new EventShareHandler();
		View view = View.inflate(context, R.layout.event_share_pop, null);
		view.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.fade_ins));
		LinearLayout ll_popup = (LinearLayout) view
				.findViewById(R.id.ll_share_pop);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.push_bottom_in_2));
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// PopupWindow only honours outside touches and the back key when it has a non-null
		// background drawable, so setFocusable and setOutsideTouchable depend on this line.
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		update();

		tvShare = (TextView) view.findViewById(R.id.tv_share);
		tvFriend = (TextView) view.findViewById(R.id.tv_share_friend);
		tvWeChat = (TextView) view.findViewById(R.id.tv_share_wechat);
		tvSina = (TextView) view.findViewById(R.id.tv_share_sina);
		tvSixin = (TextView) view.findViewById(R.id.tv_share_sixin);
		tvDelete = (TextView) view.findViewById(R.id.tv_delete);
		tvBlackName = (TextView) view.findViewById(R.id.tv_black_name);
		tvBlackName2 = (TextView) view.findViewById(R.id.tv_black_name2);
		btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		// Tapping the root view, which is the area around the menu, closes the popup. Entries keep
		// their own listeners, which the constructors set.
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Profile share: offers repost, WeChat, Sina, private message and blacklist for the user in
	 * headMessage.
	 */
	public EventSharePopWindow(final Activity context, View parent,
			final HeadMessage headMessage) {
		this.context = context;
		init(parent);
		view = parent;
		// On your own profile both delete and blacklist are hidden; on someone else's, blacklist
		// is shown. INVISIBLE keeps a view's space in the layout while GONE removes it, so the two
		// branches lay out differently.
		if (headMessage.getUid() == Thinksns.getMy().getUid()) {
			tvDelete.setVisibility(View.INVISIBLE);
			tvBlackName.setVisibility(View.INVISIBLE);
			tvBlackName2.setVisibility(View.GONE);
		} else {
			tvDelete.setVisibility(View.GONE);
			tvBlackName.setVisibility(View.VISIBLE);
			tvBlackName2.setVisibility(View.INVISIBLE);
		}
		// Profile link text reused by the repost, Sina and private-message entries. For uid 42 it
		// ends in "act=index&uid=42".
		final String content = "分享" + headMessage.getUname() + "个人主页  "
				+ context.getString(R.string.third_share_path)
				+ "app=public&mod=Profile&act=index&uid="
				+ headMessage.getUid();
		Log.v("dddd", "content:" + content);
		final Weibo newWb = new Weibo();
		newWb.setContent(content);
		tvShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				// Reposts the link as a new text post on a worker thread and posts code 1056 to
				// mHandler. If an exception is caught, msg.obj stays null but the message is still
				// sent, and the handler treats null as a failed share.
				new Thread(new Runnable() {

					@Override
					public void run() {
						Message msg = mHandler.obtainMessage();
						try {
							msg.arg1 = 1;
							msg.what = 1056;
							msg.obj = new Api.StatusesApi().createNewTextWeibo(
									newWb, -1, null, -1, null, -1);
						} catch (VerifyErrorException e) {
							e.printStackTrace();
						} catch (ApiException e) {
							e.printStackTrace();
						} catch (UpdateException e) {
							e.printStackTrace();
						}
						msg.sendToTarget();
					}
				}).start();
			}
		});
		tvFriend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each WeChat entry first checks that the app is installed and supported. If the
				// check fails, the popup stays open and shows a toast.
				if (!isInstallAndSurpport()) {
					ToastUtils.showToast("您的设备未安装或不支持该应用");

				} else {
					dismiss();
					Platform wxCircle = ShareSDK.getPlatform(context,
							WechatMoments.NAME);
					WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
					wxCircle.setPlatformActionListener(EventSharePopWindow.this);
					sp.setTitle("分享" + headMessage.getUname() + "个人主页");
					sp.shareType = Platform.SHARE_WEBPAGE;
					// The thumbnail is the app icon, decoded locally with the options from
					// Thinksns.getOption.
					sp.setImageData(BitmapFactory.decodeResource(
							context.getResources(), R.drawable.icon,
							Thinksns.getOption()));
					sp.setUrl(context
							.getString(R.string.third_share_path)
							+ "app=public&mod=Profile&act=index&uid="
							+ headMessage.getUid());
					wxCircle.share(sp);
				}

			}
		});
		tvWeChat.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isInstallAndSurpport()) {
					ToastUtils.showToast("您的设备未安装或不支持该应用");

				} else {
					dismiss();
					Platform wxCircle = ShareSDK.getPlatform(context,
							Wechat.NAME);
					WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
					wxCircle.setPlatformActionListener(EventSharePopWindow.this);
					sp.setTitle("分享" + headMessage.getUname() + "个人主页");
					sp.setText("分享" + headMessage.getUname() + "个人主页  ");
					sp.shareType = Platform.SHARE_WEBPAGE;
					sp.setImageData(BitmapFactory.decodeResource(
							context.getResources(), R.drawable.icon,
							Thinksns.getOption()));
					sp.setUrl(context
							.getString(R.string.third_share_path)
							+ "app=public&mod=Profile&act=index&uid="
							+ headMessage.getUid());
					wxCircle.share(sp);
				}

			}
		});
		tvSina.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				// Sina gets only the text, which already contains the profile link.
				SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
				sp.setShareType(Platform.SHARE_WEBPAGE);
				sp.setText(content);
				Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
				weibo.setPlatformActionListener(EventSharePopWindow.this);
				weibo.share(sp);
			}
		});
		tvSixin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				Intent intent = new Intent(context,
						ChooseChatFriendActivity.class);
				intent.putExtra("type", 1053);// 转发私信
				intent.putExtra("from", 1056);// 分享类型
				intent.putExtra("content", content);
				context.startActivity(intent);
				Anim.in(context);
			}
		});
		tvBlackName.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				// Blacklists the user on a worker thread. Only a successful call sends code 1060;
				// after an ApiException nothing is posted, so the dismissed popup gives no
				// feedback.
				new Thread(new Runnable() {

					@Override
					public void run() {
						Message message = mHandler.obtainMessage();
						try {
							message.what = 1060;
							BackMessage backMessage = new Api.Users()
									.addBlack(headMessage.getUid());
							message.obj = backMessage;
							message.arg1 = 1;
							mHandler.sendMessage(message);
						} catch (ApiException e) {
							message.arg1 = 2;
							e.printStackTrace();
						}
					}
				}).start();

			}
		});
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Event share: every link points at the event detail page for the action and its owner, and
	 * delete and blacklist are hidden.
	 */
	public EventSharePopWindow(final Activity context, View parent,
			final DetailRiseAction action) {
		this.context = context;
		init(parent);
		tvDelete.setVisibility(View.INVISIBLE);
		tvBlackName.setVisibility(View.INVISIBLE);
		final String title = action.getTitle();
		// For action id 7 and user id 3 the link ends in "eventDetail&id=7&uid=3". The title
		// followed by this link forms the Sina and private-message text.
		final String url = context.getString(R.string.third_share_path)
				+ "app=event&mod=Index&act=eventDetail&id="
				+ action.getActionId() + "&uid=" + action.getUserId();
		tvShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// This repost does not post directly like the profile one. It opens
				// EventShareActivity with the whole action as an extra.
				Intent intent = new Intent(context, EventShareActivity.class);
				intent.putExtra("action", action);
				context.startActivity(intent);
				Anim.in(context);
				dismiss();
			}
		});
		tvFriend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isInstallAndSurpport()) {
					ToastUtils.showToast("您的设备未安装或不支持该应用");

				} else {
					dismiss();
					Platform wxCircle = ShareSDK.getPlatform(context,
							WechatMoments.NAME);
					WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
					wxCircle.setPlatformActionListener(EventSharePopWindow.this);
					sp.setTitle(title);
					sp.setText(title);
					sp.shareType = Platform.SHARE_WEBPAGE;
					// The event cover URL is the thumbnail for both WeChat entries and for Sina.
					sp.setImageUrl(action.getCover());
					sp.setUrl(url);
					wxCircle.share(sp);
				}

			}
		});
		tvWeChat.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isInstallAndSurpport()) {
					ToastUtils.showToast("您的设备未安装或不支持该应用");

				} else {
					dismiss();
					Platform wc = ShareSDK.getPlatform(Wechat.NAME);

					Wechat.ShareParams sp = new Wechat.ShareParams();

					wc.setPlatformActionListener(EventSharePopWindow.this);

					sp.setTitle(title);
					sp.setText(title);
					sp.shareType = Platform.SHARE_WEBPAGE;
					sp.setImageUrl(action.getCover());
					sp.setUrl(url);
					wc.share(sp);
				}

			}
		});
		tvSina.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
				sp.setShareType(Platform.SHARE_WEBPAGE);
				sp.setText(title + url);
				sp.setSite("RiseClub");
				sp.setImageUrl(action.getCover());
				Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
				weibo.setPlatformActionListener(EventSharePopWindow.this);
				weibo.share(sp);
			}
		});
		tvSixin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				Intent intent = new Intent(context,
						ChooseChatFriendActivity.class);
				intent.putExtra("type", 1053);// 转发私信
				intent.putExtra("from", 1054);// 分享类型
				intent.putExtra("content", title + url);
				context.startActivity(intent);
				Anim.in(context);
			}
		});
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Feed-post share. adapter may be null; handler case 1004 then finishes the Activity instead
	 * of removing a list row.
	 */
	public EventSharePopWindow(final Activity context, View parent,
			final Weibo weibo, NewsAdapter adapter, int position) {
		this.weibo = weibo;
		this.context = context;
		this.adapter = adapter;
		this.position = position;
		init(parent);
		// Delete and blacklist are offered only when sendType is below zero and the type is not
		// "event". Example: sendType -1, type "grow" and your own uid shows delete; sendType 0
		// hides both.
		if (weibo.getSendType() < 0
				&& (weibo.getType() == null || !"event".equals(weibo.getType()))) {
			if (weibo.getUid() == Thinksns.getMy().getUid()) {
				tvDelete.setVisibility(View.VISIBLE);
				tvBlackName.setVisibility(View.INVISIBLE);
				tvBlackName2.setVisibility(View.GONE);
			} else {
				tvDelete.setVisibility(View.GONE);
				tvBlackName.setVisibility(View.VISIBLE);
				tvBlackName2.setVisibility(View.INVISIBLE);
			}
		} else {
			tvDelete.setVisibility(View.INVISIBLE);
			tvBlackName.setVisibility(View.INVISIBLE);
			tvBlackName2.setVisibility(View.GONE);
		}
		// resultWeibo supplies images, video and the repost payload, while weibo still supplies
		// text, type, ids and the link.
		if (weibo.getTranspond() != null) {// 图片转发
			resultWeibo = weibo.getTranspond();
		} else {
			resultWeibo = weibo;
		}

		tvShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context, EventShareActivity.class);
				intent.putExtra("weibo", resultWeibo);
				// Started for result with request code 1001, so the host Activity receives the
				// outcome of the repost screen.
				context.startActivityForResult(intent, 1001);
				Anim.in(context);
				dismiss();
			}
		});
		tvFriend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isInstallAndSurpport()) {
					ToastUtils.showToast("您的设备未安装或不支持该应用");
					return;
				} else {
					dismiss();
					Platform wxCircle = ShareSDK.getPlatform(context,
							WechatMoments.NAME);
					WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
					wxCircle.setPlatformActionListener(EventSharePopWindow.this);
					// Non-null content is tag-filtered and used as both title and text. Otherwise
					// the fallback is picked by type, in the order event, sendType >= 0, grow,
					// anything else.
					if (weibo.getContent() != null) {
						String strTemp = SociaxUIUtils.filterTag(weibo
								.getContent());
						sp.setTitle(strTemp);
						sp.setText(strTemp);
					} else {
						if ("event".equals(weibo.getType())) {
							sp.setTitle("我刚刚发现一个活动，感觉好好玩，快来参加！");
							sp.setText("我刚刚发现一个活动，感觉好好玩，快来参加！ ");
						} else if (weibo.getSendType() >= 0) {
							sp.setTitle(weibo.getContent());
							sp.setText(weibo.getContent());
						} else if ("grow".equals(weibo.getType())) {
							sp.setTitle("今天有了成长，小伙伴们不要落后哦！");
							sp.setText("今天有了成长，小伙伴们不要落后哦！");
						} else {
							sp.setTitle(weibo.getContent());
							sp.setText(weibo.getContent());
						}
					}

					// A long_post with attachments also counts as an image. The first attachment's
					// origin is used as the thumbnail.
					if (resultWeibo.hasImage()
							|| ("long_post".equalsIgnoreCase(resultWeibo
									.getType()) && resultWeibo.getAttachs() != null
									&& !resultWeibo.getAttachs().isEmpty())) {
						// Images are checked before video, so a post that has both shares only the
						// image thumbnail.
						sp.shareType = Platform.SHARE_WEBPAGE;
						sp.setImageUrl(resultWeibo.getAttachs().get(0)
								.getOrigin());
					} else if (resultWeibo.hasVideo()) {
						sp.shareType = Platform.SHARE_VIDEO;
						sp.setImageUrl(resultWeibo.getVideo().getVideoImgUrl());
					} else {
						sp.shareType = Platform.SHARE_WEBPAGE;
					}
					// Event posts link to the event detail page by event id; all others link to
					// the feed page by post id. Both links carry the author's uid.
					if ("event".equals(weibo.getType())) {
						sp.setUrl(context
								.getString(R.string.third_share_path)
								+ "app=event&mod=Index&act=eventDetail&id="
								+ weibo.getEventId() + "&uid="
								+ weibo.getUid());
					} else {
						sp.setUrl(context
								.getString(R.string.third_share_path)
								+ "app=public&mod=Profile&act=feed&feed_id="
								+ weibo.getWeiboId() + "&uid="
								+ weibo.getUid());
					}
					wxCircle.share(sp);
				}
			}
		});
		tvWeChat.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isInstallAndSurpport()) {
					ToastUtils.showToast("您的设备未安装或不支持该应用");
					return;
				} else {
					dismiss();
					Platform wc = ShareSDK.getPlatform(Wechat.NAME);

					Wechat.ShareParams sp = new Wechat.ShareParams();

					wc.setPlatformActionListener(EventSharePopWindow.this);
					if ("event".equals(weibo.getType())) {
						sp.setUrl(context
								.getString(R.string.third_share_path)
								+ "app=event&mod=Index&act=eventDetail&id="
								+ weibo.getEventId() + "&uid="
								+ weibo.getUid());
					} else {
						sp.setUrl(context
								.getString(R.string.third_share_path)
								+ "app=public&mod=Profile&act=feed&feed_id="
								+ weibo.getWeiboId() + "&uid="
								+ weibo.getUid());
					}
					if (weibo.getContent() != null) {
						// Here content goes through filterTag and then guoHtml, so any remaining
						// <...> spans are removed as well.
						String str = SociaxUIUtils.filterTag(weibo.getContent());
						String strTemp = guoHtml(str);
						sp.setTitle(strTemp);
						sp.setText(strTemp);
					} else {
						// Each type gets its own fixed text here, including posts with sendType >=
						// 0 and ordinary posts.
						if ("event".equals(weibo.getType())) {
							sp.setTitle("我刚刚发现一个活动，感觉好好玩，快来参加！");
							sp.setText("我刚刚发现一个活动，感觉好好玩，快来参加！");
						} else if (weibo.getSendType() >= 0) {
							sp.setTitle("我的课堂听我的，小伙伴们走起了！");
							sp.setText("我的课堂听我的，小伙伴们走起了！");
						} else if ("grow".equals(weibo.getType())) {
							sp.setTitle("今天有了成长，小伙伴们不要落后哦！");
							sp.setText("今天有了成长，小伙伴们不要落后哦！");
						} else {
							sp.setTitle("童伙一起耍，棒棒哒！");
							sp.setText("童伙一起耍，棒棒哒！");
						}
					}

					// This entry has no long_post rule, so a long_post without hasImage gets no
					// attachment thumbnail.
					if (resultWeibo.hasImage()) {
						sp.shareType = Platform.SHARE_WEBPAGE;
						sp.setImageUrl(resultWeibo.getAttachs().get(0)
								.getOrigin());
					} else if (resultWeibo.hasVideo()) {
						sp.shareType = Platform.SHARE_VIDEO;
						sp.setImageUrl(resultWeibo.getVideo().getVideoImgUrl());
					} else {
						sp.shareType = Platform.SHARE_WEBPAGE;
					}
					wc.share(sp);
				}
			}
		});
		tvSina.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
				sp.setShareType(Platform.SHARE_WEBPAGE);
				String str = "";
				if ("event".equals(weibo.getType())) {
				} else if (weibo.getSendType() >= 0) {
				} else if ("grow".equals(weibo.getType())) {
				}
				// The Sina text is the share link built from the type and ids, with event posts
				// using the event detail link.
				if ("event".equals(weibo.getType())) {
					sp.setText(str
							+ context
									.getString(R.string.third_share_path)
							+ "app=event&mod=Index&act=eventDetail&id="
							+ weibo.getEventId() + "&uid="
							+ weibo.getUid());
				} else {
					sp.setText(str
							+ context
									.getString(R.string.third_share_path)
							+ "app=public&mod=Profile&act=feed&feed_id="
							+ weibo.getWeiboId() + "&uid="
							+ weibo.getUid());
				}
				sp.setSite("RiseClub");
				// The two checks run independently. For a post with both image and video, the
				// video thumbnail is set last and is the one sent.
				if (resultWeibo.hasImage()) {
					sp.setImageUrl(resultWeibo.getAttachs().get(0).getOrigin());
				}
				if (resultWeibo.hasVideo()) {
					sp.setImageUrl(resultWeibo.getVideo().getVideoImgUrl()); // 视频缩略图
				}
				Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
				weibo.setPlatformActionListener(EventSharePopWindow.this);
				weibo.share(sp);
			}
		});
		tvSixin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				Intent intent = new Intent(context,
						ChooseChatFriendActivity.class);
				// The from code is chosen in the order event, grow, sendType >= 0, other, so a
				// grow post with sendType 2 gets 1038, not 1055. The picker receives the original
				// weibo, not resultWeibo.
				intent.putExtra("type", 1053);// type私信

				if ("event".equals(weibo.getType())) {
					intent.putExtra("from", 1059);// 转发活动
				} else if ("grow".equals(weibo.getType())) {
					intent.putExtra("from", 1038);
				} else if (weibo.getSendType() >= 0) {
					intent.putExtra("from", 1055);// 分享类型:分享课程 ， 触发私信
				} else {
					intent.putExtra("from", 10000);// 转发微博
				}
				intent.putExtra("weibo", weibo);
				context.startActivity(intent);
				Anim.in(context);
			}
		});

		tvDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				// Deletes the post on a worker thread and posts code 1004 only when the call
				// returns. An ApiException or JSONException is only logged.
				new Thread(new Runnable() {

					@Override
					public void run() {
						Message message = mHandler.obtainMessage();
						try {
							message.what = 1004;
							BackMessage backMessage = new Api.StatusesApi()
									.deleteWeibo(weibo);
							message.obj = backMessage;
							message.arg1 = 1;
							mHandler.sendMessage(message);
						} catch (ApiException e) {
							message.arg1 = 2;
							e.printStackTrace();
						} catch (JSONException e) {
							message.arg1 = 2;
							e.printStackTrace();
						}
					}
				}).start();
			}
		});
		tvBlackName.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				// Same blacklist flow as the profile menu but with code 1052, whose handler case
				// only shows the server message.
				new Thread(new Runnable() {

					@Override
					public void run() {
						Message message = mHandler.obtainMessage();
						try {
							message.what = 1052;
							BackMessage backMessage = new Api.Users()
									.addBlack(weibo.getUid());
							message.obj = backMessage;
							message.arg1 = 1;
							mHandler.sendMessage(message);
						} catch (ApiException e) {
							message.arg1 = 2;
							e.printStackTrace();
						}
					}
				}).start();

			}
		});
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Local-image share: the file at path is the content, and every link is the bare
	 * third_share_path.
	 */
	public EventSharePopWindow(final Activity mContext, View parent,
			final String path) {
		this.context = mContext;
		init(parent);
		tvDelete.setVisibility(View.INVISIBLE);
		tvBlackName.setVisibility(View.INVISIBLE);
		final String url = context.getString(R.string.third_share_path);
		tvShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final Weibo wb = new Weibo();
				wb.setContent("扫一扫，快来关注我吧！");
				// The file is compressed with Compress.compressPic and sent as a single multipart
				// part named "pic" with a generic binary content type.
				FormFile[] files = new FormFile[1];
				File imageFile = new File(path);
				files[0] = new FormFile(Compress.compressPic(imageFile),
						imageFile.getName(), "pic", "application/octet-stream");
				final FormFile[] imageList = files;
				// Uploads the file as a new image post and posts code 1057. As with 1056, a failed
				// call leaves msg.obj null and the handler reports failure.
				new Thread(new Runnable() {

					@Override
					public void run() {
						Message msg = mHandler.obtainMessage();
						try {
							msg.arg1 = 1;
							msg.what = 1057;
							msg.obj = new Api.StatusesApi().createNewImageWeibo(
									wb, imageList, -1, null, -1, null, -1);
						} catch (VerifyErrorException e) {
							e.printStackTrace();
						} catch (ApiException e) {
							e.printStackTrace();
						} catch (UpdateException e) {
							e.printStackTrace();
						}
						msg.sendToTarget();
					}
				}).start();
				// The popup is dismissed while the upload still runs. The result arrives through
				// mHandler, and dismiss on a window that is no longer showing does nothing.
				dismiss();
			}
		});

		tvFriend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isInstallAndSurpport()) {
					ToastUtils.showToast("您的设备未安装或不支持该应用");
					return;
				} else {
					dismiss();
					Platform wxCircle = ShareSDK.getPlatform(context,
							WechatMoments.NAME);
					WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
					wxCircle.setPlatformActionListener(EventSharePopWindow.this);
					sp.setTitle("扫一扫，快来关注我吧！");
					sp.setText("扫一扫，快来关注我吧！");
					// SHARE_IMAGE sends the file at path itself; the url is set alongside it.
					sp.shareType = Platform.SHARE_IMAGE;
					sp.setImagePath(path);
					sp.setUrl(url);
					wxCircle.share(sp);
				}
			}
		});
		tvWeChat.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isInstallAndSurpport()) {
					ToastUtils.showToast("您的设备未安装或不支持该应用");
					return;
				} else {
					dismiss();
					Platform wc = ShareSDK.getPlatform(Wechat.NAME);
					Wechat.ShareParams sp = new Wechat.ShareParams();
					wc.setPlatformActionListener(EventSharePopWindow.this);
					sp.setTitle("扫一扫，快来关注我吧！");
					sp.setText("扫一扫，快来关注我吧！");
					sp.shareType = Platform.SHARE_IMAGE;
					sp.setImagePath(path);
					sp.setUrl(url);
					wc.share(sp);
				}
			}
		});
		tvSina.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
				sp.setShareType(Platform.SHARE_WEBPAGE);
				sp.setText("扫一扫，快来关注我吧！" + url);
				sp.setSite("RiseClub");
				sp.setImagePath(path);
				Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
				weibo.setPlatformActionListener(EventSharePopWindow.this);
				weibo.share(sp);
			}
		});
		tvSixin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				Intent intent = new Intent(context,
						ChooseChatFriendActivity.class);
				intent.putExtra("type", 1053);// 转发私信
				intent.putExtra("from", 1054);// 分享类型
				// The chat picker receives the image path instead of text content.
				intent.putExtra("imgPath", path);
				context.startActivity(intent);
				Anim.in(context);
			}
		});
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Dispatches worker results by what: 1004 for delete, 1052 and 1060 for blacklist, 1056 and
	 * 1057 for repost. Cases 1004, 1052 and 1060 act only when arg1 is 1.
	 */
	class EventShareHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1004:
				if (msg.arg1 == 1) {
					BackMessage message = (BackMessage) msg.obj;
					// Status 1 means the post was deleted, and its id is recorded in
					// HomeActivity.delWeiboId. With an adapter, the row at position is removed.
					// Otherwise the Activity returns RESULT_OK with type 1004 and the post id,
					// then finishes.
					if (message.getStatus() == 1) {
						HomeActivity.delWeiboId = weibo.getWeiboId();
						Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT)
								.show();
						if (adapter != null) {
							adapter.deleteWeibo(position);
						} else {
							Intent data = new Intent();
							data.putExtra("type", 1004);
							data.putExtra("weiboId", weibo.getWeiboId());
							context.setResult(Activity.RESULT_OK, data);
							context.finish();
							Anim.exit(context);
						}
					} else {
						Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT)
								.show();
					}
				}
				break;
			case 1052:
				if (msg.arg1 == 1) {
					BackMessage message = (BackMessage) msg.obj;
					ToastUtils.showToast(message.getMessage());
					dismiss();
				}
				break;
			case 1057:
				BackMessage backMessage = (BackMessage) msg.obj;
				// A null obj marks an exception caught in the worker. Any status of 1 or more
				// counts as success and records the new post id in HomeActivity.newWeiboId.
				if (backMessage != null && backMessage.getStatus() >= 1) {
					ToastUtils.showToast("分享成功");
					HomeActivity.newWeiboId = backMessage.getWeiboId();
				} else {
					ToastUtils.showToast("分享失败");
				}
				dismiss();
				break;
			case 1056:
				BackMessage backMessage2 = (BackMessage) msg.obj;
				if (backMessage2 != null && backMessage2.getStatus() >= 1) {
					ToastUtils.showToast("分享成功");
					HomeActivity.newWeiboId = backMessage2.getWeiboId();
				} else {
					ToastUtils.showToast("分享失败");
				}
				dismiss();
				break;
			case 1060:
				if (msg.arg1 == 1) {
					// Only the HeadMessage constructor posts 1060, and it also sets view to its
					// parent, so the follow button looked up here comes from that parent.
					ImageView ivAtt = (ImageView) view
							.findViewById(R.id.iv_att);
					TextView tvAtt = (TextView) view
							.findViewById(R.id.tv_attention);
					tvAtt.setText("加关注");
					ivAtt.setImageResource(R.drawable.ico_add_small);
					view.setBackgroundResource(R.drawable.bg_btn_att);

					BackMessage message = (BackMessage) msg.obj;
					ToastUtils.showToast(message.getMessage());
					dismiss();
				}
				break;
			}
		}
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {

	}

	/**
	 * Called for every platform share started here. Cancel and error do nothing, so only a success
	 * gives feedback.
	 */
	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
		ToastUtils.showToast("分享成功");
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {

	}

	/**
	 * True only when the app is installed and isWXAppSupportAPI reports support. The IWXAPI is
	 * built once and cached in mwxApi.
	 */
	public boolean isInstallAndSurpport() {
		boolean result = false;
		if (mwxApi == null) {
			mwxApi = WXAPIFactory.createWXAPI(context, WEIXIN_APP_ID, false);
		}
		if (mwxApi.isWXAppInstalled() && mwxApi.isWXAppSupportAPI()) {
			result = true;
		}
		return result;
	}

	/**
	 * Returning false lets any Handler that uses this object as its callback go on to its own
	 * handleMessage.
	 */
	@Override
	public boolean handleMessage(Message arg0) {
		return false;
	}
}
