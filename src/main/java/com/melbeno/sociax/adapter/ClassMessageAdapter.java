/*
 * Binds a list of class entries to rows that show each class name. The class_message_item layout
 * is inflated only when no recycled view is given, and its views are cached in a holder stored as
 * the view tag. Tapping a row's ivChengyuan icon opens ClassMemberActivity for a result, passing
 * the class id and the row position.
 */
package com.melbeno.sociax.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.club.ClassMemberActivity;
import com.pridezo.club.R;
import com.melbeno.sociax.modle.ClassRoom;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.unit.Anim;

public class ClassMessageAdapter extends BaseAdapter{
	private ListData<SociaxItem> list;
	private Activity context;


	public ClassMessageAdapter(Activity context, ListData<SociaxItem> list) {
		super();
		this.context = context;
		this.list = list;

	}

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

	class ClassMessageHolder {

		TextView tvClassName;
		ImageView ivChengyuan;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ClassMessageHolder holder;

		if (convertView == null) {

			holder = new ClassMessageHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.class_message_item, null);
			holder.tvClassName = (TextView) convertView
					.findViewById(R.id.tv_class_name);
			holder.ivChengyuan = (ImageView) convertView
					.findViewById(R.id.iv_chengyuan);
			convertView.setTag(holder);

		} else {
			
			holder = (ClassMessageHolder) convertView.getTag();
			
		}

		// Every list item must be a ClassRoom; the cast fails for any other SociaxItem.
		final ClassRoom classroom = (ClassRoom) list.get(position);
		
		holder.tvClassName.setText(classroom.getClassName());
		
		// A new listener is set on each bind, so a recycled row always launches with the classroom
		// and position of its current item.
		holder.ivChengyuan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ClassMemberActivity.class);
				intent.putExtra("classId", classroom.getClassId());
				intent.putExtra("position", position);
				// Request code 1 identifies this launch in the activity's onActivityResult, where
				// the extras keyed "classId" and "position" can be read back.
				context.startActivityForResult(intent, 1);
				Anim.in(context);
			}
		});

		return convertView;
	}

}
