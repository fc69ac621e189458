package com.melbeno.sociax.modle;

import org.json.JSONObject;

/**
 * The video of a post: flashvar (the video's url) and flashimg (its thumbnail's url).
 */
public class MyVideo extends SociaxItem {

	private static final long serialVersionUID = 1L;

	private String videoDetail;
	private String videoImgUrl;

	public MyVideo(JSONObject data) {
		// No default, so a post without flashvar yields an invalid video.
		videoDetail = data.optString("flashvar", null);
		// A missing thumbnail becomes "".
		videoImgUrl = data.optString("flashimg", "");
	}

	public String getVideoDetail() {
		return videoDetail;
	}

	public String getVideoImgUrl() {
		return videoImgUrl;
	}

	@Override
	public boolean checkValid() {
		return videoDetail != null;
	}

	@Override
	public String getUserface() {
		return null;
	}
}
