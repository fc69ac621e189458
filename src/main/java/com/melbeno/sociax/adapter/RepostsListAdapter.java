/*
 * Shows the reposts of one weibo as comment-style rows with avatar, name, highlighted content and
 * a friendly time, and opens a user's profile when the avatar is tapped. Header refresh and footer
 * paging ask the statuses API for 20 items tied to the adapter's own weibo. addHeader passes a
 * non-empty result to updateList, while addFooter appends to the held list and hides the list
 * footer once fewer than 20 rows are held. refreshNew makes no API call and returns the list
 * already held.
 */
package com.melbeno.sociax.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.image.CircleSmartImageView;
import com.pridezo.club.R;
import com.pridezo.club.RiseOtherUserActivity;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.SociaxList;
import com.melbeno.sociax.component.popupwindows.ReplyPopupWindow;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.exception.DataInvalidException;
import com.melbeno.sociax.exception.ListAreEmptyException;
import com.melbeno.sociax.exception.TimeIsOutFriendly;
import com.melbeno.sociax.exception.VerifyErrorException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.Weibo;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.SociaxUIUtils;
import com.melbeno.sociax.unit.TimeHelper;

import java.util.HashMap;

public class RepostsListAdapter extends WeiboListAdapter {

	/**
	 * Tag for the debug log written when binding a row fails.
	 */
	private static String TAG = "Comment";
	class CommentHolder {
		private CircleSmartImageView userhead;
		private ImageView ivRight;
		private TextView username;
		private TextView cTime;
		private TextView content;
	}

	/**
	 * Shared field reassigned on every getView call, so it only points at the row most recently
	 * bound.
	 */
	private CommentHolder holder;

	private Activity context;
	private static HashMap<String, Integer> buttonSet;
	/**
	 * Each instance holds its own weibo, set by the three-argument constructor. Header refresh,
	 * footer paging and reply use it.
	 */
	private Weibo weibo;
	public SociaxList listView;

	private static TextView username;
	private static TextView cTime;
	private static ImageView userhead;
	private static TextView content;

	public RepostsListAdapter(ThinksnsAbscractActivity context,
			ListData<SociaxItem> list, Weibo weibo) {
		super(context, list);
		this.context = context;
		buttonSet = new HashMap<String, Integer>();
		this.weibo = weibo;
	}
	public RepostsListAdapter(ThinksnsAbscractActivity context,ListData<SociaxItem> list) {
		super(context,list);
		this.context = context;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new holder is created on every call, but the row's tagged holder replaces it when
		// convertView is recycled.
		holder = new CommentHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.comment_item, null);
			holder.userhead = (CircleSmartImageView)convertView
					.findViewById(R.id.weibo_comment_iv);

			holder.username = (TextView) convertView
					.findViewById(R.id.username);

			holder.content = (TextView) convertView
					.findViewById(R.id.comment_content);

			holder.cTime = (TextView) convertView
					.findViewById(R.id.comment_time);
			holder.ivRight = (ImageView)convertView.findViewById(R.id.iv_comment_right);
			convertView.setTag(holder);
		} else {

			holder = (CommentHolder) convertView.getTag();
		}
		// The reply icon is hidden on every bind, whether the row is new or recycled.
		holder.ivRight.setVisibility(View.GONE);
		final Weibo data = (Weibo) getItem(position);
		// When getItem returns null, no text is rebound, so a recycled row keeps its earlier
		// contents.
		if (data != null) {

			try {
				holder.userhead.setImageUrl(data.getUserface());

				holder.username.setText(data.getUsername());
			

				holder.content.setTag(data);
				// HTML is stripped first, then highlightContent adds spans to the same
				// SpannableString before it is set on the view.
				SpannableString ss = new SpannableString(SociaxUIUtils.filterHtml(data.getContent()));

				SociaxUIUtils.highlightContent(context, ss);
				holder.content.setText(ss);

				// If friendlyTime throws TimeIsOutFriendly, the raw ctime string is shown instead.
				try {
					holder.cTime.setText(TimeHelper.friendlyTime(data.getTimestamp()));
				} catch (TimeIsOutFriendly e) {
					
					holder.cTime.setText(data.getCtime());
				} 
			
			} catch (Exception ex) {
				// Any other failure also falls back to the raw ctime; fields already set before
				// the failure keep their new values.
				holder.cTime.setText(data.getCtime());
				
				Log.d(TAG, "commenlistadapter" + ex.toString());
			}
		}
		/**
		 * 点击头像进入个人空间.
		 */
		holder.userhead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i=new Intent(context,RiseOtherUserActivity.class);
				// The uid extra tells the profile screen whose space to open, and Anim.in runs
				// after startActivity to apply the transition.
				i.putExtra("uid", data.getUid());
				context.startActivity(i);
				Anim.in(context);
			}
		});
		holder.ivRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup targets this adapter's weibo, not the row's own item.
				new ReplyPopupWindow(context, v, weibo, null);
			}
		});
		return convertView;
	}

	@Override
	public ListData<SociaxItem> refreshHeader(SociaxItem obj) throws VerifyErrorException,
	ApiException, ListAreEmptyException, DataInvalidException {
		// Header refresh loads 20 items for this adapter's weibo and ignores obj.
		return getApiStatuses().commentForWeiboTimeline(weibo, 20);
	}

	@Override
	public void addHeader(ListData<SociaxItem> list) {
		// A null or empty result leaves the current list untouched instead of clearing it.
		if (list != null && list.size() > 0) {
			updateList(list);
		}
	}

	@Override
	public ListData<SociaxItem> refreshFooter(SociaxItem obj) throws VerifyErrorException,
	ApiException, ListAreEmptyException, DataInvalidException {
		// Footer paging loads 20 items relative to obj, limited to this adapter's weibo id.
		return getApiStatuses().repostsFooterTimeline((Weibo)obj, 20, weibo.getWeiboId());
	}

	@Override
	public ListData<SociaxItem> refreshNew(int count) throws VerifyErrorException,
	ApiException, ListAreEmptyException, DataInvalidException {
		// count is ignored, and the held list is returned as the new data.
		return this.list;
	}
	@Override
	public void addFooter(ListData<SociaxItem> list) {
		if(list!=null&&list.size()>0){
			// lastNum stores the total after appending; for example, 20 held plus 20 loaded gives
			// 40.
			hasRefreshFootData = true;
			this.list.addAll(list);

			lastNum = this.list.size();
			this.notifyDataSetChanged();
		}		
		// The footer is hidden when fewer than 20 rows are held, for example after a first page of
		// 12; with 20 or more it stays for further paging. listView is public and set from
		// outside, and when it is null this step is skipped.
		if (this.list==null||this.list.size() == 0 ||this.list.size()<20) {
			if(listView!=null)
				listView.hideFooterView();
		}
		// The toast appears only when the list is still empty and the base-class isShowToast flag
		// is set.
		if (this.list.size() == 0 && isShowToast) {
			Toast.makeText(context, R.string.refresh_error, Toast.LENGTH_SHORT)
			.show();
		}
	}
}
