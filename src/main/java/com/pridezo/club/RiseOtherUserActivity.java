/*
 * Shows a user's profile screen: a header view with avatar, counts, sex and approval icons, and
 * follow and message buttons, above a list that switches between the user's posts (paged) and a
 * growth list. Each network call runs on a new thread and hands its result to OtherUserHandler,
 * which runs on the UI thread and is the only place that writes `headMessage` and the list data
 * from a response. Message codes: 0 means refresh, 1 load more, 1012 follow, 1027 unfollow, 1033
 * profile, 1038 growth. The flow is `onCreate`, then the profile request (1033), which fills the
 * header and opens the share tab, whose first page load then fills the list.
 */
package com.pridezo.club;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.image.CircleSmartImageView;
import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.adapter.GrowthAdapter;
import com.melbeno.sociax.adapter.NewsAdapter;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.android.chat.RiseChatActivity;
import com.melbeno.sociax.android.friend.FollowActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.AutoListView;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.popupwindows.EventSharePopWindow;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.BackMessage;
import com.melbeno.sociax.modle.HeadMessage;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.UserApprove;
import com.melbeno.sociax.modle.Weibo;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.ImageUtil;
import com.melbeno.sociax.unit.SociaxUIUtils;

import java.util.List;

public class RiseOtherUserActivity extends ThinksnsAbscractActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	private CircleSmartImageView ivHead;
	private RelativeLayout rlHead;
	private TextView tvName, tvFollowingNum, tvFollowNum, tvShare, tvGrowth, tvIntro;
	private LinearLayout llAtt, llApprove;
	private ImageView ivEdit, ivLeft, ivRight, ivAtt, ivBackground;
	private TextView tvSendMsg, tvAtt,tvSign,tvWeiboCount;
	private RelativeLayout rlHeadItem, rlSendMsg, rlAtt;
	private AutoListView listView;
	private NewsAdapter weiboAdapter;
	private GrowthAdapter growthAdapter;
	private ListData<SociaxItem> listData;
	private ListData<SociaxItem> growList;

	private View headView;

	private HeadMessage headMessage;
	private int userId;
	private OtherUserHandler handler;
	private Api.Users api;
    private String uname;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		// The handler must exist before any of the background threads below can obtain or post
		// messages.
		handler = new OtherUserHandler();
		api = new Api.Users();
		// `initView` has to run before `initHeadView`, because the header is attached through
		// `listView.addHeaderView`; `initHeadView` also reassigns `ivLeft` and `ivRight`, so the
		// click listeners set later bind to the header's copies.
		initView();
		initHeadView();
        Bundle intent = this.getIntentData();
        // A missing "uid" leaves `userId` at 0 and a missing "uname" leaves `uname` null;
        // `initHeadData` decides which lookup to use from these defaults.
        if(intent.containsKey("uid"))
		userId = this.getIntentData().getInt("uid");
        if(intent.containsKey("uname"))
        uname = this.getIntentData().getString("uname");

		initHeadData();
		initClick();
	}
	/**
	 * Wires every header control; it runs after `initHeadView`, so all of these fields are
	 * non-null here.
	 */
	private void initClick() {

		// 跳转个人信息详情页
		rlHead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the detail page only on the logged-in user's own profile, and only after
				// the profile has loaded.
				if (headMessage != null && headMessage.getUid() == Thinksns.getMy().getUid()) {
					Intent i = new Intent(RiseOtherUserActivity.this,UserInfoActivity.class);
					i.putExtra("headUrl",headMessage.getHeadUrl());

					startActivity(i);                                   // 跳转页面，传递头像URL地址
					Anim.in(RiseOtherUserActivity.this);
				}
			}
		});

		// 关注
		tvFollowingNum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RiseOtherUserActivity.this,
						FollowActivity.class);
				// The following and fans handlers differ only in this "from" value; both pass the
				// profile's `userId`.
				intent.putExtra("from", 1060);
				intent.putExtra("uid", userId);
				startActivity(intent);
				Anim.in(RiseOtherUserActivity.this);
			}
		});

		// 粉丝
		tvFollowNum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(RiseOtherUserActivity.this, FollowActivity.class);
				intent.putExtra("from", 1061);
				intent.putExtra("uid", userId);
				startActivity(intent);
				Anim.in(RiseOtherUserActivity.this);
			}
		});

		// 分享
		tvShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Paging is enabled for the share tab and disabled for the growth tab, which loads
				// its whole list in one request.
				listView.setLoadEnable(true);
				shareSelected();

			}
		});

		// 成长
		tvGrowth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listView.setLoadEnable(false);// growth时禁用上拉加载
				growthSelected();
			}
		});

		//返回
		ivLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Anim.exit(RiseOtherUserActivity.this);
			}
		});

		// 关注按钮
		rlAtt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (headMessage == null) {
					return;
				}
				// A following status of 1 means the current user already follows this one, so the
				// button toggles to an unfollow.
				if (headMessage.getFollowingStatus() == 1) {
					delFollow();
				} else {
					addFollow();
				}
			}
		});

		// 发送聊天请求
		rlSendMsg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (headMessage == null) {
					return;
				}
				Intent intent = new Intent(RiseOtherUserActivity.this, RiseChatActivity.class);
				intent.putExtra("type", "group");
				intent.putExtra("names", headMessage.getUname());
				// The uid is sent as a String under "ids" together with the name under "names".
				intent.putExtra("ids", headMessage.getUid() + "");

				startActivity(intent);
				Anim.in(RiseOtherUserActivity.this);
			}
		});

		// 分享社区
		ivRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (headMessage == null) {
					return;
				}
				new EventSharePopWindow(RiseOtherUserActivity.this, llAtt, headMessage);
			}
		});
	}

	/**
	 * The message's `obj` stays null when the call throws, but the message is still sent; the 1012
	 * case ignores a null `obj`, so a failure only leaves the button as it was.
	 */
	private void addFollow() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					msg.arg1 = 1;
					msg.what = 1012;
					msg.obj = new Api.Users().addFollow(headMessage.getUid());
				} catch (ApiException e) {
					e.printStackTrace();
				}
				msg.sendToTarget();
			}
		}).start();
	}

	/**
	 * Mirrors `addFollow`, using code 1027 and the server's unfollow call.
	 */
	private void delFollow() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					msg.arg1 = 1;
					msg.what = 1027;
					msg.obj = new Api.Users().delFollow(headMessage.getUid());
				} catch (ApiException e) {
					e.printStackTrace();
				}
				msg.sendToTarget();
			}
		}).start();
	}

	/** 选择点击标签页 */

	// 分享
	public void shareSelected() {
        tvWeiboCount.setVisibility(View.VISIBLE);
		tvShare.setTextColor(getResources().getColor(R.color.select_zise));
		tvGrowth.setTextColor(getResources().getColor(R.color.unselect_gray));

		if (listData == null) {
			listData = new ListData<SociaxItem>();
		}
		if (weiboAdapter == null) {
			weiboAdapter = new NewsAdapter(RiseOtherUserActivity.this, listData);
		}
		listView.setAdapter(weiboAdapter);
		if ( listData.size() == 0 ) {
			loadData(0);
		}

	}


	// 成长等级任务列表
	public void growthSelected() {
        tvWeiboCount.setVisibility(View.GONE);
		tvShare.setTextColor(getResources().getColor(R.color.unselect_gray));
		tvGrowth.setTextColor(getResources().getColor(R.color.select_zise));


		if (growList == null){
			growList = new ListData<SociaxItem>();
		}if (growthAdapter == null){
			growthAdapter = new GrowthAdapter(RiseOtherUserActivity.this, growList, null, userId);
		}

		listView.setAdapter(growthAdapter);

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Message message = handler.obtainMessage();
					message.arg1 = 1;
					// The result may be null; the 1038 case replaces a null with an empty list
					// before updating the adapter.
					message.obj = new Api.StatusesApi().getOtherGrowList(userId);
					message.what = 1038;
					handler.sendMessage(message);
				} catch (ApiException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * With neither uid nor uname set, `obj` stays null and the 1033 case treats the profile as
	 * missing and closes the screen.
	 */
	private void initHeadData(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = handler.obtainMessage();
				try {
					message.arg1 = 1;
					message.what = 1033;
					if(userId>0)
					  message.obj = api.show(userId);
					// When both keys were given, the name lookup runs second and its result
					// overwrites the uid result.
					if(uname!= null && uname.length() > 0)
					  message.obj = api.show(uname);

				} catch (ApiException e) {
					e.printStackTrace();
				}
				handler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * Runs on the UI thread after a valid profile arrives. `userId` is replaced with the server's
	 * uid, so tab loads work even when the screen was opened by name only.
	 */
	private void initDateToView(){
		userId = headMessage.getUid();
		if (Thinksns.getMy().getUid() == headMessage.getUid()) {
			ivEdit.setVisibility(View.VISIBLE);
		}

		Bitmap bitmap = ImageUtil.readBitMap(getApplicationContext(), R.drawable.bg_user_info_head);
		// 按屏幕宽度设置头布局背景图片的比例
		ViewGroup.LayoutParams param = ivBackground.getLayoutParams();
		LinearLayout.LayoutParams bgParams = null;
		int picWidth = bitmap.getWidth();
		int picHeight = bitmap.getHeight();
		// The background is scaled to the screen width. For example, a 1080px screen and a 720x360
		// bitmap give 1080 * 360 / 720 = 540px of height. A taller-than-wide bitmap is shown as a
		// square, 1080x1080.
		int phoneWidthPix = SociaxUIUtils.getWindowWidth(getApplicationContext());
		if (param != null){
			if(picWidth>=picHeight){
				param.width = phoneWidthPix;
				// The multiplication is done before the integer division so the ratio is not
				// truncated to 0 or 1.
				param.height = phoneWidthPix * picHeight / picWidth;
				bgParams = new LinearLayout.LayoutParams(phoneWidthPix, phoneWidthPix * picHeight / picWidth);
			}
			else{
				param.width = phoneWidthPix;
				param.height = phoneWidthPix;
				bgParams = new LinearLayout.LayoutParams(phoneWidthPix, phoneWidthPix);
			}
			ivBackground.setLayoutParams(param);
			// The header item gets the same size as the background so the overlaid content matches
			// the image height.
			rlHeadItem.setLayoutParams(bgParams);
		}
		ivBackground.setImageBitmap(bitmap);


		ivHead.setImageUrl(headMessage.getHeadUrl());  //头像
		tvName.setText(headMessage.getUname());
		tvFollowingNum.setText("关注    " + headMessage.getFollowingCount());
		tvFollowNum.setText("粉丝    " + headMessage.getFollowerCount());
		tvWeiboCount.setText("全部分享（" + headMessage.getWeiboCount() + "）");
        tvSign.setText(headMessage.getFromTag());

		// 显示联盟认证、性别图标
		UserApprove approve = headMessage.getUserApprove();
		// Cleared first so that repeated calls do not stack duplicate icons.
		llApprove.removeAllViews();
		// The icons are 40x40 pixels with an 8 pixel left margin; the one params object is shared
		// by every icon added below.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(40, 40);
		params.setMargins(8, 0, 0, 0);
		if (headMessage.getSex().equals("男")){
			ImageView img = new ImageView(this);
			img.setImageResource(R.drawable.ico_man);
			img.setLayoutParams(params);
			llApprove.addView(img);
		}else if( headMessage.getSex().equals("女")){
			ImageView img = new ImageView(this);
			img.setImageResource(R.drawable.ico_woman);
			img.setLayoutParams(params);
			llApprove.addView(img);
		}

		// One icon is added per approval image URL, after the sex icon, in list order.
		if (approve != null && approve.getApprove().size() > 0) {
			List<String> approves = approve.getApprove();
			for (int i = 0; i < approves.size(); i++) {
				ImageView image = new ImageView(this);
				image.setLayoutParams(params);
				SociaxUIUtils.loadImage4header(approves.get(i), image);
				llApprove.addView(image);
			}
		}

		tvIntro.setText(headMessage.getIntro());
		if (headMessage.getUid() == Thinksns.getMy().getUid()) {          // 自己的主页不显示关注按钮
			llAtt.setVisibility(View.GONE);
		} else if (headMessage.getFollowingStatus() == 1) {
			tvAtt.setText("已关注");
			ivAtt.setImageResource(R.drawable.ico_has_follow_small);
			llAtt.setBackgroundResource(R.drawable.bg_btn_att_h);
		} else {
			tvAtt.setText("加关注");
			ivAtt.setImageResource(R.drawable.ico_add_small);
			llAtt.setBackgroundResource(R.drawable.bg_btn_att);
		}

	}

	private void initView() {
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		ivRight = (ImageView) findViewById(R.id.iv_right);
		listView = (AutoListView) findViewById(R.id.lv_other_user);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
	}

	/**
	 * Inflates the profile header and attaches it as a non-selectable header row of the list, so
	 * the header scrolls with the posts.
	 */
	private void initHeadView() {
		headView = LayoutInflater.from(this).inflate(R.layout.other_user_head_view, null);
		ivLeft = (ImageView) headView.findViewById(R.id.iv_left);//返回

		rlHeadItem = (RelativeLayout) headView.findViewById(R.id.rl_head_item);
		ivBackground = (ImageView) headView.findViewById(R.id.iv_head_background); //背景图

		ivRight = (ImageView) headView.findViewById(R.id.iv_right);//分享社区

		ivHead = (CircleSmartImageView) headView.findViewById(R.id.iv_head);      //头像
		rlHead = (RelativeLayout) headView.findViewById(R.id.rl_head);

		llApprove = (LinearLayout) headView.findViewById(R.id.ll_approve);     //     认证图标的布局

		tvName = (TextView) headView.findViewById(R.id.tv_name);               //   名字
		tvFollowingNum = (TextView) headView.findViewById(R.id.tv_follow_num); //  关注
		tvFollowNum = (TextView) headView.findViewById(R.id.tv_fans_num);      //  粉丝
		tvShare = (TextView) headView.findViewById(R.id.tv_share);             //  分享
		tvGrowth = (TextView) headView.findViewById(R.id.tv_growth);           //  成长
		tvIntro = (TextView) headView.findViewById(R.id.tv_intro);             // 简介
		tvWeiboCount = (TextView) headView.findViewById(R.id.tv_weibo_count);  // 下面列表页：全部
		llAtt = (LinearLayout) headView.findViewById(R.id.ll_attention);       //  按钮
		tvAtt = (TextView) headView.findViewById(R.id.tv_attention);
		tvSendMsg = (TextView) headView.findViewById(R.id.tv_send_msg);

		rlAtt = (RelativeLayout) headView.findViewById(R.id.rl_att);
		rlSendMsg = (RelativeLayout) headView.findViewById(R.id.rl_send_msg);
		ivAtt = (ImageView) headView.findViewById(R.id.iv_att);
		ivEdit = (ImageView) headView.findViewById(R.id.btn_edit);

		tvSign = (TextView) headView.findViewById(R.id.tv_sign);               //    个性签名

		// The null data and `false` make the header row not selectable.
		listView.addHeaderView(headView, null, false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.rise_other_user, menu);
		return true;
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
		return R.layout.activity_rise_other_user;
	}

	/**
	 * Called for pull-up paging; `loadData` falls back to a first-page request when nothing has
	 * been loaded yet.
	 */
	@Override
	public void onLoad() {
		loadData(1);
	}

	@Override
	public void onRefresh() {
		loadData(0);
	}

	// 加载网络数据
	private void loadData(final int what) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				switch (what) {
				case 0:
					msg.obj = getRefreshData();
					break;
				case 1:
					// Paging needs a last item as its cursor. With an empty list the first page is
					// fetched instead, but the result is still sent as code 1 and appended.
					if ( listData.size() >= 1 )
						msg.obj = getLoadMoreData();
					else
						msg.obj = getRefreshData();
					break;
				default:
					break;
				}
				// A null result, from an ApiException or an empty response, sends no message; the
				// refresh or load indicator is completed and a toast is shown on the UI thread.
				if (msg.obj != null) {
					msg.what = what;
					handler.sendMessage(msg);
				} else {
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (what == 0)
								listView.onRefreshComplete();
							else
								listView.onLoadComplete();
							Toast.makeText(RiseOtherUserActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Passes -1 as the cursor to request the newest page; returns null when the call throws.
	 */
	public ListData<SociaxItem> getRefreshData() {
		ListData<SociaxItem> result = null;
		try {
			result = new Api.StatusesApi().getUserWeibo(userId, -1);
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * This assumes the list is non-empty, which `loadData` checks before calling
	 * `getLoadMoreData`.
	 */
	public SociaxItem getLastItem() {
		return listData.get(listData.size() - 1);
	}

	public Object getLoadMoreData(){
		ListData<SociaxItem> resultList = null;
		try {
			// The last loaded post's id is the cursor for the next page, so every item in
			// `listData` is expected to be a `Weibo`.
			resultList = new Api.StatusesApi().getUserWeibo(userId, ((Weibo)getLastItem()).getWeiboId() );
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return resultList;
	}

	/**
	 * Runs on the thread that created it in `onCreate`, so each UI update below is made on the
	 * main thread.
	 */
	class OtherUserHandler extends Handler {

		@SuppressWarnings({ "unchecked" })
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ListData<SociaxItem> resultList = null;
			switch (msg.what) {
			// A refresh clears the cached posts and replaces them with the new page; `listData` is
			// recreated here if a refresh arrives before `shareSelected` created it.
			case 0:
				resultList = (ListData<SociaxItem>) msg.obj;
				listView.onRefreshComplete();
				if ( listData == null )
					listData = new ListData<SociaxItem>();
				listData.clear();
				listData.addAll(resultList);
				listView.setResultSize(resultList.size());
				weiboAdapter.notifyDataSetChanged();
				break;
			// A page load appends to the cached posts; it assumes `listData` and `weiboAdapter`
			// already exist from `shareSelected`.
			case 1:
				resultList = (ListData<SociaxItem>) msg.obj;
				listView.onLoadComplete();
				listData.addAll(resultList);
				listView.setResultSize(resultList.size());
				weiboAdapter.notifyDataSetChanged();
				break;
			case 1038:
				if (msg.arg1 == 1) {
					growList = (ListData<SociaxItem>) msg.obj;
					if (growList == null){
						growList = new ListData<SociaxItem>();
					}
					growthAdapter.updateList(growList);
				}
				break;
			case 1012:
				if (msg.arg1 == 1 && msg.obj != null) {
					BackMessage message = (BackMessage) msg.obj;
					ToastUtils.showToast(message.getMessage());
					// Local follow state, the button and the fan count only change when the server
					// reports status 1; the toast shows either way.
					if (message.getStatus() == 1) {
						headMessage.setFollowingStatus(1);
						headMessage.setFollowerCount(headMessage.getFollowerCount() + 1);
						tvFollowNum.setText("粉丝    " + headMessage.getFollowerCount());
						tvAtt.setText("已关注");
						ivAtt.setImageResource(R.drawable.ico_has_follow_small);
						llAtt.setBackgroundResource(R.drawable.bg_btn_att_h);
					}
				}
				break;
			// On a status of 1 this reverses the follow case: the status goes to 0, the fan count
			// drops by one, and the button returns to "加关注".
			case 1027:
				if (msg.arg1 == 1 && msg.obj != null) {
					BackMessage message = (BackMessage) msg.obj;
					ToastUtils.showToast(message.getMessage());
					if (message.getStatus() == 1) {
						headMessage.setFollowingStatus(0);
						headMessage.setFollowerCount(headMessage.getFollowerCount() - 1);
						tvFollowNum.setText("粉丝    " + headMessage.getFollowerCount());
						tvAtt.setText("加关注");
						ivAtt.setImageResource(R.drawable.ico_add_small);
						llAtt.setBackgroundResource(R.drawable.bg_btn_att);
					}
				}
				break;
			case 1033:

				if (msg.arg1 == 1) {                           //注意：此处显示头部信息赋值于自定义视图控件
					headMessage = (HeadMessage) msg.obj;
					// A null result or a status of 0 closes the screen with a toast, before
					// `initDateToView` could read a missing profile.
					if (headMessage == null||headMessage.getStatus() == 0) {
						ToastUtils.showToast("该用户不存在或已被删除");
						finish();
						Anim.exit(RiseOtherUserActivity.this);
						return;
					}
					initDateToView();
					// Opening the share tab here starts the first post load, so posts are
					// requested only after the real uid is known.
					shareSelected(); 		// 显示分享列表

				}
				break;
			}
		}
	}

}
