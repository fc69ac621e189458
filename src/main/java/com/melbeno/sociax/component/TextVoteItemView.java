/*
 * One option row of a text vote: it inflates its layout, shows the option's name, count and
 * percentage, and passes a tap anywhere on the row to one registered listener. Two icons share one
 * spot, and setOldVoted decides which of them is visible. setHasVoted later changes only the
 * selectable icon, and only while it is still visible, so setOldVoted is meant to run first, once
 * the server data has loaded.
 */
package com.melbeno.sociax.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridezo.club.R;

/**
 * 文本选项投票
 */
public class TextVoteItemView extends LinearLayout {
	private ImageView ivHasVote, ivVoted;
	private TextView tvName, tvNum, tvPer;
	private TextVoteItemClickListener mClick;

	/**
	 * Stored separately from the icons; setHasVoted writes it even when no image changes.
	 */
	private boolean hasVoted;

	private String name;
	private int num;

	public TextVoteItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public TextVoteItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TextVoteItemView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this view as root attaches the layout's children to the row, so the
		// lookups below can find them.
		inflater.inflate(R.layout.text_vote_item, this);

		ivHasVote = (ImageView) findViewById(R.id.iv_text_vote);
		ivVoted = (ImageView) findViewById(R.id.iv_text_voted);
		tvName = (TextView) findViewById(R.id.tv_text_vote_name);
		tvNum = (TextView) findViewById(R.id.tv_text_vote_num);
		tvPer = (TextView) findViewById(R.id.tv_text_vote_per);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps before textVoteOnClick is called, or after null is passed to it, do
				// nothing.
				if (mClick != null) {
					mClick.textVoteItemClick();
				}
			}
		});
	}

	/**
	 * 后台数据加载完成以后 判断用户是否投过
	 * 
	 * @param voted
	 */
	public void setOldVoted(boolean voted) {
		if (voted) {
			ivVoted.setVisibility(View.VISIBLE);
			ivHasVote.setVisibility(View.GONE);
			ivVoted.setImageResource(R.drawable.vote_txt_on);
		} else {
			ivVoted.setVisibility(View.GONE);
			ivHasVote.setVisibility(View.VISIBLE);
			ivHasVote.setImageResource(R.drawable.vote_txt);
		}
	}

	public void textVoteOnClick(TextVoteItemClickListener click) {
		this.mClick = click;
	}

	/**
	 * 用户是否投过票
	 * 
	 * @return
	 */
	public boolean hasVoted() {
		return hasVoted;
	}

	public void setHasVoted(boolean flag) {
		hasVoted = flag;
		// Only the selectable icon is redrawn; after setOldVoted(true) has shown the voted icon,
		// this call updates the flag but no image.
		if (ivHasVote.getVisibility() == View.VISIBLE) {
			if (flag) {
				ivHasVote.setImageResource(R.drawable.vote_txt_on);
			} else {
				ivHasVote.setImageResource(R.drawable.vote_txt);
			}
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		this.tvName.setText(name);
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
		this.tvNum.setText(num + "");
	}

	public void setPer(int per) {
		// Shown in brackets, e.g. 25 becomes "(25%)"; the value is neither stored nor
		// range-checked.
		this.tvPer.setText("(" + per + "%)");
	}

	/**
	 * 文本投票监听
	 */
	public interface TextVoteItemClickListener {
		void textVoteItemClick();
	}

}
