/*
 * Shows the members of one classroom as a sticky-header list of teachers and students, and lets
 * the user leave that classroom. onCreate reads the classId and position extras, builds the views,
 * then starts a worker thread that fetches the members. The result comes back as a GET_MEMBER
 * message to ClassMemberHandler, which runs on the main thread, fills teacherList and studentList
 * and builds the adapter. The right-hand text view starts another thread that asks the server to
 * remove the user from the class and reports through a DELETE_FOLLOW message. On success the
 * activity returns the position it was given with RESULT_OK and closes.
 */
package com.pridezo.club;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.adapter.ClassMemberAdapter;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.stickylistheaders.StickyListHeadersListView;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.ClassRoom;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.Teacher;
import com.melbeno.sociax.unit.Anim;

import java.util.List;

/**
 * 班级成员查看
 * 
 */
public class ClassMemberActivity extends ThinksnsAbscractActivity implements
		AdapterView.OnItemClickListener, StickyListHeadersListView.OnHeaderClickListener,
		StickyListHeadersListView.OnStickyHeaderOffsetChangedListener,
		StickyListHeadersListView.OnStickyHeaderChangedListener,
		View.OnTouchListener {

	private StickyListHeadersListView lvClassMember;
	private TextView tvRight;
	private ImageView ivLeft;
	/**
	 * Class to load and to leave; -1 when the launching intent carries no classId.
	 */
	private int classId;
	/**
	 * Message codes shared by the two worker threads and ClassMemberHandler; they pick the branch
	 * taken in handleMessage.
	 */
	private static final int DELETE_FOLLOW = 1;
	private static final int GET_MEMBER = 2;
	private ClassMemberHandler handler;
	private List<Teacher> teacherList;
	private List<Teacher> studentList;
	private ClassMemberAdapter adapter;
	private RelativeLayout loadview;
	/**
	 * Row position supplied by the caller, handed back unchanged in the result after leaving the
	 * class so the caller can update that row.
	 */
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		classId = getIntent().getIntExtra("classId", -1);
		position = getIntent().getIntExtra("position", -1);
		initView();
		initData();
	}

	private void initData() {
		// Created in onCreate, so it is bound to the main thread's looper and handleMessage may
		// touch views; the leave button's thread also relies on it being set before any click can
		// happen.
		handler = new ClassMemberHandler();
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message message = handler.obtainMessage();
				try {
					// arg1 and what are set before the request, so if it throws the message is
					// still sent with a null obj; the handler then hides the loader and builds no
					// list.
					message.arg1 = 1;
					message.what = GET_MEMBER;
					message.obj = new Api.KetangApi().getClassroomMember(classId);
				} catch (ApiException e) {
					e.printStackTrace();
					// The worker thread may not touch views, so the loader is hidden through the
					// view's own message queue.
					loadview.post(new Runnable() {

						@Override
						public void run() {
							loadview.setVisibility(View.GONE);
						}
					});
				}
				handler.sendMessage(message);
			}
		}).start();
	}

	class ClassMemberHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case DELETE_FOLLOW:
				if (msg.arg1 == 1) {
					// a failed request leaves no result and counts as failure
					int message = msg.obj == null ? 0 : (Integer) msg.obj;

					// Only a result of 1 counts as success; a null obj becomes 0 and shows the
					// failure toast.
					if (message == 1) {
						ToastUtils.showToast("退出班级成功!");
						// Returns the caller's position with RESULT_OK so the calling list can
						// update that row.
						Intent it = new Intent();
						it.putExtra("position", position);
						setResult(RESULT_OK, it);
						ClassMemberActivity.this.finish();
						Anim.exit(ClassMemberActivity.this);

					} else
						ToastUtils.showToast("退出班级失败!");

				}
				break;
			case GET_MEMBER:
				if (msg.arg1 == 1) {
					loadview.setVisibility(View.GONE);
					ClassRoom classroom = null;
					// The member call may return either a ListData whose first element is the
					// ClassRoom, or the ClassRoom itself; any other obj, including null after a
					// failed request, leaves the list unbuilt.
					if (msg.obj instanceof ListData) {
						classroom = (ClassRoom) ((ListData<?>) msg.obj).get(0);
					} else if (msg.obj instanceof ClassRoom) {
						classroom = (ClassRoom) msg.obj;
					}
					if (classroom != null) {
						teacherList = classroom.getTeacherList();
						studentList = classroom.getStudentList();
						initList();
					}
				}
				break;
			}
		}
	}

	private void initView() {
		loadview = (RelativeLayout) findViewById(R.id.loadview);
		ivLeft = (ImageView) findViewById(R.id.iv_class_left);
		tvRight = (TextView) findViewById(R.id.tv_right);
		lvClassMember = (StickyListHeadersListView) findViewById(R.id.lv_class_member);
		lvClassMember.setVerticalScrollBarEnabled(false);
		lvClassMember.setOnItemClickListener(this);
		lvClassMember.setOnHeaderClickListener(this);
		lvClassMember.setOnStickyHeaderChangedListener(this);
		lvClassMember.setOnStickyHeaderOffsetChangedListener(this);
		lvClassMember.setDrawingListUnderStickyHeader(true);
		lvClassMember.setAreHeadersSticky(true);
		lvClassMember.setOnTouchListener(this);

		ivLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				/* 切换Activity动画 */
				Anim.exit(ClassMemberActivity.this);
			}
		});

		// Leaving the class runs on a worker thread and reports through the same handler under
		// DELETE_FOLLOW.
		tvRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						Message msg = handler.obtainMessage();
						try {
							// As with the member load, a thrown ApiException still sends the
							// message, now with a null obj that the handler treats as failure.
							msg.arg1 = 1;
							msg.what = DELETE_FOLLOW;
							msg.obj = new Api.Users().deleteSchoolClass(
									Thinksns.getMy().getUid(), classId);
						} catch (ApiException e) {
							e.printStackTrace();
						}
						msg.sendToTarget();
					}
				}).start();
			}
		});
	}

	public void initList() {
		// A new adapter is built over the current teacher and student lists each time this runs.
		adapter = new ClassMemberAdapter(this, teacherList, studentList);
		lvClassMember.setAdapter(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.class_member, menu);
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_class_member;
	}

	@Override
	protected CustomTitle setCustomTitle() {
		return null;
	}

	@Override
	public String getTitleCenter() {
		return null;
	}

	/**
	 * Returning false leaves every touch to the list's own handling.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * The sticky-header callbacks below are registered in initView but do nothing.
	 */
	@Override
	public void onStickyHeaderChanged(StickyListHeadersListView l, View header,
			int itemPosition, long headerId) {

	}

	@Override
	public void onStickyHeaderOffsetChanged(StickyListHeadersListView l,
			View header, int offset) {

	}

	@Override
	public void onHeaderClick(StickyListHeadersListView l, View header,
			int itemPosition, long headerId, boolean currentlySticky) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Thinksns app = (Thinksns) getApplicationContext();
		Bundle bundle = new Bundle();
		// Only teacher rows add a uid; for any other row the profile screen is opened with an
		// empty bundle.
		if (adapter.getItem(position) instanceof Teacher) {
			bundle.putInt("uid",
					((Teacher) adapter.getItem(position)).getUid());
		}
		app.startActivity(this, RiseOtherUserActivity.class, bundle);
	}
}
