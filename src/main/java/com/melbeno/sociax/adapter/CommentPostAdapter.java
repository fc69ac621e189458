/*
 * Shows a post's comments as rows with author avatar, name, friendly time, filtered and
 * highlighted content and a floor label. Comments are loaded page by page through the app's weiba
 * API for the post held in posts. refreshHeader reloads the first page of 20, refreshFooter
 * fetches the next page and refreshNew fetches the whole list; pageCount is the state shared by
 * the first two. The post must be set through the three-argument constructor or setPosts before
 * any refresh, because every request reads its post id.
 */
package com.melbeno.sociax.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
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
import com.melbeno.sociax.gimgutil.AsyncImageLoader;
import com.melbeno.sociax.modle.CommentPost;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.Posts;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.unit.SociaxUIUtils;
import com.melbeno.sociax.unit.TimeHelper;

public class CommentPostAdapter extends SociaxListAdapter {
	private AsyncImageLoader asyncImageLoader3 = new AsyncImageLoader();
	/**
	 * One-based page number last requested; a non-empty header refresh resets it to 1, and footer
	 * refreshes advance it.
	 */
	private int pageCount=1;
	private Posts posts;
	
	private Context context;

	public CommentPostAdapter(ThinksnsAbscractActivity context, ListData<SociaxItem> list) {
		super(context, list);
		this.context=context;

	}
	public CommentPostAdapter(ThinksnsAbscractActivity context, ListData<SociaxItem> list,Posts posts) {
		super(context, list);
		this.setPosts(posts);
		this.context=context;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ComPostHolder comPostHolder;	
		if (convertView == null) {
			comPostHolder = new ComPostHolder();
			convertView = inflater.inflate(R.layout.comment_post_itme, null);
			comPostHolder.header=(ImageView) convertView.findViewById(R.id.com_header);
			comPostHolder.uname=(TextView) convertView.findViewById(R.id.com_uname);
			comPostHolder.ctime=(TextView) convertView.findViewById(R.id.com_ctime);
			comPostHolder.content=(TextView) convertView.findViewById(R.id.com_content);
			comPostHolder.floor=(TextView) convertView.findViewById(R.id.com_floor);
			convertView.setTag(comPostHolder);			
		} else {
			comPostHolder = (ComPostHolder) convertView.getTag();
		}
		
		//强制转变
		CommentPost cPost=(CommentPost)getItem(position);
		comPostHolder.uname.setText(cPost.getAuthor().getUserName());
		SpannableString ss1;
			// HTML is stripped first, then highlightContent adds its spans to the resulting plain
			// text that the row displays.
			ss1= new SpannableString(SociaxUIUtils.filterHtml(cPost.getContent()));
			SociaxUIUtils.highlightContent(context, ss1);
			//设置评论
			comPostHolder.content.setText(ss1);
			//设置时间
			comPostHolder.ctime.setText(TimeHelper.friendlyTime(cPost.getCtime()));
			//设置用户头像
			loadImage(cPost.getAuthor().getUserface(), comPostHolder.header);
			//判断楼层
			if(cPost.getStorey() == 1){
				// Storeys 1 and 2 use fixed labels; any other storey is shown as the number
				// followed by the weiba_com_floor string, so storey 5 becomes "5" plus that
				// suffix.
				comPostHolder.floor.setText(R.string.weiba_com_sf);
			}else if (cPost.getStorey() == 2){
				comPostHolder.floor.setText(R.string.weiba_com_bd);
			}else{
				comPostHolder.floor.setText(cPost.getStorey()+context.getString(R.string.weiba_com_floor));
			}

		
		return convertView;
	}
	
	static class ComPostHolder {
		TextView uname;
		TextView ctime;
		TextView content;	
		TextView floor;
		ImageView header;
	}
	


	/**
	 * Tags the view with the url and clears it, so a recycled row does not keep the previous
	 * avatar. A cached drawable, if any, is shown at once. An asynchronous result is applied only
	 * if the view's tag still equals this url, which drops images that arrive after the row was
	 * rebound to another comment.
	 */
	private Drawable loadImage(final String url, final ImageView imageView){
		imageView.setTag(url);
		imageView.setImageDrawable(null);
		Drawable cacheImage = asyncImageLoader3.loadDrawable(url, new AsyncImageLoader.ImageCallback() {
			public void imageLoaded(Drawable imageDrawable) {
				if (url != null && url.equals(imageView.getTag())) {
					imageView.setImageDrawable(imageDrawable);
				}
			}
			public Drawable returnImageLoaded(Drawable imageDrawable) {
				return imageDrawable;
			}
		});
		if (cacheImage != null) {
			imageView.setImageDrawable(cacheImage);
		}
		return cacheImage;
	}


	@Override
	public ListData<SociaxItem> refreshHeader(SociaxItem obj)throws VerifyErrorException, ApiException,ListAreEmptyException, DataInvalidException {
		ListData<SociaxItem> list = (ListData) thread
				.getApp().getWeibaApi().getCommentListHeader(getPosts().getPostId(),1,20);
		// pageCount goes back to 1 only when the first page is non-empty, so an empty result
		// leaves the footer's paging where it was.
		if(list.size()>0){
			pageCount=1;
		}
		return list;
	}

	@Override
	public void addHeader(ListData<SociaxItem> list) {
		// Null or empty results never reach updateList.
		if (list != null && list.size() > 0) {
			updateList(list);
		}
	}

	@Override
	public ListData<SociaxItem> refreshFooter(SociaxItem obj) throws VerifyErrorException, ApiException,ListAreEmptyException, DataInvalidException {
		// Advances the page only when the loaded count fills the pages so far. With 20 comments
		// and pageCount 1, 20*1 >= 20, so page 2 is requested. With 15 comments, 15 < 20 keeps
		// page 1, and that page is requested again.
		if(getCount()*pageCount>=20){
			pageCount++;
		}
			ListData<SociaxItem> list = (ListData) thread
				.getApp().getWeibaApi().getCommentListFooter(getPosts().getPostId(),pageCount,20);
			return list;
		
	}

	@Override
	public ListData<SociaxItem> refreshNew(int count)throws VerifyErrorException, ApiException, ListAreEmptyException,DataInvalidException {
		return (ListData) thread.getApp().getWeibaApi().getCommentList(getPosts().getPostId());
	}
	@Override
	public Object refresState(int key) throws ApiException {
		return (Object) thread.getApp().getWeibaApi().postDetail(key);
	}
	public Posts getPosts() {
		return posts;
	}
	public void setPosts(Posts posts) {
		this.posts = posts;
	}
	
	
	
}
