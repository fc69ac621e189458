/*
 * Lists CommentPost rows. A tap on a row becomes a reply prompt in an external EditText, and a tap
 * on the footer becomes a load-more request on the wrapped CommentPostAdapter. The EditText and
 * the header view are injected through setters, and the header is added through the addHeaderView
 * hook.
 */
package com.melbeno.sociax.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;

import com.pridezo.club.R;
import com.melbeno.sociax.adapter.CommentPostAdapter;
import com.melbeno.sociax.modle.CommentPost;
import com.melbeno.sociax.unit.Anim;

public class CommentPostList extends SociaxList {

	/**
	 * Position of the last row clicked. -1 means no row has been clicked yet, so the first click
	 * on any row sets the hint.
	 */
	private int tag = -1;
	private EditText editText;
	private View headView;

	public EditText getEditText() {
		return editText;
	}

	public void setEditText(EditText editText) {
		this.editText = editText;
	}

	public View getHeadView() {
		return headView;
	}

	public void setHeadView(View headView) {
		this.headView = headView;
	}

	public CommentPostList(Context context) {
		super(context);
	}

	public CommentPostList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onClick(View view, int position, long id) {
		if (view.getId() == R.id.footer_content) {
			ImageView iv = (ImageView) view.findViewById(R.id.anim_view);
			iv.setVisibility(View.VISIBLE);
			// 播放动画
			Anim.refresh(getContext(), iv);
			HeaderViewListAdapter hvla = (HeaderViewListAdapter) getAdapter();
			CommentPostAdapter wla = (CommentPostAdapter) hvla
					.getWrappedAdapter();
			wla.animView = iv;
			wla.doRefreshFooter();
		} else {
			CommentPost cPost = (CommentPost) getItemAtPosition(position);
			// Example: clicking row 3 sets the hint to reply to that author and stores 3. Clicking
			// row 3 again clears the hint, and a third click restores it. Clicking row 5 switches
			// the hint to row 5's author.
			if (tag != position) {
				// setEditText must be called before any row is clicked, otherwise getEditText
				// returns null here.
				getEditText().setHint("回复@" + cPost.getAuthor().getUserName() + " ：");
				tag = position;
			}else {
				// 再次点击同一条时切换回复提示
				if (getEditText().getHint() != null) {
					getEditText().setHint(null);
				}else {
					getEditText().setHint("回复@" + cPost.getAuthor().getUserName() + " ：");
				}
				
			}
		}
	}

	@Override
	protected void addHeaderView() {
		// setHeadView must be called before this hook runs, because the hook passes whatever
		// headView holds at that moment.
		addHeaderView(getHeadView());
	}

}
