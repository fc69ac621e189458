/*
 * One picture option in a vote. initView inflates the layout and wires the bottom-left area to the
 * listener set through rlVoteOnClick. The host fills the view with setImage and setVoteNum, calls
 * setOldVoted once the server's answer has loaded, and calls setHasVoted as the user picks.
 * getHasVoted returns the user's current pick.
 */
package com.melbeno.sociax.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridezo.club.R;
import com.melbeno.sociax.unit.SociaxUIUtils;

/**
 * 图片选项投票: the picture, its vote count and, at its bottom left, the mark that chooses it.
 */
public class ImageVoteItemView extends LinearLayout {
	private ImageView ivImage, ivVote;
	private TextView tvNum;
	private RelativeLayout rlVote;
	private LeftBottomClickListener mClick;

	/**
	 * The user's pick in this session; it is kept even while the mark is locked.
	 */
	private boolean hasVoted;
	/**
	 * Whether the server reports an earlier vote; while this is true, setHasVoted leaves the mark
	 * lit.
	 */
	private boolean oldVoted;

	public ImageVoteItemView(Context context) {
		super(context);
		initView(context);
	}

	public ImageVoteItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.image_vote_item, this);
		ivImage = (ImageView) findViewById(R.id.iv_image_vote);
		ivVote = (ImageView) findViewById(R.id.iv_image_vote_check);
		tvNum = (TextView) findViewById(R.id.tv_image_vote_num);
		rlVote = (RelativeLayout) findViewById(R.id.rl_image_vote);
		rlVote.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps made before a listener is set do nothing.
				if (mClick != null) {
					mClick.leftBottomClick();
				}
			}
		});
	}

	public void setImage(String url) {
		SociaxUIUtils.loadImage4header(url, ivImage);
	}

	public void setVoteNum(int num) {
		// A count of 12 shows as "12票".
		tvNum.setText(num + "票");
	}

	/**
	 * 后台数据加载完成以后 判断用户是否投过
	 */
	public void setOldVoted(boolean hasVote) {
		oldVoted = hasVote;
		ivVote.setImageResource(hasVote ? R.drawable.vote_img_on : R.drawable.vote_img);
	}

	public void setHasVoted(boolean flag) {
		hasVoted = flag;
		// After setOldVoted(true) the mark stays on, so the view cannot show a pick as undone;
		// hasVoted still changes.
		if (!oldVoted) {
			ivVote.setImageResource(flag ? R.drawable.vote_img_on : R.drawable.vote_img);
		}
	}

	public boolean getHasVoted() {
		return hasVoted;
	}

	public void rlVoteOnClick(LeftBottomClickListener click) {
		this.mClick = click;
	}

	/**
	 * 图片投票监听
	 */
	public interface LeftBottomClickListener {
		void leftBottomClick();
	}
}
