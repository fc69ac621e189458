/*
 * Shows the signed-in user's profile header above a pull-to-refresh list of their own
 * RiseMyDongtai items, and opens the profile, settings, contacts and private-message screens from
 * the header. Every network call runs on a new background thread and hands its result to
 * MyHomeHandler as a Message, so lists and views change only on the handler's thread. Message code
 * 1033 carries header data, 0 a refreshed list and 1 an extra page. Each onResume reloads the
 * header. The first successful header load also starts the first list load, and a pull-to-refresh
 * reloads both.
 */
package com.melbeno.sociax.component.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.image.CircleSmartImageView;
import com.pridezo.club.R;
import com.pridezo.club.RiseOtherUserActivity;
import com.pridezo.club.RiseUserSettingActivity;
import com.melbeno.sociax.adapter.RiseDongtaiAdapter;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.chat.SecretMessageActivity;
import com.melbeno.sociax.android.friend.RiseContactsActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.AutoListView;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.exception.UserDataInvalidException;
import com.melbeno.sociax.modle.HeadMessage;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.RiseMyDongtai;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.User;
import com.melbeno.sociax.modle.UserApprove;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.SociaxUIUtils;

import java.util.List;

/**
 * 我的主页fragment
 */
public class MyHomeFragment extends MainFragment implements AutoListView.OnRefreshListener,AutoListView.OnLoadListener{

	private AutoListView listView;
	private ListData<SociaxItem> listData;
	private MyHomeHandler handler;//消息处理
	private Api.Users api;
	private RiseDongtaiAdapter adapter;
	private CircleSmartImageView ivHead;//头像
	private TextView tvUname;//用户名
	private LinearLayout llApprove;//认证
	private TextView tvFollowNum;//关注数目
	private RelativeLayout rlHead;//头部布局
	private ImageView ivBackground;//背景图片
	private ImageView ivMessage;//私信
	private ImageView ivSetting;//设置
	/**
	 * Stays 0 when neither the cached user nor the stored login can supply a uid.
	 */
	private int userId;//自己的uid
	private HeadMessage headMessage;//头部信息
	/**
	 * True until the first successful header load has started the list load, so that load happens
	 * only once per fragment instance.
	 */
	private boolean flag = true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("adad", "llll");
		// Built in onCreate on the main thread, so the handler's messages run on the main looper,
		// where views may be touched.
		handler = new MyHomeHandler();
		api = new Api.Users();
		if (Thinksns.getMy() != null) {
			userId = Thinksns.getMy().getUid();
		}else{
			try {
				// Fallback when no user is cached in Thinksns: reads the logged-in user from the
				// local store.
				userId = ((Thinksns)getActivity().getApplicationContext()).getUserSql().getLoginedUser().getUid();
			} catch (UserDataInvalidException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.home_fragment_item, null);
		listView = (AutoListView) rootView.findViewById(R.id.lv_dongtai);
		//load the head
		View headView = inflater.inflate(R.layout.home_frag_header, null);
		ivBackground = (ImageView) headView.findViewById(R.id.iv_head_background);
		rlHead = (RelativeLayout) headView.findViewById(R.id.rl_head);
		ivHead = (CircleSmartImageView) headView.findViewById(R.id.iv_head);
		llApprove = (LinearLayout) headView.findViewById(R.id.ll_approve);
		tvUname = (TextView) headView.findViewById(R.id.tv_name);
		tvFollowNum = (TextView) headView.findViewById(R.id.tv_follow_num);
		ivMessage = (ImageView) headView.findViewById(R.id.iv_message);
		ivSetting = (ImageView) headView.findViewById(R.id.iv_setting);
		// The header is added as a list row, so it scrolls with the items.
		listView.addHeaderView(headView, null, true);
		
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		
		
		// Kept across view recreation, so items already loaded survive when onCreateView runs
		// again.
		if (listData == null) {
			listData = new ListData<SociaxItem>();
		}
		if (adapter == null) {
			adapter = new RiseDongtaiAdapter(MyHomeFragment.this, listData);
		}
		listView.setAdapter(adapter);
		//相应监听事件
		initClickListener();
	
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		initHead();
	}
	
