package com.melbeno.sociax.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.image.CircleSmartImageView;
import com.loopj.android.image.SmartImageView;
import com.pridezo.club.R;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.Weibo;
import com.melbeno.sociax.unit.TimeHelper;

/**
 * My video posts, newest first, 20 a page: author, text, time and the video's picture.
 */
public class VideoWeiboAdapter extends SquareListAdapter {

	public VideoWeiboAdapter(ThinksnsAbscractActivity context, ListData<SociaxItem> list) {
		super(context, list, "video_timeline");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoWeiboItem item;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.weibo_video_item, null);
			item = new VideoWeiboItem();
			item.ivHead = (CircleSmartImageView) convertView.findViewById(R.id.iv_weibo_user_head);
			item.tvName = (TextView) convertView.findViewById(R.id.weibo_title_name);
			item.tvContent = (TextView) convertView.findViewById(R.id.weibo_content);
			item.tvTime = (TextView) convertView.findViewById(R.id.weibo_ctime);
			item.ivCover = (SmartImageView) convertView.findViewById(R.id.iv_video_cover);
			convertView.setTag(item);
		} else {
			item = (VideoWeiboItem) convertView.getTag();
		}
		Weibo weibo = (Weibo) getItem(position);
		item.ivHead.setImageUrl(weibo.getUserface(), R.drawable.header, R.drawable.header);
		item.tvName.setText(weibo.getUsername());
		item.tvContent.setText(weibo.getContent());
		item.tvTime.setText(TimeHelper.friendlyTime(weibo.getCtime()));
		item.ivCover.setImageUrl(weibo.hasVideo() ? weibo.getVideo().getVideoImgUrl() : null, R.drawable.default_video,
				R.drawable.default_video);
		return convertView;
	}

	private static class VideoWeiboItem {
		CircleSmartImageView ivHead;
		TextView tvName;
		TextView tvContent;
		TextView tvTime;
		SmartImageView ivCover;
	}
}
