package com.pridezo.club;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.adapter.PhonesAdapter;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.Phone;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定的手机: the phone the account was made with and the phones bound later, which can be
 * unbound.
 */
public class ShowTelActivity extends ThinksnsAbscractActivity {

	private ListView lvTel;
	private PhonesAdapter adapter;
	private List<Phone> phones = new ArrayList<Phone>();
	private ShowTelHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		handler = new ShowTelHandler();
		findViewById(R.id.iv_left).setOnClickListener(getLeftListener());
		lvTel = (ListView) findViewById(R.id.lv_tel);
		adapter = new PhonesAdapter(this, phones);
		lvTel.setAdapter(adapter);
		loadPhones();
	}

	private void loadPhones() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					msg.what = 1;
					msg.obj = new Api.Users().getBindPhone();
				} catch (ApiException e) {
					msg.what = 2;
					msg.obj = e.getMessage();
				}
				msg.sendToTarget();
			}
		}).start();
	}

	class ShowTelHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				adapter.notify((List<Phone>) msg.obj);
			} else if (msg.what == 2) {
				ToastUtils.showToast((String) msg.obj);
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_show_tel;
	}

	@Override
	public String getTitleCenter() {
		return null;
	}

	@Override
	protected CustomTitle setCustomTitle() {
		return null;
	}
}
