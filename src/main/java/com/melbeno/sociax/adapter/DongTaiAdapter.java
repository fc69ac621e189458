/*
 * Binds dynamic rows and pages them by dt_id through Api.Users.getMyDongtai, sending -1 when there
 * is no row to page from and otherwise the dt_id of the last row. refreshNew and refreshHeader
 * both fetch the newest page; refreshHeader keeps only the entries with a dt_id above that of the
 * first row.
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
import com.melbeno.sociax.modle.RiseMyDongtai;
import com.melbeno.sociax.modle.SociaxItem;
import com.pridezo.club.R;

/**
 * 个人动态: who commented on, liked, mentioned or followed me, newest first, paged by the dt_id
 * of the last row.
 */
public class DongTaiAdapter extends SociaxListAdapter {

	public DongTaiAdapter(ThinksnsAbscractActivity context, ListData<SociaxItem> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.find_item, parent, false);
		}
		RiseMyDongtai dt = (RiseMyDongtai) getItem(position);
		((CircleSmartImageView) convertView.findViewById(R.id.iv_head)).setImageUrl(dt.getUserHead(),
				R.drawable.header, R.drawable.header);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(dt.getUname());
		((TextView) convertView.findViewById(R.id.tv_intro)).setText(dt.getTypeString());
		return convertView;
	}

	/**
	 * The dynamics newer than the first row.
	 */
	@Override
	public ListData<SociaxItem> refreshHeader(SociaxItem obj) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		ListData<SociaxItem> newer = new ListData<SociaxItem>();
		// With no first row the bound is 0, so every fetched entry with a positive id counts as
		// newer.
		int first = obj == null ? 0 : ((RiseMyDongtai) obj).getDtId();
		// Only the newest page is fetched: with a first row of 120 and 123, 121, 120, 118 fetched,
		// 123 and 121 are returned. When 20 or more come back, the base addHeader replaces the
		// rows instead of prepending.
		for (SociaxItem item : new Api.Users().getMyDongtai(-1)) {
			if (((RiseMyDongtai) item).getDtId() > first) {
				newer.add(item);
			}
		}
		return newer;
	}

	@Override
	public ListData<SociaxItem> refreshFooter(SociaxItem obj) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		// The last row's dt_id is the anchor for the older page.
		return new Api.Users().getMyDongtai(obj == null ? -1 : ((RiseMyDongtai) obj).getDtId());
	}

	@Override
	public ListData<SociaxItem> refreshNew(int count) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		return new Api.Users().getMyDongtai(-1);
	}
}
