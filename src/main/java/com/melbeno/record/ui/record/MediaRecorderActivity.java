/*
 * Records a clip from the camera with MediaRecorder, started and stopped by one toggle button,
 * while a once-a-second tick shows the elapsed seconds and stops the clip at the 30 s limit.
 * startRecording opens the camera, hands it to the recorder and stores the output path in the
 * shared AppConstant fields. stopRecording keeps the clip and publishes its length and source;
 * cancel deletes it and clears those fields. Both end by freeing the recorder and camera through
 * release. Pausing the screen while recording stops and keeps the clip; the back key and the back
 * view discard it.
 */
package com.melbeno.record.ui.record;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.android.chat.RiseChatActivity;
import com.melbeno.sociax.android.weibo.WeiboCreateActivity;
import com.melbeno.sociax.constant.AppConstant;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.SociaxUIUtils;
import com.pridezo.club.R;

import java.io.File;
import java.io.IOException;

/**
 * Records a video with the camera into a new file, whose path it keeps in
 * AppConstant.staticVideoPath while recording. When recording stops it leaves the length (ms) in
 * AppConstant.staticTime and "local" in AppConstant.staticFrom, then goes on as "from" says:
 * "weibo" opens the post composer, "message" hands the video to the chat ("videoPath"), others
 * ("class", "event") return to the screen that opened it, which reads AppConstant.
 */
public class MediaRecorderActivity extends Activity {

	/** Recording stops by itself after this long. */
	private static final int MAX_DURATION = 30000;

	private SurfaceView surfaceView;
	private TextView tvTime;
	private TextView tvStart;
	private Camera camera;
	private MediaRecorder recorder;
	private String from;
	/**
	 * The output of the current or last attempt; it is set before the camera opens, so it exists
	 * even when opening fails.
	 */
	private File file;
	/**
	 * elapsedRealtime at start, used for both the on-screen seconds and AppConstant.staticTime, so
	 * a change of the wall clock does not alter either.
	 */
	private long startTime;
	/**
	 * Guards the tick, the toggle, cancel and onPause, so a stop path runs only while a recording
	 * is under way.
	 */
	private boolean recording;
	private final Handler handler = new Handler();

