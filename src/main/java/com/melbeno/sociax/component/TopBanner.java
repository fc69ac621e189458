/*
 * Top advertisement banner for the screen's width. Construction inflates the layout, sizes the
 * pager and starts a background thread that fetches the ad list for the given type and posts the
 * result to BannerHandler. The handler parses the JSON array into TjAdv items, builds one image
 * page per item and, when there are two or more pages, one indicator dot per page, then installs
 * the adapter and the page listener. A tap on the pager opens either an in-app event or a web
 * address, using the current item's url. Auto-scrolling runs from TrunToPage posted on a
 * main-looper handler, between calls to resume and pause.
 */
package com.melbeno.sociax.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.loopj.android.image.SmartImageView;
import com.pridezo.club.R;
import com.melbeno.sociax.adapter.GuidePageAdapter;
import com.melbeno.sociax.android.weibo.RuisiEventActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.Adv;
import com.melbeno.sociax.modle.TjAdv;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.SociaxUIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @类名称：TopBanner
 * @类描述：顶部广告的自定义控件
 */
@SuppressLint({ "HandlerLeak", "HandlerLeak" })
public class TopBanner extends LinearLayout {

	private ArrayList<View> pageViews;
	private Handler viewPagerHandler = new Handler(Looper.getMainLooper());
	/** 滚动时使用的线程 */
	private TrunToPage turnToPage;
	/** 是否已经启动了自动 切换页面的线程 */
	private boolean isStarting = false;
	/** 当前显示的页面 */
	private AtomicInteger currentPageNo = new AtomicInteger();
	// 引导图相关变量
	private ImageView[] imageViews;
	private LinearLayout group;
	private ChildViewPager viewPager;
	// Built with the default constructor, so it delivers to the looper of the thread that
	// constructs this view.
	private BannerHandler handler = new BannerHandler();
	private TjAdv adv;
	private Context context;
	private List<Adv> tjadvList;
	private RelativeLayout rlTjAdv;

	public TopBanner(Context context, final int type) {
		super(context);
		this.context = context;
		init(context, type);
	}

	/** 停止滚动图片 */
	public void pause() {
		// The isStarting flag keeps pause and resume from repeating themselves, so a second resume
		// call does not queue a second TrunToPage chain.
		if (isStarting) {
			isStarting = false;
			viewPagerHandler.removeCallbacks(turnToPage);
		}
	}

	/** 恢复滚动图片 */
	public void resume() {
		if (!isStarting) {
			isStarting = true;
			// The first switch comes 2000 ms after resume; TrunToPage then reposts itself every
			// 5000 ms.
			viewPagerHandler.postDelayed(turnToPage, 2000);
		}
	}

