package com.pridezo.club;

import android.widget.BaseAdapter;

import com.melbeno.sociax.adapter.PhonesAdapter;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.exception.ApiException;

import java.util.List;

/**
 * 绑定的手机: the phone the account was made with and the phones bound later, which can be
 * unbound.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class ShowTelActivity extends BlackNamesActivity {

	// Reuses BlackNamesActivity's loading thread and handler; only the list, adapter, data source
	// and layout differ.
	@Override
	protected int listId() {
		return R.id.lv_tel;
	}

	@Override
	protected BaseAdapter adapter(List rows) {
		return new PhonesAdapter(this, rows);
	}

	@Override
	protected List load() throws ApiException {
		// The rows are whatever getBindPhone returns, shown by PhonesAdapter.
		return new Api.Users().getBindPhone();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_show_tel;
	}
}
