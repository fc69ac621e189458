/*
 * Reuses MyVideoListActivity's background load, list and adapter for one event's videos. It
 * changes three things: where the videos come from, that a tap plays the video in an external
 * player, and that each row shows a liked or unliked icon.
 */
package com.melbeno.sociax.android.weibo;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.pridezo.club.R;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.Video;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 活动视频: the videos of event "event_id"; a tap plays one.
 */
public class EventVideoListActivity extends MyVideoListActivity {
	/**
	 * Sent as the count, so one call asks for at most this many of the event's videos.
	 */
	private static final int MAX_VIDEOS = 100;

	@Override
	protected ListData<SociaxItem> load() {
		try {
			JSONArray data = new JSONObject(new Api.StatusesApi().eventVideos(getIntentData().getInt("event_id"),
					MAX_VIDEOS).toString()).getJSONArray("data");
			ListData<SociaxItem> videos = new ListData<SociaxItem>();
			for (int i = 0; i < data.length(); i++) {
				videos.add(new Video(data.getJSONObject(i)));
			}
			return videos;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void open(Video video) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(video.getUrl()), "video/*");
		startActivity(intent);
	}

	@Override
	protected void showDigg(ImageView digg, Video video) {
		// A positive digg flag shows the liked icon; zero or less shows the other.
		digg.setImageResource(video.getIsDigg() > 0 ? R.drawable.gb_cz_wb_z_y_i : R.drawable.gb_cz_wb_z_n_i);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.weibo_event_video;
	}
}
