/*
 * List of comments whose data rows open the post each comment belongs to. SociaxList supplies the
 * header, the footer and the click routing; this class only adds onClick, which receives
 * header-inclusive positions and reads items through getItemAtPosition.
 */
package com.melbeno.sociax.component;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;

import com.pridezo.club.R;
import com.melbeno.sociax.adapter.CommentMyListAdapter;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.weibo.WeiboDetailActivity;
import com.melbeno.sociax.modle.Comment;
import com.melbeno.sociax.unit.Anim;

/**
 * Comments on my posts. Tapping a comment opens the post it is on; the footer row loads older
 * comments.
 */
public class CommentMyList extends SociaxList {

	public CommentMyList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommentMyList(Context context) {
		super(context);
	}

	@Override
	protected void onClick(View view, int position, long id) {
		if (view.getId() == R.id.footer_content) {
			ImageView iv = (ImageView) view.findViewById(R.id.anim_view);
			iv.setVisibility(View.VISIBLE);
			Anim.refresh(getContext(), iv);
			HeaderViewListAdapter hvla = (HeaderViewListAdapter) getAdapter();
			CommentMyListAdapter adapter = (CommentMyListAdapter) hvla.getWrappedAdapter();
			adapter.animView = iv;
			adapter.doRefreshFooter();
		} else if (getItemAtPosition(position) instanceof Comment) {
			Comment comment = (Comment) getItemAtPosition(position);
			// A comment with no attached post opens nothing. Otherwise the post id goes to the
			// detail screen under the key weiboId, and the app object starts that screen from the
			// activity that getActivityObj returns.
			if (comment.getStatus() != null) {
				Bundle data = new Bundle();
				data.putInt("weiboId", comment.getStatus().getWeiboId());
				Thinksns app = (Thinksns) getContext().getApplicationContext();
				app.startActivity(getActivityObj(), WeiboDetailActivity.class, data);
			}
		}
	}
}
