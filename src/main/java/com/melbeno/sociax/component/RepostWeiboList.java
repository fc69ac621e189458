package com.melbeno.sociax.component;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.weibo.WeiboDetailActivity;
import com.melbeno.sociax.modle.Weibo;

/**
 * The reposts of a post on its detail screen. It sits in the screen's scroll view, so it is as tall
 * as all its rows and has no pull-to-refresh header; tapping a repost opens it.
 */
public class RepostWeiboList extends SociaxList {

	public RepostWeiboList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onClick(View view, int position, long id) {
		Object item = getItemAtPosition(position);
		if (item instanceof Weibo) {
			Bundle data = new Bundle();
			data.putInt("weiboId", ((Weibo) item).getWeiboId());
			Thinksns app = (Thinksns) getContext().getApplicationContext();
			app.startActivity(getActivityObj(), WeiboDetailActivity.class, data);
		}
	}

	/**
	 * Left empty, so header stays null: pull() never runs and updateHeader() returns at once.
	 */
	@Override
	protected void addHeaderView() {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A MeasureSpec keeps its mode in the top two bits, so the size must fit in 30 bits; the
		// largest AT_MOST size lets ListView measure every row.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