	private void init(Context context, final int type) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.banner, this);
		group = (LinearLayout) findViewById(R.id.viewGroup1);
		rlTjAdv = (RelativeLayout) findViewById(R.id.rl_tj_adv);
		viewPager = (ChildViewPager) findViewById(R.id.vp_adv);
		int width = SociaxUIUtils.getWindowWidth(this.getContext());
		// The height keeps an 18:64 ratio to the screen width, e.g. a 640 px wide screen gives a
		// 180 px tall pager.
		viewPager.setLayoutParams(new RelativeLayout.LayoutParams(width,
				width * 18 / 64));
		// 请求广告数据
		setTjAdvData(type);
		viewPager.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
			@Override
			public void onSingleTouch() {
				int position = viewPager.getCurrentItem();
				// tjadvList is filled in the same order as the pages, so the pager position picks
				// the matching ad; the list is only set once BannerHandler has received data.
				TjAdv adv = (TjAdv) tjadvList.get(position);
				String url = adv.getUrl();

				 // A url that parses as an integer is an in-app event id. A non-numeric url
				 // falls through to opening it as a web address, and a null url opens nothing.
				 try{
					 //如果是应用内的话，则进入的是活动详情界面
				  		int actionId=Integer.parseInt(url);
				  		Intent intent = new Intent(context,RuisiEventActivity.class);
				  		intent.putExtra("actionId", actionId);
				  		context.startActivity(intent);
				  		Anim.in((Activity) context);
				  	}catch(Exception e){	//如果是应用外的url，则通过wap方式访问
					  	if (url == null) return;
					  	Uri uri = Uri.parse(url);
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						context.startActivity(it);
				  	}
			}
		});

	}

	private void setTjAdvData(final int type) {
		// Created here so that turnToPage exists before any resume call, because init runs this
		// method from the constructor.
		turnToPage = new TrunToPage();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					msg.arg1 = 1;
					msg.what = 1063;
					// If the request throws, obj stays null but the message is still sent, and the
					// handler then hides the banner area.
					msg.obj = new Api.NotifytionApi().getTjAdbList(type);
				} catch (ApiException e1) {
					e1.printStackTrace();
				}
				msg.sendToTarget();
			}
		}).start();
	}

	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		public void onPageSelected(int arg0) {
			// Each dot is first set to the on image, then switched back off unless it belongs to
			// the selected page, so only one dot stays highlighted.
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[i].setBackgroundResource(R.drawable.guide_dot_on);
				if (arg0 != i) {
					imageViews[i].setBackgroundResource(R.drawable.guide_dot);
				}
			}
		}

		public void onPageScrollStateChanged(int arg0) {
		}

	}

	/** 滚动线程 */
	private class TrunToPage implements Runnable {

		private boolean isCancled = false;

		public void run() {
			// Both cancellation and the page-count check end the chain, because the runnable
			// reposts itself only after a successful switch; with no adapter yet or a single page,
			// nothing is reposted.
			if (null != viewPager && !isCancled) {
				if (viewPager.getAdapter() != null
						&& viewPager.getAdapter().getCount() > 1) {
					// getAndIncrement returns the old count, so with 3 pages the pages go 0, 1, 2,
					// 0, … and the first tick shows page 0.
					viewPager.setCurrentItem(currentPageNo.getAndIncrement()
							% viewPager.getAdapter().getCount());
					viewPagerHandler.postDelayed(this, 5000);
				}
			}
		}

		public void cancle() {
			isCancled = true;
		}

	}

	class BannerHandler extends Handler {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1063 && msg.arg1 == 1) {
				try {
					Object object = msg.obj;
					// A response whose text is the literal word null is treated like a missing
					// result, since it is not a JSON array.
					if (object != null && !object.toString().equals("null")) {
						JSONArray ja = new JSONArray(object.toString());

						// An empty array hides the banner area, but the code below still installs
						// an adapter with no pages.
						if (ja == null || ja.length() == 0) {
							rlTjAdv.setVisibility(View.GONE);
						} else {
							rlTjAdv.setVisibility(View.VISIBLE);
						}
						tjadvList = new ArrayList<Adv>();
						pageViews = new ArrayList<View>();
						for (int i = 0; i < ja.length(); i++) {
							JSONObject jo = (JSONObject) ja.get(i);
							adv = new TjAdv(jo);
							tjadvList.add(adv);
							final TjAdv itemAdv = adv;

							SmartImageView imageView = new SmartImageView(
									context);
							// The view id equals the page index.
							imageView.setId(i);
							imageView.setFlag(true);
							imageView.setImageUrl(adv.getImageUrl(),
									R.drawable.default_image,
									R.drawable.default_image);
							imageView.setScaleType(ImageView.ScaleType.FIT_XY);
							imageView
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											Intent intent = new Intent(context,
													RuisiEventActivity.class);
											intent.putExtra("actionId",
													itemAdv.getId());
											context.startActivity(intent);
											Anim.in((Activity) context);
										}
									});
							pageViews.add(imageView);
						}

						imageViews = new ImageView[pageViews.size()];
						// Dots are built only for two or more pages; a single page shows no
						// indicator.
						if (pageViews.size() > 1) {
							for (int i = 0; i < pageViews.size(); i++) {
								ImageView imageView = new ImageView(context);
								imageViews[i] = imageView;
								if (i == 0) {
									imageViews[i]
											.setBackgroundResource(R.drawable.guide_dot_on);
								} else {
									imageViews[i]
											.setBackgroundResource(R.drawable.guide_dot);
								}
								group.addView(imageViews[i]);
							}
						}

						viewPager
								.setAdapter(new GuidePageAdapter(pageViews));
						viewPager
								.setOnPageChangeListener(new GuidePageChangeListener());
					} else {
						rlTjAdv.setVisibility(View.GONE);
					}

				} catch (Exception e) {
					Log.e("", "get system tj adv " + e.toString());
				}
			}
		}
	}
}
