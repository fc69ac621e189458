/*
 * Hosts four tab fragments in a ViewPager kept in step with a RadioGroup and the title; a fifth
 * radio button opens conversations instead of a page. Other screens leave a written or deleted
 * post id in the static fields, and onResume hands it to the class and growth fragments. The
 * static current lets push handling switch tabs through initData. The "weiboactivity.close"
 * broadcast finishes the screen; its receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.melbeno.sociax.android.weibo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.android.chat.SecretMessageActivity;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.fragment.ActionFragment;
import com.melbeno.sociax.component.fragment.ClassFragment;
import com.melbeno.sociax.component.fragment.GrowthFragment;
import com.melbeno.sociax.component.fragment.MyHomeFragment;
import com.melbeno.sociax.component.popupwindows.ClassRightPopWindow;
import com.melbeno.sociax.component.popupwindows.HomeRightPopuoWindow;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.SociaxUIUtils;
import com.melbeno.zxing.activity.CaptureActivity;
import com.pridezo.club.R;

/**
 * The home screen: the class feed, events, growth, messages and "me" tabs.
 */
public class HomeActivity extends ThinksnsAbscractActivity {

	/** The id of a post just written or forwarded, for the feed to show first; 0 when none. */
	public static int newWeiboId;
	/** The id of a post just deleted, for the feed to drop; 0 when none. */
	public static int delWeiboId;

	/**
	 * Page positions; each one indexes TAB_BUTTONS and TAB_TITLES, so all three must keep the same
	 * order.
	 */
	public static final int TAB_CLASS = 0;
	public static final int TAB_ACTION = 1;
	public static final int TAB_GROWTH = 2;
	public static final int TAB_MY = 3;
	/** Not a page: the messages button opens the conversations. */
	public static final int TAB_MESSAGE = -1;

	/**
	 * The live home screen, for initData; onDestroy clears it only while it still points at this
	 * instance.
	 */
	private static HomeActivity current;

	private static final int[] TAB_BUTTONS = { R.id.rb_home_class, R.id.rb_home_action, R.id.rb_home_growth,
			R.id.rb_home_my };
	private static final String[] TAB_TITLES = { "班级", "活动", "成长", "我" };

