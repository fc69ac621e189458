package com.melbeno.sociax.component;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.pridezo.club.R;
import com.pridezo.club.utils.ImageLoaderUtils;

/**
 * A video in place: its picture with a play button over it; a tap on the button plays the video
 * there, and the picture and button come back when it ends.
 */
public class VideoWithPlayButtonView extends RelativeLayout {

	private final Uri videoUri;
	private final VideoView videoView;
	private final ImageView imageView;
	private final ImageView playButton;
	/**
	 * Set once the URI has been handed to the VideoView; later taps call start() without loading
	 * the video again.
	 */
	private boolean prepared;

	/** videoUri may be null: the picture then shows and the button does nothing. */
	public VideoWithPlayButtonView(Context context, Uri videoUri, Uri imageUri) {
		super(context);
		this.videoUri = videoUri;

		// Children are stacked in the order they are added: the picture covers the video, and the
		// button sits above both.
		videoView = new VideoView(context);
		LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		videoParams.addRule(CENTER_IN_PARENT);
		addView(videoView, videoParams);

		imageView = new ImageView(context);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// With no imageUri the ImageView stays empty, and only the button shows over the video.
		if (imageUri != null) {
			ImageLoaderUtils.getInstance().DisplayImage(imageUri.toString(), imageView);
		}

		playButton = new ImageView(context);
		playButton.setImageResource(R.drawable.play_big);
		playButton.setContentDescription(context.getString(R.string.video_play));
		LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		buttonParams.addRule(CENTER_IN_PARENT);
		addView(playButton, buttonParams);
		playButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				play();
			}
		});

		// prepared stays true, so the next tap starts the same video without setting its URI
		// again.
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				imageView.setVisibility(View.VISIBLE);
				playButton.setVisibility(View.VISIBLE);
			}
		});
	}

	private void play() {
		if (videoUri == null) {
			return;
		}
		// Only the first play sets the URI; after pause(), a tap resumes from where the video
		// stopped.
		if (!prepared) {
			videoView.setVideoURI(videoUri);
			prepared = true;
		}
		imageView.setVisibility(View.GONE);
		playButton.setVisibility(View.GONE);
		videoView.start();
	}

	public void setImageViewScaleType(ImageView.ScaleType scaleType) {
		imageView.setScaleType(scaleType);
	}

	public boolean isPlaying() {
		return videoView.isPlaying();
	}

	/** Stops the video where it is and shows the play button again. */
	public void pause() {
		if (videoView.isPlaying()) {
			videoView.pause();
		}
		// Only the button comes back, not the picture, so the paused frame stays visible under the
		// button.
		playButton.setVisibility(View.VISIBLE);
	}
}
