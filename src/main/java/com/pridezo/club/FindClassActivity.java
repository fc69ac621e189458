/*
 * Searches classes by keyword and shows the results in a paged list with pull-to-refresh and
 * load-more. The first tap on the search icon creates the adapter over a shared ListData. After
 * that, loadData fetches on a worker thread and hands the page to SameSchoolHandler on the main
 * thread. The handler either replaces the list (refresh, what 0) or appends to it (load more, what
 * 1), then notifies the adapter. A request that yields no data only closes the list's busy
 * indicator and shows a toast. A returned result carrying a position clears that row's count flag.
 */
package com.pridezo.club;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.pridezo.club.adapter.FindClassAdapter;
import com.pridezo.club.modle.SchoolClass;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.AutoListView;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.unit.Anim;

public class FindClassActivity extends ThinksnsAbscractActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	private ImageView ivLeft;
	private EditText et_search;
	private ImageView iv_search;
	private AutoListView lv_find_class;
	private SameSchoolHandler handler;
	/**
	 * The adapter holds this same ListData, so rows change only through this list followed by
	 * notifyDataSetChanged.
	 */
	private ListData<SociaxItem> list;
	private FindClassAdapter adapter;
	/**
	 * Keyword of the last search; refresh and load-more reuse it rather than re-reading the text
	 * field.
	 */
	private String searchKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		handler = new SameSchoolHandler();
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		ivLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				/* 切换Activity动画 */
				Anim.exit(FindClassActivity.this);
			}
		});

		et_search = (EditText) findViewById(R.id.et_search);
		iv_search = (ImageView) findViewById(R.id.iv_search);
		iv_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				searchKey = et_search.getText().toString();
				if (searchKey != null) {
					// The adapter and list are created on the first search and reused afterwards,
					// so a new search replaces rows through a refresh rather than a new adapter.
					if (adapter == null) {
						list = new ListData<SociaxItem>();
						adapter = new FindClassAdapter(
								FindClassActivity.this, list,true);
					}
					lv_find_class.setAdapter(adapter);
					loadData(0);
				}

			}
		});

		lv_find_class = (AutoListView) findViewById(R.id.lv_find_class);
		lv_find_class.setOnRefreshListener(this);
		lv_find_class.setOnLoadListener(this);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.same_school_fri, menu);
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_find_class;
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
	public void onLoad() {
		loadData(1);
	}

	@Override
	public void onRefresh() {
		// Before the first search there is no adapter or list, so a pull only closes the refresh
		// indicator.
		if (adapter == null) {
			lv_find_class.onRefreshComplete();
			return;
		}
		loadData(0);
	}

	public SchoolClass getLastUser() {
		// Returns the last loaded row cast to SchoolClass; the list must not be empty.
		return (SchoolClass) list.get(list.size() - 1);
	}

	public ListData<SociaxItem> getRefreshData(String key, int page) {
		ListData<SociaxItem> data = null;
		try {
			// Pages hold 20 rows and are counted from 0.
			data = new Api.STContacts().findClass(Thinksns.getMy().getUid(), key,
					20, page);
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Load-more asks for the next page of the same search.
	 */
	public Object getLoadMoreData() {
		ListData<SociaxItem> data = null;
		try {
			// The next page index comes from what is loaded so far: with 40 rows, 40 / 20 = 2, so
			// the third page is requested.
			data = new Api.STContacts().findClass(Thinksns.getMy().getUid(), searchKey, 20, list.size() / 20);
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 0:刷新 1:加载更多
	 * 
	 * @param what
	 */
	private void loadData(final int what) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				switch (what) {
				case 0:
					msg.obj = getRefreshData(searchKey, 0);
					break;
				case 1:
					// With nothing loaded yet, load-more falls back to fetching the first page.
					if (list.size() < 1) {
						msg.obj = getRefreshData(searchKey, 0);
					} else {
						msg.obj = getLoadMoreData();
					}
					break;
				}
				// Only non-null results reach the handler, with what telling it whether to replace
				// or append.
				if (msg.obj != null) {
					msg.what = what;
					handler.sendMessage(msg);
				} else {
					// The list and the Toast are touched on the main thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (what == 0) {
								lv_find_class.onRefreshComplete();
							} else {
								lv_find_class.onLoadComplete();
							}
							Toast.makeText(FindClassActivity.this, "暂无数据",
									Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}

	@SuppressWarnings("unchecked")
	private class SameSchoolHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ListData<SociaxItem> result = (ListData<SociaxItem>) msg.obj;
			switch (msg.what) {
			case 0:
				lv_find_class.onRefreshComplete();
				// A refresh replaces all rows with the first page.
				list.clear();
				list.addAll(result);
				break;
			case 1:
				lv_find_class.onLoadComplete();
				list.addAll(result);
				break;
			}
			// Tells the list how many rows the page just received held.
			lv_find_class.setResultSize(result.size());
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 如果点击了加入或退出群组 要更新此页面
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		case 1:
			if (RESULT_OK == resultCode) {
				// -1 means no position came back; otherwise that row's count flag is set to false
				// and the list redrawn.
				int position = data.getIntExtra("position", -1);
				if (-1 != position) {
					SchoolClass re = (SchoolClass) list.get(position);
					re.setIscount(false);
					list.set(position, re);
					adapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}
}
