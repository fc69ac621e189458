/*
 * Binds a list of Weibo feed items to ListView rows. Each row shows an author or category header,
 * then text, an image grid or one inline video, file attachments, a forwarded post, up to three
 * comments, and dig, share and comment controls. Dig and undig calls run on worker threads that
 * call the statuses API and post a Message to ListHandler, which updates the shared list and the
 * row's dig views on the thread that built the adapter. Video players are tracked in videoMap and
 * videoList so pauseVideo can reach them. Attachment downloads report back through the
 * HttpDownloaderCallback methods, which drive the progressBar field and open the saved file.
 */
package com.melbeno.sociax.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.image.CircleSmartImageView;
import com.loopj.android.image.SmartImageView;
import com.pridezo.club.R;
import com.pridezo.club.RiseOtherUserActivity;
import com.pridezo.club.utils.ImageLoaderUtils;
import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.weibo.EventShareActivity;
import com.melbeno.sociax.android.weibo.HomeActivity;
import com.melbeno.sociax.android.weibo.RuisiEventActivity;
import com.melbeno.sociax.android.weibo.VideoPlayActivity;
import com.melbeno.sociax.android.weibo.ViewPagerActivity;
import com.melbeno.sociax.android.weibo.WeiboDetailActivity;
import com.melbeno.sociax.component.RoundProgressBar;
import com.melbeno.sociax.component.VideoWithPlayButtonView;
import com.melbeno.sociax.component.popupwindows.EventSharePopWindow;
import com.melbeno.sociax.component.popupwindows.NewsRightPopWindow;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.exception.TimeIsOutFriendly;
import com.melbeno.sociax.gimgutil.ImageCache;
import com.melbeno.sociax.gimgutil.ImageFetcher;
import com.melbeno.sociax.modle.Comment;
import com.melbeno.sociax.modle.ImageAttach;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.MyVideo;
import com.melbeno.sociax.modle.Photo;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.Weibo;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.HttpDownloader;
import com.melbeno.sociax.unit.ListViewDataUtils;
import com.melbeno.sociax.unit.SociaxUIUtils;
import com.melbeno.sociax.unit.TimeHelper;
import com.melbeno.sociax.unit.TypeNameUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态列表适配器
 */
public class NewsAdapter extends BaseAdapter implements	HttpDownloader.HttpDownloaderCallback{
	/**
	 * Pixel size of one grid cell. A single image is drawn at twice this on both sides (670x670),
	 * and the inline video uses twice the width by 1.4 times the width (670x469).
	 */
	private int NINE_IMAGE_WIDTH = 335;
	private int NINE_IMAGE_HEIGHT = 335;
	/**
	 * Held by reference, so the set, add and remove calls below change the caller's list directly,
	 * and getCount follows it.
	 */
	private ListData<SociaxItem> list;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Reassigned on every getView call to the holder of the row being bound, so anything that
	 * reads it later sees the last bound row.
	 */
	private NewsViewHolder holder;
	private int windowWidth;
	/**
	 * Created in the constructor with no Looper argument, so it runs on the constructing thread's
	 * Looper. The adapter must be built on the UI thread for the dig handlers to touch views
	 * safely.
	 */
	private ListHandler mHandler;
	/**
	 * Repointed in each getView call to the round progress bar of the row being bound.
	 * onProgressUpdate writes to whichever bar it points at when a download reports.
	 */
	private RoundProgressBar progressBar;
	/**
	 * One LayoutParams object shared by every video player and its ll_media container. getView
	 * overwrites its size and margins before each use.
	 */
	private LinearLayout.LayoutParams params;
	private List<VideoWithPlayButtonView> videoList;
	private Map<String,VideoWithPlayButtonView> videoMap;
	private Activity activity;
	
	/**
	 * Caches the child views of an inflated news_item row. A recycled convertView gets them back
	 * from its tag without calling findViewById again.
	 */
	static class NewsViewHolder {
		TextView tv_name;
		CircleSmartImageView iv_head;
		LinearLayout ll_approve;// 加V图标
		TextView tv_time;
		TextView tv_from;
		TextView tv_content;
		RelativeLayout rl_image;
		SmartImageView iv_image;
		GridView iv_weibo_nine_image;
		TextView tv_imgNum;
		LinearLayout ll_image;
		ImageView iv_dig;
		TextView tv_dig_num;
		TextView tv_trans_num;
		RelativeLayout rl_comment;
		TextView tv_comment_num;
		TextView tv_add_comment;
		ImageView img_more;
		LinearLayout ll_media;
		RelativeLayout rlDig;
		ImageView ivRight;
	}
	
