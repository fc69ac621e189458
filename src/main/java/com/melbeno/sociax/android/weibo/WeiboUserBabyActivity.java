/*
 * Shows the signed-in user's babies in a list and lets the user open, delete or add one. Each
 * server call runs on its own worker thread and posts a Message to ResultHandler, which runs on
 * the main thread and updates BabyAdapter there. The first load appends rows to the adapter's
 * list, and every later reload replaces them. Deletes remove the row locally, by position, once
 * the call returns. Reloads happen whenever a started activity (details or add) returns.
 */
package com.melbeno.sociax.android.weibo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridezo.club.R;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.gimgutil.AsyncImageLoader;
import com.melbeno.sociax.modle.Baby;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;

import org.json.JSONArray;
import org.json.JSONException;

public class WeiboUserBabyActivity extends ThinksnsAbscractActivity {

	/**
	 * Created in onCreate on the main thread, so the implicit Handler() constructor binds it to
	 * the main looper and every handleMessage call may touch views.
	 */
	private ResultHandler resultHandler;
	private TextView tv_add_baby;	
	private BabyAdapter babyAdapter;
	private ListView listBaby;
	private Thinksns app;
	/**
	 * The three codes below are the only values of Message.what that the handler acts on.
	 * GET_BABY_LIST and UPDATE carry the same JSON payload, but UPDATE replaces the list instead
	 * of appending to it.
	 */
	private static final int GET_BABY_LIST=1;	
	private static final int DELETE_BABY=2;
	private static final int UPDATE=3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		app = (Thinksns) getApplicationContext();
		resultHandler = new ResultHandler(WeiboUserBabyActivity.this);
		
