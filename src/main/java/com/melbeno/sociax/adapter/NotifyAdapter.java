/*
 * Lists system notices. Loads go through the application's notification API: list id 0 for the
 * first page, or the given notice's list id for the next. getView uses a NotifyItem holder to show
 * each MyMessage's text and time.
 */
package com.melbeno.sociax.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridezo.club.R;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.exception.DataInvalidException;
import com.melbeno.sociax.exception.ListAreEmptyException;
import com.melbeno.sociax.exception.TimeIsOutFriendly;
import com.melbeno.sociax.exception.VerifyErrorException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.MyMessage;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.unit.TimeHelper;

/**
 * System notices, newest first: each shows its text and time.
 */
public class NotifyAdapter extends SociaxListAdapter {

	public NotifyAdapter(ThinksnsAbscractActivity context, ListData<SociaxItem> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NotifyItem item;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.notify_item, null);
			item = new NotifyItem();
			item.tvContent = (TextView) convertView.findViewById(R.id.notify_content);
			item.tvTime = (TextView) convertView.findViewById(R.id.notify_time);
			convertView.setTag(item);
		} else {
			item = (NotifyItem) convertView.getTag();
		}
		MyMessage notice = (MyMessage) getItem(position);
		item.tvContent.setText(notice.getContent());
		// friendlyTime can throw TimeIsOutFriendly; its message is then shown as the time text, so
		// every row gets a time.
		try {
			item.tvTime.setText(TimeHelper.friendlyTime(notice.getCtime()));
		} catch (TimeIsOutFriendly e) {
			item.tvTime.setText(e.getMessage());
		}
		return convertView;
	}

	@Override
	public ListData<SociaxItem> refreshHeader(SociaxItem obj) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		// count 20 is passed on, but refreshNew ignores it.
		return refreshNew(20);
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
		// obj must be a non-null MyMessage; its list id is the cursor.
		return thread.getApp().getApiNotifytion().getSystemNotify(((MyMessage) obj).getListId());
	}

	@Override
	public ListData<SociaxItem> refreshNew(int count) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		// 0 asks for the first page; count is not sent.
		return thread.getApp().getApiNotifytion().getSystemNotify(0);
	}

	/**
	 * Row view holder, stored as the view tag.
	 */
	private static class NotifyItem {
		TextView tvContent;
		TextView tvTime;
	}
}
