/*
 * Result list of a user search: tapping a user row opens that user's profile and passes the user
 * id under uid. SociaxList supplies the header, the footer and the click routing that delivers
 * data-row taps to onClick with header-inclusive positions.
 */
package com.melbeno.sociax.component;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;

import com.melbeno.sociax.adapter.SociaxListAdapter;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.modle.User;
import com.melbeno.sociax.unit.Anim;
import com.pridezo.club.R;
import com.pridezo.club.RiseOtherUserActivity;

/**
 * Find-friend result list: the footer loads more users, a user row opens that user's page.
 */
public class SearchUserList extends SociaxList {

	public SearchUserList(Context context) {
		super(context);
	}

	public SearchUserList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onClick(View view, int position, long id) {
		if (view.getId() == R.id.footer_content) {
			ImageView iv = (ImageView) view.findViewById(R.id.anim_view);
			iv.setVisibility(View.VISIBLE);
			Anim.refresh(getContext(), iv);
			SociaxListAdapter adapter = (SociaxListAdapter) ((HeaderViewListAdapter) getAdapter())
					.getWrappedAdapter();
			adapter.animView = iv;
			adapter.doRefreshFooter();
		} else if (getItemAtPosition(position) instanceof User) {
			User user = (User) getItemAtPosition(position);
			Bundle data = new Bundle();
			data.putInt("uid", user.getUid());
			// The app object starts the profile screen from the activity returned by
			// getActivityObj.
			Thinksns app = (Thinksns) getContext().getApplicationContext();
			app.startActivity(getActivityObj(), RiseOtherUserActivity.class, data);
		}
	}
}
