/*
 * Shows a shared list of activity items as rows with a cover image, a title, a type and a summary
 * line of joins, time and range. Rows reuse their views through a holder stored in the view tag.
 * update4Position lets a caller raise one item's join count and redraw. Every item is cast to
 * RuisiAction, so the list must hold only that type.
 */
package com.melbeno.sociax.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.pridezo.club.R;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.RuisiAction;
import com.melbeno.sociax.modle.SociaxItem;

public class ActionFragmentAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ListData<SociaxItem> mList;
	
	public ActionFragmentAdapter(Activity context,ListData<SociaxItem> list) {
		inflater = LayoutInflater.from(context);
		mList = list;
	}
	
	/**
	 * Raises the join count of the item at position in place, then calls notifyDataSetChanged so
	 * the visible row shows the new count; position must lie within the list.
	 */
	public void update4Position(int position){
		RuisiAction action = (RuisiAction) mList.get(position);
		action.setJoinCount(action.getJoinCount() +1);
		mList.set(position, action);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ActionHolder holder = null;
		// A null convertView means there is no recycled row, so one is inflated and its child
		// views are cached in a holder tag; later binds then skip findViewById.
		if (convertView == null) {
			holder = new ActionHolder();
			convertView = inflater.inflate(R.layout.action_frag_item, null);
			holder.ivPic = (SmartImageView) convertView.findViewById(R.id.iv_cover);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_action_title);
			holder.tvMessage = (TextView) convertView.findViewById(R.id.tv_attend_msg);
			holder.tvType = (TextView) convertView.findViewById(R.id.tv_action_type);
			convertView.setTag(holder);
		} else {
			holder = (ActionHolder) convertView.getTag();
		}
		RuisiAction action = (RuisiAction) mList.get(position);

		holder.ivPic.setFlag(false);
		holder.ivPic.setImageUrl(action.getPic(), R.drawable.default_image,
				R.drawable.default_image);
		holder.tvTitle.setText(action.getTitle());

		// For a join count of 12, this reads "12人参加/" followed by the time, a slash and the range.
		holder.tvMessage.setText(action.getJoinCount() + "人参加/" + action.getTime()+"/"+action.getRange());
		holder.tvType.setText(action.getType());
		return convertView;
	}

	class ActionHolder {
		SmartImageView ivPic;
		TextView tvTitle;
		TextView tvType;
		TextView tvMessage;
	}
}
