/*
 * Reads the QuesCate passed as "ques_cate" and shows its name as the title. Its questions are
 * fetched through questionAdapter.searchNew with the category id on a background thread.
 * ResultHandler then passes the list to the adapter, or shows refresh_error when the fetch failed.
 */
package com.melbeno.sociax.android.support;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridezo.club.R;
import com.melbeno.sociax.adapter.QuestionAdapter;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.QuesCate;
import com.melbeno.sociax.modle.SociaxItem;

/**
 * The questions of one category (extra ques_cate); a question opens its answer.
 */
public class SuppQuseActivity extends ThinksnsAbscractActivity {

	private QuestionAdapter questionAdapter;
	private ResultHandler resultHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());
		// Must be present in the intent, since its name and id are used at once; it is final
		// because the worker thread reads it.
		final QuesCate quesCate = (QuesCate) getIntentData().getSerializable("ques_cate");
		((TextView) findViewById(R.id.grid_title_name)).setText(quesCate.getqCateName());
		questionAdapter = new QuestionAdapter(this, new ListData<SociaxItem>());
		((ListView) findViewById(R.id.support_ques_list)).setAdapter(questionAdapter);
		resultHandler = new ResultHandler();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = resultHandler.obtainMessage();
				try {
					// searchNew runs off the main thread. The adapter's list is changed only
					// later, through updateList in the handler.
					msg.obj = questionAdapter.searchNew(quesCate.getqCateId());
				} catch (ApiException e) {
					// Null is the failure signal the handler checks for.
					msg.obj = null;
				}
				msg.sendToTarget();
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private class ResultHandler extends Handler {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// The list stays empty on failure; only the toast tells the user.
			if (msg.obj == null) {
				Toast.makeText(SuppQuseActivity.this, R.string.refresh_error, Toast.LENGTH_SHORT).show();
				return;
			}
			questionAdapter.updateList((ListData<SociaxItem>) msg.obj);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.support_ques;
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
