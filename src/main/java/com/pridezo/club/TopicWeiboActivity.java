/*
 * Shows the posts for one topic. The title is the topic name wrapped in '#', and a TopicFragment
 * is hosted in the frame container. The topic name comes from the "topic" extra and is passed to
 * the fragment's constructor. All intent extras are also passed as its arguments.
 */
package com.pridezo.club;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.fragment.TopicFragment;
import com.melbeno.sociax.unit.Anim;

public class TopicWeiboActivity extends ThinksnsAbscractActivity {
	
	
	private FrameLayout rlTopic;
	private TopicFragment topicFragment;
	private String topicName;
	private TextView tvTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		topicName = getIntent().getStringExtra("topic");
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("#"+topicName+"#");
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				Anim.exit(TopicWeiboActivity.this);
			}
		});
		rlTopic = (FrameLayout) findViewById(R.id.frag_container);
		// The fragment is added only when the layout provides the container.
		if (rlTopic != null ) {
			// On recreation the fragment manager restores the existing fragment, so adding only on
			// first creation avoids a second copy.
			if(savedInstanceState == null){
				topicFragment = new TopicFragment(topicName);
				topicFragment.setArguments(getIntent().getExtras());
				getSupportFragmentManager().beginTransaction().add(R.id.frag_container, topicFragment).commit();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.topic_weibo, menu);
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
		return R.layout.activity_topic_weibo;
	}
}
