/*
 * Hosts a BoardFragment for one section, picked by the "stg_type" extra, under a custom title bar.
 * onCreate reads stgType, sets the title from it, wires the back and right buttons, and adds the
 * fragment only on a fresh start. When CreateBoardActivity returns a new weibo id under request
 * 1013, the id is kept in newWeiboId and passed to the fragment; back then hands it to the caller
 * as the result.
 */
package com.melbeno.sociax.android.weibo;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridezo.club.R;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.fragment.BoardFragment;
import com.melbeno.sociax.component.popupwindows.ShitingRightPopWindow;
import com.melbeno.sociax.unit.Anim;

public class ShitingActivity extends ThinksnsAbscractActivity{

	BoardFragment fragment;
	private RelativeLayout rl_title;
	private TextView tvTitle;
	private ImageView right, back;
	private int type;//1:话题类型
	private int stgType;//各分页id
	/**
	 * Stays -1 until a 1013 result arrives; back returns it only when it is positive.
	 */
	int newWeiboId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		// Fixed at 6, so the right button opens the popup window tied to the fragment.
		type = 6;
		stgType = getIntent().getIntExtra("stg_type", -1);

		rl_title = (RelativeLayout) findViewById(R.id.board_rl_title);
		tvTitle = (TextView) findViewById(R.id.tv_board_title);
		back = (ImageView) findViewById(R.id.iv_board_left);
		right = (ImageView) findViewById(R.id.iv_board_right);
		right.setVisibility(View.GONE);
		// Must run after stgType is read, since the title depends on it.
		initTitle();
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (newWeiboId > 0) {
					Intent intent = new Intent();
					intent.putExtra("newWeiboId", newWeiboId);
					setResult(RESULT_OK, intent);
				}
				finish();
				Anim.exit(ShitingActivity.this);
			}
		});
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (type) {
				case 1:
					Intent it = new Intent(ShitingActivity.this, CreateBoardActivity.class);
					// 1013: request code for refreshing the list after a new post
					startActivityForResult(it, 1013);
					Anim.in(ShitingActivity.this);
					break;
				case 6:
					new ShitingRightPopWindow(ShitingActivity.this, rl_title , fragment);
					break;
				}
			}
		});
		if (findViewById(R.id.frag_container) != null) {
			// On recreation the fragment manager restores the earlier fragment, so a new one is
			// added only when there is no saved state.
			if (savedInstanceState == null) {

				// The fragment gets the type and section id through its constructor and all intent
				// extras as arguments.
				fragment = new BoardFragment(type, stgType);
				fragment.setArguments(getIntent().getExtras());
				getSupportFragmentManager().beginTransaction().add(R.id.frag_container, fragment).commit();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode  == 1013){
			if(resultCode == RESULT_OK){
				// Example: a result carrying 42 stores 42 and updates the list; a later back press
				// returns 42 to the caller. A missing extra gives -1, which back does not send.
				newWeiboId = data.getIntExtra("newWeiboId", -1);
				fragment.updataWeiboList(newWeiboId);
			}
		}
	}
	@Override
	protected void initTitle(){
		String title = "";
		// Sections 1 to 4 each map to a title; any other value, including the default -1, leaves
		// the title empty.
		switch(stgType){
		case 1:
			title = "学习小站";
			break;
		case 2:
			title = "家长学堂";
			break;
		case 3:
			title = "趣味MV";
			break;
		case 4:
			title = "书籍推荐";
			break;

		}
		tvTitle.setText(title);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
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
