/*
 * Hosts one class section's posts in a BoardFragment and carries a new post's id back to the
 * caller. The title comes from type. The right button shows only for types 1, 2 and 6: it opens
 * ShitingRightPopWindow for 6 and CreateBoardActivity (request 1013) for the others. A successful
 * create passes its newWeiboId to the fragment and keeps it, so the back button can report it.
 */
package com.melbeno.sociax.android.weibo;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.fragment.BoardFragment;
import com.melbeno.sociax.component.popupwindows.ShitingRightPopWindow;
import com.melbeno.sociax.unit.Anim;
import com.pridezo.club.R;

/**
 * One section of the class ("type": 1 小黑板, 2 精彩瞬间, 3 活动啦, 4 成长报告, 5 瑞思云, 6 视听馆),
 * its posts in a BoardFragment. The right button writes to the board (1 and 2, in CreateBoardActivity)
 * or, in 视听馆, opens its four corners. Back answers RESULT_OK with "newWeiboId" after a post.
 */
public class ClassBoardActivity extends ThinksnsAbscractActivity {

	private static final String[] TITLES = { "", "小黑板", "精彩瞬间", "活动啦", "成长报告", "瑞思云", "视听馆" };

	private BoardFragment fragment;
	private RelativeLayout rlTitle;
	private int type;
	/**
	 * -1 means no post was made here; only ids above 0 are passed on.
	 */
	private int newWeiboId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		// Defaults to 1 when the caller sends no type.
		type = getIntent().getIntExtra("type", 1);
		rlTitle = (RelativeLayout) findViewById(R.id.board_rl_title);
		TextView tvTitle = (TextView) findViewById(R.id.tv_board_title);
		ImageView back = (ImageView) findViewById(R.id.iv_board_left);
		ImageView right = (ImageView) findViewById(R.id.iv_board_right);
		// A type outside 1 to 6 gives an empty title instead of an out-of-bounds index.
		tvTitle.setText(type > 0 && type < TITLES.length ? TITLES[type] : "");
		if (type != 1 && type != 2 && type != 6) {
			right.setVisibility(View.GONE);
		}
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a new post no result is set, so the caller sees RESULT_CANCELED.
				if (newWeiboId > 0) {
					Intent intent = new Intent();
					intent.putExtra("newWeiboId", newWeiboId);
					setResult(RESULT_OK, intent);
				}
				finish();
				Anim.exit(ClassBoardActivity.this);
			}
		});
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (type == 6) {
					new ShitingRightPopWindow(ClassBoardActivity.this, rlTitle, fragment);
					return;
				}
				Intent intent = new Intent(ClassBoardActivity.this, CreateBoardActivity.class);
				intent.putExtra("type", type);
				// 1013 is the code that onActivityResult matches below.
				startActivityForResult(intent, 1013);
				Anim.in(ClassBoardActivity.this);
			}
		});
		// On recreation the fragment manager restores the fragment itself, so it is looked up
		// rather than added a second time.
		if (savedInstanceState == null) {
			fragment = new BoardFragment(type, -1);
			// The fragment receives all of this activity's extras as its arguments.
			fragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(R.id.frag_container, fragment).commit();
		} else {
			fragment = (BoardFragment) getSupportFragmentManager().findFragmentById(R.id.frag_container);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1013 && resultCode == RESULT_OK && data != null) {
			// A later post overwrites an earlier id, so back reports only the last one made.
			newWeiboId = data.getIntExtra("newWeiboId", -1);
			if (newWeiboId > 0) {
				fragment.updataWeiboList(newWeiboId);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.class_board, menu);
		return true;
	}

	@Override
	public String getTitleCenter() {
		return null;
	}

	@Override
	protected CustomTitle setCustomTitle() {
		return null;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_class_board;
	}
}
