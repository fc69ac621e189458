/*
 * Shows the member list of one event, taking the title and the back button setup from the intent
 * extras. onCreate builds an EventMemberListAdapter over an empty list with the "type" and
 * "eventId" extras, attaches it to the FollowList and starts its first load. The refresh callbacks
 * then delegate to that same adapter.
 */
package com.melbeno.sociax.android.weibo;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.club.R;
import com.melbeno.sociax.adapter.EventMemberListAdapter;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.FollowList;
import com.melbeno.sociax.listener.OnTouchListListener;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;

public class UserEventMember extends ThinksnsAbscractActivity {

	/**
	 * userType is static and shared by every instance. Each screen keeps its own list and
	 * adapter, which it refreshes.
	 */
	private static int userType;
	private FollowList list;
	private EventMemberListAdapter adapter;
	private TextView titName;
	private ImageView leftText;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		// Writes a false "tab" flag into the same extras bundle that the rest of onCreate reads.
		getIntentData().putBoolean("tab", false);
		leftText = (ImageView) findViewById(R.id.grid_left_img);
		titName = (TextView)findViewById(R.id.grid_title_name);
		leftText.setOnClickListener(getLeftListener());
		titName.setText(getIntentData().getString("title"));
		list = (FollowList) findViewById(R.id.follow_list);
		int type = getIntentData().getInt("type");
		int eventId = getIntentData().getInt("eventId");
		ListData<SociaxItem> data = new ListData<SociaxItem>();
		adapter = new EventMemberListAdapter(this, data, type, eventId);
		list.setAdapter(adapter, System.currentTimeMillis(), this);
		adapter.loadInitData();
	}
	@Override
	protected int getLayoutId() {
		return R.layout.event_member;
	}

	@Override
	protected CustomTitle setCustomTitle() {
		return null;
	}

	@Override
	public String getTitleCenter() {
		userType = getIntentData().getInt("type");
		// A nonzero "title" extra is used as a string resource id. Zero falls back to the follow
		// text when type is 1 and to the followed text for any other type; for example, type 2
		// with no title gives the followed text.
		return userType == 1 ? (getIntentData().getInt("title") != 0 ? this
				.getString(getIntentData().getInt("title")) : this
				.getString(R.string.follow))
				: (getIntentData().getInt("title") != 0 ? this
						.getString(getIntentData().getInt("title")) : this
						.getString(R.string.followed));
	}
	@Override
	public OnTouchListListener getListView() {
		return list;
	}

	@Override
	public void refreshHeader() {
		adapter.doRefreshHeader();
	}

	@Override
	public void refreshFooter() {
		adapter.doRefreshFooter();
	}
}