	/**
	 * Kept from createFragment so onResume can reach the feed and growth pages; null until the
	 * adapter builds them.
	 */
	private ClassFragment classFragment;
	private GrowthFragment growthFragment;
	private ViewPager vpHome;
	private RadioGroup rgTab;
	private TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		current = this;
		vpHome = (ViewPager) findViewById(R.id.vp_home);
		rgTab = (RadioGroup) findViewById(R.id.rg_home_tab);
		tvTitle = (TextView) findViewById(R.id.home_title_name);
		// With the limit equal to the page count (4), every page stays alive once built, so the
		// kept fragments keep their views while off screen.
		vpHome.setOffscreenPageLimit(TAB_BUTTONS.length);
		vpHome.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				return createFragment(position);
			}

			@Override
			public int getCount() {
				return TAB_BUTTONS.length;
			}
		});
		vpHome.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// A swipe checks the matching radio button; onCheckedChanged then finds the pager
				// already there and does nothing.
				rgTab.check(TAB_BUTTONS[position]);
				tvTitle.setText(TAB_TITLES[position]);
			}
		});
		rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The messages button never stays checked: select(TAB_MESSAGE) checks the current
				// page's button again before opening conversations.
				if (checkedId == R.id.rb_home_message) {
					select(TAB_MESSAGE);
					return;
				}
				for (int i = 0; i < TAB_BUTTONS.length; i++) {
					// The current-item test stops the pager and the radio group from driving each
					// other in a loop.
					if (TAB_BUTTONS[i] == checkedId && vpHome.getCurrentItem() != i) {
						vpHome.setCurrentItem(i, false);
					}
				}
			}
		});
		// For example, an extra of 5 opens messages over the class tab; any other value, or none,
		// shows the class tab.
		select(tabOf(getIntent().getIntExtra("select_fragment", 0)));
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ClassRightPopWindow(HomeActivity.this, findViewById(R.id.home_rl_title));
			}
		});
		findViewById(R.id.iv_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new HomeRightPopuoWindow(HomeActivity.this).showAsDropDown(v);
			}
		});
		// Not exported, so only this app's broadcasts reach the receiver.
		registerReceiver(closeReceiver, new IntentFilter("weiboactivity.close"), RECEIVER_NOT_EXPORTED);
	}

	/**
	 * Log-out broadcasts weiboactivity.close: home closes with it.
	 */
	private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Growth reloads only while a new post id is pending and the fragment has a view. This
		// check must come before the class block, because that block clears newWeiboId.
		if (newWeiboId > 0 && growthFragment != null && growthFragment.getView() != null) {
			// a post may be synced to growth
			growthFragment.initData();
		}
		if (classFragment != null && classFragment.getView() != null) {
			if (newWeiboId > 0) {
				// Cleared before the update, so each new post is handed over once.
				int id = newWeiboId;
				newWeiboId = 0;
				classFragment.updataWeiboList(id);
			}
			if (delWeiboId > 0) {
				classFragment.deleteWeibo(delWeiboId);
				delWeiboId = 0;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		// Only RESULT_OK answers reach this point. Request 0 is a scan whose "result" text is
		// passed on. Request 1018 is a photo: the path SociaxUIUtils holds opens in the post
		// editor with type 1007. Request 1013 is a class board post: a positive "newWeiboId" is
		// kept for onResume.
		if (requestCode == 0 && data != null) {
			// the "+" menu's scan
			CaptureActivity.openResult(this, data.getStringExtra("result"));
		} else if (requestCode == 1018) {
			// the "+" menu's photo
			startActivity(new Intent(this, WeiboCreateActivity.class).putExtra("type", 1007).putExtra("path",
					SociaxUIUtils.path));
		} else if (requestCode == 1013 && data != null && data.getIntExtra("newWeiboId", -1) > 0) {
			// a class board post
			newWeiboId = data.getIntExtra("newWeiboId", -1);
		}
	}

	/**
	 * The fragment of a tab.
	 */
	private Fragment createFragment(int position) {
		// Called by the adapter when it first needs a page; positions outside 0 to 3 get an empty
		// Fragment.
		switch (position) {
		case TAB_CLASS:
			classFragment = new ClassFragment();
			return classFragment;
		case TAB_ACTION:
			ActionFragment action = new ActionFragment(this);
			action.isAddBanner(this, true, 1);
			return action;
		case TAB_GROWTH:
			growthFragment = new GrowthFragment();
			return growthFragment;
		case TAB_MY:
			return new MyHomeFragment();
		default:
			return new Fragment();
		}
	}

	/**
	 * For a page, it moves there without animation and syncs the button and title. For
	 * TAB_MESSAGE, the pager stays where it is and conversations open on top.
	 */
	private void select(int tab) {
		if (tab == TAB_MESSAGE) {
			rgTab.check(TAB_BUTTONS[vpHome.getCurrentItem()]);
			startActivity(new Intent(this, SecretMessageActivity.class));
			Anim.in(this);
			return;
		}
		vpHome.setCurrentItem(tab, false);
		rgTab.check(TAB_BUTTONS[tab]);
		tvTitle.setText(TAB_TITLES[tab]);
	}

	/**
	 * The tab that a push's number names: 1 and 2 the class tab (of a student or a teacher), 5 the
	 * messages.
	 */
	private static int tabOf(int number) {
		// Every number other than 5, for example 3, maps to the class tab.
		return number == 5 ? TAB_MESSAGE : TAB_CLASS;
	}

	/**
	 * Switches the running home screen to the tab that a push names.
	 */
	public static void initData(int tab) {
		// Does nothing while no home screen is alive.
		if (current != null) {
			current.select(tabOf(tab));
		}
	}

	@Override
	protected void onDestroy() {
		// A newer home screen may already be in current; in that case it is left there.
		if (current == this) {
			current = null;
		}
		// Pairs with the registration in onCreate.
		unregisterReceiver(closeReceiver);
		super.onDestroy();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_home;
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
