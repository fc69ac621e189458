/*
 * Tag editing screen. It loads the available tags from the server into a grid, lets the user
 * toggle them and type one extra tag, then saves the combined list as the user's "tags" field.
 * Network calls run on worker threads and report through SignEditHandler on the main thread:
 * what=1037 carries the tag list and what=1 the save result. After a successful save, the joined
 * string is passed back to the caller through setResult and the screen closes.
 */
package com.pridezo.club;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.adapter.SignsGridAdapter;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.BackMessage;
import com.melbeno.sociax.modle.Sign;
import com.melbeno.sociax.unit.Anim;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签编辑
 */
public class SignEditActivity extends ThinksnsAbscractActivity {

	private SignEditHandler handler;
	private TextView tvCommit;
	private GridView gvSign;
	private ImageView ivBack;
	private EditText etSign;
	private SignsGridAdapter adapter;
	/**
	 * The comma-joined tags from the last submit. It is set before the save thread starts and read
	 * by the handler to build the result Intent.
	 */
	String signs = "";
	/**
	 * 存放本页面要上传的标签数据
	 */
	List<String> choosedList = new ArrayList<String>();
	int i = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		// Created before initData, whose worker thread posts to it straight away.
		handler = new SignEditHandler();
		initView();
		initData();
		initClick();
	}

	/**
	 * 初始化点击事件
	 * 
	 */
	private void initClick() {
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
				Anim.exit(SignEditActivity.this);
			}
		});
		tvCommit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Disabled until the request finishes, so repeated taps cannot send duplicate
				// saves. Each failure path below turns it back on.
				tvCommit.setEnabled(false);
				String signsList = "";
				// Joins the chosen tags with commas and appends the trimmed custom text. Chosen
				// [a, b] plus typed "c" gives "a,b,c"; no chosen tags plus "c" gives "c"; chosen
				// [a] with blank text gives "a".
				for(int i = 0;i<choosedList.size();i++){
					if(i == choosedList.size()-1){
						signsList+=choosedList.get(i);
					}else{
						signsList+=choosedList.get(i)+",";
					}
				}
				if(etSign.getText().toString().trim().length()>0){
					signsList += (signsList.length()>0 ? "," : "")+etSign.getText().toString().trim();
				}
				// If nothing is chosen and nothing typed, no request is made, the button is
				// re-enabled and the user is prompted.
				if(signsList.length()>0){
					signs = signsList;
					final List<String[]> data = new ArrayList<String[]>();
					// saveUserInfo takes a list of key/value pairs; this single pair sets the
					// field named tags.
					String[] map = { "tags", signs };
					data.add(map);
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							Message message = handler.obtainMessage();
							// what and arg1 are set before saveUserInfo. A thrown ApiException
							// therefore still posts what=1 with obj null, which the handler
							// reports as 操作失败.
							try {
								message.what = 1;
								message.arg1 = 1;
								message.obj =  new Api.Users()
										.saveUserInfo(data);
							} catch (ApiException e) {
								e.printStackTrace();
							}
							handler.sendMessage(message);
						}
					}).start();
				}else{
					tvCommit.setEnabled(true);
					ToastUtils.showToast("请选择或自定义标签");
				}
			}
		});
	}

	private void initData() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message message = handler.obtainMessage();
				// If getTags throws, what=1037 still arrives with obj null, and the grid stays
				// without an adapter.
				try {
					message.arg1 = 1;
					message.what = 1037;
					message.obj =  new Api.Users()
							.getTags();
				} catch (ApiException e) {
					e.printStackTrace();
				}
				handler.sendMessage(message);
			}
		}).start();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.iv_left);
		tvCommit = (TextView) findViewById(R.id.tv_commit);
		gvSign = (GridView) findViewById(R.id.gv_sign);
		etSign = (EditText) findViewById(R.id.et_sign);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sign_edit, menu);
		return true;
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
		return R.layout.activity_sign_edit;
	}
	class SignEditHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 1:
				if(msg.arg1 == 1 && msg.obj != null){
					BackMessage message = (BackMessage) msg.obj;
					// Status 1 means saved. The joined string is returned with result code -1
					// (Activity.RESULT_OK) under the extras result and name=tags before the screen
					// closes. Any other status re-enables the button and shows the server's
					// message.
					if(message.getStatus() == 1){
						Toast.makeText(SignEditActivity.this, "修改成功",  Toast.LENGTH_SHORT).show();
						Intent i=new Intent();
						i.putExtra("result", signs);
						i.putExtra("name", "tags");
						setResult(-1, i);
						finish();
						Anim.exit(SignEditActivity.this);
					}else{
						tvCommit.setEnabled(true);
						Toast.makeText(SignEditActivity.this, message.getMessage(),  Toast.LENGTH_SHORT).show();
					}
				}else{
					tvCommit.setEnabled(true);
					Toast.makeText(SignEditActivity.this, "操作失败",  Toast.LENGTH_SHORT).show();
				}
				break;
			case 1037:
				if(msg.arg1 == 1){
					final List<Sign> list = (List<com.melbeno.sociax.modle.Sign>) msg.obj;
					if(list != null){
						adapter = new SignsGridAdapter(SignEditActivity.this, list);
						gvSign.setAdapter(adapter);
						gvSign.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0,View view, int position, long arg3) {
								// Toggles the tapped tag: a chosen one is removed from
								// choosedList, and any other is appended, so choosedList keeps tap
								// order. The Sign flag is flipped so the adapter redraws its state
								// after notifyDataSetChanged.
								Sign sign = list.get(position);
								String tag = sign.getName();
								if(sign.isHasChoosed()){
									choosedList.remove(tag);
									sign.setHasChoosed(false);
								}else{
									choosedList.add(tag);
									sign.setHasChoosed(true);
								}
								list.set(position, sign);
								adapter.notifyDataSetChanged();
							}
						});
					}
					
				}
				break;
			}
		}
	}
}
