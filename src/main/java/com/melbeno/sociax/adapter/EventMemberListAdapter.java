/*
 * Lists the members of one event of the given kind, all in one request. load calls the
 * "eventMembers" act with event_id and type and wraps each JSON object as a User, which getView
 * shows by name and avatar. Header and refresh both reload the full list, and the footer never
 * adds rows.
 */
package com.melbeno.sociax.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.club.R;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.api.ApiKetang;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.exception.DataInvalidException;
import com.melbeno.sociax.exception.ListAreEmptyException;
import com.melbeno.sociax.exception.VerifyErrorException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.User;
import com.melbeno.sociax.unit.SociaxUIUtils;

import org.json.JSONArray;

/**
 * 活动成员: the users who joined (type -1) or collected (type 1) event eventId, all in one page.
 */
public class EventMemberListAdapter extends SociaxListAdapter {
	/**
	 * Sent as "type"; the class comment gives the two values.
	 */
	private int type;
	/**
	 * Sent as "event_id" on every request.
	 */
	private int eventId;

	public EventMemberListAdapter(ThinksnsAbscractActivity context, ListData<SociaxItem> list, int type, int eventId) {
		super(context, list);
		this.type = type;
		this.eventId = eventId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.event_member_item, null);
		}
		User user = (User) getItem(position);
		((TextView) convertView.findViewById(R.id.tv_member_name)).setText(user.getUserName());
		SociaxUIUtils.loadImage4header(user.getFace(), (ImageView) convertView.findViewById(R.id.iv_member_face));
		return convertView;
	}

	private ListData<SociaxItem> load() throws ApiException {
		// There is no cursor or count, so each call returns the whole member list.
		JSONArray array = Api.callArray(ApiKetang.ACTION_MOD, "eventMembers", "event_id", eventId, "type", type);
		ListData<SociaxItem> users = new ListData<SociaxItem>();
		for (int i = 0; i < array.length(); i++) {
			// Entries that are not objects are skipped; an empty array leaves an empty list.
			if (array.optJSONObject(i) != null) {
				users.add(new User(array.optJSONObject(i)));
			}
		}
		return users;
	}

	@Override
	public ListData<SociaxItem> refreshHeader(SociaxItem obj) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		// A header pull refetches everything rather than only the members added since.
		return load();
	}

	@Override
	public void addHeader(ListData<SociaxItem> list) {
		if (list != null && list.size() > 0) {
			updateList(list);
		}
	}

	@Override
	public ListData<SociaxItem> refreshFooter(SociaxItem obj) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		// the server gives all the members at once
		return new ListData<SociaxItem>();
	}

	@Override
	public ListData<SociaxItem> refreshNew(int count) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		// count is ignored; this is the same full load.
		return load();
	}
}
