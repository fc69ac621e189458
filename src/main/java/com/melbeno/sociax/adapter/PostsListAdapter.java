/*
 * Renders forum posts as rows, reusing each row's views through a PostHoder stored in the view
 * tag, and loads posts for the board id held in weibaId. refreshHeader and refreshNew both fetch
 * the list for that id through getPosts, and refreshFooter requests pages of 20 through
 * getPostsHeader. addHeader replaces the rows with a header result and resets pageCount to 1, and
 * refreshFooter then advances that counter. Subclasses replace the loaders but keep getView.
 */
package com.melbeno.sociax.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.club.R;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.exception.DataInvalidException;
import com.melbeno.sociax.exception.ListAreEmptyException;
import com.melbeno.sociax.exception.VerifyErrorException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.Posts;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.unit.TimeHelper;

public class PostsListAdapter extends SociaxListAdapter {

	private int weibaId;

	private int pageCount = 1;

	/**
	 * Without an id argument, weibaId stays 0 unless setWeibaId is called before any load.
	 */
	public PostsListAdapter(ThinksnsAbscractActivity context,
			ListData<SociaxItem> list) {
		super(context, list);
	}

	public PostsListAdapter(ThinksnsAbscractActivity context,
			ListData<SociaxItem> list, int weibaId) {
		super(context, list);
		this.setWeibaId(weibaId);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PostHoder postHoder;
		if (convertView == null) {
			postHoder = new PostHoder();
			convertView = inflater.inflate(R.layout.posts_item, null);
			postHoder.postTitle = (TextView) convertView.findViewById(R.id.tv_post_title);
			postHoder.postAuthor = (TextView) convertView.findViewById(R.id.tv_post_author);
			postHoder.postCount = (TextView) convertView.findViewById(R.id.tv_post_count);
			postHoder.postTime = (TextView) convertView.findViewById(R.id.tv_post_time);
			postHoder.postTop = (ImageView) convertView.findViewById(R.id.tv_post_top);
			postHoder.postDigest = (ImageView) convertView.findViewById(R.id.tv_post_digest);
			postHoder.postV = (ImageView) convertView.findViewById(R.id.tv_post_v);
			postHoder.postCV = (ImageView) convertView.findViewById(R.id.tv_post_c_v);
			// Storing the holder as the tag lets recycled views skip the findViewById lookups.
			convertView.setTag(postHoder);
		} else {
			postHoder = (PostHoder) convertView.getTag();
		}

		Posts posts = (Posts) getItem(position);
		postHoder.postTitle.setText(posts.getTitle());
		// Any positive digest value shows the digest icon.
		if(posts.getDigest() > 0){
			postHoder.postDigest.setVisibility(View.VISIBLE);
		}else{
			postHoder.postDigest.setVisibility(View.GONE);
		}
		
		// Top values 1 and 2 select different badge images, and any other value hides the badge.
		if(posts.getTop() == 1){
			postHoder.postTop.setImageResource(R.drawable.post_top1);
			postHoder.postTop.setVisibility(View.VISIBLE);
		}else if(posts.getTop() == 2){
			postHoder.postTop.setImageResource(R.drawable.post_top2);
			postHoder.postTop.setVisibility(View.VISIBLE);
		}else{
			postHoder.postTop.setVisibility(View.GONE);
		}
		//用户认证图标处理
		if (posts.getPostUser().getUsApprove() == null) {
			postHoder.postV.setVisibility(View.GONE);
			postHoder.postCV.setVisibility(View.GONE);
		}
		postHoder.postAuthor.setText(posts.getPostUser().getUserName());
		// The leading space separates the count from whatever precedes it in the layout.
		postHoder.postCount.setText(" "+posts.getReplyCount());
		postHoder.postTime.setText(TimeHelper.friendlyTime(posts.getPostTime()));

		return convertView;
	}

	@Override
	public ListData<SociaxItem> refreshHeader(SociaxItem obj)
			throws VerifyErrorException, ApiException, ListAreEmptyException,
			DataInvalidException {
		// A header pull ignores obj and reloads everything through refreshNew. The 20 passed here
		// is not used by refreshNew in this class.
		return refreshNew(20);
	}

	@Override
	public ListData<SociaxItem> refreshFooter(SociaxItem obj)
			throws VerifyErrorException, ApiException, ListAreEmptyException,
			DataInvalidException {
		// Example: with 20 rows after a header load, pageCount is 1 and 20*1 >= 20, so page 2 is
		// requested. With only 8 rows, 8 < 20, so page 1 is fetched again.
		if(getCount()*pageCount >= 20){
			pageCount = pageCount+1;
		}
		ListData<SociaxItem> list = thread.getApp().getWeibaApi().getPostsHeader(getWeibaId(), pageCount, 20);
		return list;
	}

	@Override
	public ListData<SociaxItem> refreshNew(int count)
			throws VerifyErrorException, ApiException, ListAreEmptyException,
			DataInvalidException {
		return thread.getApp().getWeibaApi().getPosts(getWeibaId());
	}
	
	@Override
	public void addHeader(ListData<SociaxItem> list) {
		// 当list有值
		if (list != null && list.size() > 0) {
			// A non-empty result replaces all rows, sets the inherited flag that allows footer
			// loading, resets the page counter, and records the new row count in lastNum.
			hasRefreshFootData = true;
			this.list.clear();
			this.list.addAll(list);
			pageCount = 1;
			lastNum = this.list.size();
			this.notifyDataSetChanged();
		}
		// 当没有完全显示时
		if (list == null || list.size() == 0 || list.size() < 20) {
			// A null or empty result leaves the old rows in place and only hides the footer. A
			// result shorter than the page size of 20 also hides it, because no further page is
			// expected.
			context.getListView().hideFooterView();
		}
	}

	public int getWeibaId() {
		return weibaId;
	}

	public void setWeibaId(int weibaId) {
		this.weibaId = weibaId;
	}

	static class PostHoder {
		TextView postTitle, postAuthor, postCount, postTime;
		ImageView postTop, postDigest, postV, postCV;
	}
}
