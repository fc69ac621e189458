/*
 * Shows a feed of Weibo items in an AutoListView whose contents come from the subclass through
 * getRefreshData and getLoadMoreData. loadData calls those on a background thread and sends the
 * result to the fragment's own handler, which replaces (what 0) or appends (what 1) the shared
 * newsList, notifies the adapter and stores unseen posts in the local database while online.
 * Single-item work (refetch by id or position, reposting, commenting) also runs on threads and
 * reports through the adapter's ListHandler with codes 1000, 1005, 1010 and 1011. isAddBanner has
 * to be called before onCreateView, because the banner flag is read only once the list view
 * exists.
 */
package com.melbeno.sociax.component.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.pridezo.club.R;
import com.melbeno.sociax.adapter.NewsAdapter;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.weibo.RuisiEventActivity;
import com.melbeno.sociax.android.weibo.WeiboDetailActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.AutoListView;
import com.melbeno.sociax.component.TopBanner;
import com.melbeno.sociax.component.popupwindows.MorePopupWindow;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.exception.DataInvalidException;
import com.melbeno.sociax.exception.UpdateException;
import com.melbeno.sociax.exception.VerifyErrorException;
import com.melbeno.sociax.exception.WeiboDataInvalidException;
import com.melbeno.sociax.modle.Comment;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.Weibo;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.SociaxUIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Subclasses choose the feed by implementing the two data methods, which run off the main thread
 * and return a ListData of Weibo items or null.
 */
