/*
 * Wraps one ClassWeiboFragment in frag_container and passes it the "classId" extra, or -1 when the
 * extra is absent.
 */
package com.pridezo.club;

import android.os.Bundle;

import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.fragment.ClassWeiboFragment;

/**
 * Hosts a ClassWeiboFragment listing the posts of the class in the "classId" extra.
 */
public class ClassWeiboActivity extends ThinksnsAbscractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		findViewById(R.id.iv_left).setOnClickListener(getLeftListener());
		// On recreation the fragment manager restores the fragment already added, so adding again
		// would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.frag_container, new ClassWeiboFragment(getIntent().getIntExtra("classId", -1))).commit();
		}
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
		return R.layout.activity_class_weibo;
	}
}
