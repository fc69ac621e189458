/*
 * Loads a list of videos once, on a background thread started in onCreate. ResultHandler puts them
 * into the shared videos list on the UI thread and refreshes VideoAdapter. Subclasses override
 * load, open and showDigg. Here, load asks for page 1 of the Video module, open returns the tapped
 * video's cover and id with RESULT_OK, and showDigg hides the like icon.
 */
package com.melbeno.sociax.android.weibo;

import android.content.Intent;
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
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.Video;
import com.melbeno.sociax.unit.SociaxUIUtils;

/**
 * 我的视频: picks one of my videos and gives back its cover ("video_cover") and id ("video_id"). The
 * base of the other video lists, which load, open and show their videos their own way.
 */
public class MyVideoListActivity extends ThinksnsAbscractActivity {
	/**
	 * Read by the adapter and the item listener, and written only in ResultHandler on the UI
	 * thread.
	 */
	private ListData<SociaxItem> videos = new ListData<SociaxItem>();
	private VideoAdapter adapter;
	private ResultHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		handler = new ResultHandler();
		findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());
		ListView listView = (ListView) findViewById(R.id.lv_video);
		adapter = new VideoAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes videos directly, since the list has no header rows.
				open((Video) videos.get(position));
			}
		});
		new Thread(new Runnable() {
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					// load runs off the UI thread; both a null result and an ApiException reach
					// the handler as null.
					msg.obj = load();
				} catch (ApiException e) {
					msg.obj = null;
				}
				msg.sendToTarget();
			}
		}).start();
	}

	/**
	 * Asks only for page 1 of the video_list action.
	 */
	protected ListData<SociaxItem> load() throws ApiException {
		return ((Thinksns) getApplication()).getStatuses().getVideoList("Video", "video_list", 1);
	}

	protected void open(Video video) {
		Intent data = new Intent();
		data.putExtra("video_cover", video.getCover());
		data.putExtra("video_id", video.getId());
		// The caller reads "video_cover" and "video_id" from the result data.
		setResult(RESULT_OK, data);
		finish();
	}

	protected void showDigg(ImageView digg, Video video) {
		digg.setVisibility(View.GONE);
	}

	class ResultHandler extends Handler {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// A null result shows an error toast and leaves the current list as it is.
			if (msg.obj == null) {
				ToastUtils.showToast("获取数据出错");
				return;
			}
			// Cleared first and then filled, so a reload replaces the list rather than adding to
			// it.
			videos.clear();
			videos.addAll((ListData<SociaxItem>) msg.obj);
			adapter.notifyDataSetChanged();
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
				// Rows are recycled, so every field is set again for each position to keep an old
				// video from showing through.
				convertView = View.inflate(MyVideoListActivity.this, R.layout.photo_list_item, null);
			}
			Video video = (Video) videos.get(position);
			((TextView) convertView.findViewById(R.id.tv_video_time)).setText(video.getTime());
			// A hook: hidden here, a like icon in EventVideoListActivity.
			showDigg((ImageView) convertView.findViewById(R.id.iv_digg), video);
			SociaxUIUtils.loadImage4header(video.getCover(), (ImageView) convertView.findViewById(R.id.iv_video));
			return convertView;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.weibo_my_video;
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
