/*
 * Shows a paged list of one user's videos in a TSPhotoListView and opens the player screen when a
 * cover is tapped. onCreate and onLoadMore post a GET_VIDEO_LIST message carrying the uid and a
 * page number to TaskHandler, which runs on the Worker's looper. TaskHandler calls the statuses
 * API and posts the page, tagged SUCCESS or FAIL, to ResultHandler on the main looper.
 * ResultHandler appends the page through VideoAdapter.addItemLast and hides the loading view.
 * currentPage and the adapter's list are the state shared across these calls.
 */
package com.melbeno.sociax.android.weibo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.Video;
import com.melbeno.sociax.pla.ScaleImageView;
import com.melbeno.sociax.pla.TSPhotoListView;

public class VideoListActivity extends ThinksnsAbscractActivity implements
        TSPhotoListView.TSPhotoListViewListener {
    /**
     * GET_VIDEO_LIST is the message code both handlers switch on; SUCCESS and FAIL travel in arg1
     * of the result message.
     */
    private static final int GET_VIDEO_LIST = 3;
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;
    private Thinksns app;
    private TaskHandler taskHandler;
    private ResultHandler resultHandler;
    private int uid;
    /**
     * Last page requested; it starts at 0 and is pre-incremented before each request, so requests
     * ask for pages 1, 2, 3 and so on.
     */
    private int currentPage = 0;
    /**
     * Page-size threshold: a returned page with at least this many items keeps load-more enabled.
     */
    private int pageCount = 20;
    private ImageFetcher mContentImageFetcher;
    private TSPhotoListView mPhotoListView = null;
    private LoadingView loadingView;
    private VideoAdapter mVideoAdapter = null;
    private View footView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        mPhotoListView = (TSPhotoListView) findViewById(R.id.list);
        mPhotoListView.setTSPhotoListViewListener(this);
        loadingView = (LoadingView) findViewById(R.id.loading);
        footView = View.inflate(this, R.layout.loading_bottom, null);
        initImageFetcher();
        findViewById(R.id.grid_left_img).setOnClickListener(
                getLeftListener());
        findViewById(R.id.grid_right_img).setOnClickListener(
                getRightListener());
        // Uses the "uid" extra when the intent carries one, otherwise the logged-in user's uid.
        uid = getIntentData().containsKey("uid") ? (Integer) getIntentData()
                .getInt("uid") : Thinksns.getMy().getUid();

        app = (Thinksns) this.getApplication();
        ListData<SociaxItem> list = new ListData<SociaxItem>();
        Worker thread = new Worker(app, "Loading UserInfo");
        // TaskHandler handles its messages on the Worker's looper rather than the main one, so the
        // API call in it does not block the UI.
        taskHandler = new TaskHandler(thread.getLooper(), this);
        // Created with no looper argument inside onCreate, so it is bound to the main looper and
        // may touch views.
        resultHandler = new ResultHandler();

        // The adapter keeps this list as its backing store; every later page is appended to it.
        mVideoAdapter = new VideoAdapter(this, list);

        mPhotoListView.setAdapter(mVideoAdapter);

        Message msg = taskHandler.obtainMessage();
        msg.what = GET_VIDEO_LIST;
        msg.arg1 = uid;
        // currentPage goes from 0 to 1 here, so the first request asks for page 1.
        msg.arg2 = ++currentPage;
        msg.sendToTarget();

        // The loading view stays up until ResultHandler hides it, which happens on both success
        // and failure.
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
    protected CustomTitle setCustomTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.weibo_video;
    }


    @Override
    public String getTitleCenter() {
        return getString(R.string.photo) + getString(R.string.photo_2);
    }


    @Override
    public View.OnClickListener getRightListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app.startActivity(VideoListActivity.this,
                        WeiboCreateActivity.class, null);
            }
        };
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        Log.d("Tag", "load more ... ");
        Message msg = taskHandler.obtainMessage();
        msg.what = GET_VIDEO_LIST;
        msg.arg1 = uid;
        // Each call asks for the next page; after the first load currentPage is 1, so this
        // requests page 2. The counter advances whether or not the earlier request succeeded.
        msg.arg2 = ++currentPage;
        msg.sendToTarget();
    }

    private class VideoAdapter extends BaseAdapter {
        private ListData<SociaxItem> mList = null;
        private Context mContext;

        private VideoAdapter(Context context, ListData<SociaxItem> list) {
            mContext = context;
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Decides whether more pages may exist from the size of this page. For example, 20 items
         * keeps load-more on and 7 turns it off. An empty page turns it off and adds nothing.
         */
        public void addItemLast(ListData<SociaxItem> list) {
            if ((list.size() >= pageCount)) {
                mPhotoListView.setIsCanLoadMore(true);
            } else {
                mPhotoListView.setIsCanLoadMore(false);
            }
            mList.addAll(list);
            // mVideoAdapter is this same adapter instance, so this redraws the list with the
            // appended rows.
            mVideoAdapter.notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PhotoVierHolder pHolder = null;
            // Inflates and caches child views only for new rows; recycled rows reuse the holder
            // stored in their tag.
            if (convertView == null) {
                pHolder = new PhotoVierHolder();
                convertView = View.inflate(mContext, R.layout.video_item, null);
                pHolder.tvTime = (TextView) convertView
                        .findViewById(R.id.tv_video_time);
                pHolder.ivDigg = (ImageView) convertView
                        .findViewById(R.id.iv_digg);
                pHolder.imageView = (ScaleImageView) convertView
                        .findViewById(R.id.iv_video);
                convertView.setTag(pHolder);
            } else {
                pHolder = (PhotoVierHolder) convertView.getTag();
            }
            // The cast expects every list item to be a Video.
            final Video video = (Video) getItem(position);
            pHolder.tvTime.setText(video.getTime());
            // The cover loads asynchronously through the shared fetcher, which shows its loading
            // image until the bitmap arrives.
            mContentImageFetcher.loadImage(video.getCover(),
                    pHolder.imageView);
            // Any positive getIsDigg value picks the first icon; zero or a negative value picks
            // the second.
            if (video.getIsDigg() > 0) {
                pHolder.ivDigg.setImageResource(R.drawable.gb_cz_wb_z_y_i);
            } else {
                pHolder.ivDigg.setImageResource(R.drawable.gb_cz_wb_z_n_i);
            }
            // The listener is replaced on every bind, so a recycled row opens the video it
            // currently shows rather than an earlier one.
            pHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle data = new Bundle();
                    data.putSerializable("video", video);
                    data.putString("str_video_url", video.getUrl());
                    data.putString("str_video_id", video.getId() + "");
                    // VideoPlayActivity reads "video_from"; the value 3 makes it show its delete
                    // view and use the video's feed id for digg calls.
                    data.putInt("video_from", 3);
                    Thinksns app = (Thinksns) getApplicationContext();
                    app.startActivity(VideoListActivity.this, VideoPlayActivity.class,
                            data);

                    return;
                }
            });

            return convertView;
        }

    }

    /**
     * Sets up a fetcher for 240 px thumbnails backed by a cache named "cthumbs" that may use 25%
     * of the memory-cache budget.
     */
    public void initImageFetcher() {
        int mImageThumbSize = 240;
        ImageCache.ImageCacheParams contentCacheParams = new ImageCache.ImageCacheParams(
                VideoListActivity.this, "cthumbs");
        contentCacheParams.setMemCacheSizePercent(VideoListActivity.this, 0.25f);
        mContentImageFetcher = new ImageFetcher(VideoListActivity.this,
                mImageThumbSize);
        mContentImageFetcher.setLoadingImage(R.drawable.bg_loading);
        mContentImageFetcher.addImageCache(contentCacheParams);
        // Keeps image tasks running instead of letting them exit early.
        mContentImageFetcher.setExitTasksEarly(false);
    }

    static class PhotoVierHolder {
        private TextView tvTime;
        private ImageView ivDigg;
        private ScaleImageView imageView;
    }

    @SuppressLint("HandlerLeak")
    class ResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_VIDEO_LIST:
                    if (msg.arg1 == SUCCESS) {
                        ListData<SociaxItem> list = (ListData<SociaxItem>) msg.obj;
                        // A success with a null page still reaches the hide below; it only shows a
                        // short toast and adds no rows.
                        if (list == null) {
                            Toast.makeText(VideoListActivity.this,
                                    "获取数据出错", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            mVideoAdapter.addItemLast(list);
                        }
                    } else {
                        // On FAIL, load-more is switched off so the list stops asking for further
                        // pages.
                        mPhotoListView.setIsCanLoadMore(false);
                    }
                    loadingView.hide(mPhotoListView);
                    break;
            }
        }
    }

    /**
     * 处理耗时大任务。数据等
     */
    class TaskHandler extends Handler {
        private Context mContext;

        public TaskHandler(Looper looper, Context context) {
            super(looper);
            mContext = context;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_VIDEO_LIST:

                    // The result reuses the request's what code so ResultHandler's switch matches
                    // it.
                    Message resultMsg = resultHandler.obtainMessage();
                    resultMsg.what = msg.what;
                    ListData<SociaxItem> datas;
                    try {
                        // The uid in arg1 and the page number in arg2 go into the request.
                        datas = app.getStatuses().getVideoList("Video", "video_list", msg.arg1, msg.arg2);
                        resultMsg.obj = datas;
                        resultMsg.arg1 = SUCCESS;
                    } catch (ApiException e) {
                        // On ApiException obj stays null and only the FAIL flag is sent.
                        resultMsg.arg1 = FAIL;
                    }
                    resultMsg.sendToTarget();
                    break;
            }
        }
    }

}
