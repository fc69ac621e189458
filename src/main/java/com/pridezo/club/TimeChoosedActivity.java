/*
 * Lets the user pick a time and returns it in seconds under the "time" extra when the back icon is
 * tapped. The value starts as the moment the screen opened. Checking the custom-time radio shows
 * the date and time pickers. Submit turns the picked date and time into seconds through
 * TimeHelper. Cancel hides the pickers and restores the opening time.
 */
package com.pridezo.club;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.TimeHelper;

public class TimeChoosedActivity extends ThinksnsAbscractActivity {
	private ImageView ivLeft;
	private RadioButton rbCurrent;
	private RadioButton rbDefine;
	private LinearLayout llBottom;
	private TextView tvCancel;
	private TextView tvSubmit;
	private TimePicker timePick;
	private DatePicker datePick;
	/**
	 * Both times are in seconds since the epoch, not milliseconds. time is the value sent back,
	 * and currentTime is kept so cancel can restore it.
	 */
	private long currentTime;
	private long time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		currentTime = System.currentTimeMillis()/1000;
		time = currentTime;
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		rbCurrent = (RadioButton) findViewById(R.id.rb_current);
		rbDefine = (RadioButton) findViewById(R.id.rb_define);
		llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
		tvCancel = (TextView) findViewById(R.id.tvCancel);
		tvSubmit = (TextView) findViewById(R.id.tvSubmit);
		rbCurrent.setText("当前时间                             "+TimeHelper.getStandardTimeWithYeay(currentTime));
		timePick = (TimePicker) findViewById(R.id.timePicker1);
		// The 24-hour view matches the hour value read on submit, which runs 0 to 23.
		timePick.setIs24HourView(true);
		datePick = (DatePicker) findViewById(R.id.datePicker1);
		ivLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The result is always RESULT_OK and carries whatever time holds now. If the user
				// never submits, that is the opening time.
				intent.putExtra("time", time);
				setResult(RESULT_OK,intent);
				finish();
				Anim.exit(TimeChoosedActivity.this);
			}
		});
		rbDefine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					llBottom.setVisibility(View.VISIBLE);
				}else{
					llBottom.setVisibility(View.GONE);
				}
			}
		});
		tvCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				llBottom.setVisibility(View.GONE);
				// Only cancel resets time. Checking the current-time radio by hand changes the
				// pickers' visibility but not the value.
				rbCurrent.setChecked(true);
				rbDefine.setChecked(false);
				time = currentTime;
			}
		});
		tvSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int year = datePick.getYear();
				// DatePicker months count from 0, so 1 is added. For example, 2 becomes 3 and is
				// then written as "03".
				int month = datePick.getMonth() + 1;
				int day = datePick.getDayOfMonth();
				int hour = timePick.getCurrentHour();
				int minute = timePick.getCurrentMinute();
				String monthStr = month+"";
				String dayStr = day+"";
				String hourStr = hour+"";
				String minuteStr = minute+"";
				// Single-digit parts get a leading zero, giving a fixed "yyyy-MM-dd HH:mm" layout.
				// For example, hour 9 and minute 5 become "09:05".
				if(month < 10 ){
					monthStr = "0"+month;
				}
				if(day < 10 ){
					dayStr = "0"+day;
				}
				if(hour < 10 ){
					hourStr = "0"+hour;
				}
				if(minute < 10 ){
					minuteStr = "0"+minute;
				}
				String timeStr = year+"-"+monthStr+"-"+dayStr+" "+hourStr+":"+minuteStr;
				try {
					// If parsing throws, time keeps its previous value, but the radio label below
					// still shows the new text.
					time = TimeHelper.getTimeInt(timeStr);
				} catch (Exception e) {
					e.printStackTrace();
				}
				rbDefine.setText("自定义时间                         "+timeStr);
			}
		});
	}

	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.time_choosed, menu);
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
		return R.layout.activity_time_choosed;
	}
}