	/**
	 * Reposts itself every 1000 ms while recording; integer division shows 2999 ms as "2s".
	 */
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			// A run that fires after recording ended neither updates the text nor reposts.
			if (!recording) {
				return;
			}
			long elapsed = SystemClock.elapsedRealtime() - startTime;
			tvTime.setText(elapsed / 1000 + "s");
			// Checks come about a second apart, so the stop happens at the first tick at or after
			// 30000 ms, not exactly at it.
			if (elapsed >= MAX_DURATION) {
				stopRecording();
			} else {
				handler.postDelayed(this, 1000);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_media_recorder);
		from = getIntent().getStringExtra("from");
		surfaceView = (SurfaceView) findViewById(R.id.sv_recorder);
		tvTime = (TextView) findViewById(R.id.tv_recorder_time);
		tvStart = (TextView) findViewById(R.id.tv_recorder_start);
		tvStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (recording) {
					stopRecording();
				} else {
					startRecording();
				}
			}
		});
		findViewById(R.id.tv_recorder_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
	}

	private void startRecording() {
		file = new File(SociaxUIUtils.createFolder("video"), System.currentTimeMillis() + ".mp4");
		try {
			// Camera.open() with no argument opens the first back-facing camera and returns null
			// when the device has none.
			camera = Camera.open();
			if (camera == null) {
				ToastUtils.showToast("无法打开摄像头");
				return;
			}
			SurfaceHolder holder = surfaceView.getHolder();
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			// The camera must be unlocked after the preview starts and before setCamera, or
			// MediaRecorder cannot use it; release locks it again.
			camera.unlock();
			recorder = new MediaRecorder();
			recorder.setCamera(camera);
			// MediaRecorder requires this order: sources, then output format, then encoders and
			// size, then prepare and start; a wrong order throws IllegalStateException, caught
			// below as RuntimeException.
			recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			recorder.setVideoSize(640, 480);
			// The recorder stops capturing at the limit by itself, but stopRecording is still only
			// called by the tick.
			recorder.setMaxDuration(MAX_DURATION);
			recorder.setOutputFile(file.getAbsolutePath());
			recorder.setPreviewDisplay(holder.getSurface());
			recorder.prepare();
			recorder.start();
		} catch (IOException e) {
			e.printStackTrace();
			release();
			ToastUtils.showToast("无法开始录制");
			return;
		} catch (RuntimeException e) {
			e.printStackTrace();
			release();
			ToastUtils.showToast("无法开始录制");
			return;
		}
		// The path is published only after start succeeded; time and source are nulled so a reader
		// cannot pair an earlier clip's length or source with this file.
		AppConstant.staticVideoPath = file.getAbsolutePath();
		AppConstant.staticTime = null;
		AppConstant.staticFrom = null;
		recording = true;
		startTime = SystemClock.elapsedRealtime();
		tvStart.setText("停止");
		tvTime.setText("0s");
		handler.postDelayed(tick, 1000);
	}

	private void stopRecording() {
		// Clearing the flag and removing the tick first keeps the tick from calling stopRecording
		// a second time.
		recording = false;
		handler.removeCallbacks(tick);
		boolean stopped = true;
		try {
			// MediaRecorder.stop throws RuntimeException when no valid data was captured, for
			// example when it is called right after start.
			recorder.stop();
		} catch (RuntimeException e) {
			// nothing was recorded
			stopped = false;
		}
		release();
		tvStart.setText("录制");
		// A failed stop or an empty file is deleted and the shared fields cleared; the screen
		// stays open so the user can record again.
		if (!stopped || !file.exists() || file.length() == 0) {
			file.delete();
			clear();
			ToastUtils.showToast("录制失败，请重试");
			return;
		}
		AppConstant.staticVideoPath = file.getAbsolutePath();
		// The length may be a little over MAX_DURATION when the tick stops it: a start at 100000
		// and a stop at 130012 give 30012.
		AppConstant.staticTime = (int) (SystemClock.elapsedRealtime() - startTime);
		AppConstant.staticFrom = "local";
		if ("weibo".equals(from)) {
			Intent intent = new Intent(this, WeiboCreateActivity.class);
			intent.putExtra("type", 1007);
			startActivity(intent);
		} else if ("message".equals(from)) {
			Intent intent = new Intent(this, RiseChatActivity.class);
			// CLEAR_TOP with SINGLE_TOP brings a chat screen already in the task to the front,
			// closing the screens above it, and delivers this intent to it instead of creating
			// another instance.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("videoPath", file.getAbsolutePath());
			startActivity(intent);
		}
		// For "class", "event" or any other value nothing is started; the caller comes back to the
		// front and reads AppConstant.
		finish();
		Anim.exit(this);
	}

	/** Leaves without a video: a recording under way is dropped. */
	private void cancel() {
		// When nothing is recording, cancel only closes the screen.
		if (recording) {
			recording = false;
			handler.removeCallbacks(tick);
			try {
				// The exception is ignored because the file is deleted in either case.
				recorder.stop();
			} catch (RuntimeException e) {
				// nothing was recorded
			}
			release();
			file.delete();
			clear();
		}
		finish();
		Anim.exit(this);
	}

	private static void clear() {
		AppConstant.staticVideoPath = null;
		AppConstant.staticTime = null;
		AppConstant.staticFrom = null;
	}

	/**
	 * Each field is nulled after release, so a second call does nothing; the recorder is released
	 * before the camera it was using.
	 */
	private void release() {
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
		if (camera != null) {
			try {
				// Locking reclaims the camera from the recorder before the preview stops; a
				// failure is logged so the camera is still released.
				camera.lock();
				camera.stopPreview();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			camera.release();
			camera = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key behaves like the back view and is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancel();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen, for example to another app, keeps the clip; stopRecording then also
		// closes this screen. The flag is already false when stopRecording itself opens another
		// screen, so that pause does not stop twice.
		if (recording) {
			stopRecording();
		}
	}
}
