/*
 * Binds a list of RiseMyDongtai entries to rows of rise_dongtai_item. For each entry it shows one
 * of two areas: a private-message block, or an activity header with an optional linked share and a
 * nested block for a reposted original. getView reads the entry type, fills the recycled holder,
 * and attaches click handlers that open user pages, chat, share details or event pages. A follow
 * tap runs addFollow on a new thread and posts the result to DtAdapterHandler. On success the
 * handler marks the entry as followed in the same list object the adapter reads, then redraws.
 */
package com.melbeno.sociax.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.image.CircleSmartImageView;
import com.loopj.android.image.SmartImageView;
import com.pridezo.club.R;
import com.pridezo.club.RiseOtherUserActivity;
import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.chat.RiseChatActivity;
import com.melbeno.sociax.android.weibo.RuisiEventActivity;
import com.melbeno.sociax.android.weibo.WeiboDetailActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.fragment.MainFragment;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.BackMessage;
import com.melbeno.sociax.modle.ImageAttach;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.RiseMyDongtai;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.Weibo;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.ListViewDataUtils;
import com.melbeno.sociax.unit.SociaxUIUtils;
import com.melbeno.sociax.unit.TimeHelper;

public class RiseDongtaiAdapter extends BaseAdapter {
	/**
	 * Entries must be RiseMyDongtai, because both getView and the handler cast every entry they
	 * read to that type.
	 */
	private ListData<SociaxItem> list;
	private LayoutInflater inflater;
	/**
	 * Built with the default Handler constructor in the adapter's constructor, so messages are
	 * delivered on the thread that created the adapter; worker threads post follow results here so
	 * the list and views change on that thread.
	 */
	private DtAdapterHandler handler;
	protected static final String TAG = "RiseDongtaiAdapter";
	private MainFragment fragment;
	/**
	 * One loader serves avatars, share images and video thumbnails, so its default loading image
	 * is set again before each display call; otherwise a row would show the placeholder chosen for
	 * the previous image.
	 */
	private BitmapUtils btmUtils;

