package com.melbeno.sociax.android.find;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The phone-book list of ContactsActivity.
 */
public class WeiChatContactList extends ListView {

	public WeiChatContactList(Context context) {
		super(context);
	}

	public WeiChatContactList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
