/*
 * Loads the signed-in student's profile as a JSON string on a worker thread and hands it to
 * StudentInfoHandler on the main thread. The handler fills the profile text views from fixed keys.
 * It then inflates one row per entry of the "classrooms" array and appends it to the items
 * container. The back icon closes the screen with the exit animation.
 */
package com.pridezo.club;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.unit.Anim;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentInfoActivity extends ThinksnsAbscractActivity {
	private ImageView ivBack;
	private TextView tvName;
	private TextView tvSex;
	private TextView tvBirth;
	private TextView tvNum;
	private TextView tvParent;
	private TextView tvTel;
	private TextView tvSchool;
	
	private TextView tvClassRoom;
	private TextView tvClass;
	private TextView tvTotalClassNum;
	private TextView tvHasGetNum;
	private TextView tvStartTime;
	private TextView tvEndTime;
	
	/**
	 * This container receives one inflated row per classroom. Rows are only ever appended, never
	 * cleared.
	 */
	private LinearLayout items;
	
	private StudentInfoHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		initView();
		
		// The handler is created on the main thread before the worker starts, so the worker always
		// has a target and handleMessage can update views.
		handler = new StudentInfoHandler();
		new Thread(new Runnable() {
			public void run() {
				// The message is sent even when the API throws. In that case obj is null and the
				// handler skips parsing.
				Message msg = handler.obtainMessage();
				try {
					msg.arg1 = 1;
					msg.obj = new Api.Users()
					.getStudentMessage();
				} catch (ApiException e) {
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}).start();

		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				Anim.exit(StudentInfoActivity.this);
			}
		});
	}

	private void initView() {
		
		this.ivBack = (ImageView) findViewById(R.id.iv_left);
		this.tvName = (TextView) findViewById(R.id.tv_name);
		this.tvSex = (TextView) findViewById(R.id.tv_sex);
		this.tvBirth = (TextView) findViewById(R.id.tv_born);
		this.tvNum = (TextView) findViewById(R.id.tv_num);
		this.tvParent = (TextView) findViewById(R.id.tv_parent);
		this.tvTel = (TextView) findViewById(R.id.tv_tel);
		this.tvSchool = (TextView) findViewById(R.id.tv_school);
		
		this.items = (LinearLayout) findViewById(R.id.items);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.other_user_home, menu);
		return true;
	}

	@Override
	public String getTitleCenter() {
		return null;
	}

	@Override
	protected CustomTitle setCustomTitle() {
		return null;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_student_info;
	}
	
	private class StudentInfoHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.arg1 == 1) {
				// obj is expected to be the raw JSON text from getStudentMessage. A null value,
				// from a failed call, leaves every field blank.
				String  result = (String) msg.obj;
				if(result != null){
					try {
						JSONObject jo = new JSONObject(result);
						// getString throws JSONException when a key is missing. The catch then
						// stops filling at that point, keeping any fields and rows already set.
						tvName.setText(jo.getString("name"));
						tvSex.setText(jo.getString("sex"));
						tvBirth.setText(jo.getString("birthday"));
						tvNum.setText(jo.getString("jobnumber"));
						tvParent.setText(jo.getString("parent"));
						tvTel.setText(jo.getString("tel"));
						tvSchool.setText(jo.getString("school"));
						JSONArray arrayObj = jo.getJSONArray("classrooms");
						for(int i = 0;i<arrayObj.length();i++){
							JSONObject jsonObj = arrayObj.getJSONObject(i);
							// The row is inflated with no parent and then added to items, so each
							// array element gets its own view. For example, a three-element array
							// yields three rows.
							View view = View.inflate(StudentInfoActivity.this, R.layout.activity_student_info_item, null);
							((TextView)view.findViewById(R.id.tv_classroom)).setText(jsonObj.getString("classroom"));
							((TextView)view.findViewById(R.id.tv_class)).setText(jsonObj.getString("kecheng"));
							((TextView)view.findViewById(R.id.tv_total_class_num)).setText(jsonObj.getString("yishangkeshi"));
							((TextView)view.findViewById(R.id.tv_has_get_class_num)).setText(jsonObj.getString("shengyukeshi"));
							((TextView)view.findViewById(R.id.tv_start_time)).setText(jsonObj.getString("kaike_time"));
							((TextView)view.findViewById(R.id.tv_end_time)).setText(jsonObj.getString("jieke_time"));
							items.addView(view);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
	}

}
