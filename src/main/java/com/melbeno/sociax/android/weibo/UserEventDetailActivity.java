/*
 * Shows one event's details, its images or videos, and its comments on a single scrolling screen.
 * Each load runs the API call on a new background thread and posts the result as a Message to
 * resultHandler, which updates the views on the UI thread. The header views live in an inflated
 * layout that becomes the comment list's header. Join, favourite and upload actions either call
 * the API and then reload the detail, or open another screen whose result code onActivityResult
 * uses to choose what to reload. The field action starts as the intent's copy and is replaced by
 * each detail that parses.
 */
package com.melbeno.sociax.android.weibo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridezo.club.R;
import com.melbeno.sociax.adapter.EventCommentListAdapter;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.api.ApiStatuses;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.SociaxList;
import com.melbeno.sociax.concurrent.BitmapDownloaderTask;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.listener.OnTouchListListener;
import com.melbeno.sociax.modle.Action;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.Photo;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.Video;
import com.melbeno.sociax.unit.SociaxUIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserEventDetailActivity extends ThinksnsAbscractActivity {

	
	private TextView tvTitle;
	private TextView tvType;
	private TextView tvTime;
	private TextView tvAdd;
	private TextView tvFav;
	private TextView tvRange;
	private TextView tvName;
	private TextView tvTitleName;
	private WebView webView;
	private ImageView ivUpload;
	private ImageView ivCover;
	private LinearLayout llContent;
	private LinearLayout llEventImage;
	private LinearLayout llAddLook;
	private LinearLayout llFavLook;
	/**
	 * Holds the event shown. It is replaced only after a detail response parses, so until then the
	 * click handlers read the copy passed in the intent.
	 */
	private Action  action;
	private TextView tvComm;
	private TextView llFav;
	private TextView llJoin;
	private TextView llCom;
	private SociaxList eventList;
	
	/**
	 * Stays 0 until a detail response arrives; it is then the uid of the event's user and is
	 * passed to the comment screen.
	 */
	private int uid;
	private ResultHandler resultHandler;
    private EventCommentListAdapter eventCommentListAdapter;
    
    /**
     * The what codes that tell ResultHandler which request a Message answers; each loader below
     * sets exactly one of them.
     */
    private static final int GET_DETAIL = 1;
    private static final int GET_IMAGE = 2;
    private static final int EVENT_COLLECTION = 3;
    private static final int EVENT_JOIN = 4;
    private static final int GET_VIDEO_IMAGE = 5;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		resultHandler = new ResultHandler();
		// The back button sits in the activity's own layout, so it is looked up on the activity
		// and not on the header view.
		this.findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());
	
		// Inflated with no parent, so the views found through v exist only once v is added as the
		// list header below; the three bottom buttons are looked up on the activity instead.
		View v = View.inflate(this, R.layout.user_action_detail_head, null);

		// The intent must carry this extra, because getId and getTpyeId are called on it right
		// away with no null check.
		action = (Action)getIntentData().getSerializable("action");

		TextView view = (TextView) findViewById(R.id.grid_title_name);
		tvTitle = (TextView) v.findViewById(R.id.tv_title);
		tvType = (TextView)v.findViewById(R.id.tv_type);
		tvTime = (TextView) v.findViewById(R.id.tv_time);
	    tvAdd = (TextView) v.findViewById(R.id.tv_add);
	    tvFav = (TextView) v.findViewById(R.id.tv_fav);
	    tvRange = (TextView) v.findViewById(R.id.tv_range);
	    tvName = (TextView) v.findViewById(R.id.tv_user_name);
	    tvTitleName = (TextView)v.findViewById(R.id.tv_title_name);
	    
	    webView = (WebView) v.findViewById(R.id.wb_post_content);
		webView.getSettings().setJavaScriptEnabled(false);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setDefaultFontSize(18);
		webView.getSettings().setUseWideViewPort(true);// 使图片适合WebView
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	    ivUpload = (ImageView) v.findViewById(R.id.iv_upload);
	    ivCover = (ImageView)v.findViewById(R.id.iv_cover);
	    tvComm = (TextView)v.findViewById(R.id.tv_com);
	    llFavLook = (LinearLayout) v.findViewById(R.id.ll_fav_look);
	    llAddLook = (LinearLayout) v.findViewById(R.id.ll_add_look);
	    llEventImage = (LinearLayout) v.findViewById(R.id.ll_event_image);
	    llContent = (LinearLayout)v.findViewById(R.id.ll_post_content);
	    
	    
	    llFav = (TextView) this.findViewById(R.id.ll_fav);
	    llJoin = (TextView) this.findViewById(R.id.ll_join);
	    llCom = (TextView) this.findViewById(R.id.ll_com);
	    
	    // The detail and the media requests run on separate threads, so their results can reach
	    // the handler in either order.
	    getEventDetail(action.getId());
	    
	    // Type 5 events show video covers, all others show images; both kinds fill llEventImage.
	    if(action.getTpyeId()==5){
	    	getEventVideo(action.getId());
	    }else{
	    	getEventImage(action.getId());
	    }

	    
		tvComm.setText("评论");
		
		eventList = (SociaxList) findViewById(R.id.action_comment_list);
		eventList.addHeaderView(v);
		ListData<SociaxItem> data = new ListData<SociaxItem>();
		
	 	eventCommentListAdapter = new EventCommentListAdapter(this,data,action.getId());
	 	
	 	// Both flags are set before loadInitData so the first comment load already uses them.
	 	eventCommentListAdapter.isShowToast = false;
	 	
	 	eventCommentListAdapter.isHideFootToast = true;
	 	
	 	eventList.setAdapter(eventCommentListAdapter, System.currentTimeMillis(), this);
	 	
	 	eventCommentListAdapter.loadInitData();
	 	
	 	setOnClick();
		
	}

	@Override
	public OnTouchListListener getListView() {
		return eventList;
	}

	@Override
	public String getTitleCenter() {
		return null;
	}

	@Override
	protected CustomTitle setCustomTitle() {
		return null;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.user_action_detail;
	}

	/**
	 * A failed call still sends the Message with obj left null, and the handler then skips that
	 * case, so the views keep their last values.
	 */
	private void getEventDetail(final int id){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg = resultHandler.obtainMessage();
				ApiStatuses api = new Api.StatusesApi();
				msg.what = GET_DETAIL;
	        	try {
				   msg.obj = api.showEvent(id);
	        	} catch (ApiException e) {
	        		System.err.println("get event detail "+e.toString());
				}
				msg.sendToTarget();								
			}
		}).start();
	}
	
	private void getEventImage(final int id){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg = resultHandler.obtainMessage();
				ApiStatuses api = new Api.StatusesApi();
				msg.what = GET_IMAGE;
	        	try {
				   msg.obj = api.getEventImage(id);
	        	} catch (ApiException e) {
	        		System.err.println("get event image  "+e.toString());
				}
				msg.sendToTarget();								
			}
		}).start();
	}
	/**
	 * Posts under GET_VIDEO_IMAGE so the handler parses Video objects instead of EventImage
	 * objects.
	 */
	private void getEventVideo(final int id){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg = resultHandler.obtainMessage();
				ApiStatuses api = new Api.StatusesApi();
				msg.what = GET_VIDEO_IMAGE;
	        	try {
				   msg.obj = api.eventVideos(id,4);
	        	} catch (ApiException e) {
	        		System.err.println("get event image  "+e.toString());
				}
				msg.sendToTarget();								
			}
		}).start();
	}
	
	/**
	 * The message is tagged EVENT_JOIN whatever act holds. Every caller passes null for type and
	 * passes act from llJoin's tag, either "joinEvent" or "cancelJoin".
	 */
	private void doEvent(final int id, final String type,final String act){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg = resultHandler.obtainMessage();
				ApiStatuses api = new Api.StatusesApi();
				msg.what = EVENT_JOIN;
				try {
					msg.obj = api.doEvent(id,type,act);
				} catch (ApiException e) {
					System.err.println("get event detail "+e.toString());
				}
				msg.sendToTarget();								
			}
		}).start();
	}
	
