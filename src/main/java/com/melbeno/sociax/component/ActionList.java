/*
 * Shows Action items without dividers. Tapping the footer starts its loading animation and asks
 * the wrapped ActionAdapter to fetch more, while tapping a row opens UserEventDetailActivity for
 * that action.
 */
package com.melbeno.sociax.component;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;

import com.pridezo.club.R;
import com.melbeno.sociax.adapter.ActionAdapter;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.weibo.UserEventDetailActivity;
import com.melbeno.sociax.modle.Action;
import com.melbeno.sociax.unit.Anim;

public class ActionList extends SociaxList {

	public ActionList(Context context) {
		super(context);
	}
	public ActionList(Context context, AttributeSet attrs) {
		super(context,attrs);
	}	
	@Override
	public void setCustomDivider(Context context) {
		setDivider(null);
	}
	

	@Override
	protected void onClick(View view, int position, long id) {
		// The footer is recognised by its view id, and every other click is treated as an Action
		// row.
		if (view.getId() == R.id.footer_content) {
			
			
			ImageView iv = (ImageView) view.findViewById(R.id.anim_view);
			iv.setVisibility(View.VISIBLE);
			
			// 播放动画
			Anim.refresh(getContext(), iv);
			
			// getAdapter returns the HeaderViewListAdapter wrapper, so it is unwrapped here. The
			// cast fails if the inner adapter is not an ActionAdapter.
			HeaderViewListAdapter hvla = (HeaderViewListAdapter) getAdapter();
			ActionAdapter wla = (ActionAdapter) hvla.getWrappedAdapter();
			// Set before doRefreshFooter, so the adapter already holds the animating view when the
			// refresh runs.
			wla.animView = iv;
			wla.doRefreshFooter();
		} else {
			Action action = (Action) getItemAtPosition(position);
			Bundle data = new Bundle();
			// The action is passed both as its id and as the Serializable object.
			data.putInt("id", action.getId());	
			data.putSerializable("action", action);
			Thinksns app = (Thinksns) getContext().getApplicationContext();
			app.startActivity(getActivityObj(), UserEventDetailActivity.class, data);
		}
	}
}
