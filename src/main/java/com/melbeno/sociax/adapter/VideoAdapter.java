package com.melbeno.sociax.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.club.R;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.exception.DataInvalidException;
import com.melbeno.sociax.exception.ListAreEmptyException;
import com.melbeno.sociax.exception.VerifyErrorException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.Video;

/**
 * Videos (of the server's mod and act, as getVideoList gives them), 20 a page: picture, time and
 * whether I like it. It is an ActionAdapter because VideoList loads more through that type.
 */
public class VideoAdapter extends ActionAdapter {

	private String mod;
	private String act;
	private int page = 1;

	public VideoAdapter(ThinksnsAbscractActivity context, ListData<SociaxItem> list, String mod, String act) {
		super(context, list, null, act);
		this.mod = mod;
		this.act = act;
		initHeadImageFetcher();
		mHeadImageFetcher.setLoadingImage(R.drawable.bg_loading);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.video_item, null);
		}
		Video video = (Video) getItem(position);
		((TextView) convertView.findViewById(R.id.tv_video_time)).setText(video.getTime());
		((ImageView) convertView.findViewById(R.id.iv_digg)).setImageResource(video.getIsDigg() > 0
				? R.drawable.gb_cz_wb_z_y_i : R.drawable.gb_cz_wb_z_n_i);
		mHeadImageFetcher.loadImage(video.getCover(), (ImageView) convertView.findViewById(R.id.iv_video));
		return convertView;
	}

	@Override
	public ListData<SociaxItem> refreshHeader(SociaxItem obj) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		return refreshNew(20);
	}

	@Override
	public ListData<SociaxItem> refreshFooter(SociaxItem obj) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		ListData<SociaxItem> more = load(page + 1);
		if (more.size() > 0) {
			page++;
		}
		return more;
	}

	@Override
	public ListData<SociaxItem> refreshNew(int count) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		ListData<SociaxItem> first = load(1);
		page = 1;
		return first;
	}

	private ListData<SociaxItem> load(int page) throws ApiException {
		return ((Thinksns) context.getApplicationContext()).getStatuses().getVideoList(mod, act, page);
	}
}
