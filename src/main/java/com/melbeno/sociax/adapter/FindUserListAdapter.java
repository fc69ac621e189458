/*
 * Lists users from the contacts search with an empty key, paging by uid. The first load and a
 * header pull call searchUser with cursor -1; the footer passes the given user's uid to get the
 * page after it. getView shows the avatar, name and intro for each User.
 */
package com.melbeno.sociax.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.image.CircleSmartImageView;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.exception.DataInvalidException;
import com.melbeno.sociax.exception.ListAreEmptyException;
import com.melbeno.sociax.exception.VerifyErrorException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.User;
import com.melbeno.sociax.unit.SociaxUIUtils;
import com.pridezo.club.R;

/**
 * Users found by the user search with no key (everyone), paged by the uid of the last row.
 */
public class FindUserListAdapter extends SociaxListAdapter {

	public FindUserListAdapter(ThinksnsAbscractActivity context, ListData<SociaxItem> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against parent without attaching keeps the row's layout parameters from
			// the item layout.
			convertView = inflater.inflate(R.layout.find_item, parent, false);
		}
		User user = (User) getItem(position);
		((CircleSmartImageView) convertView.findViewById(R.id.iv_head)).setImageUrl(user.getFace(),
				R.drawable.header, R.drawable.header);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(user.getUserName());
		((TextView) convertView.findViewById(R.id.tv_intro)).setText(SociaxUIUtils.isNullStr(user.getIntro()));
		return convertView;
	}

	@Override
	public ListData<SociaxItem> refreshHeader(SociaxItem obj) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		// The count argument is ignored by refreshNew, so 0 has no effect.
		return refreshNew(0);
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
		// With no item to page from, this gives the first page again.
		return new Api.STContacts().searchUser("", obj == null ? -1 : ((User) obj).getUid());
	}

	@Override
	public ListData<SociaxItem> refreshNew(int count) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		// Always the first page, whatever count is.
		return new Api.STContacts().searchUser("", -1);
	}
}
