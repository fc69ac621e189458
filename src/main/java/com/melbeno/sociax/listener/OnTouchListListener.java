package com.melbeno.sociax.listener;

/**
 * A list that a screen hands out through getListView().
 */
public interface OnTouchListListener {

	/**
	 * Implemented by lists that show a footer, so callers can hide it.
	 */
	void hideFooterView();
}
