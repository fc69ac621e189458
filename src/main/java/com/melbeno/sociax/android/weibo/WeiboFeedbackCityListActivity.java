/*
 * Loads a province and city tree from the API on a background thread, flattens it into one list,
 * shows it with a letter sidebar and returns the city the user taps. onCreate starts
 * getProvinceData, which posts a Message to ResultHandler: what 1 carries the JSON string, what 2
 * carries the error text. ResultHandler, created on the main thread, parses the array into
 * mCityList and the static mProviceList, then calls prepareProvince, which wires the adapter and
 * click listener and then initSideBar. A tap on a city row resolves its province title and ends
 * the activity through toBackResult.
 */
package com.melbeno.sociax.android.weibo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridezo.club.R;
import com.melbeno.sociax.adapter.WeiboCityListAdapter;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.exception.DataInvalidException;
import com.melbeno.sociax.modle.WeiboCity;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.SideBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiboFeedbackCityListActivity extends ThinksnsAbscractActivity {
	/**
	 * Flat list: each province followed directly by its child cities, in the order the server
	 * returned them.
	 */
	private List<WeiboCity> mCityList;   //省份及其下属城市
	private ListView mListViewProvince;		//省市
	private FrameLayout mContainer;  //显示首字母或隐藏及字母表容器    
	ProgressDialog prodialog; 
	private WeiboCityListAdapter mCityAdapter;
	/**
	 * Static, so it outlives the activity and getProviceList can read it without an instance.
	 */
	private static List<String> mProviceList = null;   //所有省份名称
	String[] cityName;  
	private SideBar indexBar;   //字母表侧边栏
	private TextView mDialogText;   //首字母覆盖层
	private WindowManager mWindowManager;   		 //用于添加首字母覆盖层
	Api.Oauth oauth = new Api.Oauth();
	private ResultHandler resultHandler;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);	
		findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());
		// Recreated on each onCreate, so titles from an earlier instance are dropped before the
		// new fetch adds its own.
		mProviceList = new ArrayList<String>();
		mContainer = (FrameLayout) findViewById(R.id.feedback_container);
		mListViewProvince=(ListView) findViewById(R.id.lvContact); 
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		mCityList = new ArrayList<WeiboCity>();
		
		// Built on the main thread, so handleMessage runs there and may touch views.
		resultHandler = new ResultHandler(this);
		//获取省份数据
		getProvinceData();
	}
	
	public void getProvinceData(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The network call runs off the main thread; only the Message crosses back, with
				// what 1 for success and 2 for failure.
				Message msg = resultHandler.obtainMessage();
				try {
					msg.what = 1;
					msg.obj = oauth.getUSerCategory();
				} catch (ApiException e) {
					msg.what = 2;
					msg.obj = e.getMessage().toString();
				}
				msg.sendToTarget();
				
			}
		}).start();
	}
	
	
	/**
	 * 静态方法获取省份
	 */
	public static List<String> getProviceList() {
		// Returns null until some instance has run onCreate, and fills as ResultHandler parses.
		return mProviceList;
	}
	
	/**
	 * 准备省份列表
	 */
	public void prepareProvince (){
		cityName = null;        //字符串数组值为空
		// Holds the titles at the same indices as mCityList.
		cityName = new String[mCityList.size()];
		for(int i=0;i<mCityList.size();i++){
			cityName[i] = mCityList.get(i).getTitle();    //给字符数组赋值    				
		}
		  mCityAdapter = new WeiboCityListAdapter(this, mCityList);   //适配器
		  mListViewProvince.setAdapter(mCityAdapter);  //给省份的LstView准备适配器数据
		  mListViewProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				WeiboCity args = (WeiboCity) mCityAdapter.getItem(arg2);  //得到array值
				String pName = "";
				// Level-0 rows are not returned. For any other row the province title is found by
				// matching its pid against ids in mCityList; pName stays empty if nothing matches.
				// For example, a row with pid "11" under a province with id "11" titled "P"
				// returns "11" and "P".
				if(args.getLevel()!=0){
					for(WeiboCity item:mCityList){
						if(item.getId().equals(args.getPid())){
							pName = item.getTitle();
							break;
						}
					}
					toBackResult(args.getPid(),pName,args.getId(),args.getTitle());
				}
			}
		});
		initSideBar();      //最后将sideBar附在listview上

	 }
	
	/**
	 * Puts the ids and names in the result under several keys. Province "P" with id "11" and city
	 * "C" with id "1101" give city_ids "11,1101", city_names "P,C" and city_namesnodot "P C".
	 */
	public void toBackResult(String proviceID,String proviceName,String cityID,String city_name){
		Intent intent = new Intent();
		intent.putExtra("provice", proviceID);
		intent.putExtra("city", cityID);
		intent.putExtra("city_ids", proviceID+","+cityID);
		intent.putExtra("city_names", proviceName+","+city_name);
		intent.putExtra("city_namesnodot", proviceName+" "+city_name);
		setResult(RESULT_OK,intent);
		this.finish();  
		Anim.exit(this);
	}
	
	 private void initSideBar() {
		  indexBar = (SideBar)LayoutInflater.from(this).inflate(R.layout.weibofeedback_sidebar, null);  //字母检索表
		  indexBar.setListView(mListViewProvince);   //关联listview
		  //首字母覆盖层
		  mDialogText = (TextView) LayoutInflater.from(this).inflate(R.layout.weibofeedback_list_position, null);    //加载首字母层布局              
		  mDialogText.setVisibility(View.INVISIBLE);  //将首字母层布局设置为隐藏(默认为隐藏)
		  
		  // Not focusable and not touchable, so the letter overlay never takes touches meant for
		  // the list below it.
		  WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.TYPE_APPLICATION,    
		          WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,PixelFormat.TRANSLUCENT);   //初始化首字母覆盖层布局参数
		  // The overlay goes on the window itself, not into mContainer, so it floats over the
		  // whole screen.
		  mWindowManager.addView(mDialogText, lp);    //将首字母覆盖层添加到窗口
		  indexBar.setTextView(mDialogText);       //设置字母覆盖层的文本(不然字母覆盖层永远为初始值A)
		  //将侧边栏附在listview上
		  FrameLayout.LayoutParams pl = new FrameLayout.LayoutParams(80,FrameLayout.LayoutParams.WRAP_CONTENT);
		  pl.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		  pl.setMargins(5, 65, 15, 30);
		  mContainer.addView(indexBar, pl);
	
	 }
	 
	 class ResultHandler extends Handler{

		public ResultHandler(Context context) {
			
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1){
				try {
					// The success payload must be a JSON array of province objects; a non-array
					// string lands in the JSONException branch.
					JSONArray jsonObject = new JSONArray((String)msg.obj);
					for (int i=0;i<jsonObject.length();i++) {
						JSONObject jsonItem = jsonObject.getJSONObject(i);
						WeiboCity item = new WeiboCity(jsonItem, "");
						mCityList.add(item);
						mProviceList.add(item.getTitle());
						// Children are appended right after their province, which keeps each city
						// under its province in the list.
						if(item.getChild()!=null && item.getChild().size()>0){
							for(WeiboCity child_item:item.getChild()){
								mCityList.add(child_item);
							}
						}
					}
					prepareProvince();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (DataInvalidException e) {
					e.printStackTrace();
				}
			}else if(msg.what == 2){
				// what 2 shows the API error text as a short toast.
				Toast.makeText(WeiboFeedbackCityListActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			}
		}
		 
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
		return R.layout.weibofeedback_main;
	}
}
