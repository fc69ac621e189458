package com.melbeno.sociax.modle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A banner advert: the keys Adv reads (url, type, image, id). A url that is a number names an
 * event; id is the event the picture opens.
 */
public class TjAdv extends Adv {

	/**
	 * Parsing is left to Adv. A JSONException from it passes on to the caller.
	 */
	public TjAdv(JSONObject jsonObject) throws JSONException {
		super(jsonObject);
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public String getImageUrl() {
		return imageUrl;
	}

	public int getId() {
		return id;
	}
}