	private void initClickListener() {
		rlHead.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.v("adad", "点击事件");
				// 头部信息尚未加载完成
				if (headMessage == null) {
					return;
				}
				Intent intent = new Intent(getActivity(),RiseOtherUserActivity.class);
				intent.putExtra("uid", headMessage.getUid());
				startActivity(intent);
				Anim.in(getActivity());
			}
		});
		
		ivSetting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),RiseUserSettingActivity.class);
				// headUrl is passed only once the header has loaded; otherwise the settings screen
				// gets no extra.
				if (headMessage != null) {
					intent.putExtra("headUrl", headMessage.getHeadUrl());
				}
				startActivity(intent);
				Anim.in(getActivity());
			}
		});
		
		tvFollowNum.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),RiseContactsActivity.class);
				startActivity(intent);
				Anim.in(getActivity());
			}
		});
		
		ivMessage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),SecretMessageActivity.class);
				startActivity(intent);
				Anim.in(getActivity());
			}
		});
	}

	private void initHead() {
			new Thread(new Runnable() {
				public void run() {
					// arg1 and what are set before the call, so a failed call still delivers a
					// 1033 message with a null obj. The handler then sets headMessage to null and
					// leaves the views unchanged.
					Message message = handler.obtainMessage();
					try {
						message.arg1 = 1;
						message.what = 1033;
						message.obj = api.show(userId);
					} catch (ApiException e) {
						e.printStackTrace();
					}
					handler.sendMessage(message);
				}
			}).start();
		
	}

	/**
	 * Needs headMessage to be non-null; the handler calls this only after checking. It also writes
	 * the new name and face into the cached Thinksns user so other screens see them.
	 */
	private void initDateToView() {
		User user = Thinksns.getMy();
		if (user != null) {
			user.setUserName(headMessage.getUname());
			user.setFace(headMessage.getHeadUrl());
			Thinksns.setMy(user);
		}
		ivHead.setImageUrl(headMessage.getHeadUrl());
		tvUname.setText(headMessage.getUname());
		
		//避免重复刷新认证
		llApprove.removeAllViews();
		
		// Sizes are in pixels: each badge is 40×40 with an 8-pixel gap on its left.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(40, 40);
		params.setMargins(8, 0, 0, 0);//令其间隔8像素
		
		//认证，性别
		if (headMessage.getSex() != null) {
			if (headMessage.getSex().equals("男")) {
				ImageView img = new ImageView(getActivity());
				img.setImageResource(R.drawable.ico_man);
				img.setLayoutParams(params);
				llApprove.addView(img);
			}else if (headMessage.getSex().equals("女")) {
				ImageView img = new ImageView(getActivity());
				img.setImageResource(R.drawable.ico_woman);
				img.setLayoutParams(params);
				llApprove.addView(img);
			}	
		}
		// Badges follow the sex icon, one ImageView per approve image URL, in list order.
		UserApprove approve = headMessage.getUserApprove();
		if (approve != null) {
			if (approve.getApprove().size() > 0) {
				List<String> approves = approve.getApprove();
				for (int i = 0; i < approves.size(); i++) {
					ImageView image = new ImageView(getActivity());
					image.setLayoutParams(params);
					SociaxUIUtils.loadImage4header(approves.get(i), image);
					llApprove.addView(image);
				}
			}
		}
		
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * 加载更多
	 */
	@Override
	public void onLoad() {
		loadData(1);
	}
	
	/**
	 * 刷新数据
	 */
	@Override
	public void onRefresh() {
		initHead();//刷新头部消息
		loadData(0);//刷新动态
	}


	/**
	 * 加载数据
	 * 
	 * @param what
	 */
	public void loadData(final int what) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				switch (what) {
				case 0:
					msg.obj = getRefreshData();
					break;
				case 1:
					// Load more needs a last item to page from. With an empty list it fetches the
					// first page instead, and the handler still appends it as code 1, which fills
					// the empty list.
					if (listData.size() >= 1) {
						msg.obj = getLoadMoreData();
					} else {
						msg.obj = getRefreshData();
					}
					break;
				}
				if (msg.obj != null) {
					msg.what = what;
					handler.sendMessage(msg);
				} else {
					// A null result means the fetch failed, so there is no list to send. This
					// posts to the main thread to stop the matching spinner and show the "暂无数据"
					// toast.
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (what == 0) {
								listView.onRefreshComplete();
							} else {
								listView.onLoadComplete();
							}
							Toast.makeText(Thinksns.getContext(), "暂无数据", Toast.LENGTH_SHORT)
									.show();
						}
					});
				}
			}
		}).start();
	}
	
	/**
	 * 获取最后一条动态
	 */
	public RiseMyDongtai getLastDongtai() {
		// Assumes a non-empty list whose items are RiseMyDongtai; an empty list gives index -1.
		return (RiseMyDongtai) listData.get(listData.size() - 1);
	}
	
	/**
	 * 刷新数据
	 * @return
	 */
	public ListData<SociaxItem> getRefreshData() {
		ListData<SociaxItem> rtnList = null;
		try {
			// Passes -1 as the item id; load more passes the last item's id instead.
			rtnList = new Api.Users().getMyDongtai(-1);
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return rtnList;
	}
	
	/**
	 * 加载数据
	 * @return
	 */
	public Object getLoadMoreData() {
		ListData<SociaxItem> rtnList = null;
		try {
			rtnList = new Api.Users().getMyDongtai(getLastDongtai().getDtId());
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return rtnList;
	}
	
	class MyHomeHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				@SuppressWarnings("unchecked")
				ListData<SociaxItem> result = (ListData<SociaxItem>) msg.obj;
				// Refresh replaces every item; the size of the new page goes to the list view.
				listView.onRefreshComplete();
				listData.clear();
				listData.addAll(result);
				listView.setResultSize(result.size());
				adapter.notifyDataSetChanged();
				
				break;
			case 1:
				@SuppressWarnings("unchecked")
				ListData<SociaxItem> resultLoad = (ListData<SociaxItem>) msg.obj;
				listView.onLoadComplete();
				// Load more appends the page after the existing items.
				listData.addAll(resultLoad);
				listView.setResultSize(resultLoad.size());
				adapter.notifyDataSetChanged();
				break;
			case 1033:
				if(msg.arg1==1){
					headMessage = (HeadMessage) msg.obj;
					if(headMessage!=null){
						// A status of 0 shows the server's message as a short toast (duration 0)
						// and leaves the views as they were.
						if(headMessage.getStatus()!=0){
							initDateToView();
							if(flag){
								loadData(0);
								flag = false;
							}
						}else{
							Toast.makeText(Thinksns.getContext(), headMessage.getMessage(), 0).show();
						}
					}
				}
				break;
			}
		}
	}

	
	
}
