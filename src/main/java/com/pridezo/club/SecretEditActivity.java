/*
 * Privacy settings screen. It shows the last login time from local preferences, fetches the number
 * of bound phones in the background, and links to the phone-binding, password-change and blacklist
 * screens. onCreate finds the views first. initDate then creates the SerectHandler and starts the
 * fetch, and initClick attaches the listeners last. The worker thread hands its result to the
 * handler, which updates tvTelCount on the main thread.
 */
package com.pridezo.club;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.Phone;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.TimeHelper;

import java.util.List;

/**
 * 隐私设置
 */
public class SecretEditActivity extends ThinksnsAbscractActivity {

	private TextView tvTime;
	private TextView tvTelCount;
	private SerectHandler handler;
	private SharedPreferences preferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		initView();
		initDate();
		initClick();
	}

	private void initClick() {
		findViewById(R.id.ll_bind_tel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(SecretEditActivity.this,ShowTelActivity.class);
				startActivity(intent);
				Anim.in(SecretEditActivity.this);
			}
		});
		
		findViewById(R.id.tv_change_pwd).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(SecretEditActivity.this,ResetPwdActivity.class);
				startActivity(intent);		
				Anim.in(SecretEditActivity.this);
			}
		});

		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
				Anim.exit(SecretEditActivity.this);
				
			}
		});
		
		findViewById(R.id.tv_black_names).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(SecretEditActivity.this,BlackNamesActivity.class);
				startActivity(intent);
				Anim.in(SecretEditActivity.this);
			}
		});
		
	}

	private void initDate() {
		// Created on the main thread before the worker starts, so the thread always has a handler
		// to post to and the result is handled on the UI thread.
		handler = new SerectHandler();
		preferences = getSharedPreferences("login_time", MODE_PRIVATE);
		// -1 is the default when no login_time has been stored; in that case the time row is
		// hidden instead of showing a date.
		long time = preferences.getLong("login_time", -1);
		if(time!=-1){
			
			tvTime.setText("上次登录时间："+TimeHelper.getStandardTimeWithYeay(time));
		}else{
			tvTime.setVisibility(View.GONE);
		}
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				// arg1 and what are set before the API call. If getBindPhone throws, the message
				// is still sent with obj null, and the handler leaves tvTelCount unchanged.
				try {
					msg.arg1 = 1;
					msg.what = 1;
					msg.obj = new Api.Users().getBindPhone();
				} catch (ApiException e) {
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	private void initView() {
		tvTime = (TextView) findViewById(R.id.tv_login_time);	
		tvTelCount = (TextView) findViewById(R.id.tv_tel_count);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.secret_edit, menu);
		return true;
	}

	
	/**
	 * 
	 * 异步更新UI
	 * 
	 */
	class SerectHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.arg1 == 1){
				switch(msg.what){
				case 1:
					List<Phone> pList = (List<Phone>) msg.obj;
					if(pList != null){
						// Shows the list size followed by 个: two bound phones give "2个", and an
						// empty list gives "0个".
						tvTelCount.setText(pList.size()+"个");
					}
					break;
				}
					
			}
			
		}
	}
	/**
	 * 主题
	 * 
	 */
	@Override
	public String getTitleCenter() {
		return null;
	}

	@Override
	protected CustomTitle setCustomTitle() {
		return null;
	}

	@Override
	protected int getLayoutId(){
		return R.layout.activity_secret_edit;
	}
}
