/*
 * Shows each board as a row with its name, icon, fan and post counts, intro and a follow toggle,
 * and turns follow clicks into network calls made off the UI thread. A click posts a message
 * holding the board and the clicked view to SendHandle, which runs on the looper of the inherited
 * thread and calls the follow or unfollow API. SendHandle then forwards the outcome to UIHandler,
 * which updates the board's follow state in memory and in the local board table, restyles the
 * button and shows a toast. refreshNew fetches the full board list and rebuilds the local table
 * from it, while refreshFooter pages further using pageCount.
 */
package com.melbeno.sociax.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridezo.club.R;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.db.WeibaSqlHelper;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.exception.DataInvalidException;
import com.melbeno.sociax.exception.ListAreEmptyException;
import com.melbeno.sociax.exception.VerifyErrorException;
import com.melbeno.sociax.gimgutil.AsyncImageLoader;
import com.melbeno.sociax.gimgutil.ImageCache;
import com.melbeno.sociax.gimgutil.ImageFetcher;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.Weiba;
import com.melbeno.sociax.unit.CommonLog;
import com.melbeno.sociax.unit.LogFactory;

public class WeibaListAdapter extends SociaxListAdapter {
    
    /**
     * Message codes shared by both handlers: SendHandle picks the API call by them, and UIHandler
     * picks the success text and button style after SendHandle copies the code into the reply.
     */
    private static final int FOLLOW_WEIBA = 1;
    private static final int UNFOLLOW_WEIBA = 2;
    
    /**
     * Last page loaded. refreshFooter increments it before use, so the first footer request after
     * a header refresh asks for page 2.
     */
    private int pageCount = 1;
    private Thinksns app;
    private CommonLog mcCommonLog;      //调试日志
    private AsyncImageLoader asyncImageLoader3;    // 本地缓存
    /**
     * Built in the constructor with the no-argument Handler constructor, so it delivers on the
     * looper of the thread that created the adapter, where the row views may be touched.
     */
    UIHandler uiHandler;
    private SendHandle sendHandle;
    
    private static final String IMAGE_CACHE_DIR = "thumbs";
    private static final String CONTET_IMAGE_CACHE_DIR = "cthumbs";
    
