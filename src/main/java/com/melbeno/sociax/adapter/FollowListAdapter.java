/*
 * Lists the users in one relation to me, picked by type, paged by follow id. All three loaders go
 * through load, which chooses the API call by type and sends -1 when there is no row to page from.
 * refreshHeader fetches the newest page and keeps only follow ids above the first row's, which the
 * base addHeader puts on top.
 */
package com.melbeno.sociax.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.image.CircleSmartImageView;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.api.ApiUsers;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.exception.DataInvalidException;
import com.melbeno.sociax.exception.ListAreEmptyException;
import com.melbeno.sociax.exception.VerifyErrorException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.User;
import com.melbeno.sociax.unit.SociaxUIUtils;
import com.pridezo.club.R;

import org.json.JSONArray;

/**
 * The people who follow me (type 0), whom I follow (1) or both (2), newest follow first, paged by
 * the follow id of the last row.
 */
public class FollowListAdapter extends SociaxListAdapter {

	/**
	 * FOLLOWER uses getFanceList and FOLLOWING uses getFollowingList; FOLLOW_EACH and any other
	 * value take the raw FOLLOWEACH call.
	 */
	public static final int FOLLOWER = 0;
	public static final int FOLLOWING = 1;
	public static final int FOLLOW_EACH = 2;

	private int type;
	/**
	 * Whose relations are listed; null sends uid 0.
	 */
	private User me;

	public FollowListAdapter(ThinksnsAbscractActivity context, ListData<SociaxItem> list, int type, User me) {
		super(context, list);
		this.type = type;
		this.me = me;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.find_item, parent, false);
		}
		User user = (User) getItem(position);
		((CircleSmartImageView) convertView.findViewById(R.id.iv_head)).setImageUrl(user.getFace(),
				R.drawable.header, R.drawable.header);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(user.getUserName());
		((TextView) convertView.findViewById(R.id.tv_intro)).setText(SociaxUIUtils.isNullStr(user.getIntro()));
		return convertView;
	}

	/**
	 * The follows newer than the first row.
	 */
	@Override
	public ListData<SociaxItem> refreshHeader(SociaxItem obj) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		ListData<SociaxItem> newer = new ListData<SociaxItem>();
		// With a first row of 40 and 42, 41, 40 fetched, 42 and 41 are returned; with no first row
		// the bound is 0.
		int first = obj == null ? 0 : ((User) obj).getFollowId();
		for (SociaxItem item : load(-1)) {
			if (((User) item).getFollowId() > first) {
				newer.add(item);
			}
		}
		return newer;
	}

	@Override
	public ListData<SociaxItem> refreshFooter(SociaxItem obj) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		return load(obj == null ? -1 : ((User) obj).getFollowId());
	}

	@Override
	public ListData<SociaxItem> refreshNew(int count) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		return load(-1);
	}

	/**
	 * maxId is the follow id of the last row, or -1 for the newest page.
	 */
	private ListData<SociaxItem> load(int maxId) throws ApiException {
		int uid = me == null ? 0 : me.getUid();
		switch (type) {
		case FOLLOWER:
			return new Api.Users().getFanceList(uid, maxId);
		case FOLLOWING:
			return new Api.Users().getFollowingList(uid, maxId);
		default:
			// The mutual list is built from the raw array with uid and max_id.
			JSONArray array = Api.callArray(ApiUsers.MOD_NAME, ApiUsers.FOLLOWEACH, "uid", uid, "max_id", maxId);
			ListData<SociaxItem> list = new ListData<SociaxItem>();
			for (int i = 0; i < array.length(); i++) {
				// optJSONObject gives null for an entry that is not an object, so such entries are
				// skipped rather than failing the page.
				if (array.optJSONObject(i) != null) {
					list.add(new User(array.optJSONObject(i)));
				}
			}
			return list;
		}
	}
}
