/*
 * List of weiba groups: the footer row loads the next page through the wrapped WeibaListAdapter,
 * and any other row opens PostsListActivity for the tapped weiba.
 */
package com.melbeno.sociax.component;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;

import com.pridezo.club.R;
import com.melbeno.sociax.adapter.WeibaListAdapter;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.weiba.PostsListActivity;
import com.melbeno.sociax.modle.Weiba;
import com.melbeno.sociax.unit.Anim;

/**
 * @类名称：WeibaList
 * @类描述：展示微吧集合的自定义ListView
 */
public class WeibaList extends SociaxList {

	public WeibaList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WeibaList(Context context) {
		super(context);
	}

	@Override
	protected void onClick(View view, int position, long id) {
		if (view.getId() == R.id.footer_content) { // 上拉加载更多
			final ImageView iv = (ImageView) view.findViewById(R.id.anim_view);
			iv.setVisibility(View.VISIBLE);
			Anim.refresh(super.getContext(), iv);

			// getAdapter returns the HeaderViewListAdapter wrapper that ListView adds for header
			// or footer views, so the real adapter comes from getWrappedAdapter.
			HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) this
					.getAdapter();
			WeibaListAdapter weibaAdapter = (WeibaListAdapter) headerAdapter
					.getWrappedAdapter();
			// The spinning view is stored on the adapter before doRefreshFooter is called.
			weibaAdapter.animView = iv;
			weibaAdapter.doRefreshFooter();
		} else { // 微吧点击事件
			Thinksns app = (Thinksns) getContext().getApplicationContext();
			final Weiba weiba = (Weiba) this.getItemAtPosition(position);
			Bundle bundle = new Bundle();
			// The posts screen receives the id, name, posting permission and follow state as
			// separate extras rather than as the Weiba object.
			bundle.putInt("weibaId", weiba.getWeibaId());
			bundle.putString("weibaName", weiba.getWeibaName());
			bundle.putInt("post_permission", weiba.getPostPermission());
			bundle.putInt("follow_state", weiba.getFollowstate());
			app.startActivity(getActivityObj(), PostsListActivity.class, bundle);
		}
	}
}
