package com.melbeno.sociax.android.weibo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridezo.club.R;
import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.Video;
import com.melbeno.sociax.unit.SociaxUIUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 活动视频: the videos of event "event_id"; a tap plays one.
 */
public class EventVideoListActivity extends ThinksnsAbscractActivity {
	private static final int MAX_VIDEOS = 100;
	private List<Video> videos = new ArrayList<Video>();
	private VideoAdapter adapter;
	private ResultHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		handler = new ResultHandler();
		findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());
		ListView listView = (ListView) findViewById(R.id.lv_event_video);
		adapter = new VideoAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(videos.get(position).getUrl()), "video/*");
				startActivity(intent);
			}
		});
		final int eventId = getIntentData().getInt("event_id");
		new Thread(new Runnable() {
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					msg.obj = new Api.StatusesApi().eventVideos(eventId, MAX_VIDEOS);
				} catch (ApiException e) {
					msg.obj = null;
				}
				msg.sendToTarget();
			}
		}).start();
	}

	class ResultHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			try {
				JSONArray data = new JSONObject(msg.obj.toString()).getJSONArray("data");
				videos.clear();
				for (int i = 0; i < data.length(); i++) {
					videos.add(new Video(data.getJSONObject(i)));
				}
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				ToastUtils.showToast("获取数据出错");
			}
		}
	}

	private class VideoAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return videos.size();
		}

		@Override
		public Object getItem(int position) {
			return videos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(EventVideoListActivity.this, R.layout.photo_list_item, null);
			}
			Video video = videos.get(position);
			((TextView) convertView.findViewById(R.id.tv_video_time)).setText(video.getTime());
			((ImageView) convertView.findViewById(R.id.iv_digg)).setImageResource(
					video.getIsDigg() > 0 ? R.drawable.gb_cz_wb_z_y_i : R.drawable.gb_cz_wb_z_n_i);
			SociaxUIUtils.loadImage4header(video.getCover(), (ImageView) convertView.findViewById(R.id.iv_video));
			return convertView;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.weibo_event_video;
	}

	@Override
	public String getTitleCenter() {
		return null;
	}

	@Override
	protected CustomTitle setCustomTitle() {
		return null;
	}
}
