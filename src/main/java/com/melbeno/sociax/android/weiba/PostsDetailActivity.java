/*
 * Shows one thread with its replies and sends new replies; both network calls run on a worker
 * thread and finish on the main thread through one Handler. onCreate builds the header view,
 * attaches it and the reply box to the CommentPostList, then calls call(null) to load the thread.
 * The handler tells results apart by type: a String is an error to show, a Posts fills the header,
 * and anything else (null after a sent reply) clears the box. In the last two cases the reply list
 * is then reloaded.
 */
package com.melbeno.sociax.android.weiba;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pridezo.club.R;
import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.adapter.CommentPostAdapter;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CommentPostList;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.listener.OnTouchListListener;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.Posts;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.unit.TimeHelper;

/**
 * 帖子详情: the thread (extra postId) on top of its replies, and the reply box.
 */
public class PostsDetailActivity extends ThinksnsAbscractActivity {

	private CommentPostList commentList;
	private CommentPostAdapter commentAdapter;
	private View head;
	private EditText etReply;
	private int postId;

	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// An ApiException message from either request lands here and returns early, so the
			// replies are not reloaded after a failure.
			if (msg.obj instanceof String) {
				ToastUtils.showToast((String) msg.obj);
				return;
			}
			if (msg.obj instanceof Posts) {
				Posts posts = (Posts) msg.obj;
				((TextView) head.findViewById(R.id.tv_post_title)).setText(posts.getTitle());
				((TextView) head.findViewById(R.id.tv_post_author)).setText(posts.getPostUser().getUserName());
				((TextView) head.findViewById(R.id.tv_post_time)).setText(TimeHelper.friendlyTime(posts.getPostTime()));
				((TextView) head.findViewById(R.id.wb_post_content)).setText(posts.getContent());
				// The adapter is given the thread before loadInitData runs below.
				commentAdapter.setPosts(posts);
			} else {
				// A sent reply leaves msg.obj null and lands here; the box is emptied and the
				// reply list reloaded so the new reply can appear.
				etReply.setText("");
			}
			commentAdapter.loadInitData();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());
		postId = getIntentData().getInt("postId");
		// Inflated with no parent because the list takes it as its header through setHeadView.
		head = getLayoutInflater().inflate(R.layout.posts_detail_header, null);
		etReply = (EditText) findViewById(R.id.et_comment_context);
		commentList = (CommentPostList) findViewById(R.id.com_post_list);
		commentList.setHeadView(head);
		commentList.setEditText(etReply);
		commentAdapter = new CommentPostAdapter(this, new ListData<SociaxItem>());
		commentList.setAdapter(commentAdapter, System.currentTimeMillis(), this);
		findViewById(R.id.btn_send_comment).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = etReply.getText().toString().trim();
				if (content.length() == 0) {
					ToastUtils.showToast("请输入评论内容");
				} else {
					call(content);
				}
			}
		});
		// A typed reply is trimmed and checked non-empty, so it is never null; only this call
		// loads the thread.
		call(null);
	}

	/** Loads the thread (reply null) or sends the reply; the answer goes to handler. */
	private void call(final String reply) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Obtained from handler so that sendToTarget delivers it on the main thread, where
				// the views may be touched.
				Message msg = handler.obtainMessage();
				try {
					if (reply == null) {
						// Whatever refresState returns for this postId becomes the message, and
						// the handler fills the header only if it is a Posts.
						msg.obj = commentAdapter.refresState(postId);
					} else {
						new Api.WeibaApi().commentPost(postId, reply);
					}
				} catch (ApiException e) {
					msg.obj = e.getMessage();
				}
				msg.sendToTarget();
			}
		}).start();
	}

	@Override
	public OnTouchListListener getListView() {
		return commentList;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.posts_detail;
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
