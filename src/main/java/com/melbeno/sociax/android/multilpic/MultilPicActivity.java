/*
 * Shows a grid of album pictures and lets the user toggle pictures into a chosen list. Paths are
 * read from MediaStore on a worker thread and handed to PicHandler, which fills paths on the UI
 * thread and refreshes the grid. The send button copies chosen into the shared Bimp.drr while
 * holding the Bimp.class lock, the same lock WeiboCreateActivity uses, then finishes. Pictures
 * already in Bimp.drr count toward Bimp.MAX_COUNT.
 */
package com.melbeno.sociax.android.multilpic;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.SociaxUIUtils;
import com.pridezo.club.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures from the device's album. "完成" adds the chosen ones to Bimp.drr (up to
 * Bimp.MAX_COUNT in all) for the screen that opened it to read when it comes back.
 */
public class MultilPicActivity extends Activity {

	/**
	 * Every album path, filled only by PicHandler; the grid positions index into it.
	 */
	private final List<String> paths = new ArrayList<String>();
	/**
	 * The paths picked on this screen, in the order they were picked; Bimp.drr is only changed
	 * when the user sends.
	 */
	private final List<String> chosen = new ArrayList<String>();
	private PicAdapter adapter;
	private TextView tvSend;
	private PicHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_selectimg);
		handler = new PicHandler();
		tvSend = (TextView) findViewById(R.id.activity_selectimg_send);
		GridView grid = (GridView) findViewById(R.id.gv_selectimg);
		adapter = new PicAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = paths.get(position);
				// A second tap on a picked picture unpicks it, and unpicking never hits the limit
				// check.
				if (chosen.contains(path)) {
					chosen.remove(path);
				} else if (Bimp.drr.size() + chosen.size() >= Bimp.MAX_COUNT) {
					ToastUtils.showToast("每次最多发送9张图片");
					return;
				} else {
					chosen.add(path);
				}
				adapter.notifyDataSetChanged();
				showCount();
			}
		});
		findViewById(R.id.iv_selectimg_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Anim.exit(MultilPicActivity.this);
			}
		});
		tvSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Locked on Bimp.class because WeiboCreateActivity's decode thread reads and
				// changes Bimp.drr under the same lock.
				synchronized (Bimp.class) {
					for (String path : chosen) {
						// The cap is checked again at send time, and a path already attached is
						// not added a second time.
						if (Bimp.drr.size() < Bimp.MAX_COUNT && !Bimp.drr.contains(path)) {
							Bimp.drr.add(path);
						}
					}
				}
				finish();
				Anim.exit(MultilPicActivity.this);
			}
		});
		showCount();
		// The MediaStore query runs off the main thread. The handler was created in onCreate, so
		// the result is applied on the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				msg.obj = queryPictures();
				handler.sendMessage(msg);
			}
		}).start();
	}

	private void showCount() {
		tvSend.setText("完成(" + chosen.size() + ")");
	}

	/**
	 * The album's pictures, newest first.
	 */
	private List<String> queryPictures() {
		List<String> list = new ArrayList<String>();
		Cursor cursor = null;
		try {
			// Asks only for the DATA column, the file path, newest-modified first;
			// cursor.getString(0) below reads that single column.
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA }, null, null,
					MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path != null) {
					list.add(path);
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	class PicHandler extends Handler {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// The whole list is replaced, so this handler must only receive the List<String> built
			// by queryPictures.
			paths.clear();
			paths.addAll((List<String>) msg.obj);
			adapter.notifyDataSetChanged();
			if (paths.isEmpty()) {
				ToastUtils.showToast("相册里没有图片");
			}
		}
	}

	class PicAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public Object getItem(int position) {
			return paths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_image_grid, parent, false);
			}
			String path = paths.get(position);
			ImageView image = (ImageView) convertView.findViewById(R.id.iv_image_grid);
			SociaxUIUtils.loadImage4header("file://" + path, image);
			// The check mark follows chosen, so notifyDataSetChanged after a toggle redraws it.
			convertView.findViewById(R.id.iv_image_grid_selected).setVisibility(
					chosen.contains(path) ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
