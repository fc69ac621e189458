/*
 * Shows the title and content of the Question passed as the "question" extra; nothing is loaded.
 */
package com.melbeno.sociax.android.support;

import android.os.Bundle;
import android.widget.TextView;

import com.pridezo.club.R;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.modle.Question;

/**
 * One question and its answer (extra question).
 */
public class SuppQuseDetailActivity extends ThinksnsAbscractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());
		// Read with getSerializable from getIntentData. SuppMainActivity puts the tapped hot
		// question here, and it must be a Question or this cast throws.
		Question question = (Question) getIntentData().getSerializable("question");
		((TextView) findViewById(R.id.tv_ques_title)).setText(question.getqTitle());
		((TextView) findViewById(R.id.tv_ques_content)).setText(question.getqContent());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.support_ques_detail;
	}

	@Override
	public String getTitleCenter() {
		return null;
	}

	@Override
	protected CustomTitle setCustomTitle() {
		return null;
	}
}
