/*
 * Lists the vote options of the event passed as "eventData", lets the user pick one row, and sends
 * that choice on a background thread. ResultHandler brings the answer back to the UI thread. The
 * row listeners and the vote button share the chosen field. The button stays disabled while a
 * request runs and the handler enables it again. On status 1 the screen returns RESULT_OK and
 * closes.
 */
package com.melbeno.sociax.android.weibo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridezo.club.R;
import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.Action;
import com.melbeno.sociax.modle.BackMessage;

import java.util.List;

/**
 * 活动投票: the options of event "eventData" (an Action) with their counts; one is chosen and sent.
 */
public class EventVoteActivity extends ThinksnsAbscractActivity {
	private Action action;
	private LinearLayout llItems;
	private View btnVote;
	/**
	 * Set by a row tap; while it is null the vote button refuses to send.
	 */
	private Action.VotePos chosen;
	private ResultHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		// Created on the UI thread, so its messages are handled there.
		handler = new ResultHandler();
		action = (Action) getIntentData().getSerializable("eventData");
		findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());
		((TextView) findViewById(R.id.grid_title_name)).setText(action.getTitle());
		llItems = (LinearLayout) findViewById(R.id.ll_vote_items);
		btnVote = findViewById(R.id.btn_vote);
		List<Action.VotePos> options = action.getListVotePos();
		if (options != null) {
			for (final Action.VotePos option : options) {
				final View item = View.inflate(this, R.layout.event_vote_item, null);
				((TextView) item.findViewById(R.id.tv_vote_name)).setText(option.getName());
				((TextView) item.findViewById(R.id.tv_vote_num)).setText(option.getNum() + "票 (" + option.getPer() + "%)");
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Once the event says a vote was already cast, no row can be chosen, so no
						// vote can be sent.
						if (action.isHasVote()) {
							ToastUtils.showToast("您已投过票");
							return;
						}
						chosen = option;
						// Every row's check image is reset; only the tapped row gets the "on"
						// image.
						for (int i = 0; i < llItems.getChildCount(); i++) {
							View child = llItems.getChildAt(i);
							((ImageView) child.findViewById(R.id.iv_vote_check))
									.setImageResource(child == item ? R.drawable.vote_txt_on : R.drawable.vote_txt);
						}
					}
				});
				llItems.addView(item);
			}
		}
		btnVote.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (chosen == null) {
					ToastUtils.showToast("请选择投票选项");
					return;
				}
				// Stays disabled until ResultHandler answers, so one tap sends one request.
				btnVote.setEnabled(false);
				// Copied so that a row tap during the request can't change the option being sent.
				final Action.VotePos option = chosen;
				new Thread(new Runnable() {
					public void run() {
						Message msg = handler.obtainMessage();
						try {
							msg.obj = new Api.KetangApi().addEventVote(action.getId(), option.getId(), option.getName());
						} catch (ApiException e) {
							// A null object tells the handler that the call failed.
							msg.obj = null;
						}
						msg.sendToTarget();
					}
				}).start();
			}
		});
	}

	/**
	 * A null answer shows a failure toast. Otherwise the server's message is shown, and only
	 * status 1 closes the screen with RESULT_OK.
	 */
	class ResultHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			btnVote.setEnabled(true);
			BackMessage back = (BackMessage) msg.obj;
			if (back == null) {
				ToastUtils.showToast("投票失败");
				return;
			}
			ToastUtils.showToast(back.getMessage());
			if (back.getStatus() == 1) {
				setResult(RESULT_OK);
				finish();
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.event_vote;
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
