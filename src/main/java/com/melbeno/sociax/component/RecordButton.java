/*
 * Push-to-talk recorder button: onTouchEvent maps press, release and cancel to startRecording,
 * finishRecording and cancelRecording. recorder is non-null only between a successful start and
 * the next stop or failure, and both end paths check it first, so a failed start leaves nothing to
 * stop. stop ends with release, which frees the recorder and restores the idle label.
 */
package com.melbeno.sociax.component;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

/**
 * Hold to record a voice message: pressing starts a MediaRecorder writing an .amr file into the
 * save path, releasing stops it and hands the file's path to the listener. A press shorter than
 * MIN_TIME, or one that slides off the button, throws the recording away.
 */
public class RecordButton extends Button {

	/**
	 * Shortest recording that is kept, in milliseconds.
	 */
	private static final long MIN_TIME = 1000;

	private String savePath = "";
	private String audioPath;
	private MediaRecorder recorder;
	private long startTime;
	private OnFinishedRecordListener finishedListener;

	public RecordButton(Context context) {
		super(context);
		init();
	}

	public RecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RecordButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setText("按住 说话");
	}

	/**
	 * The folder recordings go into, ending with a separator.
	 */
	public void setSavePath(String dirPath) {
		savePath = dirPath == null ? "" : dirPath;
	}

	public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
		finishedListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startRecording();
			break;
		case MotionEvent.ACTION_UP:
			// A release outside the button's bounds counts as a cancel.
			if (event.getX() < 0 || event.getY() < 0 || event.getX() > getWidth()
					|| event.getY() > getHeight()) {
				cancelRecording();
			} else {
				finishRecording();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			cancelRecording();
			break;
		}
		// Consumes every event without calling Button's handler, so the normal click and
		// pressed-state handling do not run.
		return true;
	}

	private void startRecording() {
		// The file is named after the start time in milliseconds and appended directly to the
		// folder path, which is why the folder must end with a separator.
		audioPath = savePath + System.currentTimeMillis() + ".amr";
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(audioPath);
			recorder.prepare();
			recorder.start();
			// Set only once recording has begun, so preparation time does not count toward
			// MIN_TIME.
			startTime = System.currentTimeMillis();
			setText("松开 结束");
		} catch (IOException e) {
			e.printStackTrace();
			// Frees and nulls the recorder, so a later finishRecording or cancelRecording finds
			// nothing to stop; the runtime-failure branch does the same.
			release();
			Toast.makeText(getContext(), "无法录音", Toast.LENGTH_SHORT).show();
		} catch (RuntimeException e) {
			e.printStackTrace();
			release();
			Toast.makeText(getContext(), "无法录音", Toast.LENGTH_SHORT).show();
		}
	}

	private void finishRecording() {
		if (recorder == null) {
			return;
		}
		stop();
		// A release 800 ms after start is under 1000, so the file is deleted and the listener is
		// not called.
		if (System.currentTimeMillis() - startTime < MIN_TIME) {
			Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
			new File(audioPath).delete();
			return;
		}
		if (finishedListener != null) {
			finishedListener.onFinishedRecord(audioPath);
		}
	}

	private void cancelRecording() {
		if (recorder == null) {
			return;
		}
		stop();
		new File(audioPath).delete();
		Toast.makeText(getContext(), "已取消录音", Toast.LENGTH_SHORT).show();
	}

	private void stop() {
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// stop() throws when nothing was recorded yet
			e.printStackTrace();
		}
		release();
	}

	private void release() {
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
		setText("按住 说话");
	}

	public interface OnFinishedRecordListener {
		void onFinishedRecord(String audioPath);
	}
}