		//注册返回按钮
		findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());				
		//添加宝宝按钮
		tv_add_baby=(TextView)findViewById(R.id.tv_add_baby);
		listBaby=(ListView)findViewById(R.id.list_baby);
		
		// The adapter keeps and mutates this one list object for its whole life. Later loads
		// change its contents rather than swapping in another list.
		ListData<SociaxItem> babyList = new ListData<SociaxItem> (); 
		babyAdapter=new BabyAdapter(babyList);

		listBaby.setAdapter(babyAdapter);		
		// Runs after setAdapter, so the result posted back always finds babyAdapter ready to fill.
		getUserScore();
		
		//ListView点击事件
		listBaby.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// The baby's id goes out as "bid" so the details screen knows which record to
				// show. Its result triggers onActivityResult and a reload.
				Baby baby = (Baby)babyAdapter.getItem(position);
				getIntentData().putInt("bid", baby.getId());
				app.startActivityForResult(WeiboUserBabyActivity.this, WeiboUserBabyInfoActivity.class, getIntentData());
			}
		});
		
		//ListView长按事件
		listBaby.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				AlertDialog.Builder alert = new AlertDialog.Builder(WeiboUserBabyActivity.this);
				alert.setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Looks the item up by the position captured at long-press time, when the
						// single delete option is tapped. The position is sent along so the same
						// row can be dropped locally on success.
						Baby baby = (Baby)babyAdapter.getItem(position);
						delBabyItem(baby.getId(), position);			
					}
				});
				alert.create().show();
				// Returning true consumes the long press, so the item click listener does not also
				// fire.
				return true;
			}
		});
		
		//添加宝宝点击事件
		tv_add_baby.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				app.startActivityForResult(WeiboUserBabyActivity.this,WeiboUserBabyAddActivity.class,getIntentData());
			}
		});
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data); 
		// Reloads for any request and any result code, including a cancelled add screen.
		update();
	}
	
	private void update() {
		new Thread(new Runnable() {
			public void run() {
				Message msg = resultHandler.obtainMessage();
				try {
		             // what is set before the call, so a thrown exception still posts the message
		             // with obj null, which the handler ignores.
		             msg.what = UPDATE;
		   			msg.obj = Api.getBabyByUID(Thinksns.getMy().getUid());							
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				msg.sendToTarget();
			}
		}).start();
	}
	
	
	private void getUserScore() {
		new Thread(new Runnable() {
			public void run() {
				Message msg = resultHandler.obtainMessage();
				try {
		             msg.what = GET_BABY_LIST;
		   			msg.obj = Api.getBabyByUID(Thinksns.getMy().getUid());							
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				msg.sendToTarget();
			}
		}).start();
	}
	
	private void delBabyItem(final int bid, final int position)
	{
		new Thread(new Runnable() {
			public void run() {
				Message msg = resultHandler.obtainMessage();
				try {
		             msg.what = DELETE_BABY;
		             // Set before the call, so the row position reaches the handler in both
		             // outcomes.
		             msg.arg2 = position;
		   			msg.obj = Api.delBaby(Thinksns.getMy().getUid(), bid);
		   			// Success means only that delBaby returned without throwing; the returned
		   			// value in obj is not read by the handler.
		   			msg.arg1 = 1;
				} catch (Exception e) {
					e.printStackTrace();
					msg.arg1 = 2;
				}
				msg.sendToTarget();
			}
		}).start();	
	}
	
	/**
	 * Parses o as a JSON array of baby objects and appends them to the adapter's list through
	 * SetBabyList. Text that is not a JSON array throws, is logged, and leaves the list as it was.
	 */
	public void setBabyData(Object o)
	{
		try
		{
			JSONArray ja = new JSONArray(o.toString());
			ListData<SociaxItem> list = new ListData<SociaxItem>();
			for (int i = 0; i < ja.length(); i++) {
				Baby baby = new Baby(ja.getJSONObject(i));
				list.add(baby);
			}
			babyAdapter.SetBabyList(list);			
			babyAdapter.notifyDataSetChanged();
		}
		catch(JSONException e) {
			e.printStackTrace();
			System.err.println(e.toString());
		}

	}
	
	/**
	 * Same parsing as setBabyData, but goes through updateList so the rows are replaced. Two baby
	 * objects in the array give exactly two rows, whatever was shown before.
	 */
	public void update(Object o)
	{
		try
		{
			JSONArray ja = new JSONArray(o.toString());
			ListData<SociaxItem> list = new ListData<SociaxItem>();
			for (int i = 0; i < ja.length(); i++) {
				Baby baby = new Baby(ja.getJSONObject(i));
				list.add(baby);
			}
			babyAdapter.updateList(list);
			babyAdapter.notifyDataSetChanged();
		}
		catch(JSONException e) {
			e.printStackTrace();
			System.err.println(e.toString());
		}

	}
	
	
	
	@Override
	protected CustomTitle setCustomTitle() {
		return null;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.gb_user_baby;
	}


	@Override
	public String getTitleCenter() {
		return null;
	}
	
	
	
	
	
	class ResultHandler extends Handler {
		public ResultHandler(Context context) {
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_BABY_LIST:
				if (msg.obj != null) setBabyData(msg.obj);
				break;
			case DELETE_BABY:
				if(msg.arg1 == 1)
				{
					// Removes whatever sits at that index now. For example, a long-press on the
					// third row sends position 2, and index 2 is dropped after the server call
					// succeeds.
					babyAdapter.deleteItem(msg.arg2);
					babyAdapter.notifyDataSetChanged();
					Toast.makeText(WeiboUserBabyActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(WeiboUserBabyActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case UPDATE:
				if (msg.obj != null) update(msg.obj);
				break;
			default:
				
			}
		}
	}
	
	static class ViewHodler{
		TextView tvName;//宝宝名字
		TextView tvSex;//宝宝性别
		TextView tvBirth;//宝宝出生日期
		TextView tvRelation;//儿女关系
	}
	
	/**
	 * Backs the ListView with the activity's list of SociaxItem entries; every entry is cast to
	 * Baby when read.
	 */
	class BabyAdapter extends BaseAdapter{

		private ListData<SociaxItem> babyList;
		public BabyAdapter(ListData<SociaxItem> babyList) {
			this.babyList = babyList;
		}
		
		public void updateList(ListData<SociaxItem> list)
		{
			// Clears and refills the same list object, so the adapter and the ListView keep
			// pointing at one instance.
			babyList.clear();
			babyList.addAll(list);
		}
		
		public void SetBabyList(ListData<SociaxItem> babyList) {
			// Appends rather than replaces. Calling this twice with the same data would show every
			// baby twice.
			this.babyList.addAll(babyList);
		}
		
		public ListData getBabyList() {
			return this.babyList;
		}
		
		@Override
		public int getCount() {
			return this.babyList.size();
		}

		@Override
		public Object getItem(int position) {
			return babyList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is just the row position, not the baby's own id.
			return position;
		}
		
		public void deleteItem(int position)
		{
			babyList.remove(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodler viewHodler = null;
			
			// A recycled row keeps its ViewHodler in the view tag, so the four findViewById
			// lookups run only when a row is first inflated.
			if(convertView==null){
				viewHodler = new ViewHodler();
				convertView = View.inflate(WeiboUserBabyActivity.this, R.layout.gb_user_baby_item, null);
				viewHodler.tvName = (TextView)convertView.findViewById(R.id.tv_name);
				viewHodler.tvSex = (TextView)convertView.findViewById(R.id.tv_sex);
				viewHodler.tvBirth = (TextView)convertView.findViewById(R.id.tv_birth);
				viewHodler.tvRelation = (TextView)convertView.findViewById(R.id.tv_relation);
				convertView.setTag(viewHodler);
			}else{
				viewHodler = (ViewHodler)convertView.getTag();
			}
			Baby baby = (Baby)getItem(position);
			viewHodler.tvName.setText(baby.getName());
			// The sex code "1" shows as male; any other value, including an empty one, shows as
			// female.
			if(baby.getSex().equals("1")) viewHodler.tvSex.setText("男");
			else viewHodler.tvSex.setText("女");
			viewHodler.tvBirth.setText(baby.getBirth());
			// Relation codes map "1" to dad and "2" to mum, and every other value to other. A baby
			// with relation "2" shows mum.
			if(baby.getRelation().equals("1")) viewHodler.tvRelation.setText("爸爸");
			else if(baby.getRelation().equals("2")) viewHodler.tvRelation.setText("妈妈");
			else viewHodler.tvRelation.setText("其他");
			return convertView;
		}
		
	}
	
	/**
	 * Returns the drawable that loadDrawable hands back at once and sets it on imageView when it
	 * is non-null. Otherwise the view gets its image later from the callback's imageLoaded.
	 */
	private Drawable loadImage4header(String url, final ImageView imageView) {
		AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
		Drawable cacheImage = asyncImageLoader.loadDrawable(
				url, new AsyncImageLoader.ImageCallback() {
					// 请参见实现：如果第一次加载url时下面方法会执行
					public void imageLoaded(Drawable imageDrawable) {
						imageView.setImageDrawable(imageDrawable);
					}
					@Override
					public Drawable returnImageLoaded(Drawable imageDrawable) {return imageDrawable;}
				});
		if (cacheImage != null) {
			imageView.setImageDrawable(cacheImage);
		}
		return cacheImage;
	}
	
}
