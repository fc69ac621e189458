/*
 * Acts on a tap only when the tapped row holds a Weibo, so header, footer and other rows are
 * ignored. It opens the post's screen through the application object.
 */
package com.melbeno.sociax.component;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.weibo.WeiboDetailActivity;
import com.melbeno.sociax.modle.Weibo;

/**
 * A list of posts; a tap on a post opens it (WeiboDetailActivity, extras weiboId and position).
 */
public class WeiboList extends SociaxList {

	public WeiboList(Context context) {
		super(context);
	}

	public WeiboList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onClick(View view, int position, long id) {
		if (!(getItemAtPosition(position) instanceof Weibo)) {
			return;
		}
		Weibo weibo = (Weibo) getItemAtPosition(position);
		Bundle data = new Bundle();
		data.putInt("weiboId", weibo.getWeiboId());
		// ListView positions count header views first. Subtracting them gives the index in the
		// adapter's data, e.g. position 3 with one header is item 2.
		data.putInt("position", position - getHeaderViewsCount());
		Thinksns app = (Thinksns) getContext().getApplicationContext();
		app.startActivity(getActivityObj(), WeiboDetailActivity.class, data);
	}
}
