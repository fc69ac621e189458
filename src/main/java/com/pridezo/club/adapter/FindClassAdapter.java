/*
 * Shows a list of school classes from a search, one row per class, with either a join button or a
 * class-info link depending on the class's isIscount flag. Tapping join runs addSchoolClass for
 * the current user on a new thread, then posts a message with what 1012 to AddNewHandler. That
 * handler is created in the constructor and runs on the constructor's thread, where it shows a
 * toast and, on success, marks the row's class as joined and redraws the list. Tapping class info
 * opens ClassMemberActivity for a result, passing the class id and the row position.
 */
package com.pridezo.club.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.club.ClassMemberActivity;
import com.pridezo.club.R;
import com.pridezo.club.modle.SchoolClass;
import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.User;
import com.melbeno.sociax.unit.Anim;

/*发现界面 搜索班级*/
@SuppressWarnings({  "unchecked",  "rawtypes" })
public class FindClassAdapter extends BaseAdapter {
	public FindClassAdapter(Activity context, ListData<SociaxItem> list, boolean canAddFollow) {
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		handler = new AddNewHandler();
	}

	// Shared by row binding and the handler. Each getView call and the join result cast entries to
	// SchoolClass.
	private ListData<SociaxItem> list;
	private LayoutInflater inflater;
	private Activity context;
	private AddNewHandler handler;


	@Override
	public int getCount() {
		return list.size();
	}


	@Override
	public Object getItem(int position) {
		return list.get(position);
	}


	@Override
	public long getItemId(int position) {
		return position;
	}


	/**
	 * 设置该条目的状态
	 * 
	 * @param position
	 */
	public void changeStatus(int position) {
		User user = (User) getItem(position);
		if (user.isChoosed())
			user.setChoosed(false);
		else
			user.setChoosed(true);

		list.set(position, user);
		this.notifyDataSetChanged();
	}


	/**
	 * 
	 * 回调处理类
	 * 
	 */
	class AddNewHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1012:// 加入班级
					// arg1 is the first field set in the worker's try block, so every message from
					// a join click reaches this branch.
					if (msg.arg1 == 1) {
						// 请求异常时 obj 为空，按失败处理
						int message = msg.obj == null ? 0 : ((Integer) msg.obj).intValue();
						// Result codes from addSchoolClass: 1 means joined, 2 means the user is at
						// the class limit, and any other value, including the 0 used for a null
						// obj, means failure.
						if (message == 1) {
							ToastUtils.showToast("加入班级成功!");
							// arg2 is the row position captured when join was tapped, so the
							// joined flag lands on that list entry.
							int position = msg.arg2;
							SchoolClass schoolClass = (SchoolClass) list.get(position);
							schoolClass.setIscount(true);
							list.set(position, schoolClass);
							notifyDataSetChanged();
						}else if(message == 2){
							ToastUtils.showToast("您加入到班级已经够多了，去看看班级信息吧!");
						} else {
							ToastUtils.showToast("加入班级失败!");
						}
					}
					break;
				default:
					break;
			}

		}

	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final SchoolClass classRoom;
		// Rows are inflated once and their views cached in a ViewHolder tag. Recycled rows skip
		// the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.find_class_item, null);
			holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_school = (TextView) convertView.findViewById(R.id.tv_school);
			holder.tvAddClass = (TextView) convertView.findViewById(R.id.tv_add_class);
			holder.tv_class_info = (TextView) convertView.findViewById(R.id.tv_class_info);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		int lastIndex = list.size() - 1;
		// Positions past the end of the list skip binding, and the recycled row is returned with
		// whatever it showed before.
		if (position <= lastIndex) {
			classRoom = (SchoolClass) list.get(position);
			holder.tvName.setText(classRoom.getClassName());
			holder.tv_school.setText(classRoom.getSchoolName());
			if(classRoom.isIscount()){
				holder.tv_class_info.setVisibility(View.VISIBLE);
				holder.tvAddClass.setVisibility(View.GONE);
			}else{
				holder.tv_class_info.setVisibility(View.GONE);
				holder.tvAddClass.setVisibility(View.VISIBLE);
			}
			
			// Listeners are replaced on every bind so a recycled row acts on its current position
			// and class, not an earlier one.
			holder.tvAddClass.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new Thread(new Runnable() {

						@Override
						public void run() {
							Message msg = handler.obtainMessage();
							try {
								msg.arg1 = 1;
								msg.what = 1012;
								Object object = (new Api.Users()).addSchoolClass(Thinksns.getMy().getUid(),classRoom.getClassId()) ;
								msg.obj = object;
								msg.arg2 = position;
							} catch (ApiException e) {
								e.printStackTrace();
							}
							// Sent even when the API call throws; obj then stays null and the
							// handler reports failure.
							msg.sendToTarget();
						}
					}).start();
				}
			});
			
			holder.tv_class_info.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,ClassMemberActivity.class);
					// The class id is boxed as an Integer extra under "classId".
					intent.putExtra("classId", Integer.valueOf(((SchoolClass)list.get(position)).getClassId()));
					intent.putExtra("position",position);
					context.startActivityForResult(intent, 1);
					Anim.in(context);
				}
			});
		}

		
		
		return convertView;
	}

	// Holds one row's child views, found once at inflation. ivHead is looked up but not set in
	// getView.
	class ViewHolder {
		ImageView ivHead;
		TextView tvName;
		TextView tv_school;
		TextView tvAddClass;
		TextView tv_class_info;
	}


}
