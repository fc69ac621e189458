/*
 * Shows an event's photos in a paged list and opens a full-screen pager when one is tapped. Page
 * requests go as messages to TaskHandler, which runs on a Worker thread's looper and calls the
 * statuses API. It posts each reply to ResultHandler on the main thread, which appends rows
 * through VideoAdapter.addItemLast and turns paging on or off. Page numbers come from currentPage,
 * which is bumped before each request. photoList is shared between row rendering, the pager launch
 * and the list the pager hands back.
 */
package com.melbeno.sociax.android.weibo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridezo.club.R;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.LoadingView;
import com.melbeno.sociax.concurrent.Worker;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.gimgutil.ImageCache;
import com.melbeno.sociax.gimgutil.ImageFetcher;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.Photo;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.pla.ScaleImageView;
import com.melbeno.sociax.pla.TSPhotoListView;

import java.util.ArrayList;
import java.util.List;

public class EventPhotoListActivity extends ThinksnsAbscractActivity implements
		TSPhotoListView.TSPhotoListViewListener {
	
	/**
	 * SUCCESS and FAIL travel in arg1 of reply messages, while GET_VIDEO_LIST is the what code of
	 * both the request and its reply.
	 */
	private static final int SUCCESS = 1;
	private static final int FAIL = 2;
	private static final int GET_VIDEO_LIST = 3;
	
	private View footView;//加载更多的view
	
	/**
	 * Photos handed to the pager; it grows as rows are rendered in getView and is replaced by the
	 * list the pager returns.
	 */
	private List<Photo> photoList;
	
	/**
	 * Request code for the pager launch, matched again in onActivityResult.
	 */
	public static final int UPDATE_PHOTOLIST = 10;
	
	private Thinksns app;
	private ImageFetcher mContentImageFetcher;
	
	private ResultHandler resultHandler;
	private TaskHandler taskHandler;
	private LoadingView loadingView;
	
	private int uid;
	
	/**
	 * Last requested page, pre-incremented before each request, so the first call asks for page 1,
	 * the first load-more for page 2, and so on.
	 */
	private int currentPage = 0;
	/**
	 * Page size used to decide whether another page may exist; see addItemLast.
	 */
	private int pageCount = 20;
	
	private TSPhotoListView mPhotoListView = null;
	private VideoAdapter mVideoAdapter = null;  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		
		mPhotoListView = (TSPhotoListView) findViewById(R.id.list);	
		mPhotoListView.setTSPhotoListViewListener(this);
		
		loadingView = (LoadingView) findViewById(R.id.loading_view);
		
		footView = View.inflate(this, R.layout.loading_bottom, null);
		
		initImageFetcher();
		
		findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());
		// Falls back to the signed-in user's uid when the intent carries no "uid" extra.
		uid = getIntentData().containsKey("uid") ? getIntentData().getInt("uid") : Thinksns
				.getMy().getUid();
		
		app = (Thinksns) getApplication();
		ListData<SociaxItem> list = new ListData<SociaxItem>();
		
		Worker thread = new Worker(app, "Loading UserInfo");
		// The task handler is bound to the worker's looper so the API call runs off the main
		// thread, while ResultHandler, built with no looper argument, binds to the thread running
		// onCreate.
		taskHandler = new TaskHandler(thread.getLooper(), this);
		resultHandler = new ResultHandler();
		
		// The adapter keeps this list as its own backing data; rows are only ever appended to it
		// through addItemLast.
		mVideoAdapter = new VideoAdapter(this, list);
		mPhotoListView.setAdapter(mVideoAdapter);
		
		photoList = new ArrayList<Photo>();
		
		// Asks for page 1 and shows the loading view, which ResultHandler hides on every outcome.
		Message msg = taskHandler.obtainMessage();
		msg.what = GET_VIDEO_LIST;
		msg.arg1 = uid;
		msg.arg2 = ++currentPage;
		msg.sendToTarget();
		loadingView.show(mPhotoListView);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public String getTitleCenter() {
		return getString(R.string.photo) + getString(R.string.photo_2);
	}

	@Override
	protected CustomTitle setCustomTitle() {
		return null;
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.weibo_event_photos;
	}

	@Override
	public void onRefresh() {
		//下拉刷新
	}
	
	@Override
	public void onLoadMore() {
	
		//如果上滚加载更多liview 加载更多的数据
		Log.d("Tag", "load more ... ");
		Message msg = taskHandler.obtainMessage();
		msg.what = GET_VIDEO_LIST;
		msg.arg1 = uid;
		// Requests the next page; currentPage advances even if that request later fails.
		msg.arg2 = ++currentPage;
		msg.sendToTarget();
	}
	
	public void initImageFetcher() {
		// Images are fetched at size 240 into a cache named "cthumbs" whose memory share is set to
		// 0.25.
		int contentImageSize = 240;

		ImageCache.ImageCacheParams contentCacheParams = new ImageCache.ImageCacheParams(this,
				"cthumbs");
		contentCacheParams.setMemCacheSizePercent(this, 0.25f);

		mContentImageFetcher = new ImageFetcher(this, contentImageSize);
		mContentImageFetcher.setLoadingImage(R.drawable.bg_loading);

		mContentImageFetcher.addImageCache(contentCacheParams);
		mContentImageFetcher.setExitTasksEarly(false);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case UPDATE_PHOTOLIST:

			// Keeps the list the pager returns so the next launch passes its updated photos; a
			// missing extra or a null list leaves the current one in place.
			if(data != null && data.hasExtra("photolist")){
				
				List<Photo> tempList = data.getParcelableArrayListExtra("photolist");
				
				if (tempList != null) {
					photoList = tempList;
				}
				
			}
			
			break;
			
		default:
			break;
		}
	}

	
	
	@SuppressLint("HandlerLeak")
	class ResultHandler extends Handler {

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.Handler#handleMessage(android.os.Message)
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_VIDEO_LIST:
				// Success with a null body shows an error toast and leaves paging as it was, while
				// a failure turns load-more off so no further pages are requested.
				if (msg.arg1 == SUCCESS) {
					ListData<SociaxItem> result = (ListData<SociaxItem>) msg.obj;
					if (result == null) {
						Toast.makeText(EventPhotoListActivity.this, "获取数据出错", 0)
								.show();
					}else{
						mVideoAdapter.addItemLast(result);
					}
					
				} else {
					mPhotoListView.setIsCanLoadMore(false);
				}
				// Hidden for all outcomes, so the spinner shown in onCreate does not stay up.
				loadingView.hide(mPhotoListView);
				break;

			default:
				break;
			}

		}

	}

	class TaskHandler extends Handler {
		private Context mContext;

		public TaskHandler(Looper looper, Context mContext) {
			super(looper);
			this.mContext = mContext;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			
			case GET_VIDEO_LIST:
				Message message = resultHandler.obtainMessage();
				message.what = msg.what;
				try
				{
					// Runs on the worker thread: the event id comes from the intent and the page
					// from arg2, and an ApiException becomes a FAIL reply instead of propagating.
					message.obj = app.getStatuses().eventPhotoList(getIntentData().getInt("event_id"),0,msg.arg2);
					message.arg1 = SUCCESS;
				} catch (ApiException e)
				{
					message.arg1 = FAIL;
				}
				message.sendToTarget();
				break;
				
			default:
				break;
			}
		}

	}
	
	/**
	 * Holds a row's child views in the row's tag so recycled rows skip the findViewById lookups.
	 */
	static class PhotoVierHolder {
		private TextView tvTime;
		private ScaleImageView imageView;
		private ImageView ivDigg;
	}
	
	/************************相册适配器******************************/
	private class VideoAdapter extends BaseAdapter {

		private Context mContext;
		private ListData<SociaxItem> mList;
		

		private VideoAdapter(Context context, ListData<SociaxItem> list) {
			mContext = context;
			mList = list;
			
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getCount()
		 */
		@Override
		public int getCount() {
			return mList.size();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getItem(int)
		 */
		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * A full page (20 or more items) keeps load-more on; a short page, such as 7 items, marks
		 * the end and turns it off. The items are then appended and the list is redrawn.
		 */
		public void addItemLast(ListData<SociaxItem> datas) {
			if(datas.size() >= pageCount){
				mPhotoListView.setIsCanLoadMore(true);
			}else{
				mPhotoListView.setIsCanLoadMore(false);
			}
			mList.addAll(datas);
			mVideoAdapter.notifyDataSetChanged();
		}
		
		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getView(int, android.view.View,
		 * android.view.ViewGroup)
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			PhotoVierHolder pHolder = null;
			if (convertView == null) {
				pHolder = new PhotoVierHolder();
				convertView = View.inflate(mContext, R.layout.photo_list_item, null);
				pHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_video_time);
				pHolder.imageView = (ScaleImageView)convertView.findViewById(R.id.iv_video);
				pHolder.ivDigg = (ImageView)convertView.findViewById(R.id.iv_digg);
				
				convertView.setTag(pHolder);
			} else {
				pHolder = (PhotoVierHolder) convertView.getTag();
			}
			
			final Photo p = (Photo) getItem(position);
			// photoList is filled lazily: a row whose position is at or past its size appends its
			// photo, so rendering positions 0, 1 and 2 in order yields a three-item list in
			// adapter order.
			if (position >= photoList.size()) {
				photoList.add(p);
			}
			
			pHolder.tvTime.setText(p.getName());
			mContentImageFetcher.loadImage(p.getOriUrl(), pHolder.imageView);
			
			
			// An isDigg value above 0 selects the first icon; zero or below selects the second.
			if(p.getIsDigg()>0){
				pHolder.ivDigg.setImageResource(R.drawable.gb_cz_wb_z_y_i);
			}else{
				pHolder.ivDigg.setImageResource(R.drawable.gb_cz_wb_z_n_i);
			}
			 
			//查看大图
			pHolder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The pager gets the tapped position as a string, the current photoList and
					// the "action" photo type; its result comes back through onActivityResult
					// under UPDATE_PHOTOLIST.
					Intent intent = new Intent(EventPhotoListActivity.this, ViewPagerActivity.class);
					intent.putExtra("index", "" + position);
					intent.putParcelableArrayListExtra("photolist", (ArrayList<? extends Parcelable>) photoList);
					intent.putExtra("photoType", "action");//用活动中传递过来的方式标识是活动的相册
					startActivityForResult(intent, UPDATE_PHOTOLIST);  
				}
			});
			
			
			return convertView;
		}

		

	}
	
}
