/*
 * Builds full-screen pickers that slide up from the bottom and open as soon as they are
 * constructed. The first constructor lists step names and writes the picked one into tv_step_name.
 * The second lists lesson titles taken from period's maps. On a pick it writes the title into
 * parentView and copies the lesson's non-blank content and advise into the two edit texts. Cancel
 * and OK both only close the window.
 */
package com.pridezo.club.popup;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pridezo.club.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class StepNamePopupWindow extends PopupWindow {

	//菜单一的选择
	@SuppressWarnings("unchecked")
	public StepNamePopupWindow(final Activity mContext,final TextView tv_step_name,EditText tv_content,EditText tv_advise,TextView tv_period,final List<String> stepName) {
		
		// 菜单一的弹出内容
		View contentView = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.popup_step_name, null);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setContentView(contentView);
		// The window is shown before its list is filled, so creating the object opens it.
		this.showAtLocation(tv_step_name, Gravity.BOTTOM, 0, 0);
		this.update();
		ListView listview = (ListView) contentView.findViewById(R.id.listview);
		listview.setAdapter(new ArrayAdapter(mContext,R.layout.popup_list_item,stepName));
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The text is replaced only when it differs from the picked step name.
				if(tv_step_name.getText() == null || !tv_step_name.getText().equals(stepName.get(position))){
					tv_step_name.setText(stepName.get(position));
				}
				dismiss();
			}
		});
		
		TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
		TextView tv_ok = (TextView) contentView.findViewById(R.id.tv_ok);
		//取消
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		// 确定
		tv_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	//菜单二的选择
	@SuppressWarnings("unchecked")
	public StepNamePopupWindow(final Activity mContext,final View parentView,final EditText tv_content,final EditText tv_advise,final List<Map<String ,Object>> period) {
		// 菜单二的弹出内容
		View contentView = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.popup_step_name, null);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setContentView(contentView);
		this.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
		this.update();
		
		final List<String> strObj = new ArrayList<String>();
		// A null period skips the loop and falls through to the empty case below.
		for(int i=0;period!=null&&i<period.size();i++){
			
			// Each map is expected to hold one key, so strObj index i matches period index i, and
			// onItemClick depends on that. A map with two keys would shift every later title off
			// its map.
			strObj.addAll(period.get(i).keySet());
		}
		ListView listview = (ListView) contentView.findViewById(R.id.listview);
		if(strObj !=null&&strObj.size()>0){
			listview.setAdapter(new ArrayAdapter(mContext,R.layout.popup_list_item,strObj));
		}else{
			// With no entries the content is hidden, a toast is shown and the window is
			// closed.
			contentView.setVisibility(View.GONE);
			Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
			dismiss();
		}
		
		// Set even in the empty case. Position indexes both strObj and period.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				((TextView)parentView).setText(strObj.get(position));
				
				// The value under the title is the lesson's inner map. A missing map or a blank
				// content or advise leaves the matching edit text unchanged.
				if(period.get(position).get(strObj.get(position))!=null){
					String content = (String)((Map)period.get(position).get(strObj.get(position))).get("content");
					if(content!=null&&!"".equalsIgnoreCase(content.trim())){
						tv_content.setText(content);
					}
					String advise = (String)((Map)period.get(position).get(strObj.get(position))).get("advise");
					Log.d("test", "content="+content+",advise="+advise);
					if(advise!=null&&!"".equalsIgnoreCase(advise.trim())){
						tv_advise.setText(advise);
					}
					
				}
				
				dismiss();
			}
		});
		
		TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
		TextView tv_ok = (TextView) contentView.findViewById(R.id.tv_ok);
		//取消
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		// 确定
		tv_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Casts both arguments to String and orders them by integer value, so "9" sorts before "10".
	 * Non-numeric text throws NumberFormatException.
	 */
	private class ComparatorClassNum implements Comparator {

		@Override
		public int compare(Object arg0, Object arg1) {
			
			return Integer.valueOf((String)arg0).compareTo(Integer.valueOf((String)arg1));
		}
	}
	
}
