/*
 * A WeiboFragment feed for one classroom, chosen by classId. Refresh asks for the first page with
 * -1, and load-more passes the last loaded weibo's id. Both return null if the API call fails. The
 * no-argument constructor leaves classId at 0.
 */
package com.melbeno.sociax.component.fragment;

import android.annotation.SuppressLint;

import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;

@SuppressLint("ValidFragment")
public class ClassWeiboFragment extends WeiboFragment {
	private int classId;

	public ClassWeiboFragment() {
	}

	public ClassWeiboFragment(int classId) {
		this.classId = classId;
	}

	@Override
	public Object getRefreshData() {
		ListData<SociaxItem> object = null;
		try {

			object = new Api.KetangApi().getClassroomWeibo(classId,
					-1);
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return object;
	}

	@Override
	public Object getLoadMoreData() {
		ListData<SociaxItem> object = null;
		try {
			object = new Api.KetangApi().getClassroomWeibo(classId,
					getLastWeibo().getWeiboId());
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return object;
	}

}
