/*
 * Form screen that collects a baby's name, sex, birth date and relation, then submits them for the
 * signed-in user. Sex and relation come from pick-lists and the birth date from a date picker, all
 * written into TextViews. The submit handler validates those TextViews, then a worker thread turns
 * the shown labels back into codes and calls Api.addBaby. ResultHandler reports the outcome on the
 * main thread. On success it sets RESULT_OK and closes the screen.
 */
package com.melbeno.sociax.android.weibo;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridezo.club.R;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.gimgutil.AsyncImageLoader;
import com.melbeno.sociax.modle.Baby;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboUserBabyAddActivity extends ThinksnsAbscractActivity {
	
	private Thinksns app;
	private ResultHandler resultHandler;
	private EditText etName;
	private TextView tvSex;
	private TextView tvBirth;
	private TextView tvRelation;
	/**
	 * Holds the last picked birth date. It starts at the current date from Calendar.getInstance
	 * and seeds each date picker dialog.
	 */
	protected Calendar cal;
	/**
	 * Reused here as the code for the add result; its name does not change what it means in this
	 * screen.
	 */
	private static final int GET_BABY_LIST=1;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		app = (Thinksns) getApplicationContext();
		resultHandler = new ResultHandler(WeiboUserBabyAddActivity.this);
		cal = Calendar.getInstance();
		etName = (EditText)findViewById(R.id.tv_name);
		tvSex = (TextView)findViewById(R.id.tv_sex);
		tvBirth = (TextView)findViewById(R.id.tv_birth);
		tvRelation = (TextView)findViewById(R.id.tv_relation);

		//注册返回按钮
		findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());				
		//注册发布按钮
		findViewById(R.id.grid_right_img).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Fields are checked in order: name, sex, birth date, relation. Only the first
				// empty one is reported, and nothing is sent until all four have text.
				if(etName.getText().toString().trim().length() == 0)
				{
					Toast.makeText(WeiboUserBabyAddActivity.this, "请输入名字", Toast.LENGTH_SHORT).show();
					return ;
				}
				else if(tvSex.getText().toString().trim().length() == 0)
				{
					Toast.makeText(WeiboUserBabyAddActivity.this, "性别不能为空", Toast.LENGTH_SHORT).show();
					return ;
				}
				else if(tvBirth.getText().toString().trim().length() == 0)
				{
					Toast.makeText(WeiboUserBabyAddActivity.this, "请输入生日", Toast.LENGTH_SHORT).show();
					return ;
				}
				else if(tvRelation.getText().toString().trim().length() == 0)
				{
					Toast.makeText(WeiboUserBabyAddActivity.this, "宝宝关系不能为空", Toast.LENGTH_SHORT).show();
					return ;
				}
				getUserScore();
			}
		});
		
		//注册性别点击事件
		findViewById(R.id.ll_sex).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder alert = new AlertDialog.Builder(WeiboUserBabyAddActivity.this);
				alert.setItems(new String[]{"男", "女"}, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the index into the items array, so 0 picks male and 1 picks
						// female.
						if(which == 0) tvSex.setText("男");
						else if(which == 1) tvSex.setText("女");
					}
				});
				alert.create().show();
			}
		});
		
		//生日点击事件
		findViewById(R.id.ll_birth).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // Opens on the date stored in cal, so after a pick, reopening starts from that
				 // same date.
				 DatePickerDialog date = new DatePickerDialog(WeiboUserBabyAddActivity.this, listener,
                         cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                         cal.get(Calendar.DAY_OF_MONTH));
                 date.show();
			}
		});
		
		//关系点击事件
		findViewById(R.id.ll_relation).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder alert = new AlertDialog.Builder(WeiboUserBabyAddActivity.this);
				alert.setItems(new String[]{"爸爸", "妈妈", "其他"}, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(which == 0) tvRelation.setText("爸爸");
						else if(which == 1) tvRelation.setText("妈妈");
						else if(which == 2) tvRelation.setText("其他");
					}
				});
				alert.create().show();
			}
		});
	}

	/**
	 * Runs on a worker thread and reads the form views from there. It sends one five-element array
	 * in the order name, sex code, birth text, relation code, user id.
	 */
	private void getUserScore() {
		new Thread(new Runnable() {
			public void run() {
				String sex;
				// Compares the shown text with the label set by the dialog. Male gives "1" and
				// anything else gives "2".
				if(tvSex.getText().equals("男")) sex = "1";
				else sex = "2";
				String relation;
				// Dad gives "1", mum gives "2", and any other text, including other, gives "3",
				// matching the codes the list screen decodes.
				if(tvRelation.getText().equals("爸爸")) relation = "1";
				else if(tvRelation.getText().equals("妈妈")) relation = "2";
				else relation = "3";
				String[] data = new String[]{
												etName.getText().toString().trim(),
												sex,
												(String) tvBirth.getText(),
												relation,
												Thinksns.getMy().getUid()+""
											};
				Message msg = resultHandler.obtainMessage();
				try {
		             msg.what = GET_BABY_LIST;
		   			msg.obj = Api.addBaby(data);							
		   			msg.arg1 = 1;
		   			// If addBaby returns null, this line throws. The catch then sets the failure
		   			// code 2.
		   			System.err.println(msg.obj.toString());
				} catch (Exception e) {
					e.printStackTrace();
					msg.arg1 = 2;
					System.err.println("add baby error "+e.toString());
				}
				msg.sendToTarget();
			}
		}).start();
	}
	
	/**
	 * Fills the form from one JSON object using the same code-to-label mapping as the list rows,
	 * so sex "1" shows male and relation "2" shows mum. Bad JSON is only logged.
	 */
	public void setBabyData(Object o)
	{
		try
		{
			Baby baby = new Baby(new JSONObject(o.toString()));
			etName.setText(baby.getName());
			if(baby.getSex().equals("1")) tvSex.setText("男");
			else tvSex.setText("女");
			tvBirth.setText(baby.getBirth());
			if(baby.getRelation().equals("1")) tvRelation.setText("爸爸");
			else if(baby.getRelation().equals("2")) tvRelation.setText("妈妈");
			else tvRelation.setText("其他");
		}
		catch(JSONException e) {
			e.printStackTrace();
		}

	}
	
	
	
	
	@Override
	protected CustomTitle setCustomTitle() {
		return null;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.gb_user_baby_add;
	}


	@Override
	public String getTitleCenter() {
		return null;
	}
	
	/**
	 * DatePicker and Calendar both use zero-based months, so monthOfYear goes straight into cal.
	 * The yyyy-MM-dd pattern then prints month index 0 as 01.
	 */
	DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, monthOfYear);
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd"); // 设置显示格式
                tvBirth.setText(df.format(cal.getTime()));
        }
};
	
	
	
	
	class ResultHandler extends Handler {
		public ResultHandler(Context context) {
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_BABY_LIST:
				if(msg.arg1 == 1)
				{
					Toast.makeText(WeiboUserBabyAddActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
					// RESULT_OK goes to the list screen's onActivityResult, which reloads the list
					// before this screen is gone from view.
					WeiboUserBabyAddActivity.this.setResult(RESULT_OK);
					WeiboUserBabyAddActivity.this.finish();
				}
				else
				{
					Toast.makeText(WeiboUserBabyAddActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				
			}
		}
	}
	
	
	/**
	 * Returns the drawable that loadDrawable hands back at once and sets it on imageView when it
	 * is non-null. Otherwise the callback sets the image when it arrives.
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
