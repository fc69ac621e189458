package com.melbeno.sociax.adapter;

import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.ApiStatuses;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;

/**
 * Base of the post lists: the statuses API they load from.
 */
public abstract class WeiboListAdapter extends SociaxListAdapter {

	public WeiboListAdapter(ThinksnsAbscractActivity context, ListData<SociaxItem> list) {
		super(context, list);
	}

	public ApiStatuses getApiStatuses() {
		return ((Thinksns) context.getApplicationContext()).getStatuses();
	}
}
