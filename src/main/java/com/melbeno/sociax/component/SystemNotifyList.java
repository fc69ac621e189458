/*
 * Handles taps on the list by acting only on the footer row. It shows the loading animation in
 * that row and starts it. It then takes the NotifyAdapter out of any wrapper, gives it the
 * animation view, and asks it to refresh the footer.
 */
package com.melbeno.sociax.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.pridezo.club.R;
import com.melbeno.sociax.adapter.NotifyAdapter;
import com.melbeno.sociax.unit.Anim;

/**
 * System notices. A notice only shows its text; the footer row loads older notices.
 */
public class SystemNotifyList extends SociaxList {

	public SystemNotifyList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SystemNotifyList(Context context) {
		super(context);
	}

	@Override
	protected void onClick(View view, int position, long id) {
		if (view.getId() == R.id.footer_content) {
			ImageView iv = (ImageView) view.findViewById(R.id.anim_view);
			iv.setVisibility(View.VISIBLE);
			Anim.refresh(getContext(), iv);
			ListAdapter adapter = getAdapter();
			if (adapter instanceof HeaderViewListAdapter) {
				// Once header or footer views are added, ListView returns a HeaderViewListAdapter,
				// so the NotifyAdapter must be unwrapped first. Without this step, the cast below
				// throws ClassCastException.
				adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}
			NotifyAdapter notifyAdapter = (NotifyAdapter) adapter;
			notifyAdapter.animView = iv;
			notifyAdapter.doRefreshFooter();
		}
	}
}
