/*
 * List of videos: tapping the footer row asks the wrapped ActionAdapter to load more, and tapping
 * any other row opens VideoPlayActivity for that video.
 */
package com.melbeno.sociax.component;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;

import com.pridezo.club.R;
import com.melbeno.sociax.adapter.ActionAdapter;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.weibo.VideoPlayActivity;
import com.melbeno.sociax.modle.Video;
import com.melbeno.sociax.unit.Anim;

/**
 * @类名称：VideoList
 * @类描述：视频集合，主要是用来实现点击每个视频之后，跳转到视频展示界面
 */
public class VideoList extends SociaxList {

	public VideoList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public VideoList(Context context) {
		super(context);
	}
	
	@Override
	public void setCustomDivider(Context context) {
		setDivider(null);	//取消框架默认的设置
	}

	@Override
	protected void onClick(View view, int position, long id) {
		if (view.getId() == R.id.footer_content) { // 上拉加载更多
			// The footer's animation view is made visible and started, then stored on the adapter
			// through animView before doRefreshFooter runs.
			final ImageView iv = (ImageView) view.findViewById(R.id.anim_view);
			iv.setVisibility(View.VISIBLE);
			Anim.refresh(super.getContext(), iv);

			// ListView wraps its adapter in a HeaderViewListAdapter when header or footer views
			// are present, so getWrappedAdapter is needed to reach the ActionAdapter.
			HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) this
					.getAdapter();
			ActionAdapter weiboLisAdapter = (ActionAdapter) headerAdapter
					.getWrappedAdapter();
			weiboLisAdapter.animView = iv;
			weiboLisAdapter.doRefreshFooter();
		} else { // 视频点击事件
			// Any other row is a video, played with its url and liked by its id (source 2).
			final Video video = (Video) this.getItemAtPosition(position);
			Bundle data = new Bundle();
			data.putString("str_video_url", video.getUrl());
			data.putSerializable("video", video);
			// The id travels as a string, e.g. id 42 becomes "42", next to the whole Video object
			// passed as a Serializable.
			data.putString("str_video_id", video.getId() + "");
			data.putInt("video_from", 2);

			Thinksns app = (Thinksns) getContext().getApplicationContext();
			// Started through the application's startActivity helper, with the hosting activity
			// taken from getActivityObj.
			app.startActivity(getActivityObj(), VideoPlayActivity.class, data);
		}
	}
	
}
