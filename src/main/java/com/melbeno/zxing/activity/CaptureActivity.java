package com.melbeno.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.unit.Anim;
import com.pridezo.club.R;
import com.pridezo.club.RiseOtherUserActivity;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Scans a QR code: the camera's preview frames are decoded one at a time off the main thread, and
 * the first text found goes back to the caller as the "result" extra (RESULT_OK).
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private static final int DECODED = 1;
	private static final int NOT_FOUND = 2;

	private Camera camera;
	private SurfaceHolder holder;
	private boolean hasSurface;
	/**
	 * Set when a frame is taken and cleared by CaptureHandler when that frame finds nothing; while
	 * it is set, new frames are dropped.
	 */
	private volatile boolean decoding;
	private CaptureHandler handler;
	/**
	 * A single reader shared by every decode. decoding keeps decodes from overlapping, and reset()
	 * after each one clears its state.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_capture);
		handler = new CaptureHandler();
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// Only QR codes are tried; UTF-8 is assumed for codes that do not state an encoding.
		hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		reader.setHints(hints);
		holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		holder.addCallback(this);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Anim.exit(CaptureActivity.this);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The camera is opened here and released in onPause, so other apps can use it while this
		// screen is hidden.
		openCamera();
	}

	@Override
	protected void onPause() {
		closeCamera();
		super.onPause();
	}

	private void openCamera() {
		if (camera != null) {
			return;
		}
		try {
			camera = Camera.open();
			if (camera == null) {
				// Camera.open gives null on a device with no back-facing camera.
				throw new IOException("no camera");
			}
			camera.setPreviewCallback(this);
			// If the surface does not exist yet, surfaceCreated attaches it later.
			if (hasSurface) {
				camera.setPreviewDisplay(holder);
			}
			camera.startPreview();
		} catch (Exception e) {
			// Any failure, including a camera held by another app, releases what was opened and
			// shows a toast.
			closeCamera();
			Toast.makeText(this, R.string.capture_no_camera, Toast.LENGTH_SHORT).show();
		}
	}

	private void closeCamera() {
		if (camera != null) {
			// The callback is cleared before release, so no frame arrives for a released camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		// The camera opened before the surface existed: attach the surface now and restart the
		// preview.
		if (camera != null) {
			try {
				camera.setPreviewDisplay(holder);
				camera.startPreview();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * A frame in the camera's default NV21 format: its first width × height bytes are the
	 * luminance the decoder reads. Frames that arrive while one is decoding are dropped.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (decoding || data == null) {
			return;
		}
		decoding = true;
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Copied so the decoding thread holds its own frame.
		final byte[] frame = data.clone();
		final int width = size.width;
		final int height = size.height;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The message starts as NOT_FOUND and only a successful decode changes it. A frame
				// that finds nothing or fails still clears decoding.
				Message msg = handler.obtainMessage(NOT_FOUND);
				try {
					// The whole frame is the scan area, not mirrored.
					PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame, width, height, 0, 0,
							width, height, false);
					msg.obj = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
					msg.what = DECODED;
				} catch (ReaderException e) {
					// nothing readable in this frame
				} catch (RuntimeException e) {
					e.printStackTrace();
				} finally {
					// reset sits in finally, so the next frame starts fresh even after an
					// exception.
					reader.reset();
				}
				msg.sendToTarget();
			}
		}).start();
	}

	class CaptureHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == DECODED && !isFinishing()) {
				// The camera closes first so no further frames are decoded after the result.
				closeCamera();
				Intent data = new Intent();
				data.putExtra("result", (String) msg.obj);
				setResult(RESULT_OK, data);
				finish();
			} else {
				decoding = false;
			}
		}
	}

	/**
	 * What a scanned text opens, for the screens that start this one for a result: a profile link
	 * of this site opens that user's page (the uid after the last "uid="), anything else the
	 * browser, or a toast of the text when nothing can open it.
	 */
	public static void openResult(Activity from, String result) {
		if (result == null) {
			return;
		}
		// The first site URL, cut at its first "/", is the text a profile link must contain.
		// "a.b/c" gives "a.b".
		String key = from.getResources().getStringArray(R.array.site_url)[0];
		if (key.contains("/")) {
			key = key.substring(0, key.indexOf("/"));
		}
		int index = result.lastIndexOf("uid=");
		if (result.contains(key) && index >= 0) {
			try {
				Bundle data = new Bundle();
				// Everything after the last "uid=" must be a number. "...&uid=42" opens user 42;
				// "...uid=42&x=1" throws and falls through to the browser.
				data.putInt("uid", Integer.parseInt(result.substring(index + 4)));
				((Thinksns) from.getApplicationContext()).startActivity(from, RiseOtherUserActivity.class, data);
				Anim.in(from);
				return;
			} catch (NumberFormatException e) {
				// not a profile link: falls through to the browser
			}
		}
		try {
			// Text that no app can open makes startActivity throw, and the catch shows it as a
			// toast.
			from.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result)));
		} catch (Exception e) {
			Toast.makeText(from, result, Toast.LENGTH_SHORT).show();
		}
	}
}
