/*
 * List of users in which tapping a user row opens that user's profile screen; rows of any other
 * type are ignored.
 */
package com.melbeno.sociax.component;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.modle.User;
import com.pridezo.club.RiseOtherUserActivity;

/**
 * 关注、粉丝、互相关注的人: a user row opens that user's page.
 */
public class FollowList extends SociaxList {

	public FollowList(Context context) {
		super(context);
	}

	public FollowList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onClick(View view, int position, long id) {
		if (getItemAtPosition(position) instanceof User) {
			User user = (User) getItemAtPosition(position);
			Bundle data = new Bundle();
			// The profile screen reads the user id under the key uid and is started from the
			// activity the list is bound to.
			data.putInt("uid", user.getUid());
			Thinksns app = (Thinksns) getContext().getApplicationContext();
			app.startActivity(getActivityObj(), RiseOtherUserActivity.class, data);
		}
	}
}
