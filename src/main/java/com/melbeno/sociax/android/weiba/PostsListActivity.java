/*
 * Builds its list in code, picks one of four adapters from the intent's list code, and opens
 * PostsDetailActivity for a tapped row. Each adapter is held as a PostsListAdapter, so
 * refreshHeader, refreshFooter and the first load work the same whatever was picked. The title
 * comes from weibaName in every mode.
 */
package com.melbeno.sociax.android.weiba;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridezo.club.R;
import com.melbeno.sociax.adapter.MyFavoritePostListAdapter;
import com.melbeno.sociax.adapter.MyPostListAdapter;
import com.melbeno.sociax.adapter.PostsListAdapter;
import com.melbeno.sociax.adapter.SearchPostsListAdapter;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.SociaxList;
import com.melbeno.sociax.listener.OnTouchListListener;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.Posts;
import com.melbeno.sociax.modle.SociaxItem;

/**
 * The threads of one board (extras weibaId and weibaName, as WeibaList sends them), or with extra
 * list 1 my threads, 2 the threads I keep, 3 the threads found by extra key; a row opens the thread.
 */
public class PostsListActivity extends ThinksnsAbscractActivity {

	private SociaxList postsList;
	private PostsListAdapter postsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());
		((TextView) findViewById(R.id.grid_title_name)).setText(getIntentData().getString("weibaName"));
		// An anonymous SociaxList subclass so its onClick can start the detail screen; it is added
		// to posts_content below.
		postsList = new SociaxList(this) {
			@Override
			protected void onClick(View view, int position, long id) {
				Bundle data = new Bundle();
				// Each row is cast to Posts; its id travels as postId, the extra
				// PostsDetailActivity reads.
				data.putInt("postId", ((Posts) getItemAtPosition(position)).getPostId());
				((Thinksns) getApplicationContext()).startActivity(PostsListActivity.this, PostsDetailActivity.class, data);
			}
		};
		((ViewGroup) findViewById(R.id.posts_content)).addView(postsList, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ListData<SociaxItem> rows = new ListData<SociaxItem>();
		// Any code other than 1, 2 or 3 falls to the default, the single-board view, which needs
		// weibaId.
		switch (getIntentData().getInt("list")) {
		case 1:
			postsAdapter = new MyPostListAdapter(this, rows);
			break;
		case 2:
			postsAdapter = new MyFavoritePostListAdapter(this, rows);
			break;
		case 3:
			postsAdapter = new SearchPostsListAdapter(this, rows, getIntentData().getString("key"));
			break;
		default:
			postsAdapter = new PostsListAdapter(this, rows, getIntentData().getInt("weibaId"));
		}
		// Attached before loadInitData so the loaded rows appear in this list.
		postsList.setAdapter(postsAdapter, System.currentTimeMillis(), this);
		postsAdapter.loadInitData();
	}

	@Override
	public OnTouchListListener getListView() {
		return postsList;
	}

	@Override
	public void refreshHeader() {
		postsAdapter.doRefreshHeader();
	}

	@Override
	public void refreshFooter() {
		postsAdapter.doRefreshFooter();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.posts;
	}

	@Override
	public String getTitleCenter() {
		return null;
	}

	@Override
	protected CustomTitle setCustomTitle() {
		return null;
	}
}
