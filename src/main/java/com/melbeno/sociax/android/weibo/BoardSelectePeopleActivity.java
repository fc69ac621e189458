/*
 * Loads the send targets once from the server and lets the user tick them kind by kind. SendUsers
 * holds four lists; show binds the list for the current kind to BoardSelectAdapter, and a tap
 * flips that row's status through changeStatus. Confirming walks all four kinds, not only the one
 * shown, and collects every ticked entry. Until the worker's answer reaches SelectHandler,
 * sendUsers is null and every kind shows an empty list.
 */
package com.melbeno.sociax.android.weibo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.adapter.BoardSelectAdapter;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.popupwindows.BoardSelectPopWindow;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.SendUsers;
import com.melbeno.sociax.modle.UserType;
import com.melbeno.sociax.unit.Anim;
import com.pridezo.club.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses who a board post goes to, among the cities, schools, classes and contacts the server
 * offers (the title switches between them). Answers RESULT_OK with the chosen "ids" ("kind_id")
 * and "names".
 */
public class BoardSelectePeopleActivity extends ThinksnsAbscractActivity {

	/**
	 * Index 0 is blank, so kind numbers 1 to 4 index their labels directly.
	 */
	private static final String[] KINDS = { "", "城市", "学校", "班级", "联系人" };

	private ListView lvPeople;
	private TextView tvTitle;
	private BoardSelectAdapter adapter;
	private SendUsers sendUsers;
	/**
	 * The class kind (3) is shown first.
	 */
	private int kind = 3;
	private SelectHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		handler = new SelectHandler();
		lvPeople = (ListView) findViewById(R.id.lv_select_people);
		tvTitle = (TextView) findViewById(R.id.tv_select_title);
		adapter = new BoardSelectAdapter(this);
		// An empty list is bound so the adapter has data before the server answers.
		adapter.bindData(new ArrayList<UserType>());
		lvPeople.setAdapter(adapter);
		lvPeople.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.changeStatus(position);
			}
		});
		findViewById(R.id.tv_select_left).setOnClickListener(getLeftListener());
		tvTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The pop-up is anchored to the title bar and given the current kind.
				final BoardSelectPopWindow pop = new BoardSelectPopWindow(BoardSelectePeopleActivity.this,
						findViewById(R.id.rl_select_title), kind);
				pop.onPopClick(new BoardSelectPopWindow.PopOnClick() {
					@Override
					public void onClickListener(View view) {
						int id = view.getId();
						if (id == R.id.tv_select_city) {
							show(1);
						} else if (id == R.id.tv_select_school) {
							show(2);
						} else if (id == R.id.tv_select_class) {
							show(3);
						} else if (id == R.id.tv_select_student) {
							show(4);
						}
						// Dismissed after any tap, including one on a view with none of the four
						// ids.
						pop.dismiss();
					}
				});
			}
		});
		findViewById(R.id.tv_select_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<String> ids = new ArrayList<String>();
				ArrayList<String> names = new ArrayList<String>();
				// The null check sits in the loop condition, so with no data the loop never runs
				// and the empty-ids toast follows.
				for (int i = 1; sendUsers != null && i < KINDS.length; i++) {
					for (UserType user : listOf(i)) {
						if (user.isStatus()) {
							// Each id is prefixed with its kind, so a class with id 12 becomes
							// "3_12"; names is filled in the same order, so ids.get(i) and
							// names.get(i) describe the same target.
							ids.add(i + "_" + user.getId());
							names.add(user.getName());
						}
					}
				}
				if (ids.isEmpty()) {
					ToastUtils.showToast("请选择接收人");
					return;
				}
				Intent data = new Intent();
				data.putStringArrayListExtra("ids", ids);
				data.putStringArrayListExtra("names", names);
				setResult(RESULT_OK, data);
				finish();
				Anim.exit(BoardSelectePeopleActivity.this);
			}
		});
		// Shows the starting kind at once; it stays empty until the data arrives.
		show(kind);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					msg.obj = new Api.KetangApi().getSendUser();
				} catch (ApiException e) {
					msg.obj = e.getMessage();
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/** The receivers of kind 1 city, 2 school, 3 class, 4 contact; empty when there are none. */
	private List<UserType> listOf(int which) {
		List<UserType> list = null;
		if (sendUsers != null) {
			switch (which) {
			case 1:
				list = sendUsers.getCity();
				break;
			case 2:
				list = sendUsers.getSchool();
				break;
			case 3:
				list = sendUsers.getClassroom();
				break;
			// Covers kind 4 and any other value.
			default:
				list = sendUsers.getStudent();
				break;
			}
		}
		// A null list from SendUsers becomes an empty one, so callers can loop over it without
		// checks.
		return list == null ? new ArrayList<UserType>() : list;
	}

	private void show(int which) {
		kind = which;
		// which must be 1 to 4, since KINDS has five entries and index 0 is blank.
		tvTitle.setText(KINDS[which] + " ▼");
		adapter.bindData(listOf(which));
		adapter.notifyDataSetChanged();
	}

	class SelectHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj instanceof SendUsers) {
				sendUsers = (SendUsers) msg.obj;
				// Rebinds whichever kind is current when the data arrives, which differs from the
				// starting kind if the user switched in the meantime.
				show(kind);
			} else {
				ToastUtils.showToast(msg.obj == null ? "获取接收人失败" : msg.obj.toString());
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_board_selecte_people;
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
