package com.melbeno.sociax.android;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.listener.OnTouchListListener;
import com.melbeno.sociax.unit.Anim;

/**
 * Base of the app's screens: the content of getLayoutId(), under the title bar that
 * setCustomTitle() builds (onCreate) or with no title (onCreateNoTitle).
 */
public abstract class ThinksnsAbscractActivity extends FragmentActivity {

	public static int staticEventId;

	protected CustomTitle title;
	private View titleBar;
	private Bundle intentData;

	protected abstract int getLayoutId();

	public abstract String getTitleCenter();

	protected abstract CustomTitle setCustomTitle();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		title = setCustomTitle();
		if (title == null) {
			setContentView(getLayoutId());
		} else {
			LinearLayout root = new LinearLayout(this);
			root.setOrientation(LinearLayout.VERTICAL);
			titleBar = getLayoutInflater().inflate(title.getTitleLayout(), root, false);
			root.addView(titleBar);
			View content = getLayoutInflater().inflate(getLayoutId(), root, false);
			root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
			setContentView(root);
		}
		initTitle();
	}

	protected void onCreateNoTitle(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getLayoutId());
	}

	/**
	 * Fills the title bar from getTitleCenter() and the title buttons; screens call it again when
	 * those change.
	 */
	protected void initTitle() {
		if (title != null && titleBar != null) {
			title.bind(titleBar);
		}
	}

	/**
	 * The extras of the intent that started this screen; changes stay for later reads.
	 */
	public Bundle getIntentData() {
		if (intentData == null) {
			intentData = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
		}
		return intentData;
	}

	public View.OnClickListener getLeftListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Anim.exit(ThinksnsAbscractActivity.this);
			}
		};
	}

	public View.OnClickListener getRightListener() {
		return null;
	}

	public int getRightRes() {
		return 0;
	}

	public OnTouchListListener getListView() {
		return null;
	}

	/**
	 * For screens that listen to touches on their views; they get none handled here.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	public void refreshHeader() {
	}

	public void refreshFooter() {
	}
}