	public RiseDongtaiAdapter(MainFragment fragment, ListData<SociaxItem> list) {
		this.list = list;
		inflater = LayoutInflater.from(fragment.getActivity());
		handler = new DtAdapterHandler();
		this.fragment = fragment;
		// Images are cached in the folder that SociaxUIUtils.createFolder returns for "image".
		btmUtils = new BitmapUtils(fragment.getActivity(),
				SociaxUIUtils.createFolder("image"));
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids shift when entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RiseDongtaiHolder holder = null;
		// A new row inflates the layout and looks up every child once; a recycled row reuses the
		// holder stored in its tag, so the branches below must reset visibility and listeners left
		// over from the entry it showed before.
		if (convertView == null) {
			holder = new RiseDongtaiHolder();
			convertView = inflater.inflate(R.layout.rise_dongtai_item, null);
			holder.llDt = (LinearLayout) convertView.findViewById(R.id.ll_dt);
			holder.ivHead = (CircleSmartImageView) convertView.findViewById(R.id.iv_head);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvTypeStr = (TextView) convertView.findViewById(R.id.tv_tyee_str);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tvAddFollow = (TextView) convertView.findViewById(R.id.tv_add_follow);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
			holder.ivWeibo = (SmartImageView) convertView.findViewById(R.id.iv_weibo);
			holder.tvWeiboContent = (TextView) convertView.findViewById(R.id.tv_wb_content);
			holder.rlIv = (RelativeLayout) convertView.findViewById(R.id.rl_iv);
			holder.rlWeibo = (RelativeLayout) convertView.findViewById(R.id.rl_weibo);
			holder.ivPlay = (ImageView) convertView.findViewById(R.id.iv_bofang);
			holder.tvFromName = (TextView) convertView.findViewById(R.id.tv_from_name);

			holder.llHasSource = (LinearLayout) convertView.findViewById(R.id.ll_has_source);
			holder.rlIvSource = (RelativeLayout) convertView.findViewById(R.id.rl_iv_source);
			holder.tvContentSource = (TextView) convertView.findViewById(R.id.tv_weibo_content);
			holder.ivWeiboSource = (SmartImageView) convertView.findViewById(R.id.iv_weibo_source);
			holder.ivPlaySource = (ImageView) convertView.findViewById(R.id.iv_bofang_source);
			holder.tvNameSource = (TextView) convertView.findViewById(R.id.tv_from_name_source);
			holder.tvWeiboContentSource = (TextView) convertView.findViewById(R.id.tv_wb_content_source);
			holder.rlMessage = (RelativeLayout) convertView.findViewById(R.id.rl_message);
			holder.ivHeadMessage = (CircleSmartImageView) convertView.findViewById(R.id.iv_head_message);
			holder.tvNameMessage = (TextView) convertView.findViewById(R.id.tv_uname_message);
			holder.tvContentMessage = (TextView) convertView.findViewById(R.id.tv_content_message);
			holder.tvMessageTime = (TextView) convertView.findViewById(R.id.tvMessageTime);

			convertView.setTag(holder);
		} else {
			holder = (RiseDongtaiHolder) convertView.getTag();
		} 

		// The type string picks the layout: "message" shows only the message block, and every
		// other type shows the activity header and then refines by type.
		final RiseMyDongtai dt = (RiseMyDongtai) list.get(position);
		String type = dt.getType();
		if ("message".equals(type)) {
			holder.rlMessage.setVisibility(View.VISIBLE);
			holder.llDt.setVisibility(View.GONE);
			holder.llHasSource.setVisibility(View.GONE);
			// The avatar placeholder is the header drawable, set here because an earlier row may
			// have left a share or video placeholder configured.
			btmUtils.configDefaultLoadingImage(R.drawable.header);
			btmUtils.display(holder.ivHeadMessage, dt.getUserHead());
			holder.tvNameMessage.setText(dt.getUname());
			ListViewDataUtils.setMessageContent(fragment.getActivity(), holder.tvContentMessage, dt.getTypeString());
			holder.tvMessageTime.setText(TimeHelper.friendlyTime(dt.getTime()));
			holder.ivHeadMessage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(fragment.getActivity(), RiseOtherUserActivity.class);
					intent.putExtra("uid", dt.getUserId());
					fragment.startActivity(intent);
					Anim.in(fragment.getActivity());
				}
			});
			// Tapping the message row opens a personal chat with this user, passing the user id as
			// a string in ids together with the name and listId.
			holder.rlMessage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(fragment.getActivity(), RiseChatActivity.class);
					intent.putExtra("type", "personal");
					intent.putExtra("ids", dt.getUserId() + "");
					intent.putExtra("names", dt.getUname());
					intent.putExtra("listId", dt.getListId());
					fragment.startActivity(intent);
					Anim.in(fragment.getActivity());
				}
			});
		} else {
			holder.rlMessage.setVisibility(View.GONE);
			holder.llDt.setVisibility(View.VISIBLE);
			// The source block is made visible for every non-message row; the comment, digg, atme
			// and follow branches hide it again unless the entry is a repost.
			holder.llHasSource.setVisibility(View.VISIBLE);
			btmUtils.configDefaultLoadingImage(R.drawable.header);
			btmUtils.display(holder.ivHead, dt.getUserHead());
			holder.tvName.setText(dt.getUname());
			holder.tvTypeStr.setText(dt.getTypeString());
			// These three types show the time and optional text, and the linked share then decides
			// between the plain share block and the repost block.
			if (type.equals("comment") || type.equals("digg") || type.equals("atme")) {// 评论、赞和@我
				holder.tvTime.setVisibility(View.VISIBLE);
				holder.tvTime.setText(TimeHelper.friendlyTime(dt.getTime()));
				holder.tvAddFollow.setVisibility(View.GONE);
				// Only a null content hides the text view; an empty string still leaves it
				// visible.
				if (dt.getContent() != null) {
					holder.tvContent.setVisibility(View.VISIBLE);
					ListViewDataUtils.setWeiboContent(fragment.getActivity(), holder.tvContent, dt.getContent(), 0, null);
				} else {
					holder.tvContent.setVisibility(View.GONE);
				}

				if (dt.getWeibo() != null) {
					final Weibo weibo = dt.getWeibo();
					// Tapping the header area opens the share's detail page, or only shows a toast
					// when the share is flagged deleted (isDel == 1).
					holder.llDt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (weibo.getIsDel() == 1) {
								ToastUtils.showToast("该分享已删除");
							} else {
								Intent intent = new Intent(fragment.getActivity(), WeiboDetailActivity.class);
								intent.putExtra("weiboId", weibo.getWeiboId());
								fragment.startActivity(intent);
								Anim.in(fragment.getActivity());
							}
						}
					});
					if (weibo.getTranspond() != null) {// 转发数据是带转发的微博
						// wb is the reposted original and weibo is the repost itself: the repost's
						// text goes into tvContentSource, while wb fills the nested name, media
						// and text.
						final Weibo wb = weibo.getTranspond();
						final String content = wb.getContent();
						holder.rlWeibo.setVisibility(View.GONE);
						holder.llHasSource.setVisibility(View.VISIBLE);
						ListViewDataUtils.setWeiboContent(fragment.getActivity(), holder.tvContentSource, weibo.getContent(), dt.getWeibo().getEventId(), dt.getWeibo());
						// Taps on the nested original are routed in this order: a deleted original
						// shows a toast, an eventDetail link opens the event page, a positive
						// growTime opens the outer share as a growth share for a result, and
						// anything else opens the original through the application's startActivity
						// with a Bundle.
						holder.llHasSource.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (wb.getIsDel() == 1) {
									ToastUtils.showToast("该分享已删除");
								} else if (content.contains("eventDetail") && content.contains("id=")) {
									// 事件文章
									int last = content.lastIndexOf("&");
									// The event id is taken from after "id=" up to the last "&".
									// For "eventDetail?id=42&t=1" that gives feedId "42". If the
									// last "&" comes before "id=", the end index falls back to
									// length.
									int idIndex = content.indexOf("id=");
									if (last < idIndex) {
										last = content.length();
									}
									String feedId = content.substring(
											idIndex + "id=".length(), last);
									Intent intent = new Intent(fragment.getActivity(), RuisiEventActivity.class);
									intent.putExtra("actionId", Integer.parseInt(feedId));
									fragment.startActivity(intent);
									Anim.in(fragment.getActivity());
								} else if (wb.getGrowTime() > 0) { // 成长分享
									Intent intent = new Intent(fragment
											.getActivity(),
											WeiboDetailActivity.class);
									intent.putExtra("weiboId", weibo.getWeiboId());
									intent.putExtra("from", "grow");
									fragment.startActivityForResult(intent,
											1032);
									Anim.in(fragment
											.getActivity());
								} else {
									Bundle data = new Bundle();
									data.putInt("weiboId", wb.getWeiboId());
									data.putInt("type", 10000);
									Thinksns app = (Thinksns) fragment.getActivity().getApplicationContext();
									app.startActivity(fragment.getActivity(), WeiboDetailActivity.class, data);
								}
							}
						});
						// A deleted original hides its image and name and shows a fixed deleted
						// notice in place of its text.
						if (wb.getIsDel() == 1) {
							holder.rlIvSource.setVisibility(View.GONE);
							holder.tvNameSource.setVisibility(View.GONE);
							holder.tvWeiboContentSource.setText("原分享已删除");
						} else {
							holder.tvNameSource.setVisibility(View.GONE);
							if (wb.hasImage()) {// 被转发的微博有图片
								holder.rlIvSource.setVisibility(View.VISIBLE);
								holder.ivWeiboSource.setVisibility(View.VISIBLE);
								holder.ivPlaySource.setVisibility(View.GONE);
								btmUtils.configDefaultLoadingImage(R.drawable.default_image);
								// Only the first attachment's origin URL is displayed.
								btmUtils.display(holder.ivWeiboSource, wb.getAttachs().get(0).getOrigin());
							} else if (wb.hasVideo()) {// 被转发微博有视频
								holder.rlIvSource.setVisibility(View.VISIBLE);
								holder.ivWeiboSource.setVisibility(View.VISIBLE);
								holder.ivPlaySource.setVisibility(View.VISIBLE);
								// The video placeholder is decoded downsampled from a resource on
								// every bind and set as the loading image before the thumbnail URL
								// is requested.
								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inJustDecodeBounds = false;
								options.inSampleSize = 7;// inSampleSize :1/7筛选源文件、节省内存，本程序是为了避免内存溢出
								options.inPreferredConfig = Bitmap.Config.RGB_565;// 类型为565、解码时使用的每像素字节数最少。
								Bitmap bitmap = BitmapFactory.decodeResource(fragment.getActivity().getResources(), R.drawable.default_video, options);
								btmUtils.configDefaultLoadingImage(bitmap);
								btmUtils.display(holder.ivWeiboSource, wb.getVideo().getVideoImgUrl());
							} else {
								holder.rlIvSource.setVisibility(View.GONE);
							}
							holder.tvNameSource.setText(wb.getUsername());
							ListViewDataUtils.setWeiboContent(fragment.getActivity(), holder.tvWeiboContentSource, wb.getContent(), dt.getWeibo().getEventId(), wb);// 转发微博的内容
						}
					} else {
						// A non-repost share shows the plain share block and hides the nested
						// source block that a recycled row may still show.
						holder.rlWeibo.setVisibility(View.VISIBLE);
						holder.llHasSource.setVisibility(View.GONE);
						if (weibo.getIsDel() == 1) {// 微博已删除
							holder.rlIv.setVisibility(View.GONE);
							holder.ivPlay.setVisibility(View.GONE);
							holder.ivWeibo.setVisibility(View.GONE);
							holder.tvFromName.setVisibility(View.GONE);
							holder.tvWeiboContent.setText("该分享已删除");
							// Both the block and its text view get a toast listener, which
							// replaces any detail-opening listener left on this recycled view.
							holder.rlWeibo.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									ToastUtils.showToast("该分享已删除");
								}
							});
							holder.tvWeiboContent.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									ToastUtils.showToast("该分享已删除");
								}
							});
						} else {
							holder.tvFromName.setVisibility(View.GONE);
							if (weibo.hasImage()) {
								holder.rlIv.setVisibility(View.VISIBLE);
								holder.ivPlay.setVisibility(View.GONE);
								holder.ivWeibo.setVisibility(View.VISIBLE);
								btmUtils.configDefaultLoadingImage(R.drawable.default_image);
								btmUtils.display(holder.ivWeibo, weibo.getAttachs().get(0).getOrigin());
							} else if (weibo.hasVideo()) {
								holder.rlIv.setVisibility(View.VISIBLE);
								holder.ivPlay.setVisibility(View.VISIBLE);
								holder.ivWeibo.setVisibility(View.VISIBLE);
								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inJustDecodeBounds = false;
								options.inSampleSize = 7;
								Bitmap bitmap = BitmapFactory.decodeResource(fragment.getActivity().getResources(), R.drawable.default_video, options);
								btmUtils.configDefaultLoadingImage(bitmap);
								btmUtils.display(holder.ivWeibo, weibo.getVideo().getVideoImgUrl());
							} else {
								holder.rlIv.setVisibility(View.GONE);
								holder.ivPlay.setVisibility(View.GONE);
								holder.ivWeibo.setVisibility(View.GONE);
							}
							holder.tvFromName.setText(weibo.getUsername());
							ListViewDataUtils.setWeiboContent(fragment.getActivity(), holder.tvWeiboContent, weibo.getContent(), dt.getWeibo().getEventId(), weibo);
							final String content = weibo.getContent();
							// Uses the same routing as the nested original, applied to this share;
							// the final case passes the row position and type 10000 to
							// WeiboDetailActivity directly.
							holder.rlWeibo.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (weibo.getIsDel() == 1) {
										ToastUtils.showToast("该分享已删除");
									} else if (content.contains("eventDetail") && content.contains("id=")) {
										// 事件文章
										int last = content.lastIndexOf("&");
										// The event id is cut out of the content the same way as
										// in the repost branch above.
										int idIndex = content.indexOf("id=");
										if (last < idIndex) {
											last = content.length();
										}
										String feedId = content.substring(
												idIndex + "id=".length(), last);
										Intent intent = new Intent(fragment.getActivity(), RuisiEventActivity.class);
										intent.putExtra("actionId", Integer.parseInt(feedId));
										fragment.startActivity(intent);
										Anim.in(fragment.getActivity());
									} else if (weibo.getGrowTime() > 0) { // 成长分享
										Intent intent = new Intent(fragment.getActivity(), WeiboDetailActivity.class);
										intent.putExtra("weiboId", weibo.getWeiboId());
										intent.putExtra("from", "grow");
										// The growth share is opened for a result, which comes
										// back to the fragment under request code 1032.
										fragment.startActivityForResult(intent, 1032);
										Anim.in(fragment.getActivity());
									} else {
										Intent intent = new Intent(fragment.getActivity(), WeiboDetailActivity.class);
										intent.putExtra("weiboId", weibo.getWeiboId());
										intent.putExtra("position", position);
										intent.putExtra("type", 10000);
										fragment.startActivity(intent);
										Anim.in(fragment.getActivity());
									}
								}
							});
						}
					}
				} else {// 没有关联的微博
					// Without a linked share the header tap is cleared, so a recycled row no
					// longer opens the previous entry's share.
					holder.llDt.setOnClickListener(null);
					holder.rlWeibo.setVisibility(View.GONE);
					holder.llHasSource.setVisibility(View.GONE);
				}
			}
			// This is a separate check rather than an else; a follow entry never matches the three
			// types above, so only this block styles it.
			if (type.equals("follow")) {
				holder.tvTime.setVisibility(View.GONE);
				holder.tvAddFollow.setVisibility(View.VISIBLE);
				holder.tvContent.setVisibility(View.GONE);
				holder.rlWeibo.setVisibility(View.GONE);
				holder.llHasSource.setVisibility(View.GONE);
				// following == 1 shows a grey followed label, and any other value shows the green
				// follow button.
				if (dt.getFollowing() == 1) {// 已关注
					holder.tvAddFollow.setText("已关注");
					holder.tvAddFollow.setBackgroundResource(R.drawable.bg_btn_grey);
				} else {
					holder.tvAddFollow.setText("加关注");
					holder.tvAddFollow.setBackgroundResource(R.drawable.bg_btn_green);
				}

				// For follow entries, tapping the header only writes a verbose log.
				holder.llDt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.v("dongtai", "----------follow");
					}
				});
			}

			// Tapping the avatar opens the user's profile for every non-message type.
			holder.ivHead.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(fragment.getActivity(),
							RiseOtherUserActivity.class);
					intent.putExtra("uid", dt.getUserId());
					fragment.startActivity(intent);
					Anim.in(fragment.getActivity());
				}
			});
			// The button acts only while following is 0, and the handler later sets it to 1. Each
			// tap starts a new thread, so repeated taps before the reply arrives each send a
			// request.
			holder.tvAddFollow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dt.getFollowing() == 0) {// 未关注则可以关注
						new Thread(new Runnable() {
							@Override
							public void run() {
								// The message is filled on the worker thread: arg1 1 marks a
								// follow result, obj carries the addFollow result and arg2 the row
								// position. If addFollow throws, obj stays null and the message is
								// still sent, and the handler then ignores it.
								Message msg = handler.obtainMessage();
								try {
									msg.arg1 = 1;
									msg.obj = new Api.Users()
											.addFollow(dt.getUserId());
									msg.arg2 = position;
								} catch (ApiException e) {
									e.printStackTrace();
								}
								handler.sendMessage(msg);
							}
						}).start();
					}
				}
			});
		}

		return convertView;
	}

	/**
	 * Handles only follow results that carry a result object. It shows the returned text as a
	 * toast, and when status is 1 it marks the entry at arg2 as followed and redraws; any other
	 * status only shows the toast.
	 */
	class DtAdapterHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.arg1 == 1 && msg.obj != null) {
				BackMessage message = (BackMessage) msg.obj;
				ToastUtils.showToast(message.getMessage());
				if (message.getStatus() == 1) {
					int position = msg.arg2;
					RiseMyDongtai dt = (RiseMyDongtai) list.get(position);
					dt.setFollowing(1);
					// The entry is changed in place, and set writes that same object back to its
					// position.
					list.set(position, dt);
					notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Caches the child views of one row and is stored as the row's tag, so findViewById runs only
	 * when a row is first inflated.
	 */
	class RiseDongtaiHolder {
		private LinearLayout llDt;
		CircleSmartImageView ivHead,ivHeadMessage;
		TextView tvName;
		TextView tvTypeStr;
		TextView tvTime;

		TextView tvAddFollow;
		TextView tvContent;
		SmartImageView ivWeibo;
		TextView tvWeiboContent;
		RelativeLayout rlIv;
		RelativeLayout rlWeibo;
		ImageView ivPlay;
		TextView tvFromName;

		LinearLayout llHasSource;
		RelativeLayout rlIvSource;
		TextView tvContentSource;
		SmartImageView ivWeiboSource;
		ImageView ivPlaySource;
		TextView tvNameSource;
		TextView tvWeiboContentSource;

		RelativeLayout rlMessage;
		TextView tvNameMessage, tvContentMessage, tvMessageTime;
	}
}
