/*
 * Renders a chat conversation, choosing an outgoing ("to") or incoming ("from") row layout by
 * comparing each message's uid with the signed-in user's. It then shows only the widgets that fit
 * the message type: text, image, video or voice. Each row's holder records which layout it belongs
 * to, so a recycled view is reused only for a message of the same direction and a new row is
 * inflated otherwise. Image and video taps open the photo viewer or the video player, and the
 * avatar opens the sender's profile. Every voice row plays through one MediaPlayer owned by the
 * adapter until pauseVoice releases it.
 */
package com.melbeno.sociax.adapter;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.image.CircleSmartImageView;
import com.loopj.android.image.SmartImageView;
import com.pridezo.club.R;
import com.pridezo.club.RiseOtherUserActivity;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.weibo.VideoPlayActivity;
import com.melbeno.sociax.android.weibo.ViewPagerActivity;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.MyMessage;
import com.melbeno.sociax.modle.Photo;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.Video;
import com.melbeno.sociax.unit.ListViewDataUtils;
import com.melbeno.sociax.unit.TimeHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DetailMessageAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private ListData<SociaxItem> list;
	private static final String TAG = "MessageDetailAdapter";
	
	private Activity context;
	/**
	 * Shared by all voice rows, so starting one message's audio resets whatever the player held
	 * before.
	 */
	MediaPlayer player;


	public DetailMessageAdapter(Activity context , ListData<SociaxItem> list) {
		super();
		this.list=list;
		this.inflater=LayoutInflater.from(context);
		this.context = context;
		this.player = new MediaPlayer();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		System.err.println("get view get view");
		final MyMessage message = (MyMessage) getItem(position);
		MessageItem messageItem  = null;
		
		// 区分自己和别人发送的消息，写两套布局文件
		if (message.getUid() == Thinksns.getMy().getUid()) // 为自己
		{
			
			// A recycled view built for the other direction has the wrong layout and ids, so a
			// fresh "to" row is inflated; a matching "to" view keeps its holder.
			if( null == convertView || ((MessageItem)convertView.getTag()).type.equals("from")){
				messageItem = new MessageItem();
				messageItem.type = "to";
				convertView = inflater.inflate(R.layout.chat_item_to, null);
				messageItem.ivHead = (CircleSmartImageView) convertView.findViewById(R.id.chat_itme_to_logo);
				messageItem.ivMessage = (SmartImageView) convertView.findViewById(R.id.iv_message_to);
				messageItem.ivPlay = (ImageView) convertView.findViewById(R.id.iv_play_to);
				messageItem.ivVoice = (ImageView)convertView.findViewById(R.id.iv_voice);
				messageItem.time = (TextView) convertView.findViewById(R.id.chat_itme_to_time);
				messageItem.content = (TextView) convertView.findViewById(R.id.chat_itme_to_content);
				convertView.setTag(messageItem);
			}
			else {
				messageItem = (MessageItem)convertView.getTag();
				
			}

		}
		else  // 为别人
		{
			// Mirror of the outgoing case: a recycled "to" view is discarded and a "from" layout
			// is inflated.
			if( null == convertView || ((MessageItem)convertView.getTag()).type.equals("to")){
				messageItem = new MessageItem();
				messageItem.type = "from";
				convertView = inflater.inflate(R.layout.chat_item_from, null);
				messageItem.ivHead = (CircleSmartImageView) convertView.findViewById(R.id.chat_itme_from_logo);
				messageItem.time = (TextView) convertView.findViewById(R.id.chat_itme_from_time);
				messageItem.ivVoice = (ImageView)convertView.findViewById(R.id.iv_voice);
				messageItem.content = (TextView) convertView.findViewById(R.id.chat_itme_from_content);
				messageItem.ivMessage = (SmartImageView) convertView.findViewById(R.id.iv_message_from);
				messageItem.ivPlay = (ImageView) convertView.findViewById(R.id.iv_play_from);
				convertView.setTag(messageItem);
			}
			else
			{
				messageItem = (MessageItem)convertView.getTag();
			}
		}
		
		// 为了统一处理，这里会都设置头像，内容，时间
		
		messageItem.ivHead.setImageUrl(message.getUserFaceUrl(), R.drawable.header, R.drawable.header);
		// The listener is replaced on each bind, so tapping the avatar always opens the profile
		// for the uid of this row's current message.
		messageItem.ivHead.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent vvv = new Intent(context, RiseOtherUserActivity.class);
				vvv.putExtra("uid", message.getUid());
				context.startActivity(vvv);
			}
		});
		// 设置消息内容
		try {
			// Content and time are set inside the try, so an exception while formatting is only
			// printed and the row still gets its visibility and media setup below.
			ListViewDataUtils.setWeiboContent(context, messageItem.content, message.getContent(), 0, null);
		// 设置时间
			messageItem.time.setText(TimeHelper.friendlyTime(message.getCtime()));
			Log.d(TAG, TimeHelper.friendlyTime(message.getCtime()));
		} catch (Exception e) {
			System.err.println(e.toString());
		}
		// 设置其他消息,这里为了统一处理，将itme内的所有控件都取出来取隐藏或者显示
		
		String type = message.getType();
		// Every branch sets the visibility of all four widgets, because a recycled row may still
		// show the media or text of its previous message.
		if ("text".equals(type)) 
		{
			messageItem.content.setVisibility(View.VISIBLE);
			messageItem.ivMessage.setVisibility(View.GONE);
			messageItem.ivVoice.setVisibility(View.GONE);
			messageItem.ivPlay.setVisibility(View.GONE);
		}else if ("image".equals(type)) {
			messageItem.content.setVisibility(View.GONE);
			messageItem.ivVoice.setVisibility(View.GONE);
			messageItem.ivMessage.setVisibility(View.VISIBLE);
			messageItem.ivPlay.setVisibility(View.GONE);
			messageItem.ivMessage.setImageUrl(message.getImageUrl(), R.drawable.default_image,R.drawable.default_image);
			// The viewer takes a list, so the single image is wrapped as a one-element list with
			// id 0; the index extra is passed as the string "0".
			final List<Photo> photoList = new ArrayList<Photo>();
			Photo p = new Photo();
			p.setId(0);
			p.setUrl(message.getImageUrl());
			photoList.add(p);
			
			messageItem.ivMessage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent(context, ViewPagerActivity.class);
					i.putExtra("index", "0");
					i.putParcelableArrayListExtra("photolist",
							(ArrayList<Photo>) photoList);
					context.startActivity(i);
				}
			});
		}else if ("video".equals(type)) {
			messageItem.content.setVisibility(View.GONE);
			messageItem.ivMessage.setVisibility(View.VISIBLE);
			messageItem.ivVoice.setVisibility(View.GONE);
			messageItem.ivPlay.setVisibility(View.VISIBLE);
			messageItem.ivMessage.setImageUrl(message.getVideoImageUrl(), R.drawable.default_video,R.drawable.default_video);
			
			// 点击封面进入视频播放
			messageItem.ivMessage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The cover and the play icon build the same Bundle, with the Video under
					// "video", its url under "str_video_url" and "video_from" set to 2, and both
					// launch VideoPlayActivity through the application object.
					Video video = new Video();
					video.setCover(message.getVideoImageUrl());
					video.setUrl(message.getVideoUrl());
					Bundle data = new Bundle();
					data.putSerializable("video", video);
					data.putString("str_video_url", video.getUrl());
					data.putInt("video_from", 2);
					Thinksns app = (Thinksns) context.getApplicationContext();
					app.startActivity(context,VideoPlayActivity.class,data);
				}
			});
			
			// 点击小三角进入视频播放
			messageItem.ivPlay.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Video video = new Video();
					video.setCover(message.getVideoImageUrl());
					video.setUrl(message.getVideoUrl());
					Bundle data = new Bundle();
					data.putSerializable("video", video);
					data.putString("str_video_url", video.getUrl());
					data.putInt("video_from", 2);
					Thinksns app = (Thinksns) context.getApplicationContext();
					app.startActivity(context,VideoPlayActivity.class,data);
				}
			});
		}
		else if ("voice".equals(type)) {
			messageItem.content.setVisibility(View.GONE);
			messageItem.ivVoice.setVisibility(View.VISIBLE);
			messageItem.ivMessage.setVisibility(View.GONE);
			messageItem.ivPlay.setVisibility(View.GONE);
			messageItem.ivVoice.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//语音播放
					if (player.isPlaying()) {
						// A tap while playing pauses. A later tap finds the player not playing and
						// takes the else branch, which resets it and starts the voice again from
						// the beginning, so there is no resume.
						player.pause();
					}else {
						String path = message.getVoiceUrl();
						try {
							player.reset();
							player.setDataSource(path);
							// prepare() blocks until the source is ready, then start() begins
							// playback; each caught exception is printed and leaves the player
							// unstarted.
							player.prepare();
							player.start();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (SecurityException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						// On completion the player is reset to its idle state, so the next tap
						// sets the data source again.
						player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							
							@Override
							public void onCompletion(MediaPlayer mp) {
								mp.reset();
							}
						});
					}
				}
			});
		}
		
		return convertView;
	}

	/**
	 * Pauses, releases and clears the shared player; once the field is null, later calls do
	 * nothing.
	 */
	public void pauseVoice() {
		if (null != player) {
			player.pause();
			player.release();
			player = null;
		}
	}
	public class MessageItem 
	{
		/**
		 * Either "to" or "from"; getView compares it to decide whether a recycled view can be
		 * reused for the current message's direction.
		 */
		public String type;
		ImageView userheader;
		TextView username;
		TextView time;
		TextView content;
		TextView count;
		ImageView ivPlay;
		CircleSmartImageView ivHead;
		SmartImageView ivMessage;
		ImageView ivVoice;
	}
	
	
	
}