/**
 * type is llFav's tag: "1" when the event is not yet favourited and "0" when it is, as set by the
 * GET_DETAIL case.
 */
private void eventCollection(final int id, final String type){
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg = resultHandler.obtainMessage();
				ApiStatuses api = new Api.StatusesApi();
				msg.what = EVENT_COLLECTION;
				try {
					msg.obj = api.eventCollection(id,type);
				} catch (ApiException e) {
					System.err.println("get event detail "+e.toString());
				}
				msg.sendToTarget();								
			}
		}).start();
		 
	}
	
	
	
	private void setOnClick(){
		// The checks run in order. An ended event (status 0) is refused before the type is tested,
		// and a type 4 event the user can still join counts as not joined. Type 5 opens the video
		// uploader with request 102 and all other types open the image uploader with request 101.
		ivUpload.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(action.getEvent_status()==0){
					Toast.makeText(UserEventDetailActivity.this, "活动已经结束", Toast.LENGTH_SHORT).show();
					return;
				}else if(action.getTpyeId()==4&&action.isCanJoin()){
					Toast.makeText(UserEventDetailActivity.this, "您还未参加活动", Toast.LENGTH_SHORT).show();
					return;
				}else if(action.getTpyeId()==5){
					Thinksns app = (Thinksns) getApplication();
					getIntentData().putInt("event_id", action.getId());
					getIntentData().putString("act", "addEventPhoto");
					app.startActivityForResult(UserEventDetailActivity.this, EventUploadVideoActivity.class,
							getIntentData(), 102);
				}else{
				Thinksns app = (Thinksns) getApplication();
				getIntentData().putInt("event_id", action.getId());
				getIntentData().putString("act", "addEventPhoto");
				app.startActivityForResult(UserEventDetailActivity.this, EventUploadActivity.class,
						getIntentData(), 101);
				}
			}
		});
		llJoin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Thinksns app = (Thinksns) getApplication();
				
			if(action.getEvent_status()==0){
				Toast.makeText(UserEventDetailActivity.this, "活动已经结束", Toast.LENGTH_SHORT).show();
				return;
			}else if(v.getTag() == null && action.getTpyeId() != 1 && (action.getTpyeId() == 4 || action.isCanJoin())){
				// Before the detail has loaded the button has no tag, which doEvent needs.
				return;
			}else if(action.getTpyeId()==1){
					// The whole current Action is passed to the vote screen, and result 100
					// triggers only a detail reload.
					getIntentData().putSerializable("eventData", action);
					app.startActivityForResult(UserEventDetailActivity.this, EventVoteActivity.class, getIntentData(),
							100);
				}else if(action.getTpyeId()==2){
					// For types 2, 3 and 5, a joinable event sends the join request. Otherwise the
					// button opens the follow-up action its label shows: upload images, claim the
					// coupon, or upload a video.
					if(action.isCanJoin()){
						doEvent(action.getId(),null,v.getTag().toString());
					}else{
						getIntentData().putInt("event_id", action.getId());
						getIntentData().putString("act", "addEventImg");
						app.startActivityForResult(UserEventDetailActivity.this, EventUploadActivity.class, 
								getIntentData(),101);
					}
				}else if(action.getTpyeId()==3){
					if(action.isCanJoin()){
						doEvent(action.getId(),null,v.getTag().toString());
					}else{
						getIntentData().putString("url",action.getUrl());
						app.startActivityForResult(UserEventDetailActivity.this, EventAwardActivity.class, 
								getIntentData(),101);
					}
				}else if(action.getTpyeId()==4){
					// Type 4 always calls the API; the tag decides between joining and cancelling.
					doEvent(action.getId(), null, v.getTag().toString());
				}else if(action.getTpyeId()==5){
					if(action.isCanJoin()){
						doEvent(action.getId(), null, v.getTag().toString());
					}else{						
							getIntentData().putInt("event_id", action.getId());
							getIntentData().putString("act", "addEventPhoto");
							app.startActivityForResult(UserEventDetailActivity.this, EventUploadVideoActivity.class,
									getIntentData(), 102);			
					}
				}
			}
		});
		
		llFav.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The tag is set only by the GET_DETAIL case, so a tap before the detail loads
				// does nothing.
				if(v.getTag() == null){
					return;
				}
				eventCollection(action.getId(),v.getTag().toString());
			}
		});
		
		llCom.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Thinksns app = (Thinksns) getApplication();
				    // uid is whatever the last detail load set, or 0 if none has arrived yet.
				    getIntentData().putInt("send_type", 4);
					getIntentData().putString("event", "event");
					getIntentData().putInt("event_id", action.getId());
					getIntentData().putInt("uid", uid);
					app.startActivityForResult(UserEventDetailActivity.this, WeiboSendActivity.class, getIntentData());
			}
		});
		
		llAddLook.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Thinksns app = (Thinksns) getApplication();
				getIntentData().putString("data",null);
				getIntentData().putString("title","参加成员");
				// type -1 lists the members who joined; the favourites screen below uses type 1
				// with the same other extras.
				getIntentData().putInt("type",-1);
				getIntentData().putInt("eventId", action.getId());
				app.startActivity(UserEventDetailActivity.this, UserEventMember.class, getIntentData());
			}
		});
		
		llFavLook.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Thinksns app = (Thinksns) getApplication();
				getIntentData().putString("data",null);
				getIntentData().putString("title","收藏成员");
				getIntentData().putInt("type",1);
				getIntentData().putInt("eventId", action.getId());
				app.startActivity(UserEventDetailActivity.this, UserEventMember.class, getIntentData());
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.err.println("result code ... ");
		// -1 is Activity.RESULT_OK, so cancelled screens cause no reload.
		if (resultCode == -1) {
		// Request codes map to reloads: 100 (vote) reloads the detail only, 101 (image upload or
		// coupon) reloads the detail and the images, and 102 (video upload) reloads the detail and
		// the videos. Any other code, including results from the comment screen, refreshes the
		// comment list.
		if(requestCode == 100){
			 getEventDetail(action.getId());
			}else if (requestCode == 101) {
				getEventDetail(action.getId());
				getEventImage(action.getId());
			}else if (requestCode == 102) {
					getEventDetail(action.getId());
					getEventVideo(action.getId());			
			}else {
			refreshHeader();
			}
		}
	}

	@Override
	public void refreshHeader() {
		eventCommentListAdapter.doRefreshHeader();
	}
	
	/**
	 * Opens the viewer with a one-photo list, so the index extra is always the string "0".
	 */
	public android.view.View.OnClickListener getImageFullScreen1(final String url,final String des,final int id) {
		return new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<Photo> photoList = new ArrayList<Photo>();
				Photo p = new Photo();
				p.setUrl(url);
				p.setName(des);
				p.setId(id);
				photoList.add(p);
				
				Intent i = new Intent(UserEventDetailActivity.this, ViewPagerActivity.class);
				i.putExtra("index", "0");
				i.putParcelableArrayListExtra("photolist", (ArrayList) photoList);
				startActivity(i);
			}
		};
	}
	/**
	 * Built in onCreate on the main thread, so it handles every posted Message on that thread,
	 * where touching the views is allowed.
	 */
	class ResultHandler extends Handler{
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case GET_IMAGE:
				if(msg.obj != null){
					try{
						// The old thumbnails are cleared before parsing. If parsing fails partway,
						// the row keeps the items added so far, and the error is only logged.
						llEventImage.removeAllViews();
						List<EventImage> listImage = new ArrayList<EventImage>();
						JSONArray ja = new JSONObject(msg.obj.toString()).getJSONArray("data");
						for(int i = 0; i < ja.length(); i++){
							EventImage  ei = new EventImage(ja.getJSONObject(i));
						   View v = View.inflate(UserEventDetailActivity.this, R.layout.event_item_layout, null);
						   ImageView iv = (ImageView) v.findViewById(R.id.iv_event_image);
						   iv.setPadding(6, 0, 0, 0);
						   iv.setScaleType(ImageView.ScaleType.FIT_XY);
						   SociaxUIUtils.loadImage4header(ei.getImageUrl(), iv);
						   // Each thumbnail opens the full photo list for the event instead of the
						   // single image tapped.
						   iv.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Thinksns app = (Thinksns) getApplication();
								getIntentData().putInt("event_id", action.getId());
								app.startActivity(UserEventDetailActivity.this, EventPhotoListActivity.class, 
										getIntentData());
							}
						});
							llEventImage.addView(v);
							listImage.add(ei);
						}
					}catch(Exception e){
						Log.e("", "add event image error "+e.toString());
					}
				}
				break;
				
			case GET_VIDEO_IMAGE:
				if(msg.obj != null){
					try{
						llEventImage.removeAllViews();
						List<Video> listImage = new ArrayList<Video>();
						JSONArray ja = new JSONObject(msg.obj.toString()).getJSONArray("data");
						for(int i = 0; i < ja.length(); i++){
							Video  video = new Video(ja.getJSONObject(i));
						   View v = View.inflate(UserEventDetailActivity.this, R.layout.event_item_layout, null);
						   ImageView iv = (ImageView) v.findViewById(R.id.iv_event_image);
						   iv.setPadding(6, 0, 0, 0);
						   iv.setScaleType(ImageView.ScaleType.FIT_XY);
						   SociaxUIUtils.loadImage4header(video.getCover(), iv);
						   iv.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Thinksns app = (Thinksns) getApplication();
								getIntentData().putInt("event_id", action.getId());
								app.startActivity(UserEventDetailActivity.this, EventVideoListActivity.class, 
										getIntentData());
							}
						});
							llEventImage.addView(v);
							listImage.add(video);
						}
					}catch(Exception e){
						Log.e("", "add event image error "+e.toString());
					}
				}
				break;
			case GET_DETAIL:
				if(msg.obj != null){
					try{
						// The local variable shadows the field. The field is overwritten only
						// after every view is filled, so a parse failure leaves the previous
						// Action in place.
						Action action = new Action(new JSONObject(msg.obj.toString()));
						uid = action.getUser().getUid();
						tvAdd.setText(action.getJoinCount()+"");
						tvFav.setText(action.getCollectionCount()+"");
						
						tvTime.setText(action.getTime());
						tvType.setText(action.getTpyename());
						tvTitle.setText(action.getTitle());
						tvRange.setText(action.getRange());
						tvName.setText(action.getUser().getUserName());
						setContent(action.getDetail());
						SociaxUIUtils.loadImage4header(action.getCover(), ivCover);
						UserEventDetailActivity.this.action = action;
						tvAdd.setText(action.getJoinCount()+"");
						tvFav.setText(action.getCollectionCount()+"");
						// Ordered by type id: the heading and the join button's label and tag are
						// chosen here, and llJoin's click handler branches on the same type ids. A
						// joinable event gets the tag "joinEvent" and a joined type 4 event gets
						// "cancelJoin". All other cases set no new tag.
						if(action.getTpyeId()==5){
							tvTitleName.setText("活动视频");
						}else{
							tvTitleName.setText("活动图片");
						}
						
						if(action.getTpyeId()==1){
							if(action.isHasVote()){
								llJoin.setText("已投票");
						}else{
							llJoin.setText("投票");
							}
					}else if(action.getTpyeId()==2){
						if(action.isCanJoin()){
							llJoin.setText("参加活动");
							llJoin.setTag("joinEvent");
						}else{
							llJoin.setText("上传图文");
						}
						
					}else if(action.getTpyeId()==3){
						if(action.isCanJoin()){
							llJoin.setText("参加活动");
							llJoin.setTag("joinEvent");
						}else{
							llJoin.setText("领取优惠券");
						}
					}else if(action.getTpyeId()==4){
						if(action.isCanJoin()){
							llJoin.setText("参加活动");
							llJoin.setTag("joinEvent");
						}else{
							llJoin.setText("已参加");
							llJoin.setTag("cancelJoin");
						}
						
					}else if(action.getTpyeId()==5){
						if(action.isCanJoin()){
							llJoin.setText("参加活动");
							llJoin.setTag("joinEvent");
						}else{
							llJoin.setText("上传视频");
						}
						
					}
							// Collection 1 means already favourited, so the tag "0" makes the next
							// tap remove it; otherwise the tag "1" makes it add it.
							if(action.getCollection()==1){
			       			 llFav.setText("已收藏");
				                llFav.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.i_action_fav_y,
				                		  0, 0);
				                llFav.setTag("0");
			       		 }else{
			       			llFav.setText("收藏");
			                llFav.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.i_action_fav_n, 0, 0);
			                llFav.setTag("1");
			       		 }
						
						
					}catch(Exception e){
						Toast.makeText(UserEventDetailActivity.this, "活动已被删除", Toast.LENGTH_SHORT).show();
						finish();
						e.printStackTrace();
					}
					
					
				}
				break;
				  
				case EVENT_COLLECTION:
					if(msg.obj != null){
						try{
							System.err.println(msg.obj.toString()+"collection");
							// The response is not parsed. Counts, labels and tags are refreshed by
							// fetching the detail again, which also resets llFav's tag.
							getEventDetail(action.getId());
						}catch(Exception e){
							
						}
					}
					break;
					
				case EVENT_JOIN:
					if(msg.obj != null){
						try{
							System.err.println(msg.obj.toString()+"collection");
							getEventDetail(action.getId());
						}catch(Exception e){
							
						}
					}
					break;
			}
		}
		
		@SuppressLint("ResourceAsColor")
		private void setContent(String detail){
			llContent.removeAllViews();
			LinearLayout.LayoutParams imll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			List<String> imgSrc = new ArrayList<String>();
			Pattern p = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>");
			Matcher m = p.matcher(detail);
			while(m.find()){
				imgSrc.add(m.group(1));
			}
			// This uses the same pattern as the matcher, so the pieces line up with the collected
			// sources. Limit -1 keeps trailing empty pieces, so text that ends in an image still
			// has a text slot after it.
			String ss[] = detail.split("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>", -1); 
			for( int i = 0; i < ss.length; i++){
				TextView tv = new TextView(UserEventDetailActivity.this);
				tv.setText(ss[i]);
				tv.setTextSize(16);
				// This replaces the plain text set two lines above; only the HTML-rendered version
				// is shown.
				tv.setText(Html.fromHtml(ss[i]));
				tv.setTextColor(getResources().getColor(R.color.black));
				llContent.addView(tv);
				// An image follows piece i only while a source with the same index exists, so the
				// last text piece is never followed by an image.
				if(i <= imgSrc.size()-1){
					ImageView iv = new ImageView(UserEventDetailActivity.this);
					iv.setAdjustViewBounds(true);
					// The loading drawable shows until BitmapDownloaderTask replaces it with the
					// downloaded bitmap.
					iv.setImageResource(R.drawable.bg_loading);
					BitmapDownloaderTask task = new BitmapDownloaderTask(iv,
							BitmapDownloaderTask.Type.OTHER);
					// Sources not starting with "http" are taken as relative and prefixed with the
					// image_site_url string resource.
					if(imgSrc.get(i).startsWith("http")){
						task.execute(imgSrc.get(i));
					}else{
						task.execute(getString(R.string.image_site_url)+imgSrc.get(i));
					}
					
					
					llContent.addView(iv, imll);
				}
			}
		}
	}
	
	/**
	 * One image entry from the event image response; only the URL is read by the handler.
	 */
	public class EventImage{
		private int id;
		private String imageUrl;
		private String des;
		
		/**
		 * Keys are read in order id, attachurl, des. The first missing key stops the rest, so a
		 * missing id also leaves imageUrl and des null.
		 */
		public EventImage(JSONObject jo){
			try{
				setId(jo.getInt("id"));
				setImageUrl(jo.getString("attachurl"));
				setDes(jo.getString("des"));
			}catch(Exception e){
				Log.e("", "event image error"+e.toString());
			}
		}
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public String getImageUrl() {
			return imageUrl;
		}
		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}
		public String getDes() {
			return des;
		}
		public void setDes(String des) {
			this.des = des;
		}
		
	}
}
