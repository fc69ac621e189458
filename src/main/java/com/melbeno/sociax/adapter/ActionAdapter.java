/*
 * Shows events in a list view, one recycled row for each Action with its cover, title, attendance
 * line and type name. All three fetch hooks go through load. load asks the action module for the
 * act held in source, passing the type and a max_id cursor, and wraps each JSON object as an
 * Action. The first page and a refresh pass -1 as the cursor; the next page passes the id of the
 * item it is given.
 */
package com.melbeno.sociax.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.pridezo.club.R;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.api.ApiKetang;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.exception.DataInvalidException;
import com.melbeno.sociax.exception.ListAreEmptyException;
import com.melbeno.sociax.exception.VerifyErrorException;
import com.melbeno.sociax.modle.Action;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;

import org.json.JSONArray;

/**
 * 活动列表: the events that the server's act "source" gives ("showEventList" all events, "personal"
 * mine, of kind "type": null created, "1" joined, "2" collected), newest first.
 */
public class ActionAdapter extends SociaxListAdapter {
	/**
	 * Sent as the "type" parameter of every request; it may be null.
	 */
	private String type;
	/**
	 * The server act to call, so one adapter class serves both the all-events list and the
	 * personal lists.
	 */
	private String source;

	public ActionAdapter(ThinksnsAbscractActivity context, ListData<SociaxItem> list, String type, String source) {
		super(context, list);
		this.type = type;
		this.source = source;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// There is no view holder, so the findViewById lookups below run on every bind,
			// recycled or not.
			convertView = inflater.inflate(R.layout.action_frag_item, null);
		}
		Action action = (Action) getItem(position);
		SmartImageView ivCover = (SmartImageView) convertView.findViewById(R.id.iv_cover);
		// The same default drawable is passed for both fallback arguments, so a missing or failed
		// cover still shows a placeholder.
		ivCover.setImageUrl(action.getCover(), R.drawable.default_image, R.drawable.default_image);
		((TextView) convertView.findViewById(R.id.tv_action_title)).setText(action.getTitle());
		((TextView) convertView.findViewById(R.id.tv_attend_msg)).setText(action.getJoinCount() + "人参加/"
				+ action.getTime() + "/" + action.getRange());
		((TextView) convertView.findViewById(R.id.tv_action_type)).setText(action.getTpyename());
		return convertView;
	}

	private ListData<SociaxItem> load(int maxId) throws ApiException {
		JSONArray array = Api.callArray(ApiKetang.ACTION_MOD, source, "type", type, "max_id", maxId);
		ListData<SociaxItem> actions = new ListData<SociaxItem>();
		for (int i = 0; i < array.length(); i++) {
			// Entries that are not JSON objects are skipped rather than failing the page; an empty
			// array gives an empty list.
			if (array.optJSONObject(i) != null) {
				actions.add(new Action(array.optJSONObject(i)));
			}
		}
		return actions;
	}

	@Override
	public ListData<SociaxItem> refreshHeader(SociaxItem obj) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		return load(-1);
	}

	@Override
	public void addHeader(ListData<SociaxItem> list) {
		if (list != null && list.size() > 0) {
			// Only a non-empty result replaces the rows, so a refresh that brings nothing back
			// keeps the current list.
			updateList(list);
		}
	}

	@Override
	public ListData<SociaxItem> refreshFooter(SociaxItem obj) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		// With no item to page from (null), the footer load falls back to the first page, cursor
		// -1.
		return load(obj == null ? -1 : ((Action) obj).getId());
	}

	@Override
	public ListData<SociaxItem> refreshNew(int count) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		// count is ignored; a fresh load is always the first page.
		return load(-1);
	}
}
