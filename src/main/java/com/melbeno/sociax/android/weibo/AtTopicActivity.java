/*
 * Takes a topic typed by the user and returns it to the caller as recent_topic.
 */
package com.melbeno.sociax.android.weibo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.unit.Anim;
import com.pridezo.club.R;

/**
 * Names a topic for the post; answers RESULT_OK with it as "recent_topic" (without the #s).
 */
public class AtTopicActivity extends ThinksnsAbscractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		final EditText etTopic = (EditText) findViewById(R.id.et_topic);
		findViewById(R.id.tv_topic_left).setOnClickListener(getLeftListener());
		findViewById(R.id.tv_topic_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every # is removed before trimming, so "#猫#" returns "猫", while " ## " becomes
				// empty and is refused.
				String topic = etTopic.getText().toString().replace("#", "").trim();
				if (topic.length() == 0) {
					ToastUtils.showToast("请输入话题");
					return;
				}
				Intent data = new Intent();
				data.putExtra("recent_topic", topic);
				setResult(RESULT_OK, data);
				finish();
				Anim.exit(AtTopicActivity.this);
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.topic_list;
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
