/*
 * Shows a video list and scrolls it to a position passed in the intent. loadVideoList attaches a
 * VideoAdapter over an empty ListData and asks it for its initial data, then showData moves the
 * selection. Header and footer refresh requests are handed straight to the adapter.
 */
package com.melbeno.sociax.android.weibo;

import android.os.Bundle;

import com.pridezo.club.R;
import com.melbeno.sociax.adapter.VideoAdapter;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.VideoList;
import com.melbeno.sociax.listener.OnTouchListListener;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;

/**
 * 
 * 触屏时间的视频列表
 * 
 */
public class WeiboVideoActivity extends ThinksnsAbscractActivity {

	private VideoList videoList;//视频列表
	private VideoAdapter videoAdapter;//视频列表的适配器


	@Override
	protected int getLayoutId() {
		return R.layout.weibo_video;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());
		videoList = (VideoList) findViewById(R.id.video_list);
		loadVideoList(true);

	}

	private void loadVideoList(boolean isLoadNew) {
		ListData<SociaxItem> data2 = new ListData<SociaxItem>();
		videoAdapter = new VideoAdapter(this, data2, "Video",
				"video_list");
		// The adapter is attached before loadInitData and showData run, so both act on the list
		// that displays it.
		videoList.setAdapter(videoAdapter, System.currentTimeMillis(), this);
		videoAdapter.loadInitData();
		showData();
	}

	/**
	 * 滚动到传入的位置
	 */
	private void showData() {

		// Without extras, or without a "position" key, Bundle.getInt yields 0 and the list is
		// placed at the first row; the chosen row is set 20 below the list's top.
		int position = 0;
		Bundle temp = getIntent().getExtras();
		if (temp != null) {
			position = temp.getInt("position");
		}

		videoList.setSelectionFromTop(position, 20);

	}

	@Override
	public OnTouchListListener getListView() {
		return videoList;
	}

	@Override
	public void refreshHeader() {
		videoAdapter.doRefreshHeader();

	}

	@Override
	public void refreshFooter() {
		videoAdapter.doRefreshFooter();
	}

	@Override
	protected CustomTitle setCustomTitle() {
		return null;
	}

	@Override
	public String getTitleCenter() {
		return null;
	}

}
