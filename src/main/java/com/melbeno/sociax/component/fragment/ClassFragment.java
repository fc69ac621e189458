/*
 * A WeiboFragment feed of type 0 ketang weibo. When offline, refresh reads the weibo cached under
 * "class" from the database. When online, it asks the API for the first page with -1 filters. If
 * the API call fails, refresh returns the initial empty list, whereas load-more returns null.
 */
package com.melbeno.sociax.component.fragment;

import android.util.Log;

import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.unit.ListViewDataUtils;
import com.melbeno.sociax.unit.SociaxUIUtils;

public class ClassFragment extends WeiboFragment {

	@Override
	public Object getRefreshData() {
		ListData<SociaxItem> result= new ListData<SociaxItem>();
		if(!SociaxUIUtils.isNetworkConnected(getActivity())){
			Log.v("aaaa", "mei网");
			result=ListViewDataUtils.getWeiboFromDb(getActivity(),"class");	
		}else{
			Log.v("aaaa", "有网");
		try {
			result=new Api.KetangApi().getKetangWeibo(0, -1, -1);
		} catch (ApiException e) {
			e.printStackTrace();
		}
		
		

	}
	Log.v("aaaa", "返回空1");

		return 	result ;
	}

	@Override
	public Object getLoadMoreData() {
		ListData<SociaxItem> object = null;
		try {
			// Pages by the id of the last loaded weibo, with the same type 0 and -1 filter as
			// refresh.
			object = new Api.KetangApi().getKetangWeibo(0, getLastWeibo().getWeiboId(),-1);
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return object;
	}

}
