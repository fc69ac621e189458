/*
 * An Android service that uploads a recorded video, or a set of images, through the app's API and
 * keeps the server reply in backMessage. A client binds with an intent, and onBind copies its
 * extras into fields and starts a background thread for the upload. An intent with "classType"
 * sends the video to KetangApi.createVideoBoard. Any other intent sets the weibo fields and
 * uploads the video through uploadVideo when "type" is "video". uploadVideo and uploadImage read
 * those shared fields, so they rely on onBind having set them first.
 */
package com.melbeno.sociax.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.melbeno.sociax.android.weibo.WeiboCreateActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.api.ApiStatuses;
import com.melbeno.sociax.constant.AppConstant;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.exception.UpdateException;
import com.melbeno.sociax.exception.VerifyErrorException;
import com.melbeno.sociax.modle.BackMessage;
import com.melbeno.sociax.modle.MyLocation;
import com.melbeno.sociax.modle.Weibo;

import java.io.File;
import java.util.ArrayList;

/**
 * 上传多媒体（视频和图片）
 *
 */

public class UploadMediaService extends Service {

	/**
	 * Written by the upload threads; stays null until an upload returns, and after one that fails.
	 */
	BackMessage backMessage = null;
	private final IBinder mBinder = new LocalBinder();
	private ApiStatuses app;
	private Weibo weibo;
	private int type;
	private String title;
	private String content;
	private ArrayList<String> ids;
	private MyLocation loc;

	/**
	 * 增长标示停留某一动作的时间
	 */
	private int time;
	/**
	 * 成长ID
	 */
	private String growId;
	/**
	 * 是否同步成长
	 */
	private int asycToGrow;

	private String location;

	/*
	 * 是否同步数学圈
	 */
	private int asycToFeed;

	/**
	 * onBind returns this binder, so a client in the same process can call getService and reach
	 * the upload methods directly.
	 */
	public class LocalBinder extends Binder {
		public UploadMediaService getService() {
			return UploadMediaService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// uploadVideo and uploadImage use this instance, so they need onCreate to have run first.
		app = new Api.StatusesApi();
	}

	/**
	 * 
	 * @param filePath
	 * @param width
	 * @param height
	 * @param kind
	 * @return 视频的缩略图
	 */
	private Bitmap getVideoThumbnail(String filePath, int width, int height,
			int kind) {
		// Takes a frame from the video, then scales and crops it to width by height;
		// OPTIONS_RECYCLE_INPUT frees the first bitmap.
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, kind);
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

		return bitmap;
	}

	/**
	 * 上传视频
	 * 
	 * @return 上传结果，失败时为 null
	 */
	public BackMessage uploadVideo() {
		try {
			// The thumbnail and the uploaded file both come from the same static video path.
			return app.createNewVideoWeibo(weibo, getVideoThumbnail(
					AppConstant.staticVideoPath, 260, 260, 2),
					new File(AppConstant.staticVideoPath), time, growId,
					asycToGrow, location, asycToFeed);
		} catch (VerifyErrorException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		} catch (UpdateException e) {
			e.printStackTrace();
		}
		// Reached only after one of the three caught exceptions.
		return null;
	}

	/**
	 * 上传图片收藏
	 * 
	 * @return
	 */
	public BackMessage uploadImage() {
		BackMessage bm;
		try {
			// The images come from WeiboCreateActivity's static list, not from the intent.
			bm = app.createNewImageWeibo(weibo, WeiboCreateActivity.imageList,
					time, growId, asycToGrow, location, asycToFeed);

			return bm;
		} catch (VerifyErrorException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		} catch (UpdateException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 服务被系统重启时 intent 为 null
		if (intent != null) {
			// Only weibo is refreshed here; the other fields keep the values from the last onBind.
			weibo = (Weibo) intent.getSerializableExtra("weibo");
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public IBinder onBind(final Intent intent) {
		Log.d("test", "onBind");

		if (intent.hasExtra("classType")) { // 如果是教学圈
			title = intent.getStringExtra("title");
			content = intent.getStringExtra("content");
			loc = (MyLocation) intent.getSerializableExtra("laction");
			ids = intent.getStringArrayListExtra("ids");
			// Falls back to -1 when the extra is missing.
			type = intent.getIntExtra("classType", -1);
			// onBind returns before this thread finishes, so backMessage may still be null when
			// the client first reads it.
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Api.KetangApi api = new Api.KetangApi();
						// Latitude and longitude are narrowed to float for this call.
						backMessage = api.createVideoBoard(getVideoThumbnail(
								AppConstant.staticVideoPath, 260, 260, 2),
								new File(AppConstant.staticVideoPath), title,
								content, (float) loc.getLatitude(),
								(float) loc.getLongitude(), "", ids, type);
					} catch (ApiException e) {
						e.printStackTrace();
					}
				}
			}).start();
		} else { // 如果不是教学圈
			weibo = (Weibo) intent.getSerializableExtra("weibo");
			time = intent.getIntExtra("grow_time", -1);
			growId = intent.getStringExtra("grow_id");
			asycToGrow = intent.getIntExtra("syncToGrow", -1);
			asycToFeed = intent.getIntExtra("syncToFeed", -1);
			location = intent.getStringExtra("location");
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Only "video" starts an upload; any other value leaves the thread with
					// nothing to do.
					if (intent.hasExtra("type")) {
						String type = intent.getStringExtra("type");
						if ("video".equals(type)) { // 如果是视频
							backMessage = uploadVideo();
						}
					}
				}
			}).start();
		}

		return mBinder;
	}
}
