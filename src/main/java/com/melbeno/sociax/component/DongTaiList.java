/*
 * A personal-activity list with no dividers and no header. The only click it handles is the
 * footer, which plays the loading animation and has the wrapped DongTaiAdapter load more rows.
 */
package com.melbeno.sociax.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;

import com.pridezo.club.R;
import com.melbeno.sociax.adapter.DongTaiAdapter;
import com.melbeno.sociax.unit.Anim;

/**
 * 个人动态
 * 
 */
public class DongTaiList extends SociaxList {

	public DongTaiList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DongTaiList(Context context) {
		super(context);
	}

	@Override
	public void setCustomDivider(Context context) {
		setDivider(null);
	}

	/**
	 * Empty, so no header is added through this hook.
	 */
	@Override
	protected void addHeaderView() {

	}

	@Override
	protected void onClick(View view, int position, long id) {
		// Clicks on rows other than the footer do nothing in this list.
		if (view.getId() == R.id.footer_content) {
			ImageView iv = (ImageView) view.findViewById(R.id.anim_view);
			iv.setVisibility(View.VISIBLE);

			// 播放动画
			Anim.refresh(getContext(), iv);

			// Unwraps the HeaderViewListAdapter; the cast requires the inner adapter to be a
			// DongTaiAdapter.
			HeaderViewListAdapter hvla = (HeaderViewListAdapter) getAdapter();
			DongTaiAdapter wla = (DongTaiAdapter) hvla.getWrappedAdapter();
			wla.animView = iv;
			wla.doRefreshFooter();

		}
	}
}