    public WeibaListAdapter(ThinksnsAbscractActivity context,
            ListData<SociaxItem> list) {
        super(context, list);        
        app = (Thinksns)context.getApplicationContext();
        mcCommonLog = LogFactory.createLog();
        asyncImageLoader3 = new AsyncImageLoader();
        uiHandler = new UIHandler();
   
        // The image fetcher setup and the SendHandle creation share one try block, so an exception
        // here is only logged and the steps after it are not run.
        try {
            int mImageThumbSize = context.getResources().getDimensionPixelSize(R.dimen.header_width_hight);
            ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(context, IMAGE_CACHE_DIR);
            cacheParams.setMemCacheSizePercent(context, 0.25f); // Set memory cache to 25% of app memory            
            mHeadImageFetcher = new ImageFetcher(context, mImageThumbSize);
            mHeadImageFetcher.setLoadingImage(R.drawable.weiba_d);
            mHeadImageFetcher.addImageCache(cacheParams);
            mHeadImageFetcher.setExitTasksEarly(false);
            
            // thread comes from the base adapter; running SendHandle on its looper keeps the
            // blocking follow and unfollow calls off the UI thread.
            sendHandle = new SendHandle(thread.getLooper(), context);
        } catch (Exception e) {
            mcCommonLog.e(e.toString());
        }
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WeibaHolder weibaHolder = null;
        // Rows are recycled: a new row inflates the layout and caches its child views in a
        // WeibaHolder tag, while a reused row reads the holder back, so every field below must be
        // set on each call to replace the previous board's values.
        if (convertView == null) {
            weibaHolder = new WeibaHolder();
            convertView = inflater.inflate(R.layout.weba_item, null);
           
            weibaHolder.weibaName = (TextView)convertView.findViewById(R.id.tv_weiba_name);
            weibaHolder.weibaIcon = (ImageView)convertView.findViewById(R.id.iv_weiba_icon);
            weibaHolder.postCount = (TextView)convertView.findViewById(R.id.tv_weiba_pcount);
            weibaHolder.followCount = (TextView)convertView.findViewById(R.id.tv_weiba_fcount);
            weibaHolder.weibaIntro = (TextView)convertView.findViewById(R.id.tv_weiba_intro);
            weibaHolder.followState = (TextView)convertView.findViewById(R.id.tv_weiba_follow);

            convertView.setTag(weibaHolder);
        } else {
            weibaHolder = (WeibaHolder) convertView.getTag();
        }

        final Weiba weiba = (Weiba) getItem(position);
        weibaHolder.weibaName.setText(weiba.getWeibaName());    
        mHeadImageFetcher.loadImage(weiba.getWeibaIcon(), weibaHolder.weibaIcon);
        weibaHolder.followCount.setText("粉丝数:"+ weiba.getFollowCount());
        weibaHolder.postCount.setText("帖子数:"+ weiba.getThreadCount());
        weibaHolder.weibaIntro.setText(weiba.getIntro());
        // Follow state 1 means already followed, so the button offers unfollow; any other value
        // shows the follow style.
        if(weiba.getFollowstate() == 1){
            weibaHolder.followState.setText(R.string.delfollow);
            weibaHolder.followState.setBackgroundResource(R.drawable.minus_follow_list);
        }else {
            weibaHolder.followState.setText(R.string.addfollow);
            weibaHolder.followState.setBackgroundResource(R.drawable.plus_follow_list);
        }
        
        // A new listener is set on each bind and replaces the one from the row's earlier board, so
        // a click acts on the board currently shown.
        weibaHolder.followState.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                // The state is read at click time, and UIHandler flips it on success, so repeated
                // clicks alternate between follow and unfollow. The view travels in the message so
                // the UI handler can restyle exactly this button.
                if(weiba.getFollowstate() == 0){
                    Object[] o = new Object[]{weiba, v};
                    Message msg = sendHandle.obtainMessage();
                    msg.what = FOLLOW_WEIBA;
                    msg.obj = o;
                    sendHandle.sendMessage(msg);
                }else {
                    Object[] o = new Object[]{weiba, v};
                    Message msg = sendHandle.obtainMessage();
                    msg.what = UNFOLLOW_WEIBA;
                    msg.obj = o;
                    sendHandle.sendMessage(msg);                   
                }
            }
        });
        
        return convertView;
    }
    
    @Override
    public ListData<SociaxItem> refreshHeader(SociaxItem obj)
            throws VerifyErrorException, ApiException, ListAreEmptyException,
            DataInvalidException {
        // pageCount returns to 1 only when rows came back, so an empty refresh keeps footer paging
        // where it was.
        ListData<SociaxItem> headWeibas = refreshNew(20);
        if (headWeibas.size() > 0) {
            pageCount = 1;
        }
        return headWeibas;
    }

    @Override
    public ListData<SociaxItem> refreshFooter(SociaxItem obj)
            throws VerifyErrorException, ApiException, ListAreEmptyException,
            DataInvalidException {
        Weiba refreshWeiba = (Weiba) obj;
        // Without an anchor board there is nothing to page from, so null is returned and no
        // request is made.
        if (refreshWeiba == null) {
            return null;
        }
        // Asks for 20 boards relative to the given board. For example, right after a header
        // refresh pageCount goes from 1 to 2 here.
        ListData<SociaxItem> footWeibas = (ListData) thread.getApp().getWeibaApi().getWeibasFooter((Weiba)obj, ++pageCount, 20);
        return footWeibas;
    }

    @Override
    public ListData<SociaxItem> refreshNew(int count)
            throws VerifyErrorException, ApiException, ListAreEmptyException,
            DataInvalidException {
        // Fetches the whole board list; the count argument is not passed on to this call.
        ListData<SociaxItem> headWeibas = (ListData) thread.getApp().getWeibaApi().getWeibas();
        
        Thinksns app = (Thinksns)context.getApplicationContext();
        
        WeibaSqlHelper weibaSqlHelper = app.getWeibaSql();
    
        // The local table is rebuilt only when the fetch returned rows; an empty result leaves the
        // cached boards as they were.
        if (headWeibas.size() > 0) {
            int dbSize = weibaSqlHelper.getDBWeibaSize();
            if (dbSize > 0) {
                weibaSqlHelper.clearCacheDB();
            }
            
            for (int i = 0; i < headWeibas.size(); i++) {
                // The table was just emptied, so hasWeiba only skips a board that appears twice in
                // the fetched list.
                if (!weibaSqlHelper.hasWeiba((Weiba) headWeibas.get(i))) {
                    weibaSqlHelper.addWeiba((Weiba) headWeibas.get(i));                                     
                }
            }                
        }
        
        return headWeibas;
    }

    @Override
    public void addHeader(ListData<SociaxItem> list) {
        
        // Non-empty data replaces the list outright, marks that footer loading may run, and
        // records lastNum as the new size.
        if (list != null && list.size() > 0) {
            this.hasRefreshFootData = true;
            this.list.clear();
            this.list.addAll(list);
            this.lastNum = this.list.size();
            notifyDataSetChanged();                
        }
        // Fewer than 20 rows means no further page is expected, so the footer is hidden. For
        // example, 15 boards hide it, while 20 keep it.
        if(list == null || list.size() == 0 || list.size() < 20){
            this.context.getListView().hideFooterView();
        }
    }
    
    /**
     * 加载和下载 头像
     * 
     * @param url
     * @param imageView
     * @return
     */
    private Drawable loadImage(final String url, final ImageView imageView) {
        // loadDrawable either returns a cached drawable at once, or returns null and later calls
        // imageLoaded when the image arrives. Both paths set the same ImageView.
        Drawable cacheImage = asyncImageLoader3.loadDrawable(url, new AsyncImageLoader.ImageCallback() {

            // 回调函数
            @Override
            public void imageLoaded(Drawable imageDrawable) {
                imageView.setImageDrawable(imageDrawable);
            }

            @Override
            public Drawable returnImageLoaded(Drawable imageDrawable) {
                return imageDrawable;
            }
        });
        if (cacheImage != null) {
            imageView.setImageDrawable(cacheImage);
        }
        return cacheImage;
    }
    
    public static class WeibaHolder {
        int position;
        TextView weibaName, followState, followCount, postCount, weibaIntro;
        ImageView weibaIcon, isFollow;
        RelativeLayout reLayout;
    }
    
    class UIHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String info  = "操作失败";
            boolean showFlag = true;
            switch (msg.what) {
                case FOLLOW_WEIBA:            
                    if(msg.arg1 == 1){   // 关注
                        Object[] o = (Object[])msg.obj;
                        Weiba weiba = (Weiba)o[0];
                        TextView tv = (TextView)o[1];
                        info = "关注成功";
                        weiba.setFollowstate(1);
                        // The local table is updated along with the in-memory board so that the
                        // cached row carries the new follow state.
                        app.getWeibaSql().updatefollowState(weiba.getWeibaId(), 1);
                        tv.setBackgroundResource(R.drawable.minus_follow_list);
                        tv.setText(R.string.delfollow);
                    }else if(msg.arg1 == 0){
                        info = msg.obj.toString();
                    }
                    break;
                case UNFOLLOW_WEIBA:              
                    if(msg.arg1 == 1){  // 取消关注
                        Object[] o = (Object[])msg.obj;
                        Weiba weiba = (Weiba)o[0];
                        TextView tv = (TextView)o[1];
                        info = "取消成功";
                        weiba.setFollowstate(0);
                        app.getWeibaSql().updatefollowState(weiba.getWeibaId(), 0);
                        tv.setBackgroundResource(R.drawable.plus_follow_list);
                        tv.setText(R.string.addfollow);
                    }else if(msg.arg1 == 0){
                        info = msg.obj.toString();
                    }
                    break;
              
                default:
                   
                    break;
            }
        
            if(showFlag){
                Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
            }
        }
    
        
    }
    
    /**
     * 关注和取消关注网络请求 
     */
    class SendHandle extends Handler{

        public Context context;
        public SendHandle(Looper looper, Context context){
            super(looper);
            this.context = context;
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Message uiMsg = uiHandler.obtainMessage();
            Object[] o = (Object[]) msg.obj;
            Weiba weiba = (Weiba)o[0];
            switch (msg.what) {
                case FOLLOW_WEIBA:
                    uiMsg.what = FOLLOW_WEIBA;
                    try {
                        if(thread.getApp().getWeibaApi().create(weiba.getWeibaId())){
                            uiMsg.arg1 = 1;
                            uiMsg.obj = o;
                        }else {
                            uiMsg.arg1 = 0;
                            uiMsg.obj = "操作失败";
                        }
                    } catch (ApiException e) {
                        uiMsg.arg1 = 0;
                        uiMsg.obj = e.getMessage();
                        e.printStackTrace();
                    }
                    break;
                case UNFOLLOW_WEIBA:
                    uiMsg.what = UNFOLLOW_WEIBA;
                    try {
                        if(thread.getApp().getWeibaApi().destroy(weiba.getWeibaId())){
                            uiMsg.arg1 = 1;
                            uiMsg.obj = o;
                        }else {
                            uiMsg.arg1 = 0;
                            uiMsg.obj = "操作失败";
                        }
                    } catch (ApiException e) {
                        uiMsg.arg1 = 0;
                        uiMsg.obj = e.getMessage();
                    }
                    break;
                default:
                    break;
            }
            uiHandler.sendMessage(uiMsg);
        }
        
        
    }
}