	/**
	 * The Activity serves both as the Context for views and as the launcher for
	 * startActivityForResult. windowWidth only seeds the initial square size of params.
	 */
	public NewsAdapter(Activity context, ListData<SociaxItem> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
		windowWidth = SociaxUIUtils.getWindowWidth(context); // 窗口宽度
		mHandler = new ListHandler();
		params=new LinearLayout.LayoutParams(windowWidth, windowWidth);
		videoList = new ArrayList<VideoWithPlayButtonView>();
		videoMap = new HashMap<String, VideoWithPlayButtonView>();
		this.activity = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// New row: look up the children once, store the holder as the row tag, and attach the dig
		// icon and count to rlDig as tags so the dig handlers can reach them from rlDig alone.
		if (convertView == null) {
			holder = new NewsViewHolder();
			// Inflating with a null parent means the layout params of the row root in XML are not
			// applied.
			convertView = inflater.inflate(R.layout.news_item, null);
			holder.tv_name = (TextView)convertView.findViewById(R.id.tv_weibo_user_name);
			holder.ll_approve = (LinearLayout)convertView.findViewById(R.id.ll_approve);
			holder.iv_head  = (CircleSmartImageView)convertView.findViewById(R.id.iv_weibo_user_head);
			holder.tv_time = (TextView)convertView.findViewById(R.id.tv_weibo_ctime);
			holder.tv_from = (TextView)convertView.findViewById(R.id.tv_weibo_from);
			holder.tv_content = (TextView)convertView.findViewById(R.id.tv_weibo_content);
			
			holder.rl_image = (RelativeLayout)convertView.findViewById(R.id.rl_image);
			holder.iv_image = (SmartImageView)convertView.findViewById(R.id.iv_weibo_image);
			holder.iv_weibo_nine_image = (GridView)convertView.findViewById(R.id.iv_weibo_nine_image);
			holder.tv_imgNum = (TextView)convertView.findViewById(R.id.tv_weibo_imgNum);
			holder.ll_image = (LinearLayout)convertView.findViewById(R.id.ll_image);
			
			holder.iv_dig = (ImageView)convertView.findViewById(R.id.iv_dig);
			holder.tv_dig_num  = (TextView)convertView.findViewById(R.id.tv_dig_num);
			holder.rl_comment = (RelativeLayout)convertView.findViewById(R.id.rl_comment);
			holder.tv_comment_num  = (TextView)convertView.findViewById(R.id.tv_comment_num);
			holder.tv_add_comment = (TextView)convertView.findViewById(R.id.tv_add_comment);
			holder.img_more = (ImageView)convertView.findViewById(R.id.img_more);
			holder.ll_media = (LinearLayout)convertView.findViewById(R.id.ll_media);
			
			holder.rlDig = (RelativeLayout)convertView.findViewById(R.id.rl_dig);
			holder.ivRight = (ImageView)convertView.findViewById(R.id.iv_right);
			
			convertView.setTag(holder);
			
			holder.rlDig.setTag(R.id.tag_view1, holder.iv_dig);
			holder.rlDig.setTag(R.id.tag_view2, holder.tv_dig_num);
			// Recorded only when a row is first inflated. Afterwards, updateList4Dig and
			// delList4Dig rewrite this tag to 1 or 0.
			holder.rlDig.setTag(R.id.is_dig, ((Weibo)getItem(position)).getIsDigg());
		} else {
			holder = (NewsViewHolder) convertView.getTag();
		}
		// Looked up on every bind, including recycled rows, so the field always matches the row
		// currently being filled.
		progressBar=(RoundProgressBar) convertView.findViewById(R.id.mRoundProgressBar);
		final Weibo weibo = (Weibo) getItem(position);
		
		// Rows with sendType 4 hide the bottom bar that holds the dig, comment and share controls.
		if(weibo.getSendType()==4){
			convertView.findViewById(R.id.rl_list_bottom).setVisibility(View.GONE);
		}else{
			convertView.findViewById(R.id.rl_list_bottom).setVisibility(View.VISIBLE);
		}
		
		
		// Reset to visible on every bind because event rows hide it and a recycled row keeps its
		// last state.
		holder.ivRight.setVisibility(View.VISIBLE);
		// Three header modes: a non-negative sendType shows the send title with a fixed icon for
		// types 1 to 8 (other values leave the image as it was); type "event" shows the event
		// title and the activity icon; anything else shows the user's name, avatar and approve
		// icons.
		if(weibo.getSendType()>=0){
			holder.tv_name.setText(weibo.getSendTitle());
			switch (weibo.getSendType()) {
			case 1:
				holder.iv_head.setImageResource(R.drawable.ico_xiaoheiban);
				break;
			case 2:
				holder.iv_head.setImageResource(R.drawable.ico_jingcai);
				break;
			case 3:
				holder.iv_head.setImageResource(R.drawable.ico_huodong);
				break;
			case 4:
				holder.iv_head.setImageResource(R.drawable.ico_chengzhang);
				break;
			case 5:
				holder.iv_head.setImageResource(R.drawable.ico_yun);
				break;
			case 6:
				holder.iv_head.setImageResource(R.drawable.ico_shiting);
				break;
			case 7:
				holder.iv_head.setImageResource(R.drawable.ico_banji);
				break;
			case 8:
				holder.iv_head.setImageResource(R.drawable.ico_tousux);
				break;
			default:
				break;
			}
		}else if(weibo.getType().equals("event")){ //活动类型
			holder.tv_name.setText(weibo.getEventTitle());
			holder.iv_head.setImageResource(R.drawable.ico_huodong);
			holder.ivRight.setVisibility(View.GONE);
			holder.ll_approve.setVisibility(View.GONE);//加V图标的显示或隐藏
		}else{
			holder.ll_approve.setVisibility(View.GONE);//加V图标的显示或隐藏
			holder.tv_name.setText(weibo.getUsername());
			// Caches avatars in the "header" folder and shows R.drawable.header until the userface
			// URL has loaded.
			BitmapUtils util = new BitmapUtils(context, SociaxUIUtils.createFolder("header"));
		    util.configDefaultLoadingImage(R.drawable.header);
		    util.display(holder.iv_head, weibo.getUserface());
		    // Tapping the avatar opens RiseOtherUserActivity for this item's uid through the
		    // application's startActivity helper.
		    holder.iv_head.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Thinksns app = (Thinksns) context.getApplicationContext();
					Bundle data = new Bundle();
					data.putInt("uid", weibo.getUid());
				    app.startActivity(activity, RiseOtherUserActivity.class, data);
					
				}
			});
			// Each approve URL becomes a 30x30 icon with an 8px left margin. The container is
			// cleared first so a recycled row does not pile up icons from earlier bindings.
			if(weibo.getUsApprove()!=null && weibo.getUsApprove().getApprove() != null && weibo.getUsApprove().getApprove().size()>0){
				holder.ll_approve.setVisibility(View.VISIBLE);//加V图标的显示或隐藏
				holder.ll_approve.removeAllViews();
				List<String> approveList = weibo.getUsApprove().getApprove();
				for(int i = 0;i<approveList.size();i++){
					ImageView image = new ImageView(context);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30, 30);
					params.setMargins(8, 0, 0, 0);
					image.setLayoutParams(params);
					SociaxUIUtils.loadImage4header(approveList.get(i),image);
					holder.ll_approve.addView(image);
				}
			}else{
				holder.ll_approve.setVisibility(View.GONE);//加V图标的显示或隐藏
			}
		}
		// Cleared to an empty string when there is no source, so a recycled row does not show the
		// previous item's source.
		if (weibo.getWeiboFrom()!= null && weibo.getWeiboFrom().length() > 0) {
			holder.tv_from.setText(weibo.getWeiboFrom().toString());
		}else{
			holder.tv_from.setText("");
		}
		//活动类型下
		if(weibo.getType().equals("event")){
			holder.tv_content.setVisibility(View.GONE);
			holder.ll_media.setVisibility(View.GONE);
			holder.tv_imgNum.setVisibility(View.GONE);
			holder.rl_image.setVisibility(View.VISIBLE);
			holder.tv_time.setText(TimeHelper.friendlyTime(weibo.getCtime())); // 时间显示
			
			//在UI的活动类型下进行设置
			convertView.findViewById(R.id.tv_event_explain).setVisibility(View.VISIBLE);
			// The explanation goes into tv_event_explain, not tv_content, which stays hidden for
			// events.
			ListViewDataUtils.setWeiboContent(activity,(TextView)convertView.findViewById(R.id.tv_event_explain), weibo.getEventExplain(),weibo.getEventId(),weibo);
			holder.iv_image.setVisibility(View.VISIBLE);
			ImageLoaderUtils.getInstance().DisplayImage(weibo.getEventPic(), holder.iv_image);
			Log.v("imageaaa", "event标签下的图片"+weibo.getEventPic());
			
		}else{
			convertView.findViewById(R.id.tv_event_explain).setVisibility(View.GONE);
			holder.tv_content.setVisibility(View.VISIBLE);
			
			//非活动类型下
			ListViewDataUtils.setWeiboContent(activity,holder.tv_content, weibo.getContent(),weibo.getEventId(),weibo); // 内容
			try {
				// If friendlyTime throws TimeIsOutFriendly for this timestamp, the raw ctime
				// string is shown instead.
				holder.tv_time.setText(TimeHelper.friendlyTime(weibo.getTimestamp())); // 时间显示
			} catch (TimeIsOutFriendly e) {
				holder.tv_time.setText(weibo.getCtime());
			}
			// The media branch runs when there is no image and the item is not a long_post with
			// attachments. A long_post with attachments therefore goes to the image grid even if
			// hasImage is false.
			if (!weibo.hasImage()&&!("long_post".equalsIgnoreCase(weibo.getType())&&weibo.getAttachs()!=null)) {
				if(weibo.hasVideo()){
					Log.v("videoplayss", "存在视频");
					holder.rl_image.setVisibility(View.GONE);
					MyVideo myVideo=weibo.getVideo();

					holder.ll_media.setVisibility(View.VISIBLE);
					
					if(myVideo.getVideoDetail()!=null){    
						Log.v("videoplayss", "myVideo.getVideoDetail() != null");
						// Both the video URL and the preview image URL are parsed into Uris for
						// VideoWithPlayButtonView.
						Uri videoUri = Uri.parse(myVideo.getVideoDetail());
						Log.v("videoplayss", "视频播放路径:"+videoUri);
						Uri videoImg= Uri.parse(myVideo.getVideoImgUrl());
						Log.v("videoplayss", "预览图片路径:"+videoImg);
						// A new player is created on every bind. videoMap keeps one per position,
						// and a later bind replaces it and drops the old one from videoList, which
						// keeps the current players so pauseVideo can reach them all.
						VideoWithPlayButtonView player= new VideoWithPlayButtonView(context, videoUri, videoImg);
						player.setImageViewScaleType(ImageView.ScaleType.FIT_XY);  					
						VideoWithPlayButtonView oldPlayer = videoMap.put(position+"", player);
						if(oldPlayer != null){
							oldPlayer.pause();
							videoList.remove(oldPlayer);
						}
						videoList.add(player);
						// Shared params become 670 wide and 469 tall (2*335 and (int)(1.4*335))
						// with 15/10/10/0 margins, and are applied to both the player and its
						// container.
						params.setMargins(15, 10, 10, 0);
						int width =  (NINE_IMAGE_WIDTH * 2);
						int height = (int) (1.4 *NINE_IMAGE_WIDTH);
						params.width=width;
						params.height=height;
						player.setLayoutParams(params);
						holder.ll_media.setLayoutParams(params);
						// Cleared first so the container holds only the player created in this
						// bind.
						holder.ll_media.removeAllViews();
						holder.ll_media.addView(player);
					}
				}
				else{
					// Reached when the item has no video: both the media area and the image area
					// are hidden.
					Log.v("videoplayss", "myVideo.getVideoDetail() == null");
					holder.ll_media.setVisibility(View.GONE);
					holder.rl_image.setVisibility(View.GONE);
				}
			}else{
				Log.v("imageaaa", "有图片");
				holder.ll_media.setVisibility(View.GONE);
				holder.rl_image.setVisibility(View.VISIBLE);
				
				// The count label reads, for example, "3张" for three attachments.
				holder.tv_imgNum.setText(weibo.getAttachs().size()+"张");
				
				// Built fresh in each bind. Ids are the attachment indexes and the entries hold
				// the origin and small URLs. The grid cells and the single image both pass this
				// list to ViewPagerActivity.
				final List<Photo> photoList=new ArrayList<Photo>();
				for(int i=0;i<weibo.getAttachs().size();i++){
					Photo p = new Photo();
					p.setId(i);
					p.setUrl(weibo.getAttachs().get(i).getOrigin());
					Log.v("imageaaa", "大图片路径："+weibo.getAttachs().get(i).getOrigin());
					p.setSmall(weibo.getAttachs().get(i).getSmall());
					Log.v("imageaaa", "小图片路径："+weibo.getAttachs().get(i).getSmall());
					photoList.add(p);
				}
				if(weibo.getAttachs().size()>0){
					// The first thumbnail is loaded into iv_image only if that view is already
					// visible; this branch does not change its visibility.
					if(holder.iv_image.getVisibility() == View.VISIBLE){
						ImageLoaderUtils.getInstance().DisplayImage(weibo.getAttachs().get(0).getSmall(), holder.iv_image);
					}
					
					int row;
					
					// Rows are the attachment count divided by three, rounded up: 5 images give 2
					// rows, 6 give 2, 7 give 3.
					if(weibo.getAttachs().size()%3 == 0){//计算图片行数
						row = weibo.getAttachs().size()/3;
					}else{
						row = weibo.getAttachs().size()/3 + 1;
					}

					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.iv_weibo_nine_image.getLayoutParams();
					int col;//列数
					// One image gets one column, exactly four get a 2x2 layout, and every other
					// count gets three columns.
					if(weibo.getAttachs().size()==1){
						col = 1;
					}else if(weibo.getAttachs().size()==4){
						col = 2; //2列
					}else{
						col = 3;//3列
					}
					holder.iv_weibo_nine_image.setNumColumns(col);
					
					// Grid sizes: 1 image gives 670x670; 4 images give 2 columns by 2 rows, so
					// 670x670; 5 images give 1005x670; 9 images give 1005x1005.
					if(col ==1){
						layoutParams.width=NINE_IMAGE_WIDTH * 2; 
						layoutParams.height=NINE_IMAGE_HEIGHT * 2;
						
					}else{
						layoutParams.width= NINE_IMAGE_WIDTH * col;
						layoutParams.height= NINE_IMAGE_HEIGHT * row;
					}
					
					holder.iv_weibo_nine_image.setLayoutParams(layoutParams);
					
					// A new NinePictureAdapter is set on every bind. It sizes its cells by the
					// same one-image rule used for the grid here.
					holder.iv_weibo_nine_image.setAdapter(new NinePictureAdapter(weibo.getAttachs(),photoList));
					
					holder.iv_weibo_nine_image.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int position,
										long arg3) {
							Log.v("imageaaa", "加载图片");
							Intent i=new Intent(context,ViewPagerActivity.class);
							i.putExtra("index", position+"");
								// The cast holds because photoList is an ArrayList. Photo must be
								// Parcelable for the extra to be written.
								i.putParcelableArrayListExtra("photolist", (ArrayList<? extends Parcelable>) photoList);
							context.startActivity(i);
						}
	
					});
				}

				// Tapping the single image opens the viewer at the first photo.
				holder.iv_image.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Log.v("imageaaa", "加载图片");
								Intent i=new Intent(context,ViewPagerActivity.class);
								i.putExtra("index", "0");
								i.putParcelableArrayListExtra("photolist", (ArrayList<? extends Parcelable>) photoList);
								context.startActivity(i);
							}
						});
			}

		}
		
		
		// Taps anywhere on the news body go to onWeiboClick, which chooses the event or detail
		// screen.
		convertView.findViewById(R.id.ll_news).setOnClickListener(  new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onWeiboClick(weibo, position);
			}
		} );

		// Each attachment becomes a link-coloured TextView with a file-type icon chosen from its
		// name. The container is emptied before adding so rebinding does not duplicate entries.
		if (weibo.hasFile()) {
			holder.ll_image.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams lpImage = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lpImage.gravity = Gravity.CENTER_VERTICAL;
			if(weibo.getAttachs()!= null){
				holder.ll_image.removeAllViews();
				for(int i=0 ;i<weibo.getAttachs().size();i++){
					final ImageAttach attach=weibo.getAttachs().get(i);
					TextView tx=new TextView(context);
					tx.setPadding(20, 20, 20, 20);
					tx.setTextSize(14);
					tx.setGravity(Gravity.CENTER_VERTICAL);
					tx.setTextColor(context.getResources().getColor(R.color.main_link_color));
					tx.setCompoundDrawablesWithIntrinsicBounds(TypeNameUtil.getDomLoadImg(attach.getName()), 0, 0, 0);
					tx.setCompoundDrawablePadding(20);
					tx.setText(attach.getName());
					tx.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							System.out.println("---------");
							// An empty URL does nothing. A URL ending in "html" opens through
							// ACTION_VIEW. Any other URL needs mounted external storage and is
							// saved under the Files folder by its last path segment, so
							// ".../docs/report.pdf" becomes Files/report.pdf.
							String url=attach.getFileUrl();
							if(TextUtils.isEmpty(url)){
								
							}else {
								if(url.endsWith("html")){
									Uri uri = Uri.parse(url);
									Intent it = new Intent(Intent.ACTION_VIEW, uri);
									activity.startActivity(it); 
								}else{
									String status = Environment.getExternalStorageState();
									if (status.equals(Environment.MEDIA_MOUNTED)) {
										String filePath=SociaxUIUtils.createFolder("Files");
										final String path=filePath+File.separator+url.substring(url.lastIndexOf("/")+1);
										File f3=new File(path);
										// A file already on disk opens at once through the
										// chooser. Otherwise the download runs on a new thread and
										// the callbacks below finish the job.
										if(f3.exists()){
											Intent intent = SociaxUIUtils.openFile(path);
											activity.startActivity(Intent.createChooser(intent, "选择程序"));
										}else {
											HttpDownloader download=new HttpDownloader(activity, attach.getFileUrl(), path, NewsAdapter.this);
											new Thread(new Runnable() {
												
												@Override
												public void run() {
													download.run();
												}
											}).start();
										}
									}
								}
							}
							
						}
					});
					holder.ll_image.addView(tx,lpImage);
					holder.ll_image.setTag(position);
				}
			}
		}else {
			// With no attachments the progress bar is hidden. With attachments it keeps whatever
			// visibility it already had.
			progressBar.setVisibility(View.GONE);
			holder.ll_image.setVisibility(View.GONE);
		}
		
		// The forwarded block is drawn from getTranspond when isNullForTranspond is true or the
		// forwarded id is positive; otherwise it is hidden.
		if (weibo.isNullForTranspond()||weibo.getTranspondId()>0) {
			appendTranspond(weibo.getTranspond(), convertView);
		}else{	
			convertView.findViewById(R.id.ll_transport).setVisibility(View.GONE);
		}
		
		//活动类型点赞改为分享
		if(weibo.getSendType() == 3 || weibo.getType().equals("event")){//活动类型
			holder.iv_dig.setImageResource(R.drawable.ico_trans);
			holder.tv_dig_num.setText(""+weibo.getTranspondCount());
			holder.rlDig.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,EventShareActivity.class);
					intent.putExtra("weibo", (Serializable)weibo);
					activity.startActivityForResult(intent, 1001);
					Anim.in(activity);
				}
			});
		}else{
			//非活动类型
			boolean isDig = (weibo.getIsDigg() == 1);
			if (isDig) {
				holder.iv_dig.setImageResource(R.drawable.has_zan);
			} else {
				holder.iv_dig.setImageResource(R.drawable.dig);
			}
			holder.tv_dig_num.setText(weibo.getDiggNum()+"");
			holder.rlDig.setOnClickListener(new DiggClickListener(position,holder.rlDig));// 点赞监听器
		}

		holder.tv_content.setOnClickListener(  new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onWeiboClick(weibo, position);
			}
		} );

		holder.ivRight.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new NewsRightPopWindow(activity, v, weibo, NewsAdapter.this,position);
			}
		});
		
		
		holder.tv_comment_num.setText(""+weibo.getCommentCount());
		final LinearLayout ll_comment = (LinearLayout)convertView.findViewById(R.id.ll_comment);
		final LinearLayout ll_comment_list = (LinearLayout)convertView.findViewById(R.id.ll_comment_list);
		TextView tv_comment_list = (TextView)convertView.findViewById(R.id.tv_comment_list);
		// The comment preview is cleared on every bind, and its footer hidden, before being
		// rebuilt from this item.
		ll_comment_list.removeAllViews();
		tv_comment_list.setVisibility(View.GONE);
		//在weibo中取评论的值，最多显示3条
		if(weibo.getCommentCount()>0 && weibo.getComments()!=null && weibo.getComments().size()>0){
			ListData<SociaxItem> comList = weibo.getComments();
			// Shows at most three comments as "name:content", while the footer uses the full
			// count: 12 comments give three lines plus "全部12条评论".
			for(int j = 0;j<comList.size()&&j<3;j++){
				final Comment com1 = (Comment)comList.get(j);
				String comStr = com1.getUname()+ ":"+com1.getContent();
				TextView textView = new TextView(context);
				textView.setTextColor(context.getResources().getColor(R.color.black));
				textView.setTextSize(12);
				textView.setPadding(0, 3, 0, 3);	
				ListViewDataUtils.setCommentContent(activity, textView, comStr);
				textView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						onWeiboClick(weibo, position);
					}
				});
				ll_comment_list.addView(textView);
			}
			tv_comment_list.setText("全部"+weibo.getCommentCount()+"条评论");
			tv_comment_list.setVisibility(View.VISIBLE);
			ll_comment.setVisibility(View.VISIBLE);
		}
		else
			{ll_comment.setVisibility(View.GONE);}
			
		//添加评论
		holder.tv_add_comment.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// etClickListener must be registered through tvCommentClick before this is tapped;
				// otherwise the tap throws NullPointerException.
				etClickListener.etClick(weibo, position);
			}
		});
		
		holder.img_more.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Needs a listener registered through imgMoreClick first, for the same reason.
				moreClickListener.moreClick(weibo, position);
			}
		});
		
		//评论区点击进入详情
		convertView.findViewById(R.id.rl_comment).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onWeiboClick(weibo, position);
			}
		});
		
		
		convertView.findViewById(R.id.rl_share).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.v("NewsAdapter", "点击分享");
				if(weibo != null){
					// The share popup gets this adapter and the row position so it can call back
					// into the update methods below.
					new EventSharePopWindow(activity, v,weibo,NewsAdapter.this,position);
				}
			}
		});
		return convertView;
	}

	// 添加评论的监听器
	public interface OnEtCommentClick {
		public void etClick(Weibo weibo,int position);
	}
	private OnEtCommentClick etClickListener;
	public void tvCommentClick(OnEtCommentClick listener) {
		etClickListener = listener;
	}
	
	public interface OnImgMoreClick{
		public void moreClick(Weibo weibo,int position);
	}
	private OnImgMoreClick moreClickListener;
	public void imgMoreClick(OnImgMoreClick listener){
		moreClickListener = listener;
	}

	
	/**
	 * Message codes: 100 and 101 apply dig and undig; 1000 applies an inline comment result; 1005
	 * prepends a forwarded post; 1010 and 1011 replace the row at arg2 after a comment. For each
	 * code except 100 and 101, only arg1 == 1 counts as success.
	 */
	@SuppressLint("HandlerLeak")
	public class ListHandler extends Handler{
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Stays null when obj is not an array. Codes 100 and 101 need the array built by
			// DiggClickListener, with the row position at index 2.
			Object[] digMsg = null;
			if(msg.obj instanceof Object[]){
				digMsg = (Object[])msg.obj;
			}
			switch(msg.what){
			case 100:
				updateList4Dig((Integer)digMsg[2],digMsg);
				break;
			case 101:
				delList4Dig((Integer)digMsg[2],digMsg);
				break;
			case 1000:
				int result = (msg.arg1);
				if(result==1){
					Toast.makeText(context,"评论成功", Toast.LENGTH_SHORT).show();
					
					// For code 1000, obj must be an array of [Weibo, comment RelativeLayout,
					// EditText, Integer position].
					Object[] obj = (Object[])msg.obj;
					Weibo weibo = ((Weibo)obj[0]);
					RelativeLayout rl_comment = (RelativeLayout)obj[1];
					EditText et_comment = (EditText)obj[2];
					int position = (Integer)obj[3];
					updateComment4Weibo(weibo,position);
					rl_comment.setVisibility(View.GONE);
					SociaxUIUtils.hideSoftKeyboard(context, et_comment);
				}else{
					Toast.makeText(context,"评论失败", Toast.LENGTH_SHORT).show();
				}
				break;
				
			case 1005:
				if(msg.arg1 == 1){//转发成功
					Weibo transWeibo = (Weibo)msg.obj;
					updateTranspondWeibo(transWeibo);
				}
				break;
			case 1010:
				if(msg.arg1 == 1){//评论成功
					Weibo newWeibo = (Weibo)msg.obj;
					int position = msg.arg2;
					updateComment4Weibo(newWeibo,position);
				}
				break;
			case 1011:
				if(msg.arg1 == 1){//评论成功
					Weibo newWeibo = (Weibo)msg.obj;
					int position = msg.arg2;
					// A negative position means no row is tied to the result, so nothing is
					// replaced.
					if(position >= 0){//更新指定行
						updateComment4Weibo(newWeibo,position);
					}
				}
				break;
			}
		}
	}
	
	/**
	 * Calls addDig off the UI thread. Only a result of 1 marks the item as dug and posts code 100
	 * with the caller's array. Exceptions are only printed, so on failure the row is left
	 * unchanged.
	 */
	public void addDigg(final Weibo weibo, final Object obj) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Thinksns app = (Thinksns) context.getApplicationContext();
				try {
					
					int result = app.getStatuses().addDig(weibo.getWeiboId());
					Log.d("weibo digg", result+"");
					if(result == 1){
						Message msg = mHandler.obtainMessage();
						msg.what = 100;
						msg.obj = obj;
						msg.arg1 = weibo.getDiggNum()+1;
						msg.arg2 = weibo.getWeiboId();
						// Set on the worker thread before the message is sent. updateList4Dig sets
						// the same flag again on the handler thread.
						weibo.setIsDigg(1);
						msg.sendToTarget();
					}
				} catch (ApiException e) {
					System.err.println(e.toString());
					System.err.println("digg "+e.toString());
				} catch (Exception e) {
					System.err.println(e.toString());
				}
			}
		}).start();
	}

	/**
	 * Mirror of addDigg: calls delDig, and on result 1 clears the flag and posts code 101.
	 */
	public void delDig(final Weibo weibo,final Object o) {
		new Thread(new Runnable()
        {
            public void run()
            {
            	Thinksns app = (Thinksns) context.getApplicationContext();
				try {
					int result = app.getStatuses().delDig(weibo.getWeiboId());
					Log.d("weibo del digg", result+"");
					if(result == 1){//删除点赞成功
						Message msg = mHandler.obtainMessage();
						msg.what = 101;
						msg.obj = o;
						msg.arg1 = weibo.getDiggNum()-1;
						msg.arg2 = weibo.getWeiboId();
						weibo.setIsDigg(0);
						msg.sendToTarget();
					}
				} catch (ApiException e) {
					System.err.println(e.toString());
					System.err.println("digg "+e.toString());
				} catch (Exception e) {
					System.err.println(e.toString());
				}
            }
        }).start();
	}
	
	/**
	 * 首页中转发内容（新布局）
	 * @param weibo
	 * @param view
	 */
	public void appendTranspond(final Weibo weibo,final View view) {
		// The forwarded post's content is captured once here. Taps on the block and on its text
		// resolve the target from it in the same way.
		view.findViewById(R.id.ll_transport).setVisibility(View.VISIBLE);
		final String content = weibo.getContent();
		view.findViewById(R.id.ll_transport).setOnClickListener(new OnClickListener()//转发活动点击监听
		{
			@Override
			public void onClick(View v)
			{
				if(weibo.getIsDel() == 1){
					ToastUtils.showToast("该分享已删除");
				}else{
					// Takes the event id from content holding "eventDetail" and "id=": the text
					// after the first "id=" up to the last "&", or to the end if that "&" comes
					// before "id=". "a?eventDetail&id=42" gives 42; "eventDetail?id=42&x=1" gives
					// 42. parseInt throws NumberFormatException if the slice is not a number.
					if(content.contains("eventDetail") && content.contains("id=")){
						int last = content.lastIndexOf("&");
						int idIndex = content.indexOf("id=");
						if(last<idIndex)
							last = content.length();
						String feedId = content.substring("id=".length()+idIndex, last);
						Intent intent = new Intent(context,RuisiEventActivity.class);
						intent.putExtra("actionId", Integer.parseInt(feedId));
						context.startActivity(intent);
						Anim.in(activity);
					}else{
						// Posts with a positive growTime open the detail screen for request 1032
						// with from="grow". Others go through the app helper with type 10000.
						if (weibo.getGrowTime() > 0) {
							Intent intent = new Intent(context, WeiboDetailActivity.class);
							intent.putExtra("weiboId", weibo.getWeiboId());
							intent.putExtra("from", "grow");
							activity.startActivityForResult(intent, 1032);
							Anim.in(activity);
						} else {
							Bundle data = new Bundle();
							data.putInt("weiboId", weibo.getWeiboId());
							data.putInt("type", 10000);
							Thinksns app = (Thinksns) context.getApplicationContext();
							app.startActivity(activity, WeiboDetailActivity.class, data);
						}
					}
				}
			}
		});
		
		SmartImageView ivTrans = (SmartImageView)view.findViewById(R.id.iv_preview);
		ImageView ivPlay = (ImageView)view.findViewById(R.id.iv_play_trans);
		TextView tvTransContent = (TextView)view.findViewById(R.id.tv_trans_content);
		
		// A deleted forwarded post shows a notice and no preview.
		if(weibo.getIsDel() == 1){
			tvTransContent.setText("该分享已删除");
			ivTrans.setVisibility(View.GONE);
			ivPlay.setVisibility(View.GONE);
		}else{
			ListViewDataUtils.setWeiboContent(activity, tvTransContent, weibo.getContent(), weibo.getEventId(), weibo);
			tvTransContent.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(weibo.getIsDel() == 1){
						ToastUtils.showToast("该分享已删除");
					}else{
						if(content.contains("eventDetail") && content.contains("id=")){
							int last = content.lastIndexOf("&");
							int idIndex = content.indexOf("id=");
							if(last<idIndex)
								last = content.length();
							String feedId = content.substring("id=".length()+idIndex, last);
							Intent intent = new Intent(context,RuisiEventActivity.class);
							intent.putExtra("actionId", Integer.parseInt(feedId));
							context.startActivity(intent);
							Anim.in(activity);
						}else{
							if (weibo.getGrowTime() > 0) {
								Intent intent = new Intent(context, WeiboDetailActivity.class);
								intent.putExtra("weiboId", weibo.getWeiboId());
								intent.putExtra("from", "grow");
								activity.startActivityForResult(intent, 1032);
								Anim.in(activity);
							} else {
								Bundle data = new Bundle();
								data.putInt("weiboId", weibo.getWeiboId());
								data.putInt("type", 10000);
								Thinksns app = (Thinksns) context.getApplicationContext();
								app.startActivity(activity, WeiboDetailActivity.class, data);
							}
						}	
					}
				}
			});
				
			// The preview shows the first attachment's small image. For a video it shows the cover
			// with a play icon, and a tap opens VideoPlayActivity. Otherwise the preview is
			// hidden.
			if(weibo.hasImage()){
				ivTrans.setVisibility(View.VISIBLE);
				ivPlay.setVisibility(View.GONE);
				BitmapUtils transImageUtils = new BitmapUtils(context, SociaxUIUtils.createFolder("image"));
			    transImageUtils.configDefaultLoadingImage(R.drawable.default_image);
			    transImageUtils.display(ivTrans, weibo.getAttachs().get(0).getSmall());
			}else if(weibo.hasVideo()){
				ivPlay.setVisibility(View.VISIBLE);
				ivTrans.setVisibility(View.VISIBLE);
				BitmapUtils transImageUtils = new BitmapUtils(context, SociaxUIUtils.createFolder("image"));
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true; 
				options.inPreferredConfig = Bitmap.Config.RGB_565; 
				options.inSampleSize = 5; 
				Bitmap bitmap = BitmapFactory. decodeResource(context.getResources(), R.drawable.default_video,options);
			    transImageUtils.configDefaultLoadingImage(bitmap);
			    transImageUtils.display(ivTrans, weibo.getVideo().getVideoImgUrl());
				ivTrans.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Bundle bundle = new Bundle();
			    		bundle.putInt("weibo_id", weibo.getWeiboId());
			    		bundle.putInt("video_from", 1);
			    		bundle.putString("str_video_url", weibo.getVideo().getVideoDetail());
			    		bundle.putInt("is_digg", weibo.getIsDigg());
			    		Thinksns app = (Thinksns)context.getApplicationContext();
			    		// The cast holds because the constructor stores an Activity as the
			    		// context.
			    		app.startActivity((Activity) context, VideoPlayActivity.class, bundle);
					}
				});
				
			}else{
				ivPlay.setVisibility(View.GONE);
				ivTrans.setVisibility(View.GONE);
			}
			
			// For non-event posts with images, this replaces the preview's click with the photo
			// viewer opened at index 0. These Photo entries carry only the origin URL.
			if(!content.contains("eventDetail") && weibo.hasImage()){
				final List<Photo> photoList=new ArrayList<Photo>();
				for(int i=0;i<weibo.getAttachs().size();i++){
					Photo p = new Photo();
					p.setId(i);
					p.setUrl(weibo.getAttachs().get(i).getOrigin());
					photoList.add(p);
				}
				
				ivTrans.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent i=new Intent(context,ViewPagerActivity.class);
						i.putExtra("index", "0");
						i.putParcelableArrayListExtra("photolist", (ArrayList<? extends Parcelable>) photoList);
						context.startActivity(i);
					}
				});
			}
		}
	}

	/**
	 * Removes the children with ids 101, 100 and 103 when present. removeViewInLayout does not
	 * itself request a new layout pass.
	 */
	protected final void removeViews(LinearLayout layout) {
		ImageView image = (ImageView) layout.findViewById(101);
		LinearLayout transpond = (LinearLayout) layout
				.findViewById(100);
		LinearLayout weibapost = (LinearLayout) layout
				.findViewById(103);
		if (image != null) {
			layout.removeViewInLayout(image);
		}
		if (transpond!= null) {
			layout.removeViewInLayout(transpond);
		}
		if (weibapost!= null) {
			layout.removeViewInLayout(weibapost);
		}
	}

	/**
	 * Builds a new ImageFetcher on each call, with a 100 px image size, a "cthumbs" cache using a
	 * quarter of the memory cache share, and bg_loading as the placeholder.
	 */
	public ImageFetcher getmContentImageFetcher() {
		// The ImageFetcher takes care of loading images into our
		// ImageView
		// children
		// asynchronously
		final int contentImageSize = 100;
		ImageCache.ImageCacheParams contentCacheParams = new ImageCache.ImageCacheParams(
				context, "cthumbs");
		contentCacheParams.setMemCacheSizePercent(context, 0.25f);

		ImageFetcher mContentImageFetcher = new ImageFetcher(context,
				contentImageSize);
		mContentImageFetcher.setLoadingImage(R.drawable.bg_loading);
		mContentImageFetcher.addImageCache(contentCacheParams);
		mContentImageFetcher.setExitTasksEarly(false);
		return mContentImageFetcher;
	}
	
	/**
	 * This pauses every player still held in videoList, not only the visible ones.
	 */
	public void pauseVideo(){
		// Rows whose player was replaced in getView were paused and dropped there, so this walks
		// one player per bound position.
		if(videoList!=null){
			for(int i=0;i<videoList.size();i++){
				VideoWithPlayButtonView play=videoList.get(i);
				play.pause();
			}
		}
	}
	
	/**
	 * 更新指定Weibo的评论，用于评论过后
	 * @param newWeibo
	 * @param position
	 */
	public void updateComment4Weibo(Weibo newWeibo,int position){
		// Replaces the row and redraws everything. The position must be inside the list, or set
		// throws.
		list.set(position, newWeibo);
		this.notifyDataSetChanged();
	}
	/**
	 * 更新转发微博，用于转发成功过
	 * @param transWeibo
	 */
	public void updateTranspondWeibo(Weibo transWeibo){
		
		if(list != null && list.size() >= 0){
			// The new forwarded post goes to the top, shifting every existing row down by one
			// position.
			list.add(0,transWeibo);
			this.notifyDataSetChanged();
		}
		// Reset even when nothing was added.
		HomeActivity.newWeiboId = 0;
		
	}
	
	/**
	 * 关注
	 * @param position 关注/取消关注的动态所在行
	 */
	public void updateList4Follow(int position){
		// Flips following: 0 becomes 1, and any other value becomes 0.
		Weibo wb = (Weibo) list.get(position);
		if(wb.getFollowing() == 0){
			wb.setFollowing(1);
		}else{
			wb.setFollowing(0);
		}
		list.set(position, wb);
		notifyDataSetChanged();
	}
	
	/**
	 * 点赞
	 * @param position 所在行
	 * @param objects 点赞控件信息
	 */
	public void updateList4Dig(int position,Object[] objects) {
		// Adds one to the count and sets the dig flag. When index 3 holds the row's rlDig, the
		// icon, count text and is_dig tag are repainted directly (count 4 shows 5) without
		// notifyDataSetChanged.
		Weibo wb = (Weibo) list.get(position);
		int count = wb.getDiggNum();
		wb.setDiggNum(count+1);
		wb.setIsDigg(1);
		list.set(position, wb);
		
		if(objects.length > 3 && objects[3] instanceof RelativeLayout){
			RelativeLayout rl = (RelativeLayout)objects[3];
			ImageView iv = (ImageView)rl.getTag(R.id.tag_view1); 
			TextView tv = (TextView)rl.getTag(R.id.tag_view2);
			rl.setTag(R.id.is_dig, 1);
			iv.setImageResource(R.drawable.has_zan);
			tv.setText((count+1)+"");
		}
	}
	
	/**
	 * 取消赞
	 * @param position 所在行
	 * @param objects 点赞控件信息
	 */
	public void delList4Dig(int position,Object[] objects) {
		// Undig mirror: subtracts one, clears the flag and repaints the tagged views with the
		// plain dig icon.
		Weibo wb = (Weibo) list.get(position);
		int count = wb.getDiggNum();
		wb.setDiggNum(count-1);
		wb.setIsDigg(0);
		list.set(position, wb);
		
		if(objects.length > 3 && objects[3] instanceof RelativeLayout){
			RelativeLayout rl = (RelativeLayout)objects[3];
			ImageView iv = (ImageView)rl.getTag(R.id.tag_view1); 
			TextView tv = (TextView)rl.getTag(R.id.tag_view2);
			rl.setTag(R.id.is_dig, 0);
			iv.setImageResource(R.drawable.dig);
			tv.setText((count-1)+"");
		}
	}
	
	/**
	 * 切换收藏状态
	 * @param position 所在行
	 */
	public void changeFav(int position) {
		// Flips the favourite flag and redraws.
		Weibo wb = (Weibo) list.get(position);
		if(wb.isFavorited()){
			wb.setFavorited(false);
		}else{
			wb.setFavorited(true);
		}
		list.set(position, wb);
		notifyDataSetChanged();
	}
	
	/**
	 * Rows below the removed one move up by one, so positions held by existing listeners and
	 * popups shift with them.
	 */
	public void deleteWeibo(int position){
		list.remove(position);
		notifyDataSetChanged();
	}
	
	
	/**
	 * Keeps the row position and rlDig from bind time. On each click it reads the current dig flag
	 * from the list to choose dig or undig.
	 */
	class DiggClickListener implements OnClickListener{
		private int position;
		private View view;
		
		public DiggClickListener(int position,View view){
			this.position = position;
			this.view = view;
		}

		@Override
		public void onClick(View v) {
			// Layout expected by ListHandler: index 2 is the position and index 3 is the view
			// whose tags hold the icon and count.
			Object[] obj = new Object[]{null,null,position,view};
			Weibo mWeibo = (Weibo) list.get(position);
			int dig = mWeibo.getIsDigg();
			if (dig == 1) {//已赞过
				delDig(mWeibo,obj);
			} else {
				addDigg(mWeibo,obj);
			}
		}
		
	};
	
	
	private void onWeiboClick(Weibo weibo, int position){
		// A positive event id or type "event" opens RuisiEventActivity for request 1015.
		// Everything else opens WeiboDetailActivity for request 1051 with type 10000 and position
		// minus one, so row 5 sends 4.
		if (weibo.getEventId() > 0 || weibo.getType().equals("event")) {
			Intent intent = new Intent(context, RuisiEventActivity.class);
			intent.putExtra("actionId", weibo.getEventId());
			intent.putExtra("position", position);
			activity.startActivityForResult(intent, 1015);
			Anim.in(activity);
		} else {
			Bundle data = new Bundle();
			data.putInt("weiboId", weibo.getWeiboId());
			data.putInt("position", position-1);
			data.putInt("type", 10000);
			Thinksns app = (Thinksns) context.getApplicationContext();
			app.startActivityForResult(activity, WeiboDetailActivity.class, data,
					1051);
		}
	}

	@Override
		public void onProgressUpdate(float percentage) {
			// The fraction is scaled to a whole percent and truncated: 0.375 becomes 37.
			progressBar.setProgress((int)(percentage*100));

		}

		@Override
		public void onDownloadSuccessed(String filePath) {
			// Lets the user pick an app for the downloaded file through the "选择程序" chooser.
			Intent intent = SociaxUIUtils.openFile(filePath);
			activity.startActivity(Intent.createChooser(intent, "选择程序"));
		}

		@Override
		public void onDownloadFailed(String failedMsg) {
			ToastUtils.showToast(failedMsg);
		}
		
		//子布局
		class NinePictureAdapter extends BaseAdapter {

			private List<ImageAttach> attaches;
			private List<Photo> photoList;

			public NinePictureAdapter(List<ImageAttach> attaches,List<Photo> photoList) {
				this.attaches = attaches;
				this.photoList = photoList;
			}

			@Override
			public int getCount() {
				return attaches.size();
			}

			@Override
			public Object getItem(int i) {
				return attaches.get(i);
			}

			@Override
			public long getItemId(int i) {
				return i;
			}

			@Override
			public View getView(int i, View view, ViewGroup viewGroup) {
				// Clears the ImageLoaderUtils cache each time a cell is bound, before loading the
				// thumbnail.
				ImageLoaderUtils.getInstance().clearCache();
				ImageView _imageView;
				// A new ImageView is built for every cell, so a recycled view passed in is not
				// reused.
				if (true) {
					_imageView = new ImageView(activity);
				} else {
					_imageView = (ImageView) view;
				}
				// A single image fills a 670x670 cell, the same size as its grid. Every other
				// count uses 335x335 cells, cropped to fill.
				if(attaches.size() == 1){//判断图片个数
					_imageView.setLayoutParams(new GridView.LayoutParams(NINE_IMAGE_WIDTH * 2,NINE_IMAGE_HEIGHT * 2));
				}else{
					_imageView.setLayoutParams(new GridView.LayoutParams(NINE_IMAGE_WIDTH, NINE_IMAGE_HEIGHT));
				}
				
				_imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageLoaderUtils.getInstance().DisplayImage(attaches.get(i).getSmall(), _imageView);
				return _imageView;
			}

		}
}
