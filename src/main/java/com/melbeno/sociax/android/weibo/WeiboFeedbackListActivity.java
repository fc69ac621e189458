/*
 * Shows a one-level pick list chosen by the "index" extra and returns the tapped row's text under
 * "msg". Index 0 shows three fixed problem types. Index 1 only sets the title and leaves the list
 * empty. Index 2 fetches campus titles for the "cityId" extra on a background thread, and
 * ResultHandler appends them to the adapter. mContent is the same list object as mStrings1,
 * mStrings2 or the initial empty list, depending on the branch taken.
 */
package com.melbeno.sociax.android.weibo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridezo.club.R;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class WeiboFeedbackListActivity extends ThinksnsAbscractActivity {
	private ListView mListView;
	private MyListAdapter madapter;
	private List<String> mContent;
	private List<String> mStrings1;
	private List<String> mStrings2;
	private String mTitle;
	Api.Oauth oauth = new Api.Oauth();
	private ResultHandler resultHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		
		findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());
		TextView Title = (TextView)findViewById(R.id.list_details_title);
		Title.setOnClickListener(getLeftListener());
		resultHandler = new ResultHandler(this);
		mContent = new ArrayList<String>();
		mStrings1 = new ArrayList<String>();
		mStrings2 = new ArrayList<String>();
		Intent in=getIntent();
		
		if(in!=null){
			// A missing extra defaults to 0, the fixed problem-type list.
			int index=in.getIntExtra("index", 0);
			
			switch (index) {
			case 0:
				 mStrings1.add("性能");
				 mStrings1.add("体验");
				 mStrings1.add("bug");
				 mContent=mStrings1;
				 mTitle = "问题类型";
				
				break;
			case 1:
				mTitle="选择省市";
				break;
			case 2:
				mContent=mStrings2;
				mTitle="选择校区";
				// The fetch starts before madapter is assigned below. That is fine because
				// ResultHandler runs on the main thread and cannot handle the reply until onCreate
				// has returned.
				getCenterData();
				break;
				
				
			default:
				break;
			}
			
		}
		// For an index outside 0 to 2, mTitle is still null here.
		Title.setText(mTitle);
		mListView = (ListView) findViewById(R.id.detail_list);
		
		madapter = new MyListAdapter(this, mContent);
        mListView.setAdapter(madapter);
        
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Relies on each row view being a TextView; surrounding spaces are trimmed before
				// the text is returned.
				toBackResult(((TextView) arg1).getText().toString().trim());
			}
        	
		});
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
		return R.layout.gb_feed_back_list;
	}
	
	/**
	 * 添加意见返回页面
	 */
	public void toBackResult(String msg){
		Intent intent=new Intent();
		intent.putExtra("msg", msg);
		this.setResult(RESULT_OK,intent);
		finish();
	}
	
	public void getCenterData (){
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = resultHandler.obtainMessage();
				try {
					msg.what = 1;
					// The city id is read from the launching intent on the worker thread.
					msg.obj = oauth.getCenterList(getIntent().getStringExtra("cityId"));
				} catch (ApiException e) {
					e.printStackTrace();
					// Failure sends what 2 with no obj, and ResultHandler has no branch for 2, so
					// the list simply stays empty.
					msg.what = 2;
				}
				msg.sendToTarget();
				
			}
		}).start();
	}
	
	class ResultHandler extends Handler{

		public ResultHandler(Context context) {
			
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==1){
				try {
					List<String> list = new ArrayList<String>();
					JSONArray ja = new JSONArray(msg.obj.toString());
					for (int i = 0; i < ja.length(); i++) {
						// Each CityCenter is filled from the id, title and city fields, but only
						// the title string goes into the list.
						CityCenter cc = new CityCenter();
						cc.setId(ja.getJSONObject(i).getInt("id"));
						cc.setTitle(ja.getJSONObject(i).getString("title"));
						cc.setCity(ja.getJSONObject(i).getString("city"));
						list.add(ja.getJSONObject(i).getString("title"));
					}
					// New titles are appended to the adapter's data, and the list redraws only
					// after notifyDataSetChanged.
					madapter.addData(list);
					madapter.notifyDataSetChanged();
					
				} catch (JSONException e) {
					System.err.println("get city center "+e.toString());
					e.printStackTrace();
				}
			}
		}
	}
}
