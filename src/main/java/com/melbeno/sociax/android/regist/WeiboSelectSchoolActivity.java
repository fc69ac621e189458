/*
 * Loads the schools on a background thread and posts the raw answer to SelectSchoolHandler, which
 * parses it into the parallel lists schools and names. names backs the ArrayAdapter, and a tap
 * picks the School at the same index. A pick from anywhere but the profile returns at once. From
 * the profile it saves school_id on another thread and returns only after a status of 1. Every
 * outcome reaches the handler as a LOAD, SAVE or FAIL message.
 */
package com.melbeno.sociax.android.regist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.BackMessage;
import com.melbeno.sociax.modle.School;
import com.melbeno.sociax.unit.Anim;
import com.pridezo.club.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择学校: the schools of the city the "cityId" extra names. Opened from the profile ("from" is
 * "userInfo"), the pick is saved as the user's school first. The result carries "school" (a
 * School) and "city" (its city's name).
 */
public class WeiboSelectSchoolActivity extends ThinksnsAbscractActivity {

	private static final int LOAD = 1;
	private static final int SAVE = 2;
	private static final int FAIL = 3;

	private ListView lvSchool;
	/**
	 * schools and names are appended together in the handler, so index i of one matches index i of
	 * the other.
	 */
	private List<School> schools = new ArrayList<School>();
	private List<String> names = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	/**
	 * Starts empty. Each item with a "city" overwrites it, and a missing key keeps the earlier
	 * value, so the result carries the last city given.
	 */
	private String city = "";
	private SelectSchoolHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		handler = new SelectSchoolHandler();
		findViewById(R.id.iv_left).setOnClickListener(getLeftListener());
		lvSchool = (ListView) findViewById(R.id.lv_school);
		adapter = new ArrayAdapter<String>(this, R.layout.school_list_item, names);
		lvSchool.setAdapter(adapter);
		lvSchool.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position indexes schools directly because the ListView has no header and
				// the two lists are filled in step.
				choose(schools.get(position));
			}
		});
		// A missing "cityId" sends 0; the id goes to the API as a string.
		loadSchools(getIntent().getIntExtra("cityId", 0));
	}

	private void loadSchools(final int cityId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					msg.what = LOAD;
					// The answer is kept as-is; the handler turns it into a string and parses it
					// as a JSON array.
					msg.obj = new Api.Oauth().getCenterList(String.valueOf(cityId));
				} catch (ApiException e) {
					msg.what = FAIL;
					msg.obj = e.getMessage();
				}
				msg.sendToTarget();
			}
		}).start();
	}

	private void choose(final School school) {
		// Calling equals on the constant also covers a missing "from", which returns the school
		// without saving.
		if (!"userInfo".equals(getIntent().getStringExtra("from"))) {
			back(school);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<String[]> data = new ArrayList<String[]>();
				// The only field saved is the school id, as one name/value pair.
				data.add(new String[] { "school_id", String.valueOf(school.getId()) });
				Message msg = handler.obtainMessage();
				try {
					BackMessage answer = new Api.Users().saveUserInfo(data);
					// Status 1 yields SAVE with the School, so back can return it; anything else
					// yields FAIL with the server's message.
					msg.what = answer.getStatus() == 1 ? SAVE : FAIL;
					msg.obj = answer.getStatus() == 1 ? school : answer.getMessage();
				} catch (ApiException e) {
					msg.what = FAIL;
					msg.obj = e.getMessage();
				}
				msg.sendToTarget();
			}
		}).start();
	}

	private void back(School school) {
		Intent intent = new Intent();
		intent.putExtra("school", school);
		intent.putExtra("city", city);
		// city is the value left by the last load, not one read from the chosen School.
		setResult(RESULT_OK, intent);
		finish();
		Anim.exit(this);
	}

	class SelectSchoolHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOAD:
				try {
					// On a JSONException, entries parsed before the bad item stay in the lists,
					// but the adapter is not notified.
					JSONArray array = new JSONArray(msg.obj.toString());
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						city = item.optString("city", city);
						// Each School is built from a new JSON object whose "id" comes from the
						// item's "id" and whose "name" comes from its "title".
						schools.add(new School(new JSONObject().put("id", item.optInt("id")).put("name",
								item.optString("title"))));
						names.add(item.optString("title"));
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					ToastUtils.showToast("数据格式错误");
				}
				break;
			case SAVE:
				back((School) msg.obj);
				break;
			case FAIL:
				// FAIL always carries a String: either the save answer's message or the exception
				// text.
				ToastUtils.showToast((String) msg.obj);
				break;
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_weibo_search_school;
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
