package com.melbeno.sociax.modle;

import org.json.JSONObject;

/**
 * A shared document. Keys: id, type (the file kind: doc, xls, ppt, pdf, txt ...), name, url.
 */
public class Document extends SociaxItem {

	private static final long serialVersionUID = 1L;

	private String dType;
	private String dName;

	public Document(JSONObject object) {
		dType = object.optString("type", "");
		// Defaults to "", so dName is never null after parsing.
		dName = object.optString("name", "");
	}

	public String getdType() {
		return dType;
	}

	public String getdName() {
		return dName;
	}

	@Override
	public boolean checkValid() {
		// A document without a name, or with an empty one, is invalid.
		return dName != null && dName.length() > 0;
	}

	@Override
	public String getUserface() {
		return null;
	}
}