public abstract class WeiboFragment extends MainFragment implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener,
		NewsAdapter.OnEtCommentClick, NewsAdapter.OnImgMoreClick {
	private AutoListView lv_news;
	private RelativeLayout rl_comment;

	private EditText et_comment;
	private Button btn_send;

	/**
	 * Created in onCreateView and again on each comment send, so the update methods below need
	 * onCreateView to have run first.
	 */
	private NewsAdapter.ListHandler mHandler;
	/**
	 * The adapter is built on this same list instance, so changing it and calling
	 * notifyDataSetChanged is how new items reach the screen.
	 */
	private ListData<SociaxItem> newsList = new ListData<SociaxItem>();
	private NewsAdapter adapter;

	private RelativeLayout rl_more;
	private TopBanner banner;

	private boolean addBanner=false;
	private int type;
	private Context context;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
	/**
	 * Only stores the settings; the banner is built later from onCreateView, which is why this
	 * call must come first.
	 */
	public void isAddBanner(Context context ,boolean flag,int type){
		addBanner=flag;
		this.context=context;
		this.type = type;
		
	}
	
	
	/**
	 * Needs lv_news to exist, and with a type of zero or less no banner is made even when the flag
	 * is set.
	 */
	public void addBanner(){
		if(type>0){
			banner = new TopBanner(context,type);
			banner.resume();
			lv_news.addHeaderView(banner);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(null != banner){
			banner.resume();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Stops any video playing in the adapter whenever the fragment leaves the foreground.
		pauseVideo();
		if(null != banner){
			banner.pause();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.test_newestfragment, null);
		initViews(view);

		adapter = new NewsAdapter(getActivity(), newsList);
		lv_news.setAdapter(adapter);

		lv_news.setOnRefreshListener(this);
		lv_news.setOnLoadListener(this);
		lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Leading positions are list headers, so rows map to newsList after the header
				// count and anything outside the list is ignored.
				int index = position - lv_news.getHeaderViewsCount();
				// With one banner header, tapping position 3 gives index 2, while tapping the
				// banner itself gives -1 and is skipped.
				if (index >= 0 && index < newsList.size()) {
					// The cast assumes every item in newsList is a Weibo.
					Weibo weibo = (Weibo) newsList.get(index);
					// The event screen gets the raw list position, while the detail screen gets
					// the newsList index.
					if(weibo.getEventId()>0 || weibo.getType().equals("event")){
						Intent intent = new Intent(getActivity(),RuisiEventActivity.class);
						intent.putExtra("actionId", weibo.getEventId());
						intent.putExtra("position", position);
						// Because the activity starts it, the 1015 result goes to the activity's
						// onActivityResult and not to this fragment's.
						getActivity().startActivityForResult(intent, 1015);
						Anim.in(getActivity());
					}else{
						Bundle data = new Bundle();
						data.putInt("weiboId", weibo.getWeiboId());
						data.putInt("position", index);
						data.putInt("type", 10000);
						Thinksns app = (Thinksns) getActivity()
								.getApplicationContext();
						app.startActivity(getActivity(), WeiboDetailActivity.class,
								data);
					}
					
				}
			}

		});
		loadData(0);

		adapter.tvCommentClick(this);
		adapter.imgMoreClick(this);
		mHandler = adapter.new ListHandler();
		if(addBanner){
			addBanner();
		}
		return view;
	}
	
	@Override
	public NewsAdapter getAdapter(){
		return adapter;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 刷新某条微博的评论列表
		if (resultCode == Activity.RESULT_OK) {

			// Both request codes refresh the returned weibo at its position, which becomes -1 when
			// the extra is missing; only 1001 with a transWeiboId also refetches the reposted
			// original.
			if (requestCode == 1000 || requestCode == 1001) {
				if (data != null) {
					Weibo newWeibo = (Weibo) data
							.getSerializableExtra("weibo"); // 更改此条微博
					int position = data.getIntExtra(
							"position", -1);
					adapter.updateComment4Weibo(newWeibo, position);
					if (requestCode == 1001 && data.hasExtra("transWeiboId")) {
						int transId = data.getIntExtra("transWeiboId", -1);
						// 更新此条转发的微博的转发数
						updataWeiboList(transId);
					}
				}
			}
		}
	}

	/**
	 * 根据微博Id重新获取微博并更新转发数
	 * 
	 * @param id
	 *            将更新的微博Id
	 */
	public void updataWeiboList(final int id) {
		// The fetch runs on a new thread and reports as message 1005, with arg1 1 and the weibo in
		// obj on success, or arg1 2 and no obj on any of the caught errors.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = mHandler.obtainMessage();
				msg.what = 1005;
				try {
					Weibo weibo = new Api.StatusesApi().getWeiboById(id);
					msg.obj = weibo;
					msg.arg1 = 1;
				} catch (WeiboDataInvalidException e) {
					msg.arg1 = 2;
					e.printStackTrace();
				} catch (ApiException e) {
					msg.arg1 = 2;
					e.printStackTrace();
				} catch (JSONException e) {
					msg.arg1 = 2;
					e.printStackTrace();
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}
	
	/**
     * 删除微博
     * @param weiboId
     */
    public void deleteWeibo(int weiboId){
            
    		// Removes only the first item with a matching id and does nothing when none matches.
    		for(int i=0;i<newsList.size();i++ ){
                Weibo weibo = (Weibo) newsList.get(i);
                if(weibo.getWeiboId()==weiboId){
                        adapter.deleteWeibo(i);
                        break;
                }
                      
            }
    }

	/**
	 * 更新微博列表
	 * 
	 * @param id
	 *            要更新的微博id
	 */
	public void updateList(final int id) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Stays -1 when the id is not in the list; if the id appears twice, the last match
				// wins because the loop does not stop.
				int position = -1;
				for (int i = 0; i < newsList.size(); i++) {
					Weibo wb = (Weibo) newsList.get(i);
					if (id == wb.getWeiboId()) {
						position = i;
					}
				}
				Message msg = mHandler.obtainMessage();
				msg.what = 1011;
				try {
					Weibo weibo = new Api.StatusesApi().getWeiboById(id);
					msg.obj = weibo;
					msg.arg1 = 1;
					msg.arg2 = position;
				} catch (WeiboDataInvalidException e) {
					msg.arg1 = 2;
					e.printStackTrace();
				} catch (ApiException e) {
					msg.arg1 = 2;
					e.printStackTrace();
				} catch (JSONException e) {
					msg.arg1 = 2;
					e.printStackTrace();
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 更新微博列表
	 * 
	 * @param position
	 *            要更新的微博在adapter中的位置
	 */
	public void updataWeiboList4position(final int position) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// position must be a valid newsList index; this lookup sits outside the try block,
				// so only the network and parsing errors below become an arg1 of 2.
				Weibo wb = (Weibo) newsList.get(position);
				Message msg = mHandler.obtainMessage();
				msg.what = 1010;
				try {
					Weibo weibo = new Api.StatusesApi().getWeiboById(wb
							.getWeiboId());
					msg.obj = weibo;
					msg.arg2 = position;
					msg.arg1 = 1;
				} catch (WeiboDataInvalidException e) {
					msg.arg1 = 2;
					e.printStackTrace();
				} catch (ApiException e) {
					msg.arg1 = 2;
					e.printStackTrace();
				} catch (JSONException e) {
					msg.arg1 = 2;
					e.printStackTrace();
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// loadData sends only what values 0 and 1, each with a non-null list.
			ListData<SociaxItem> result = (ListData<SociaxItem>) msg.obj;
			switch (msg.what) {
			case 0:
				lv_news.onRefreshComplete();
				newsList.clear();

				newsList.addAll(result);
				break;
			case 1:
				lv_news.onLoadComplete();
				newsList.addAll(result);
				break;
			}

			// Passes the size of this batch, not of the whole list, to the list view.
			lv_news.setResultSize(result.size());
			adapter.notifyDataSetChanged();
			
			// Each post in the batch is saved only if no row with its weiboId exists yet, so
			// existing rows are never updated; a batch of 3 with one already stored saves 2. A
			// DbException stops the remaining inserts.
			if(result.size()>0){
				final DbUtils db = Thinksns.getDbInstance();
				try {
					if(SociaxUIUtils.isNetworkConnected(getActivity())){
						db.createTableIfNotExist(Weibo.class);
						for(int i =0;i<result.size();i++){
							Weibo weibo = (Weibo)result.get(i);
							List<Weibo> list = db.findAll(Selector.from(Weibo.class).where("weiboId", "=", weibo.getWeiboId()));
							if(list==null || list.size()==0){
								db.saveOrUpdate(weibo);
							}
						}
					}
					
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}
	};

	public void initViews(View view) {
		lv_news = (AutoListView) view.findViewById(R.id.lv_news);
		rl_comment = (RelativeLayout) view.findViewById(R.id.ll_send_comment);
		et_comment = (EditText) view.findViewById(R.id.et_comment);
		btn_send = (Button) view.findViewById(R.id.btn_send_comment);
		rl_more = (RelativeLayout) view.findViewById(R.id.rl_more);
	}

	@Override
	public void onLoad() {
		loadData(1);
	}

	@Override
	public void onRefresh() {
		loadData(0);
	}

	/**
	 * what 0 refreshes and 1 loads more; a load-more on an empty list fetches refresh data but
	 * still sends what 1, so it is appended to the empty list, and offline it sends an empty list
	 * so nothing is added.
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
					if (newsList.size()>= 1) {
						boolean isConnected = SociaxUIUtils
								.isNetworkConnected(getActivity());
						if (!isConnected) {
							msg.obj = new ListData<SociaxItem>();
						} else {
							msg.obj = getLoadMoreData();
						}
					} else {
						msg.obj = getRefreshData();
					}
					
					break;
				}
				// A null result from the subclass completes the list's refresh or load state and
				// shows the toast on the handler's thread.
				if (msg.obj != null) {
					msg.what = what;
					handler.sendMessage(msg);
				} else {
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (what == 0) {
								lv_news.onRefreshComplete();
							} else {
								lv_news.onLoadComplete();
							}
							if (getActivity() != null
									&& !getActivity().isFinishing())
								Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT)
										.show();
						}
					});
				}

			}
		}).start();
	}

	/**
	 * Returning null makes loadData finish the refresh and show the "暂无数据" toast instead of
	 * sending a message.
	 */
	public abstract Object getRefreshData();

	public abstract Object getLoadMoreData();

	/**
	 * Throws on an empty list; loadData calls getLoadMoreData only when newsList holds at least
	 * one item, so a subclass can use this there to page.
	 */
	public Weibo getLastWeibo() {
		return (Weibo) newsList.get(newsList.size() - 1);
	}

	public int getListSize() {
		return newsList.size();
	}

	/**
	 * Shows the comment bar with focus and keyboard; tapping the bar itself hides it and the
	 * keyboard again.
	 */
	public void setCommentVisible() {
		rl_comment.setVisibility(View.VISIBLE);// 显示评论框
		rl_comment.setFocusable(true);
		et_comment.setFocusable(true);
		et_comment.setClickable(true);
		et_comment.setSelected(true);
		et_comment.setFocusableInTouchMode(true);
		et_comment.requestFocus();
		et_comment.requestFocusFromTouch();// 获取焦点，软件盘弹出来

		SociaxUIUtils.showSoftKeyborad(getActivity(), et_comment);// 弹出软键盘
		rl_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rl_comment.setVisibility(View.GONE);
				SociaxUIUtils.hideSoftKeyboard(getActivity(), et_comment);
			}

		});
	}

	@Override
	public void etClick(final Weibo weibo, final int position) {

		setCommentVisible();

		// The send listener is replaced on every call so it always targets the weibo and position
		// of the latest tap.
		btn_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String content = et_comment.getText().toString().trim();
				// Whitespace-only input trims to empty and is rejected with an error on the field.
				if (content.length() == 0) {
					et_comment.setError("评论不能为空");
				} else {
					final Comment comment = new Comment();
					comment.setContent(content);
					comment.setStatus(weibo);
					comment.setUname(Thinksns.getMy().getUserName());

					mHandler = adapter.new ListHandler();
					// The comment is added to the top and the count raised before the request, so
					// the list shows it at once.
					weibo.getComments().add(0, comment);
					weibo.setCommentCount(weibo.getCommentCount() + 1);

					// Packs the weibo, the comment bar, the input field and the position so the
					// handler's 1000 case receives them together.
					final Object[] obj = { weibo, rl_comment, et_comment, position };
					new Thread(new Runnable() {
						@Override
						public void run() {
							Message msg = mHandler.obtainMessage();
							try {
								msg.what = 1000;
								msg.obj = obj;

								// what and obj are set before the call, so a failure still sends
								// message 1000, with arg1 left at the default 0 instead of the
								// API's return value.
								msg.arg1 = new Api.StatusesApi()
										.comment(comment);
							} catch (VerifyErrorException e) {
								e.printStackTrace();
							} catch (ApiException e) {
								e.printStackTrace();
							} catch (UpdateException e) {
								e.printStackTrace();
							} catch (DataInvalidException e) {
								e.printStackTrace();
							} catch (JSONException e) {
								e.printStackTrace();
							}
							mHandler.sendMessage(msg);
						}
					}).start();
				}
			}
		});
	}

	public void pauseVideo() {
		adapter.pauseVideo();
	}

	/**
	 * Builds six entries with the same comment icon and the labels "微信0" to "微信5" for the popup's
	 * share area.
	 */
	public List<Map<String, Object>> getSharedByData() {
		List<Map<String, Object>> sharedList = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < 6; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("bgId", R.drawable.comment);
			map.put("text", "微信" + i);
			sharedList.add(map);
		}
		return sharedList;
	}

	/**
	 * 微博图片更多操作菜单
	 * 
	 * @param weibo
	 *            当前微博实体类
	 */
	@Override
	public void moreClick(final Weibo weibo, int position) {
		// Shows the menu at the bottom over the list and a full-area overlay; any touch on the
		// overlay closes both and is consumed.
		final MorePopupWindow popup = new MorePopupWindow(this, weibo,
				position, adapter);
		popup.bindSharedData(getSharedByData());
		final PopupWindow popupWindow = popup.getPopupWindowInstance();
		popupWindow.showAtLocation(lv_news, Gravity.BOTTOM, 0, 0);

		rl_more.setVisibility(View.VISIBLE);

		rl_more.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				popupWindow.dismiss();
				rl_more.setVisibility(View.GONE);
				return true;
			}
		});

	}

}
